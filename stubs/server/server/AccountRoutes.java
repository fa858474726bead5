/*
 * Registers four routes on the shared TeacherServer. The base-URL route points each key at this
 * server. The SMS route stores a six-digit code per phone and prints it to the console. Login
 * consumes a matching code for the stored teacher's phone, and the crash route appends reports to
 * a list.
 */
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Start and sign-in: the base URLs, the SMS code, login and crash reports.
 */
class AccountRoutes implements TeacherServer.Routes {
    /** The BaseUrlBean keys; getBaseUrl answers each with a URL on this server. */
    private static final String[] URL_KEYS = {"bcourselist", "bkcourse", "bkpackage", "bkpackagelist", "childreninfo",
            "clocksave", "courseinfo", "courselist", "coursewarelist", "datainfo", "dictlist", "grouplist", "meminfo",
            "operateinfo", "operatelist", "packageinfo", "packagelist", "pklist", "reportinfo", "reportlist",
            "reportsave", "savememinfo", "successptc"};
    private final Random random = new Random();

    @Override
    public void register(TeacherServer server) {
        server.get("/app/baseurl", request -> {
            if (!"teacher".equals(request.param("app"))) {
                return new TeacherServer.Failure(400, "未知的应用");
            }
            Map<String, Map<String, String>> urls = new LinkedHashMap<>();
            for (String key : URL_KEYS) {
                Map<String, String> url = new LinkedHashMap<>();
                url.put("url", server.url("/teacher/" + key));
                urls.put(key, url);
            }
            return urls;
        });
        server.post("/sms/captcha", request -> {
            String phone = request.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return new TeacherServer.Failure(400, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.captchas.put(phone, code);
            System.out.println("[sms] " + request.param("scene") + " code for " + phone + ": " + code);
            return null;
        });
        server.post("/teacher/login", request -> {
            String phone = request.param("phone");
            String code = server.captchas.get(phone);
            if (code == null || !code.equals(request.param("code"))) {
                return new TeacherServer.Failure(400, "验证码错误");
            }
            JsonObject teacher = server.state().getAsJsonObject("teacher");
            if (!phone.equals(teacher.get("phone").getAsString())) {
                return new TeacherServer.Failure(400, "该手机号未注册");
            }
            server.captchas.remove(phone);
            JsonObject user = new JsonObject();
            user.add("uid_code", teacher.get("uid_code"));
            JsonObject login = new JsonObject();
            login.add("user", user);
            return login;
        });
        server.post("/app/crash", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("app", request.param("app"));
            report.addProperty("device_info", request.param("device_info"));
            report.addProperty("error_info", request.param("error_info"));
            server.list("crash_reports").add(report);
            return null;
        });
    }
}
