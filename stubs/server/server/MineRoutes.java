/*
 * Serves the mine tab from the shared server state. It gives a summary with counts of classes,
 * courses, prepare packages and certified records plus the teacher's institution. It also gives
 * certification records filtered by type, and the institutions of the teacher and their classes
 * under two paths. Image paths starting with a slash become URLs on this server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The mine tab: the teacher's summary, certification records and institutions.
 */
class MineRoutes implements TeacherServer.Routes {
    /** CertificationBean.auth_status of a passed certification. */
    private static final int CERTIFIED = 2;

    @Override
    public void register(TeacherServer server) {
        server.get("/teacher/datainfo", request -> {
            JsonObject teacher = server.state().getAsJsonObject("teacher");
            if (teacher == null) {
                return new TeacherServer.Failure(401, "登录已失效，请重新登录");
            }
            JsonObject user = teacher.deepCopy();
            user.addProperty("head_img_url", image(server, teacher.get("head_img_url").getAsString()));
            JsonObject mine = new JsonObject();
            mine.add("user", user);
            mine.addProperty("sp_count", server.list("classes").size());
            mine.addProperty("tspc_count", server.list("courses").size());
            mine.addProperty("pkgp_count", server.list("prepare_packages").size());
            mine.addProperty("cswp_count", certifications(server, 1).size());
            mine.addProperty("kf_400", server.state().get("help_hotline").getAsString());
            JsonObject institution = server.find("institutions", "operate_id", teacher.get("operate_id").getAsInt());
            if (institution != null) {
                mine.add("operate_info", institution(server, institution));
            }
            return mine;
        });
        server.get("/teacher/dictlist", request -> certifications(server, request.intParam("type", 0)));
        // The teacher's own institution and those of the classes the teacher teaches: the institution
        // list reads them under operatelist, the report tab's picker under operateinfo.
        TeacherServer.Handler institutions = request -> {
            Set<Integer> ids = new HashSet<>();
            ids.add(server.state().getAsJsonObject("teacher").get("operate_id").getAsInt());
            for (JsonElement element : server.list("classes")) {
                ids.add(element.getAsJsonObject().get("operate_id").getAsInt());
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("institutions")) {
                if (ids.contains(element.getAsJsonObject().get("operate_id").getAsInt())) {
                    list.add(institution(server, element.getAsJsonObject()));
                }
            }
            return list;
        };
        server.get("/teacher/operatelist", institutions);
        server.get("/teacher/operateinfo", institutions);
    }

    /** Type 0: every record; type 1: the certified ones. */
    private static JsonArray certifications(TeacherServer server, int type) {
        JsonArray records = new JsonArray();
        for (JsonElement element : server.list("certifications")) {
            if (type != 1 || element.getAsJsonObject().get("auth_status").getAsInt() == CERTIFIED) {
                records.add(element);
            }
        }
        return records;
    }

    private static JsonObject institution(TeacherServer server, JsonObject institution) {
        JsonObject copy = institution.deepCopy();
        copy.addProperty("logo", image(server, institution.get("logo").getAsString()));
        return copy;
    }

    /** Paths on this server become URLs; uploaded images are URLs already. */
    private static String image(TeacherServer server, String path) {
        return path.startsWith("/") ? server.url(path) : path;
    }
}
