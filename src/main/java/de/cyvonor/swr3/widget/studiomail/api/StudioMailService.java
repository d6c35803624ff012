package de.cyvonor.swr3.widget.studiomail.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * One studio mail is one multipart request. A null part is left out, so the contact fields and
 * the file are optional.
 */
public interface StudioMailService {
    @Multipart
    @POST("v2/feedback")
    Call<FeedbackApiResponse> sendFeedback(@Query("appId") String appId,
                                           @Part("name") RequestBody name,
                                           @Part("mail") RequestBody mail,
                                           @Part("phone") RequestBody phone,
                                           @Part("address") RequestBody address,
                                           @Part("message") RequestBody message,
                                           @Part MultipartBody.Part file);
}
