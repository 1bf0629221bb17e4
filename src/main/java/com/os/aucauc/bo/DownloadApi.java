/*
 * Retrofit service that fetches raw response bodies; the encoded path keeps slashes unescaped.
 */
package com.os.aucauc.bo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface DownloadApi {

      @GET("/ijizhe-2.0.6-ijizhe.apk")
      Call<ResponseBody> retrofitDownload();

      @GET("{path}")
      Call<ResponseBody> retrofitDownload(@Path(value = "path", encoded = true) String path);


}
