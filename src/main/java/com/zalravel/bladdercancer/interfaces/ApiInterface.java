/*
 * Declares two Retrofit POSTs relative to the base URL: login sends a UserModel and gets one back,
 * and scores sends a ScoresModel.
 */
package com.zalravel.bladdercancer.interfaces;

import com.zalravel.bladdercancer.model.ScoresModel;
import com.zalravel.bladdercancer.model.StandardResponse;
import com.zalravel.bladdercancer.model.UserModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The cloud server's calls.
 */
public interface ApiInterface {

    @POST("login")
    Call<StandardResponse<UserModel>> userLogin(@Body UserModel userModel);

    /**
     * The header value goes out as given, so callers pass the whole token, such as the session's
     * Basic string.
     */
    @POST("scores")
    Call<StandardResponse<Object>> addScore(@Header("Authorization") String accessToken,
                                            @Body ScoresModel scoresModel);
}
