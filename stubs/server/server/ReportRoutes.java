package server;

/**
 * Class reports: a lesson's reports and each student's report.
 */
class ReportRoutes implements TeacherServer.Routes {
    @Override
    public void register(TeacherServer server) {
    }
}
