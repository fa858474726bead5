package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The class schedule, course detail with roll call, classes and their courses.
 * A course lasts its "time" on the day "day" days from today. Its roll call opens 2 hours before
 * it starts; its reports are due within 3 days (as ReportRoutes counts). Roll call status: 1 签到,
 * 2 请假, 3 缺勤, 4 签到 with the report written; as the app counts, a student stands 签到 until the
 * teacher marks otherwise, roll call or not. A course with its own "real_name" is taught by another
 * teacher: it is not in the schedule and may not be roll-called.
 */
class ScheduleRoutes implements TeacherServer.Routes {
    static final int PAGE_SIZE = 5;
    /** An empty list: code 200 with no data and no message, so the screen shows its own empty text. */
    static final TeacherServer.Failure NOTHING = new TeacherServer.Failure(200, "");
    private static final String WEEK = "一二三四五六日";
    private TeacherServer server;

    @Override
    public void register(TeacherServer server) {
        this.server = server;
        server.get("/teacher/courselist", request -> {
            List<JsonObject> days = schedule(request.intParam("days", 1));
            return days.isEmpty() ? NOTHING : days;
        });
        server.get("/teacher/packagelist", request -> {
            int type = request.intParam("type", 0);
            int page = request.intParam("page", 1);
            List<JsonObject> classes = new ArrayList<>();
            for (JsonElement element : server.list("classes")) {
                JsonObject sp = classBean(element.getAsJsonObject());
                if (type == 0 || sp.get("sp_status").getAsInt() == type) classes.add(sp);
            }
            int from = Math.max(0, (page - 1) * PAGE_SIZE);
            return from >= classes.size() ? NOTHING : classes.subList(from, Math.min(from + PAGE_SIZE, classes.size()));
        });
        server.get("/teacher/packageinfo", request -> {
            JsonObject sp = server.find("classes", "sp_id", request.intParam("id", 0));
            if (sp == null) return new TeacherServer.Failure(404, "班级不存在");
            JsonObject bean = classBean(sp);
            JsonArray list = new JsonArray();
            for (JsonObject course : courses(sp.get("sp_id").getAsInt())) {
                JsonObject item = courseCard(course);
                item.addProperty("spc_id", course.get("id").getAsInt());
                item.addProperty("real_name", teacherOf(course));
                int state = item.get("type").getAsInt();
                item.addProperty("type", !started(course) ? 0 : !ended(course) ? 1 : state == 3 ? 3 : 2);
                list.add(item);
            }
            bean.add("list", list);
            return bean;
        });
        server.get("/teacher/courseinfo", request -> {
            JsonObject course = server.find("courses", "id", request.intParam("id", 0));
            if (course == null) return new TeacherServer.Failure(404, "课程不存在");
            return courseDetail(course);
        });
        server.post("/teacher/clocksave", request -> {
            JsonObject rollCall = server.find("roll_calls", "sc_id", request.intParam("sc_id", 0));
            int status = request.intParam("status", 0);
            if (rollCall == null) return new TeacherServer.Failure(404, "学员不存在");
            if (status < 1 || status > 3) return new TeacherServer.Failure(400, "考勤状态有误");
            JsonObject course = server.find("courses", "id", rollCall.get("course_id").getAsInt());
            if (!mine(course)) return new TeacherServer.Failure(403, "您无权操作");
            if (rollCallLocked(course)) return new TeacherServer.Failure(400, "课前2小时开始点名");
            rollCall.addProperty("status", status);
            return student(course, rollCall);
        });
    }

