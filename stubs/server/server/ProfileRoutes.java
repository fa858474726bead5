package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The teacher's profile: read with its image URLs and area names, and its three steps (personal
 * data with the SMS code sent, ID card, education) saved on the teacher, advancing sub_step.
 */
class ProfileRoutes implements TeacherServer.Routes {
    /** Each image of the profile: the field of its upload id and the field of its path. */
    private static final String[][] IMAGES = {{"head_img", "head_img_url"}, {"lperson_cardimg1", "lperson_cardimg1_url"},
            {"lperson_cardimg2", "lperson_cardimg2_url"}, {"education_img", "education_img_url"},
            {"certificate_img", "certificate_img_url"}};
    private static final String[] FIELDS = {"real_name", "sex", "contact_tel", "province_id", "city_id", "area_id",
            "identity_card", "edu_school", "edu_major", "education", "eduage", "sub_step"};
    /** The area table the app ships: provinces, their cities ("parents") and their districts. */
    private JsonArray areas;

    @Override
    public void register(TeacherServer server) {
        server.get("/teacher/meminfo", request -> {
            JsonObject teacher = server.state().getAsJsonObject("teacher");
            JsonObject info = new JsonObject();
            for (String field : FIELDS) {
                if (teacher.has(field)) info.add(field, teacher.get(field));
            }
            for (String[] image : IMAGES) {
                info.addProperty(image[0], text(teacher, image[0]));
                info.addProperty(image[1], text(teacher, image[1]).isEmpty() ? "" : server.url(text(teacher, image[1])));
            }
            JsonObject[] area = area(number(teacher, "province_id"), number(teacher, "city_id"), number(teacher, "area_id"));
            if (area != null) {
                info.add("province_name", area[0].get("name"));
                info.add("city_name", area[1].get("name"));
                info.add("area_name", area[2].get("name"));
            }
            return info;
        });
        server.post("/teacher/savememinfo", request -> {
            JsonObject teacher = server.state().getAsJsonObject("teacher");
            int step = request.intParam("step", 0);
            // 5 is a profile sent back to be done again: nothing counts as done
            int done = number(teacher, "sub_step") == 5 ? 0 : number(teacher, "sub_step");
            if (step > done + 1) {
                return new TeacherServer.Failure(400, "请先完成上一步");
            }
            Object failure = step == 1 ? savePersonalInfo(server, teacher, request)
                    : step == 2 ? saveIdentity(server, teacher, request) : saveEducation(server, teacher, request);
            if (failure != null) return failure;
            if (step > done) teacher.addProperty("sub_step", step);
            return null;
        });
    }

    private Object savePersonalInfo(TeacherServer server, JsonObject teacher, TeacherServer.Request request) {
        String phone = request.param("contact_tel");
        String avatar = imagePath(server, teacher, IMAGES[0], request.param("head_img"));
        if (avatar == null) return new TeacherServer.Failure(400, "请上传头像");
        String code = server.captchas.get(phone);
        if (code == null || !code.equals(request.param("code"))) return new TeacherServer.Failure(400, "验证码错误");
        server.captchas.remove(phone);
        setImage(teacher, IMAGES[0], request.param("head_img"), avatar);
        teacher.addProperty("real_name", request.param("real_name").trim());
        teacher.addProperty("sex", request.intParam("sex", 0));
        teacher.addProperty("contact_tel", phone);
        teacher.addProperty("province_id", request.intParam("province_id", 0));
        teacher.addProperty("city_id", request.intParam("city_id", 0));
        teacher.addProperty("area_id", request.intParam("area_id", 0));
        return null;
    }

    private Object saveIdentity(TeacherServer server, JsonObject teacher, TeacherServer.Request request) {
        String number = request.param("identity_card");
        String front = imagePath(server, teacher, IMAGES[1], request.param("card_front_img"));
        String back = imagePath(server, teacher, IMAGES[2], request.param("card_back_img"));
        if (number == null || !number.matches("\\d{17}[\\dXx]")) return new TeacherServer.Failure(400, "身份证号格式不正确");
        if (front == null || back == null) return new TeacherServer.Failure(400, "请上传身份证正反面照片");
        teacher.addProperty("identity_card", number.toUpperCase());
        setImage(teacher, IMAGES[1], request.param("card_front_img"), front);
        setImage(teacher, IMAGES[2], request.param("card_back_img"), back);
        return null;
    }

    private Object saveEducation(TeacherServer server, JsonObject teacher, TeacherServer.Request request) {
        String educationImage = imagePath(server, teacher, IMAGES[3], request.param("education_img"));
        String certificateImage = imagePath(server, teacher, IMAGES[4], request.param("certificate_img"));
        if (educationImage == null || certificateImage == null) return new TeacherServer.Failure(400, "请上传学历证书和教师资格证");
        teacher.addProperty("edu_school", request.param("edu_school").trim());
        teacher.addProperty("edu_major", request.intParam("edu_major", 0));
        teacher.addProperty("education", request.intParam("education", 0));
        teacher.addProperty("eduage", request.intParam("edu_age", 0));
        setImage(teacher, IMAGES[3], request.param("education_img"), educationImage);
        setImage(teacher, IMAGES[4], request.param("certificate_img"), certificateImage);
        return null;
    }

    /** The path of an image id: the teacher's own, or an uploaded image; null if neither. */
    private static String imagePath(TeacherServer server, JsonObject teacher, String[] image, String id) {
        if (id == null || id.isEmpty()) return null;
        if (id.equals(text(teacher, image[0]))) return text(teacher, image[1]);
        for (JsonElement uploaded : server.list("images")) {
            if (id.equals(text(uploaded.getAsJsonObject(), "id"))) return text(uploaded.getAsJsonObject(), "path");
        }
        return null;
    }

    private static void setImage(JsonObject teacher, String[] image, String id, String path) {
        teacher.addProperty(image[0], id);
        teacher.addProperty(image[1], path);
    }

    /** The province, city and district of these ids, each inside the one before; null if they don't fit. */
    private JsonObject[] area(int province, int city, int district) throws IOException {
        if (areas == null) {
            areas = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/area.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        }
        JsonObject[] found = new JsonObject[3];
        int[] ids = {province, city, district};
        JsonArray level = areas;
        for (int i = 0; i < 3; i++) {
            for (JsonElement element : level) {
                if (element.getAsJsonObject().get("id").getAsInt() == ids[i]) found[i] = element.getAsJsonObject();
            }
            if (found[i] == null) return null;
            level = found[i].has("parents") ? found[i].getAsJsonArray("parents") : new JsonArray();
        }
        return found;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private static int number(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsInt() : 0;
    }
}
