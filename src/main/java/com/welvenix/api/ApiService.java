/*
 * Declares the Retrofit endpoints of the hospital REST API; a Retrofit instance turns each method
 * into an HTTP POST and returns a Call that sends nothing until it is executed or enqueued. Most
 * methods target restapi/{op}, so the op argument becomes the last path segment and the request
 * body is form-url-encoded from the @Field arguments. The register and social_login pairs instead
 * use fixed paths and multipart bodies, with one overload adding a photo part and the other
 * sending only the caller's PartMap. Every method carries the same fixed header.
 */
package com.welvenix.api;

import com.welvenix.api.responces.AboutAppResponce;
import com.welvenix.api.responces.AboutRelianceResponce;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.api.responces.DepartmentListResponce;
import com.welvenix.api.responces.DoctorResponce;
import com.welvenix.api.responces.EventsDetailResponce;
import com.welvenix.api.responces.HealthTipDetailResponce;
import com.welvenix.api.responces.HealthTipsResponce;
import com.welvenix.api.responces.MakeAppDateTimeResponce;
import com.welvenix.api.responces.NewsDetailResponce;
import com.welvenix.api.responces.NewsEventsHealthtipsDepartmentsResponce;
import com.welvenix.api.responces.NewsEventsResponce;
import com.welvenix.api.responces.NotificationResponce;
import com.welvenix.api.responces.OverviewResponce;
import com.welvenix.api.responces.PhoneDirResponce;
import com.welvenix.api.responces.RegisterResponce;
import com.welvenix.api.responces.SearchDocDeprtResponce;
import com.welvenix.api.responces.ServicesResponce;
import com.welvenix.api.responces.SpecialistResponce;
import com.welvenix.api.responces.SyncResponce;
import com.welvenix.api.responces.TechnologyResponce;
import com.welvenix.api.responces.VirtualTourResponce;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface ApiService {
    //SECTION-RelianceHeader for API
    String RelianceHeader = "reliance-api-header-key: YOUR_API_HEADER_KEY";

    //ANCHOR about_app
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<AboutAppResponce> about_app(@Path("op") String op, @Field("") String params);

    //ANCHOR about_reliance
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<AboutRelianceResponce> about_reliance(@Path("op") String op, @Field("") String params);

    //ANCHOR ask_a_doctor
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<CommonResponce> ask_a_doctor(@Path("op") String op,
                                      @Field("userid") String userid,
                                      @Field("accesstoken") String accesstoken,
                                      @Field("platform") String platform,
                                      @Field("appmode") String appmode,
                                      @Field("appversion") String appversion,
                                      @Field("fname") String fname,
                                      @Field("lname") String lname,
                                      @Field("address") String address,
                                      @Field("city") String city,
                                      @Field("state") String state,
                                      @Field("country") String country,
                                      @Field("mobile") String mobile,
                                      @Field("email") String email,
                                      @Field("questions") String questions);

    //ANCHOR change_password
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<CommonResponce> change_password(@Path("op") String op, @Field("userid") String userid,
                                         @Field("accesstoken") String accesstoken,
                                         @Field("oldpassword") String oldpassword,
                                         @Field("newpassword") String newpassword);

    //ANCHOR department_overview
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<OverviewResponce> department_overview(@Path("op") String op, @Field("departmentid") String params);

    //ANCHOR department_services
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<ServicesResponce> department_services(@Path("op") String op, @Field("departmentid") String params);

    //ANCHOR department_specialists
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<SpecialistResponce> department_specialists(@Path("op") String op, @Field("departmentid") String params);

    //ANCHOR department_technology
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<TechnologyResponce> department_technology(@Path("op") String op, @Field("departmentid") String params);

    //ANCHOR doctors_time_slot
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<MakeAppDateTimeResponce> doctors_time_slot(@Path("op") String op, @Field("docid") String docid, @Field("appointmentdate") String appointmentdate);

    //ANCHOR doctors_time_slot_availability
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<MakeAppDateTimeResponce> doctors_time_slot_availability(@Path("op") String op, @Field("docid") String params);

    //ANCHOR edit_profile
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<RegisterResponce> edit_profile(@Path("op") String op, @Field("firstname") String firstname,
                                        @Field("lastname") String lastname,
                                        @Field("city") String city,
                                        @Field("state") String state,
                                        @Field("country") String country,
                                        @Field("email") String email,
                                        @Field("address") String address,
                                        @Field("dob") String dob,
                                        @Field("gender") String gender,
                                        @Field("platform") String platform,
                                        @Field("appmode") String appmode,
                                        @Field("devicetoken") String devicetoken,
                                        @Field("appversion") String appversion,
                                        @Field("userid") String userid);

    //ANCHOR event_detail
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<EventsDetailResponce> event_detail(@Path("op") String op, @Field("eventid") String eventid,
                                            @Field("uniqueid") String uniqueid,
                                            @Field("devicetoken") String devicetoken,
                                            @Field("platform") String platform,
                                            @Field("appmode") String appmode);

    //ANCHOR favourite_doctor
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<CommonResponce> favourite_doctor(@Path("op") String op, @Field("userid") String userid,
                                          @Field("accesstoken") String accesstoken,
                                          @Field("docid") String docid,
                                          @Field("isfavourite") String isfavourite);

    //ANCHOR feedback
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<CommonResponce> feedback(@Path("op") String op, @Field("userid") String userid, @Field("accesstoken") String accesstoken,
                                  @Field("platform") String platform,
                                  @Field("appmode") String appmode,
                                  @Field("appversion") String appversion,
                                  @Field("firstname") String firstname,
                                  @Field("lastname") String lastname,
                                  @Field("email") String email,
                                  @Field("mobile") String mobile,
                                  @Field("city") String city,
                                  @Field("state") String state,
                                  @Field("country") String country,
                                  @Field("suggestions") String suggestions);

    //ANCHOR forgot_password
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<CommonResponce> forgot_password(@Path("op") String op, @Field("email") String email, @Field("platform") String platform,
                                         @Field("appmode") String appmode, @Field("appversion") String appversion);

    //ANCHOR get_profile
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<RegisterResponce> get_profile(@Path("op") String op, @Field("userid") String userid,
                                       @Field("accesstoken") String accesstoken);

    //ANCHOR health_tip_detail
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<HealthTipDetailResponce> health_tip_detail(@Path("op") String op, @Field("healthtipid") String healthtipid,
                                                    @Field("uniqueid") String uniqueid, @Field("devicetoken") String devicetoken,
                                                    @Field("platform") String platform,
                                                    @Field("appmode") String appMode);

    //ANCHOR list_all_departments
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<DepartmentListResponce> list_all_departments(@Path("op") String op, @Field("") String params);

    //ANCHOR list_all_doctors
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<DoctorResponce> list_all_doctors(@Path("op") String op, @Field("") String params);

    //ANCHOR list_all_favourite_doctors
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<DoctorResponce> list_all_favourite_doctors(@Path("op") String op,
                                                          @Field("userid") String userid,
                                                          @Field("accesstoken") String accesstoken);

    //ANCHOR list_health_tips
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<HealthTipsResponce> list_health_tips(@Path("op") String op, @Field("") String params);

    //ANCHOR list_news_events
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<NewsEventsResponce> list_news_events(@Path("op") String op, @Field("") String params);

    //ANCHOR list_news_events_healthtips_departments
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<NewsEventsHealthtipsDepartmentsResponce> list_news_events_healthtips_departments(@Path("op") String op, @Field("") String params);

    //ANCHOR logout
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<RegisterResponce> logout(@Path("op") String op, @Field("userid") String userid,
                                  @Field("accesstoken") String accesstoken);

    //ANCHOR make_an_appointment

    @FormUrlEncoded
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    Call<CommonResponce> make_an_appointment(@Path("op") String op,
                                             @Field("userid") String userid,
                                             @Field("accesstoken") String accesstoken,
                                             @Field("platform") String platform,
                                             @Field("appmode") String appmode,
                                             @Field("appversion") String appversion,
                                             @Field("patientname") String patientname,
                                             @Field("address") String address,
                                             @Field("city") String city,
                                             @Field("state") String state,
                                             @Field("country") String country,
                                             @Field("mobile") String mobile,
                                             @Field("landline") String landline,
                                             @Field("zipcode") String zipcode,
                                             @Field("gender") String gender,
                                             @Field("email") String email,
                                             @Field("docid") String docid,
                                             @Field("departmentid") String departmentid,
                                             @Field("appointmenttime") String appointmenttime,
                                             @Field("appointmentdate") String appointmentdate,
                                             @Field("problemdescription") String problemdescription);

    //ANCHOR news_detail
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<NewsDetailResponce> news_detail(@Path("op") String op, @Field("newsid") String newsid,
                                         @Field("uniqueid") String uniqueid, @Field("devicetoken") String devicetoken,
                                         @Field("platform") String platform,
                                         @Field("appmode") String appMode);

    //ANCHOR notification_delete
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<NotificationResponce> notification_delete(@Path("op") String op, @Field("noti_id") String noti_id,
                                                   @Field("uniqueid") String uniqueid, @Field("devicetoken") String devicetoken);

    //ANCHOR notifications
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<NotificationResponce> notifications(@Path("op") String op, @Field("uniqueid") String uniqueid,
                                             @Field("devicetoken") String devicetoken);

    //ANCHOR notifications_list
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<NotificationResponce> notifications_list(@Path("op") String op, @Field("uniqueid") String uniqueid,
                                                  @Field("devicetoken") String devicetoken);

    //ANCHOR phone_directory
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<PhoneDirResponce> phone_directory(@Path("op") String op, @Field("") String params);

    //ANCHOR register
    @POST("restapi/register")
    @Headers(RelianceHeader)
    @Multipart
    Call<RegisterResponce> register(@Part("photo\"; filename=\"myfile.jpg\" ") RequestBody image,
                                    @PartMap Map<String, RequestBody> params);

    //ANCHOR register without image
    @POST("restapi/register")
    @Headers(RelianceHeader)
    @Multipart
    Call<RegisterResponce> register(
            @PartMap Map<String, RequestBody> params);

    //ANCHOR search
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<SearchDocDeprtResponce> search(@Path("op") String op, @Field("") String params);

    //ANCHOR social_login
    @POST("restapi/social_login")
    @Headers(RelianceHeader)
    @Multipart
    Call<RegisterResponce> social_login(@Part("photo\"; filename=\"myfile.jpg\" ") RequestBody image,
                                        @PartMap Map<String, RequestBody> params);


    //ANCHOR social_login without image
    @POST("restapi/social_login")
    @Headers(RelianceHeader)
    @Multipart
    Call<RegisterResponce> social_login(@PartMap Map<String, RequestBody> params);

    //ANCHOR syncdata
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<SyncResponce> syncdata(@Path("op") String op, @Field("uniqueid") String uniqueid,
                                @Field("devicetoken") String devicetoken, @Field("platform") String platform,
                                @Field("appmode") String appmode, @Field("appversion") String appversion,
                                @Field("sync_time") String sync_time);

    //ANCHOR user_login
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<RegisterResponce> user_login(@Path("op") String op, @Field("email") String email, @Field("password") String password,
                                      @Field("platform") String platform,
                                      @Field("appmode") String appmode,
                                      @Field("devicetoken") String devicetoken,
                                      @Field("appversion") String appversion);

    //ANCHOR virtual_list
    @POST("restapi/{op}")
    @Headers(RelianceHeader)
    @FormUrlEncoded
    Call<VirtualTourResponce> virtual_list(@Path("op") String op, @Field("") String params);


}
