/*
 * Downloads an APK with Retrofit and opens the system installer for it. downloadAPK stores the
 * file name in the static APK_NAME. If that file already exists under PATH it installs at once;
 * otherwise it shows a progress dialog fed by ProgressHelper's handler, streams the body into a
 * ".part" file, renames the file and installs it. installAPK builds its URI from PATH and
 * APK_NAME, so it relies on downloadAPK having set the name first.
 */
package com.os.aucauc.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.os.aucauc.down.DownloadProgressHandler;
import com.os.aucauc.down.ProgressHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Description: App升级的工具类
 */
public class AppUpdateUtil {
    /**
     * Ends with a separator, so a file name can be appended directly.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().toString() + File.separatorChar + "ijizhe" + File.separatorChar;
    /**
     * Shared static state: each downloadAPK call overwrites it, and the response callback and
     * installAPK read it later, so overlapping downloads use the last name.
     */
    private static String APK_NAME = "";


    /**
     * @param context  上下文环境
     * @param baseUrl  下载服务器地址
     * @param fileDir  例如：/files/android/
     * @param fileName 例如：iJiZhe_1.0.4.apk
     */
    public static void downloadAPK(final Context context, String baseUrl, final String fileDir, String fileName) {
        APK_NAME = fileName;
        File file = new File(PATH + APK_NAME);
        // An existing file with this name is installed without checking its size or contents.
        if (file.isFile() && file.exists()) {//存在，直接安装
            installAPK(context);
        } else {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            //动态注入ProgressIntercepter
            OkHttpClient.Builder okHttpBuilder = ProgressHelper.addProgress(null);
            DownloadApi downloadService = builder.client(okHttpBuilder.build()).build().create(DownloadApi.class);

            // The relative path is resolved against baseUrl, for example "/files/android/" +
            // "iJiZhe_1.0.4.apk".
            final Call<ResponseBody> call = downloadService.retrofitDownload(fileDir + APK_NAME);
            final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(context);
            // Shows KB because onProgress divides byte counts by 1024.
            progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
            progressDialog.setTitle("下载");
            progressDialog.setMessage("正在下载，请稍后...");
            progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
            // The dialog closes only through the cancel button or the done callback.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A cancelled call makes Retrofit invoke onFailure, which shows the cancel
                    // toast.
                    call.cancel();
                }
            });
            progressDialog.show();
            ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
                @Override
                protected void onProgress(long bytesRead, long contentLength, boolean done) {
                    // Integer division truncates; for example, 5242880 bytes gives a maximum of
                    // 5120 KB.
                    progressDialog.setMax((int) (contentLength / 1024));
                    progressDialog.setProgress((int) (bytesRead / 1024));
                    if (done) {
                        progressDialog.dismiss();
                    }
                }
            });
            //开始下载
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only 200 counts as success; any other code, including other 2xx codes,
                        // shows the failure toast.
                        if (response.code() == 200) {
                            InputStream inputStream = response.body().byteStream();
                            File saveDir = new File(PATH);
                            if (!saveDir.exists()) saveDir.mkdirs();
                            // 先写入临时文件, 写完再改名, 中途失败不会在安装包路径留下残缺的文件
                            File saveAPK = new File(saveDir, APK_NAME + ".part");

                            FileOutputStream fos = new FileOutputStream(saveAPK);
                            BufferedInputStream bis = new BufferedInputStream(inputStream);
                            byte[] buf = new byte[1024];
                            int len;
                            // Copies in 1 KB chunks and flushes after each chunk.
                            while ((len = bis.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                fos.flush();
                            }
                            fos.close();
                            bis.close();
                            inputStream.close();
                            // The final name is the one that the existence check and installAPK
                            // look for.
                            saveAPK.renameTo(new File(saveDir, APK_NAME));
                            //安装应用
                            installAPK(context);
                        } else {
                            Toast.makeText(context, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        Toast.makeText(context, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer.
     */
    static void installAPK(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the file to the system package installer.
        intent.setDataAndType(Uri.parse("file://" + PATH + APK_NAME), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
