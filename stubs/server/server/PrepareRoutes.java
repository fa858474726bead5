package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson preparation: groups, packages, their lessons and lesson content (chapters of text, image
 * and audio lines, a video); the teacher's progress is the lessons marked done ("prepare_done").
 */
class PrepareRoutes implements TeacherServer.Routes {
    private TeacherServer server;

    @Override
    public void register(TeacherServer server) {
        this.server = server;
        server.get("/bk/courselist", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : server.list("prepare_packages")) {
                JsonObject pkg = element.getAsJsonObject();
                int done = doneCount(pkg), total = lessons(pkg).size();
                JsonObject item = packageSummary(pkg);
                item.add("is_type", pkg.get("is_type"));
                item.add("minage", pkg.get("minage"));
                item.add("maxage", pkg.get("maxage"));
                item.addProperty("bk_status", done == 0 ? -1 : done == total ? 1 : 0);
                item.add("courseware", continueLesson(pkg));
                list.add(item);
            }
            return list.isEmpty() ? new TeacherServer.Failure(200, "暂无课程包") : list;
        });
        server.get("/bk/coursewarelist", request -> {
            JsonObject pkg = server.find("prepare_packages", "id", request.intParam("id", 0));
            if (pkg == null) return new TeacherServer.Failure(404, "课程包不存在");
            JsonObject detail = packageSummary(pkg);
            detail.add("package_id", pkg.get("id"));
            for (String field : new String[]{"group_id", "auth_status", "minage", "maxage"}) detail.add(field, pkg.get(field));
            JsonObject result = courseList(pkg);
            result.add("package", detail);
            return result;
        });
        server.get("/teacher/pklist", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : server.list("prepare_packages")) list.add(oldPackage(element.getAsJsonObject()));
            return list.isEmpty() ? new TeacherServer.Failure(200, "暂无课程包") : list;
        });
        server.get("/teacher/bcourselist", request -> {
            JsonObject pkg = server.find("prepare_packages", "id", request.intParam("id", 0));
            if (pkg == null) return new TeacherServer.Failure(404, "课程包不存在");
            JsonObject result = oldPackage(pkg);
            JsonArray cwlist = new JsonArray();
            for (JsonObject lesson : lessons(pkg)) {
                JsonObject item = new JsonObject();
                item.add("id", lesson.get("id"));
                item.addProperty("title", lesson.get("ber").getAsString() + " " + lesson.get("title").getAsString());
                item.addProperty("bkc_status", isDone(lesson) ? 1 : 0);
                cwlist.add(item);
            }
            result.add("cwlist", cwlist);
            return result;
        });
        server.get("/teacher/grouplist", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : server.list("prepare_groups")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", group.get("id"));
                item.add("title", group.get("title"));
                item.addProperty("cover_img", server.url(group.get("cover_img").getAsString()));
                item.add("is_new", group.get("is_new"));
                int count = 0, authorized = 0;
                JsonObject courseware = null;
                for (JsonObject pkg : packages(group)) {
                    count++;
                    if (pkg.get("auth_status").getAsInt() == 1) authorized++;
                    if (courseware == null) courseware = continueLesson(pkg);
                }
                item.add("courseware", courseware);
                item.addProperty("count", count);
                item.addProperty("dict_count", authorized);
                list.add(item);
            }
            return list.isEmpty() ? new TeacherServer.Failure(200, "暂无课程分组") : list;
        });
        server.get("/teacher/bkpackage", request -> {
            JsonObject group = server.find("prepare_groups", "id", request.intParam("id", 0));
            if (group == null) return new TeacherServer.Failure(404, "课程分组不存在");
            JsonObject result = new JsonObject();
            result.addProperty("cover_img", server.url(group.get("cover_img").getAsString()));
            if (group.has("learn")) result.add("learn", group.get("learn"));
            JsonArray list = new JsonArray();
            for (JsonObject pkg : packages(group)) {
                JsonObject item = packageSummary(pkg);
                item.add("type", pkg.get("is_type"));
                item.add("auth_status", pkg.get("auth_status"));
                item.add("create_time", pkg.get("create_time"));
                List<String> ids = new ArrayList<>();
                for (JsonObject lesson : lessons(pkg)) ids.add(lesson.get("id").getAsString());
                item.addProperty("cwe_ids", String.join(",", ids));
                list.add(item);
            }
            JsonObject packageList = new JsonObject();
            packageList.add("name", group.get("package_title"));
            packageList.add("list", list);
            result.add("packagelist", packageList);
            return result;
        });
        server.get("/teacher/coursewarelist", request -> {
            JsonObject pkg = server.find("prepare_packages", "id", request.intParam("id", 0));
            if (pkg == null) return new TeacherServer.Failure(404, "课程包不存在");
            return courseList(pkg);
        });
        server.get("/teacher/bkcourse", request -> {
            JsonObject lesson = lesson(request);
            if (lesson == null) return new TeacherServer.Failure(404, "课程不存在");
            List<JsonObject> siblings = lessons(server.find("prepare_packages", "id", lesson.get("package_id").getAsInt()));
            int index = siblings.indexOf(lesson);
            JsonObject result = new JsonObject();
            result.add("id", lesson.get("id"));
            result.add("pkid", lesson.get("package_id"));
            result.addProperty("title", lesson.get("ber").getAsString() + " " + lesson.get("title").getAsString());
            result.addProperty("bk_video", server.url(lesson.get("video").getAsString()));
            result.addProperty("bk_video_cover", server.url(lesson.get("video_cover").getAsString()));
            result.addProperty("next_courseid", index + 1 < siblings.size() ? siblings.get(index + 1).get("id").getAsInt() : 0);
            JsonArray chapters = lesson.getAsJsonArray("chapters").deepCopy();
            for (JsonElement chapter : chapters) {
                for (JsonElement line : chapter.getAsJsonObject().getAsJsonArray("sublist")) {
                    JsonObject row = line.getAsJsonObject();
                    if (row.has("imgs")) {
                        for (JsonElement img : row.getAsJsonArray("imgs")) urlField(img.getAsJsonObject(), "src");
                    }
                    if (row.has("audio")) urlField(row.getAsJsonObject("audio"), "src");
                }
            }
            result.add("bk_datas", chapters);
            return result;
        });
        server.post("/teacher/successptc", request -> {
            JsonObject lesson = lesson(request);
            if (lesson == null) return new TeacherServer.Failure(404, "课程不存在");
            if (!isDone(lesson)) server.list("prepare_done").add(lesson.get("id"));
            return null;
        });
    }

    /** The lesson of the request's "id", if it belongs to the package of its "pkcid". */
    private JsonObject lesson(TeacherServer.Request request) {
        JsonObject lesson = server.find("prepare_lessons", "id", request.intParam("id", 0));
        if (lesson == null || lesson.get("package_id").getAsInt() != request.intParam("pkcid", 0)) return null;
        return lesson;
    }

    private List<JsonObject> packages(JsonObject group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.list("prepare_packages")) {
            if (element.getAsJsonObject().get("group_id").getAsInt() == group.get("id").getAsInt()) list.add(element.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> lessons(JsonObject pkg) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.list("prepare_lessons")) {
            if (element.getAsJsonObject().get("package_id").getAsInt() == pkg.get("id").getAsInt()) list.add(element.getAsJsonObject());
        }
        return list;
    }

    private boolean isDone(JsonObject lesson) {
        return server.list("prepare_done").contains(lesson.get("id"));
    }

    private int doneCount(JsonObject pkg) {
        int done = 0;
        for (JsonObject lesson : lessons(pkg)) {
            if (isDone(lesson)) done++;
        }
        return done;
    }

    /** Id, name, cover, new flag and progress of a package. */
    private JsonObject packageSummary(JsonObject pkg) {
        JsonObject item = new JsonObject();
        item.add("id", pkg.get("id"));
        item.add("packagename", pkg.get("packagename"));
        item.addProperty("cover_img", server.url(pkg.get("cover_img").getAsString()));
        item.add("is_new", pkg.get("is_new"));
        item.addProperty("bk_cw", doneCount(pkg));
        item.addProperty("cw_total", lessons(pkg).size());
        return item;
    }

    private JsonObject oldPackage(JsonObject pkg) {
        JsonObject group = server.find("prepare_groups", "id", pkg.get("group_id").getAsInt());
        JsonObject item = new JsonObject();
        item.add("id", pkg.get("id"));
        item.add("packagename", pkg.get("packagename"));
        item.add("group_name", group.get("title"));
        item.addProperty("group_id", group.get("id").getAsString());
        item.addProperty("cover_img", server.url(pkg.get("cover_img").getAsString()));
        item.addProperty("bk_cw", doneCount(pkg));
        item.addProperty("cwe_count", lessons(pkg).size());
        return item;
    }

    private JsonObject courseItem(JsonObject lesson, JsonObject pkg, int type) {
        JsonObject item = new JsonObject();
        item.add("id", lesson.get("id"));
        item.add("course_id", lesson.get("id"));
        item.add("title", lesson.get("title"));
        item.add("ber", lesson.get("ber"));
        item.addProperty("type", type);
        item.addProperty("bkc_status", isDone(lesson) ? 1 : 0);
        item.add("package_id", pkg.get("id"));
        item.add("packagename", pkg.get("packagename"));
        return item;
    }

    /** The package's lessons, led by the one to continue with (type 1) while some are undone. */
    private JsonObject courseList(JsonObject pkg) {
        JsonArray list = new JsonArray();
        JsonObject next = null;
        for (JsonObject lesson : lessons(pkg)) {
            if (next == null && !isDone(lesson)) next = lesson;
            list.add(courseItem(lesson, pkg, 0));
        }
        if (next != null) {
            JsonArray withNext = new JsonArray();
            withNext.add(courseItem(next, pkg, 1));
            withNext.addAll(list);
            list = withNext;
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", "课程列表（共" + lessons(pkg).size() + "节）");
        result.add("list", list);
        return result;
    }

    /** The first undone lesson of a package begun and not finished, else null. */
    private JsonObject continueLesson(JsonObject pkg) {
        int done = doneCount(pkg);
        if (done == 0 || done == lessons(pkg).size()) return null;
        for (JsonObject lesson : lessons(pkg)) {
            if (!isDone(lesson)) return courseItem(lesson, pkg, 1);
        }
        return null;
    }

    private void urlField(JsonObject object, String field) {
        object.addProperty(field, server.url(object.get(field).getAsString()));
    }
}
