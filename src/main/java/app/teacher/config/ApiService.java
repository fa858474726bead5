/*
 * Retrofit description of the server calls, each returning an RxJava Observable whose HTTP request
 * is made when it is subscribed. For a @Url argument Retrofit uses the string as given when it is
 * absolute and resolves it against the base URL when it is relative. @FormUrlEncoded calls send
 * their @Field values as a form body; @GET calls put @Query values in the query string. Parameter
 * names in Java are never sent, only the names inside the annotations.
 */
package app.teacher.config;

import com.jaltelio.teacher.bean.ALiAuthBean;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.BaseUrlBean;
import com.jaltelio.teacher.bean.CertificationBean;
import com.jaltelio.teacher.bean.ChatReportBean;
import com.jaltelio.teacher.bean.ClassBean;
import com.jaltelio.teacher.bean.CourseBean;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.bean.JGBean;
import com.jaltelio.teacher.bean.LoginBean;
import com.jaltelio.teacher.bean.MineBean;
import com.jaltelio.teacher.bean.NetCourseBean;
import com.jaltelio.teacher.bean.PrepareClassBean;
import com.jaltelio.teacher.bean.PrepareClassDetailBaseBean;
import com.jaltelio.teacher.bean.PrepareClassNew20211129Bean;
import com.jaltelio.teacher.bean.PrepareClassNewBean;
import com.jaltelio.teacher.bean.PrepareCourseListBaseBean;
import com.jaltelio.teacher.bean.PrepareGroupDetail20211129Bean;
import com.jaltelio.teacher.bean.PrepareGroupDetailBean;
import com.jaltelio.teacher.bean.ReportBean;
import com.jaltelio.teacher.bean.StudentBean;
import com.jaltelio.teacher.bean.UserInfoBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The teacher app's server calls. Paths without a URL argument are relative to the base URL;
 * the others take the full URL from the BaseUrlBean that getBaseUrl returns.
 */
public interface ApiService {

    /**
     * Takes no URL argument, so it works from the base URL alone and can be called before any full
     * URL is known.
     */
    @GET("app/baseurl")
    Observable<BaseBean<BaseUrlBean>> getBaseUrl(@Query("app") String app, @Query("version") String version);

