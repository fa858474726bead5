package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Class reports: the lessons with their report progress, a lesson's reports and students, and each
 * student's report (rating items, comment, photos, voice note), saved and read back. Saving marks
 * the student's roll call done (status 4, 签到 with the report written), which the lesson's done
 * count counts. Opening a lesson's reports marks the lesson read. The institutions to pick from are
 * MineRoutes' operateinfo.
 */
class ReportRoutes implements TeacherServer.Routes {
    /** A lesson whose reports are still unfinished this many days after it is overdue. */
    private static final int DAYS_TO_REPORT = 3;

    @Override
    public void register(TeacherServer server) {
        server.get("/teacher/reportlist", request -> {
            int operateId = request.intParam("operate_id", 0);
            JsonArray lessons = new JsonArray();
            for (JsonElement element : server.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                JsonObject klass = server.find("classes", "sp_id", course.get("sp_id").getAsInt());
                if (course.get("day").getAsInt() > 0) continue;
                if (operateId != 0 && klass.get("operate_id").getAsInt() != operateId) continue;
                lessons.add(lesson(server, course));
            }
            return lessons.size() == 0 ? ScheduleRoutes.NOTHING : lessons;
        });
        server.get("/teacher/reportinfo", request -> {
            JsonObject course = server.find("courses", "id", request.intParam("id", 0));
            if (course == null) return new TeacherServer.Failure(404, "课程不存在");
            JsonObject summary = server.find("lesson_reports", "course_id", course.get("id").getAsInt());
            if (summary == null) {
                summary = new JsonObject();
                summary.add("course_id", course.get("id"));
                summary.addProperty("des", "");
                server.list("lesson_reports").add(summary);
            }
            summary.addProperty("is_read", 2);
            JsonObject lesson = lesson(server, course);
            JsonArray children = new JsonArray();
            JsonArray reports = new JsonArray();
            for (JsonObject rollCall : ScheduleRoutes.rollCalls(server, course)) {
                JsonObject child = server.student(rollCall);
                child.add("status", rollCall.get("status"));
                children.add(child);
                if (rollCall.get("status").getAsInt() == 4) reports.add(chatReport(server, rollCall));
            }
            lesson.add("children", children);
            lesson.add("report", reports);
            return lesson;
        });
        server.get("/teacher/childreninfo", request -> {
            JsonObject rollCall = server.find("roll_calls", "sc_id", request.intParam("sc_id", 0));
            if (rollCall == null) return new TeacherServer.Failure(404, "学生不存在");
            return chatReport(server, rollCall);
        });
        server.post("/teacher/reportsave", request -> {
            JsonObject rollCall = server.find("roll_calls", "sc_id", request.intParam("sc_id", 0));
            if (rollCall == null || rollCall.get("course_id").getAsInt() != request.intParam("id", 0)) {
                return new TeacherServer.Failure(404, "学生不在该课程中");
            }
            int status = rollCall.get("status").getAsInt();
            if (status != 1 && status != 4) return new TeacherServer.Failure(400, "该学生未到课");
            JsonArray items = server.list("rating_items");
            String[] scoreTexts = request.param("scores") == null ? new String[0] : request.param("scores").split(",");
            if (scoreTexts.length != items.size()) return new TeacherServer.Failure(400, "请完成全部点评");
            JsonArray scores = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                float score = Float.parseFloat(scoreTexts[i]);
                if (score <= 0 || score > items.get(i).getAsJsonObject().get("maxs").getAsInt()) {
                    return new TeacherServer.Failure(400, "点评分数不正确");
                }
                scores.add(score);
            }
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) return new TeacherServer.Failure(400, "请输入文字点评内容");
            JsonArray imageIds = new JsonArray();
            for (String id : request.param("img_ids") == null ? new String[0] : request.param("img_ids").split(",")) {
                if (id.isEmpty()) continue;
                if (server.find("images", "id", Integer.parseInt(id)) == null) return new TeacherServer.Failure(400, "图片不存在");
                imageIds.add(id);
            }
            if (imageIds.size() == 0) return new TeacherServer.Failure(400, "请至少上传一张照片");
            String voiceId = request.param("voice_id") == null ? "" : request.param("voice_id");
            JsonObject video = voiceId.isEmpty() ? null : server.find("videos", "VideoId", Integer.parseInt(voiceId));
            if (!voiceId.isEmpty() && (video == null || !video.has("path"))) {
                return new TeacherServer.Failure(400, "音频不存在");
            }
            JsonObject report = server.find("student_reports", "sc_id", rollCall.get("sc_id").getAsInt());
            if (report == null) {
                report = new JsonObject();
                report.add("sc_id", rollCall.get("sc_id"));
                server.list("student_reports").add(report);
            }
            report.addProperty("content", content.trim());
            report.add("scores", scores);
            report.add("img_ids", imageIds);
            report.addProperty("voice", voiceId.isEmpty() ? 0 : Integer.parseInt(voiceId));
            report.addProperty("voice_name", voiceId.isEmpty() ? "" : request.param("voice_name"));
            report.addProperty("voice_size", voiceId.isEmpty() ? "" : request.param("voice_size"));
            rollCall.addProperty("status", 4);
            return chatReport(server, rollCall);
        });
    }

    /** A lesson as the report list shows it: class, institution, progress and read state. */
    static JsonObject lesson(TeacherServer server, JsonObject course) {
        JsonObject klass = server.find("classes", "sp_id", course.get("sp_id").getAsInt());
        JsonObject summary = server.find("lesson_reports", "course_id", course.get("id").getAsInt());
        int signed = klass.getAsJsonArray("students").size();
        int done = 0;
        for (JsonElement element : server.list("roll_calls")) {
            JsonObject rollCall = element.getAsJsonObject();
            if (rollCall.get("course_id").getAsInt() != course.get("id").getAsInt()) continue;
            int status = rollCall.get("status").getAsInt();
            if (status == 2 || status == 3) signed--;
            if (status == 4) done++;
        }
        int type = done == 0 ? 0 : (done >= signed ? 2 : 1);
        int day = course.get("day").getAsInt();
        JsonObject lesson = new JsonObject();
        lesson.add("id", course.get("id"));
        lesson.add("sp_id", klass.get("sp_id"));
        lesson.add("sp_name", klass.get("name"));
        ScheduleRoutes.institution(server, lesson, klass);
        lesson.add("coursename", course.get("coursename"));
        lesson.addProperty("kc_time", ScheduleRoutes.kcTime(course));
        lesson.addProperty("sz_student_count", klass.getAsJsonArray("students").size());
        lesson.addProperty("qdc", signed);
        lesson.addProperty("bgc", done);
        lesson.addProperty("type", type);
        lesson.addProperty("message", type != 2 && day < -DAYS_TO_REPORT ? "课后" + DAYS_TO_REPORT + "天内未完成报告，已逾期" : "");
        lesson.addProperty("is_read", summary == null ? 1 : summary.get("is_read").getAsInt());
        lesson.addProperty("des", summary == null ? "" : summary.get("des").getAsString());
        lesson.addProperty("teacher_img", server.url(server.state().getAsJsonObject("teacher").get("head_img_url").getAsString()));
        return lesson;
    }

    /** A student's report for a roll call: empty scores and comment until one is saved. */
    private static JsonObject chatReport(TeacherServer server, JsonObject rollCall) {
        JsonObject course = server.find("courses", "id", rollCall.get("course_id").getAsInt());
        JsonObject saved = server.find("student_reports", "sc_id", rollCall.get("sc_id").getAsInt());
        JsonObject report = server.student(rollCall);
        report.add("coursename", course.get("coursename"));
        report.addProperty("teacher_img", server.url(server.state().getAsJsonObject("teacher").get("head_img_url").getAsString()));
        JsonArray options = new JsonArray();
        JsonArray items = server.list("rating_items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject option = items.get(i).getAsJsonObject().deepCopy();
            option.addProperty("score", saved == null ? 0 : saved.getAsJsonArray("scores").get(i).getAsFloat());
            options.add(option);
        }
        report.add("scoreoptions", options);
        JsonArray pictures = new JsonArray();
        if (saved != null) {
            for (JsonElement id : saved.getAsJsonArray("img_ids")) {
                JsonObject image = server.find("images", "id", id.getAsInt());
                JsonObject picture = new JsonObject();
                picture.add("id", image.get("id"));
                picture.addProperty("img", server.url(image.get("path").getAsString()));
                pictures.add(picture);
            }
        }
        report.add("piclist", pictures);
        report.addProperty("content", saved == null ? "" : saved.get("content").getAsString());
        int voice = saved == null ? 0 : saved.get("voice").getAsInt();
        report.addProperty("voice", voice);
        JsonObject video = voice == 0 ? null : server.find("videos", "VideoId", voice);
        report.addProperty("voice_url", video == null ? "" : server.url(video.get("path").getAsString()));
        report.addProperty("voice_size", saved == null ? "" : saved.get("voice_size").getAsString());
        report.addProperty("isnew", rollCall.get("status").getAsInt() == 4 ? 2 : 1);
        if (rollCall.get("status").getAsInt() == 4) {
            String page = "report_" + rollCall.get("sc_id").getAsInt() + ".html";
            server.files.put(page, page(report).getBytes(StandardCharsets.UTF_8));
            report.addProperty("url", server.url("/files/" + page));
        }
        return report;
    }

    /** The report's page, as parents read it. */
    private static String page(JsonObject report) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h3>").append(report.get("realname").getAsString()).append(" · ")
                .append(report.get("coursename").getAsString()).append("学习报告</h3>");
        for (JsonElement option : report.getAsJsonArray("scoreoptions")) {
            html.append("<p>").append(option.getAsJsonObject().get("scpname").getAsString()).append("：")
                    .append(option.getAsJsonObject().get("score").getAsFloat()).append("</p>");
        }
        html.append("<p>").append(report.get("content").getAsString()).append("</p>");
        for (JsonElement picture : report.getAsJsonArray("piclist")) {
            html.append("<img width=\"100%\" src=\"").append(picture.getAsJsonObject().get("img").getAsString()).append("\"/>");
        }
        if (!report.get("voice_url").getAsString().isEmpty()) {
            html.append("<audio controls src=\"").append(report.get("voice_url").getAsString()).append("\"></audio>");
        }
        return html.append("</body></html>").toString();
    }
}
