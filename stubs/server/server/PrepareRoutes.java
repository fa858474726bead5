package server;

/**
 * Lesson preparation: packages, courses and lesson content, lessons marked done.
 */
class PrepareRoutes implements TeacherServer.Routes {
    @Override
    public void register(TeacherServer server) {
    }
}
