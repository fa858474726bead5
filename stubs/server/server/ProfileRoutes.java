package server;

/**
 * The teacher's profile: read and the three steps saved.
 */
class ProfileRoutes implements TeacherServer.Routes {
    @Override
    public void register(TeacherServer server) {
    }
}
