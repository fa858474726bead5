package server;

/**
 * The mine tab: the teacher's summary, certification records and institutions.
 */
class MineRoutes implements TeacherServer.Routes {
    @Override
    public void register(TeacherServer server) {
    }
}
