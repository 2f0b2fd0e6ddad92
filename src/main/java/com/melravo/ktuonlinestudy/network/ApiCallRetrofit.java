/*
 * Each method maps to one POST on authenticate.php, with the action in the type query string and
 * the arguments sent as form fields named by @Field. Retrofit builds the implementation through
 * APIClientBase.create. A method returns an unsent Call, and nothing reaches the server until
 * execute or enqueue runs. Gson parses each reply into the model class given as the Call's type. A
 * null argument drops its field from the form instead of sending it empty.
 */
package com.melravo.ktuonlinestudy.network;

import com.melravo.ktuonlinestudy.KTU_NotificationResponse;
import com.melravo.ktuonlinestudy.KTU_ProfileResponse;
import com.melravo.ktuonlinestudy.KTU_SearchResponse;
import com.melravo.ktuonlinestudy.login.LoginResponse;
import com.melravo.ktuonlinestudy.model.DetailResponse;
import com.melravo.ktuonlinestudy.model.GenericResponse;
import com.melravo.ktuonlinestudy.model.KTU_CheckPassword;
import com.melravo.ktuonlinestudy.model.KTU_UpdateResponse;
import com.melravo.ktuonlinestudy.model.MyCart;
import com.melravo.ktuonlinestudy.model.SubjectCart;
import com.melravo.ktuonlinestudy.model.SubjectResponse;
import com.melravo.ktuonlinestudy.model.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's API: form-encoded POSTs to authenticate.php, the call named by its type parameter.
 */
public interface ApiCallRetrofit {

    /**
     * login, register and verifyOTP all return LoginResponse; login and verifyOTP also send a
     * device id with the credentials.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=login")
    Call<LoginResponse> login(@Field("username") String username, @Field("password") String password, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("authenticate.php?type=register")
    Call<LoginResponse> register(@Field("name") String name, @Field("email") String email, @Field("phone") String phone, @Field("password") String password);

    /**
     * Keyed by user_id together with the otp, unlike login, which sends a username.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=verify_otp")
    Call<LoginResponse> verifyOTP(@Field("user_id") String userId, @Field("otp") String otp, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("authenticate.php?type=resend_otp")
    Call<GenericResponse> resendOTP(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("authenticate.php?type=forget_password")
    Call<GenericResponse> forgetPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("authenticate.php?type=check_password")
    Call<KTU_CheckPassword> check_password(@Field("username") String username);

    /**
     * Sends the new password with the username; the reply carries only a status.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=update_password")
    Call<KTU_UpdateResponse> update_password(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("authenticate.php?type=fetch_parameters")
    Call<KTU_SearchResponse> fetchParameters(@Field("user_id") String userId, @Field("token") String token);

    /**
     * Ten form fields bound by position. Swapping two arguments of the same String type compiles
     * but sends each value under the wrong field name.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=update_profile")
    Call<KTU_ProfileResponse> updateProfile(@Field("name") String name, @Field("email") String email, @Field("phone") String phone,
                                            @Field("scheme_id") String schemeId, @Field("department_id") String departmentId, @Field("semester_id") String semesterId,
                                            @Field("college_name") String collegeName, @Field("college_location") String collegeLocation, @Field("college_code") String collegeCode,
                                            @Field("other_college") String otherCollege);

    @FormUrlEncoded
    @POST("authenticate.php?type=fetch_notifications")
    Call<KTU_NotificationResponse> fetchNotification(@Field("user_id") String userId, @Field("token") String token);

    /**
     * Filters by scheme, department and semester for the given user. fetchMySubjects below takes
     * only the user id and returns the same reply type.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=fetch_subjects")
    Call<SubjectResponse> fetchSubjects(@Field("user_id") String userId, @Field("scheme_id") String schemeId, @Field("department_id") String departmentId, @Field("semester_id") String semesterId);

    @FormUrlEncoded
    @POST("authenticate.php?type=my_subjects")
    Call<SubjectResponse> fetchMySubjects(@Field("user_id") String userId);

    /**
     * Sends type subject_videos, so it lists one subject's videos a page at a time; page travels
     * as a string.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=subject_videos")
    Call<VideoResponse> searchVideo(@Field("subject_id") String subjectId, @Field("page") String page);

    /**
     * Keyword search for a user, paged the same way as the call above.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=search_videos")
    Call<VideoResponse> searchVideos(@Field("user_id") String userId, @Field("keyword") String keyword, @Field("page") String page);

    @FormUrlEncoded
    @POST("authenticate.php?type=my_videos")
    Call<VideoResponse> fetchMyVideos(@Field("user_id") String userId, @Field("page") String page);

    @FormUrlEncoded
    @POST("authenticate.php?type=video_detail")
    Call<DetailResponse> fetchSingleVideoResult(@Field("user_id") String userId, @Field("video_id") String videoId);

    /**
     * addToCart and buyNow send identical fields and differ only in the type value. CartTest
     * passes a null amount, so that field is left out of the form; item_type there is "Video" or
     * "Subject".
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=add_to_cart")
    Call<GenericResponse> addToCart(@Field("user_id") String userId, @Field("item_id") String itemId, @Field("amount") String amount, @Field("item_type") String itemType);

    @FormUrlEncoded
    @POST("authenticate.php?type=buy_now")
    Call<GenericResponse> buyNow(@Field("user_id") String userId, @Field("item_id") String itemId, @Field("amount") String amount, @Field("item_type") String itemType);

    @FormUrlEncoded
    @POST("authenticate.php?type=get_video_cart")
    Call<MyCart> getMyCart(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("authenticate.php?type=get_subject_cart")
    Call<SubjectCart> getSubjectCart(@Field("user_id") String userId);

    /**
     * cart_id is a row's own cart id, as SubjectCartResult.getCartId returns it, not the item's
     * id.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=remove_cart")
    Call<GenericResponse> removeCart(@Field("user_id") String userId, @Field("cart_id") String cartId);

    /**
     * cart_ids and total_amount travel as strings. In CartTest, a one-row order sends that row's
     * cart id and its price unformatted, for example 150.0.
     */
    @FormUrlEncoded
    @POST("authenticate.php?type=place_order")
    Call<GenericResponse> placeOrder(@Field("user_id") String userId, @Field("payment_id") String paymentId, @Field("depot_id") String depotId,
                                     @Field("payment_status") String paymentStatus, @Field("cart_ids") String cartIds, @Field("total_amount") String totalAmount,
                                     @Field("item_type") String itemType);
}