    @FormUrlEncoded
    @POST("sms/captcha")
    Observable<BaseBean> sendCaptcha(@Field("phone") String phone, @Field("app") String app, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("teacher/login")
    Observable<BaseBean<LoginBean>> login(@Field("phone") String phone, @Field("code") String code);

    /**
     * platform and type are ints, so they are always sent, 0 included; the device and error text
     * go as form fields, which Retrofit URL-encodes.
     */
    @FormUrlEncoded
    @POST("app/crash")
    Observable<BaseBean> reportCrash(@Field("app") String app, @Field("platform") int platform, @Field("type") int type,
                                     @Field("device_info") String deviceInfo, @Field("error_info") String errorInfo);

    @GET
    Observable<BaseBean<MineBean>> getMine(@Url String url);

    @GET
    Observable<BaseBean<List<CertificationBean>>> getCertificationList(@Url String url, @Query("type") int type);

    @GET
    Observable<BaseBean<List<JGBean>>> getJgList(@Url String url);

    @GET
    Observable<BaseBean<List<NetCourseBean>>> getNetCourses(@Url String url, @Query("days") int days);

    /**
     * page goes into the query next to type, so each page is a separate request.
     */
    @GET
    Observable<BaseBean<List<ClassBean>>> getClassList(@Url String url, @Query("type") int type, @Query("page") int page);

    @GET
    Observable<BaseBean<CourseBean>> getCourse(@Url String url, @Query("id") int id);

    /**
     * A form POST to a caller-given URL carrying one sc_id and its status; the answer is parsed as
     * a StudentBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<StudentBean>> saveAttendance(@Url String url, @Field("sc_id") int scId, @Field("status") int status);

    @GET
    Observable<BaseBean<ClassBean>> getClassDetail(@Url String url, @Query("id") int id);

    @GET
    Observable<BaseBean<List<PrepareClassBean>>> getPrepareClasses(@Url String url);

    @GET
    Observable<BaseBean<List<PrepareClassNewBean>>> getPrepareClassList(@Url String url);

    /**
     * A fixed path, so like getBaseUrl it resolves against the base URL and needs no URL from the
     * caller.
     */
    @GET("bk/courselist")
    Observable<BaseBean<List<PrepareClassNew20211129Bean>>> getPackageList();

    @GET
    Observable<BaseBean<PrepareClassBean>> getPrepareClass(@Url String url, @Query("id") int id);

    /**
     * The query names pkcid and id differ from the parameters courseId and classId; the server
     * sees only pkcid and id.
     */
    @GET
    Observable<BaseBean<PrepareClassDetailBaseBean>> getPrepareClassDetail(@Url String url, @Query("pkcid") int courseId, @Query("id") int classId);

    /**
     * Sends the same pkcid and id pair as getPrepareClassDetail, but as a posted form instead of a
     * query.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> completePrepareCourse(@Url String url, @Field("pkcid") int courseId, @Field("id") int classId);

    @GET
    Observable<BaseBean<PrepareCourseListBaseBean>> getPrepareCourseList(@Url String url, @Query("id") int packageId);

    @GET
    Observable<BaseBean<PrepareGroupDetailBean>> getPrepareGroupDetail(@Url String url, @Query("id") int groupId);

    /**
     * Fixed path like getPackageList; packageId is sent under the query name id.
     */
    @GET("bk/coursewarelist")
    Observable<BaseBean<PrepareGroupDetail20211129Bean>> getCoursewareList(@Query("id") int packageId);

    @GET
    Observable<BaseBean<List<ReportBean>>> getReportList(@Url String url, @Query("operate_id") int operateId);

    @GET
    Observable<BaseBean<ReportBean>> getReport(@Url String url, @Query("id") int id);

    @GET
    Observable<BaseBean<ChatReportBean>> getChatReport(@Url String url, @Query("sc_id") int scId);

    /**
     * Nine form fields; String values that are null are left out of the body, while the ints id,
     * sc_id and type are always sent.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<ChatReportBean>> submitChatReport(@Url String url, @Field("id") int reportId, @Field("sc_id") int scId,
                                                          @Field("content") String content, @Field("scores") String scores,
                                                          @Field("voice_id") String voiceId, @Field("voice_name") String voiceName,
                                                          @Field("voice_size") String voiceSize, @Field("type") int type,
                                                          @Field("img_ids") String imageIds);

    /**
     * Each MultipartBody.Part in the list is sent as the caller built it, with its own name and
     * content type.
     */
    @Multipart
    @POST("upload/images")
    Observable<BaseBean<List<ImgBean>>> uploadImages(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("upload/auth")
    Observable<BaseBean<ALiAuthBean>> getUploadAuth(@Field("title") String title, @Field("file_name") String fileName);

    @GET
    Observable<BaseBean<UserInfoBean>> getUserInfo(@Url String url);

    /**
     * The province, city and area ids are ints and always sent, so an unset one goes as 0; step is
     * chosen by the caller here, as in submitIdentity and submitEducation.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> submitPersonalInfo(@Url String url, @Field("step") int step, @Field("head_img") String headImg,
                                            @Field("real_name") String realName, @Field("sex") int sex,
                                            @Field("contact_tel") String phone, @Field("code") String code,
                                            @Field("province_id") int provinceId, @Field("city_id") int cityId,
                                            @Field("area_id") int areaId);

    @FormUrlEncoded
    @POST
    Observable<BaseBean> submitIdentity(@Url String url, @Field("step") int step, @Field("identity_card") String identityCard,
                                        @Field("card_front_img") String frontImg, @Field("card_back_img") String backImg);

    /**
     * major and education go as ints, the two image fields and the school as strings.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean> submitEducation(@Url String url, @Field("step") int step, @Field("edu_school") String school,
                                         @Field("edu_major") int major, @Field("education") int education,
                                         @Field("education_img") String educationImg, @Field("edu_age") int eduAge,
                                         @Field("certificate_img") String certificateImg);
}