    /** The teacher's courses within the period (1 this week, 2 and 3 within 30 and 90 days of today), by date. */
    private List<JsonObject> schedule(int period) {
        LocalDate today = LocalDate.now();
        LocalDate from = period == 1 ? today.with(DayOfWeek.MONDAY) : today.minusDays(period == 2 ? 30 : 90);
        LocalDate to = period == 1 ? today.with(DayOfWeek.SUNDAY) : today.plusDays(period == 2 ? 30 : 90);
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonElement element : server.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            LocalDate date = date(course);
            if (!mine(course) || date.isBefore(from) || date.isAfter(to)) continue;
            String label = date + " 星期" + WEEK.charAt(date.getDayOfWeek().getValue() - 1);
            days.computeIfAbsent(label, key -> new ArrayList<>()).add(courseCard(course));
        }
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            day.getValue().sort((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()));
            JsonObject group = new JsonObject();
            group.addProperty("time", day.getKey());
            group.add("data", server.gson.toJsonTree(day.getValue()));
            result.add(group);
        }
        return result;
    }

    /**
     * A schedule card: the lesson with its counts and overdue notice as the report list has it, of
     * type 0 学员, 1 点名 (from 2 hours before), 2 报告 (ended), 3 完成 (every report written).
     */
    private JsonObject courseCard(JsonObject course) {
        JsonObject card = ReportRoutes.lesson(server, course);
        boolean complete = card.get("type").getAsInt() == 2;
        card.addProperty("type", !ended(course) ? (rollCallLocked(course) ? 0 : 1) : complete ? 3 : 2);
        card.addProperty("start_time", start(course).toLocalTime().toString());
        card.addProperty("end_time", end(course).toLocalTime().toString());
        card.add("tc", card.get("sz_student_count"));
        return card;
    }

    /** The lesson, of type 0 (the teacher's own) or 1 (another's: no roll call), with its class's progress and students. */
    private JsonObject courseDetail(JsonObject course) {
        JsonObject sp = server.find("classes", "sp_id", course.get("sp_id").getAsInt());
        JsonObject detail = ReportRoutes.lesson(server, course);
        detail.addProperty("type", mine(course) ? 0 : 1);
        detail.addProperty("status", !started(course) ? "未开课" : !ended(course) ? "上课中" : "已结课");
        progress(detail, sp);
        JsonArray children = new JsonArray();
        for (JsonObject rollCall : rollCalls(server, course)) children.add(student(course, rollCall));
        detail.add("children", children);
        detail.add("address", server.find("institutions", "operate_id", sp.get("operate_id").getAsInt()).get("address"));
        return detail;
    }

    /** A class: sp_status 2 未开课, 3 开课中, 4 已结课, counted from its courses. */
    private JsonObject classBean(JsonObject sp) {
        List<JsonObject> courses = courses(sp.get("sp_id").getAsInt());
        JsonObject bean = new JsonObject();
        bean.addProperty("sp_id", sp.get("sp_id").getAsInt());
        bean.addProperty("sp_name", sp.get("name").getAsString());
        int have = progress(bean, sp);
        int state = have == 0 && !started(courses.get(0)) ? 2 : have == courses.size() ? 4 : 3;
        bean.addProperty("sp_status", state);
        bean.addProperty("name", state == 2 ? "未开课" : state == 3 ? "开课中" : "已结课");
        bean.addProperty("backcolor", state == 2 ? "#CFD0D0" : state == 3 ? "#F79B4C" : "#39ADFF");
        bean.addProperty("sz_student_count", sp.getAsJsonArray("students").size());
        bean.addProperty("start_time", date(courses.get(0)).toString());
        bean.addProperty("end_time", date(courses.get(courses.size() - 1)).toString());
        institution(server, bean, sp);
        return bean;
    }

    /** have: the class's courses that have ended, of spc. */
    private int progress(JsonObject bean, JsonObject sp) {
        List<JsonObject> courses = courses(sp.get("sp_id").getAsInt());
        int have = 0;
        for (JsonObject course : courses) {
            if (ended(course)) have++;
        }
        bean.addProperty("have", have);
        bean.addProperty("spc", courses.size());
        return have;
    }

    static void institution(TeacherServer server, JsonObject bean, JsonObject sp) {
        JsonObject institution = server.find("institutions", "operate_id", sp.get("operate_id").getAsInt());
        bean.addProperty("busname", institution.get("busname").getAsString());
        bean.addProperty("logo", server.url(institution.get("logo").getAsString()));
    }

    /** isnew 1: roll call not open yet, or the report is written; isno 1: the course has not ended. */
    private JsonObject student(JsonObject course, JsonObject rollCall) {
        int status = rollCall.get("status").getAsInt();
        JsonObject bean = server.student(rollCall);
        bean.addProperty("status", status);
        bean.addProperty("isnew", rollCallLocked(course) || status == 4 ? 1 : 0);
        bean.addProperty("isno", ended(course) ? 0 : 1);
        return bean;
    }

    /** One roll call per student of the course's class; a missing one is added as 签到 (1). */
    static List<JsonObject> rollCalls(TeacherServer server, JsonObject course) {
        int courseId = course.get("id").getAsInt();
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement studentId : server.find("classes", "sp_id", course.get("sp_id").getAsInt()).getAsJsonArray("students")) {
            JsonObject found = null;
            int next = 1;
            for (JsonElement element : server.list("roll_calls")) {
                JsonObject rollCall = element.getAsJsonObject();
                next = Math.max(next, rollCall.get("sc_id").getAsInt() + 1);
                if (rollCall.get("course_id").getAsInt() == courseId && rollCall.get("student_id").getAsInt() == studentId.getAsInt()) {
                    found = rollCall;
                }
            }
            if (found == null) {
                found = new JsonObject();
                found.addProperty("sc_id", next);
                found.addProperty("course_id", courseId);
                found.addProperty("student_id", studentId.getAsInt());
                found.addProperty("status", 1);
                server.list("roll_calls").add(found);
            }
            result.add(found);
        }
        return result;
    }

    private List<JsonObject> courses(int spId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : server.list("courses")) {
            if (element.getAsJsonObject().get("sp_id").getAsInt() == spId) courses.add(element.getAsJsonObject());
        }
        courses.sort((a, b) -> start(a).compareTo(start(b)));
        return courses;
    }

    private String teacherOf(JsonObject course) {
        return course.has("real_name") ? course.get("real_name").getAsString()
                : server.state().getAsJsonObject("teacher").get("real_name").getAsString();
    }

    private boolean mine(JsonObject course) {
        return teacherOf(course).equals(server.state().getAsJsonObject("teacher").get("real_name").getAsString());
    }

    private static LocalDate date(JsonObject course) {
        return LocalDate.now().plusDays(course.get("day").getAsInt());
    }

    private static LocalDateTime start(JsonObject course) {
        return date(course).atTime(LocalTime.parse(course.get("time").getAsString().split("-")[0]));
    }

    private static LocalDateTime end(JsonObject course) {
        return date(course).atTime(LocalTime.parse(course.get("time").getAsString().split("-")[1]));
    }

    private static boolean started(JsonObject course) {
        return !LocalDateTime.now().isBefore(start(course));
    }

    private static boolean ended(JsonObject course) {
        return !LocalDateTime.now().isBefore(end(course));
    }

    private static boolean rollCallLocked(JsonObject course) {
        return LocalDateTime.now().isBefore(start(course).minusHours(2));
    }

    static String kcTime(JsonObject course) {
        return date(course) + " " + course.get("time").getAsString();
    }
}
