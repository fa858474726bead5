package server;

/**
 * The class schedule, course detail with roll call, classes and their courses.
 */
class ScheduleRoutes implements TeacherServer.Routes {
    @Override
    public void register(TeacherServer server) {
    }
}
