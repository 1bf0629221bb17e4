package com.os.aucauc.utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 类描述: 下载用的API接口
 */
interface DownloadApi {

    /**
     * A path with a leading slash, as fileDir has, resolves against the base URL's host root;
     * the slashes between its folders are kept.
     */
    @GET("{path}")
    Call<ResponseBody> retrofitDownload(@Path(value = "path", encoded = true) String fileUrl);

    /**
     * Fixed file at the host root; takes no arguments.
     */
    @GET("/ijizhe-2.0.6-ijizhe.apk")
    Call<ResponseBody> retrofitDownload();
}
