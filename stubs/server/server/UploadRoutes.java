package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Uploads: images in one multipart call, and audio through an upload address and auth, the way
 * the VOD upload client hands them on. The bytes are served back under /files/.
 */
class UploadRoutes implements TeacherServer.Routes {
    @Override
    public void register(TeacherServer server) {
        server.post("/upload/images", request -> {
            JsonArray images = new JsonArray();
            for (Multipart.Part part : request.fileParts) {
                int id = nextId(server, "next_image_id");
                String name = id + "_" + part.fileName;
                server.files.put(name, part.data);
                JsonObject image = new JsonObject();
                image.addProperty("id", String.valueOf(id));
                image.addProperty("path", "/files/" + name);
                server.list("images").add(image);
                JsonObject answer = new JsonObject();
                answer.addProperty("id", String.valueOf(id));
                answer.addProperty("img", server.url("/files/" + name));
                images.add(answer);
            }
            if (images.size() == 0) {
                return new TeacherServer.Failure(400, "没有上传的图片");
            }
            return images;
        });
        server.post("/upload/auth", request -> {
            String videoId = String.valueOf(nextId(server, "next_video_id"));
            JsonObject video = new JsonObject();
            video.addProperty("VideoId", videoId);
            video.addProperty("VideoUploadAddress", server.url("/vod/" + videoId));
            video.addProperty("VideoUploadAuth", UUID.randomUUID().toString());
            video.addProperty("title", request.param("title"));
            server.list("videos").add(video);
            return video;
        });
        // The upload itself, to the address that /upload/auth gave, with its auth
        server.post("/vod/*", request -> {
            for (int i = 0; i < server.list("videos").size(); i++) {
                JsonObject video = server.list("videos").get(i).getAsJsonObject();
                if (!request.path.equals("/vod/" + video.get("VideoId").getAsString())) continue;
                if (!video.get("VideoUploadAuth").getAsString().equals(request.headers.get("x-upload-auth"))) {
                    return new TeacherServer.Failure(403, "上传凭证无效");
                }
                String name = video.get("VideoId").getAsString() + "_" + video.get("title").getAsString();
                server.files.put(name, request.body);
                video.addProperty("path", "/files/" + name);
                return null;
            }
            return new TeacherServer.Failure(404, "视频不存在");
        });
    }


    private static int nextId(TeacherServer server, String counter) {
        int id = server.state().get(counter).getAsInt();
        server.state().addProperty(counter, id + 1);
        return id;
    }
}
