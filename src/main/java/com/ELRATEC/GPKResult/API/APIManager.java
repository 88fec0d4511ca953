/*
 * Declares the Retrofit form-post endpoints, each resolved against the base URL of the Retrofit
 * instance that creates it. Every method sends url-encoded fields and returns an asynchronous Call
 * whose body Gson maps to a model object. Retrofit builds the implementation from these
 * annotations when create() is called.
 */
package com.ELRATEC.GPKResult.API;

import com.ELRATEC.GPKResult.Model.FeedCheck;
import com.ELRATEC.GPKResult.Model.Result;
import com.ELRATEC.GPKResult.Model.Student;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIManager {
    @FormUrlEncoded
    @POST("Android/login_apk.php")
    Call<Student> login (
            @Field("username") String username,
            @Field("password") String password

    );


    @FormUrlEncoded
    @POST("Android/result_app.php")
    Call<Result> getResult (
            @Field("enroll_no") String enroll_no,
            @Field("sem1") String sem1
    );

    @FormUrlEncoded
    @POST("Android/feedback_check.php")
    Call<FeedCheck> feedback_check (
            @Field("enroll_no") String enroll_no
    );
    @FormUrlEncoded
    @POST("Android/award_marksheet.php")
    Call<Result> getLastYearResult (
            @Field("enroll_no") String enroll_no
          );

}
