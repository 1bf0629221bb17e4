/*
 * Checks the app version against the server and drives either a forced or an optional upgrade.
 * checkForceUpdate asks for the minimum allowed version. If the fixed current version "2.0.7" is
 * below it, a blocking dialog offers downloadAPK; otherwise isShouldAutoUpdate asks for an
 * optional upgrade, and when none is shown, control passes on to PopupBo.checkPopup. downloadAPK
 * sets the static APK_NAME that installAPK reads, so installAPK is only meaningful after
 * downloadAPK has run. installAPK launches the installer only when the file's signatures match the
 * installed app's.
 */
package com.os.aucauc.bo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.os.aucauc.R;
import com.os.aucauc.dialog.AutoUpdateDialog;
import com.os.aucauc.dialog.NotifyDialog;
import com.os.aucauc.down.DownloadProgressHandler;
import com.os.aucauc.down.ProgressHelper;
import com.os.aucauc.utils.Channels;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.Toasts;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForceUpdate {

    public static final String TAG = ForceUpdate.class.getName();
    /** Overrides the string resource download_base_url, as aucauc.server.url does the server's. */
    public static final String DOWNLOAD_URL_PROPERTY = "aucauc.download.url";

    /**
     * Computed once at class load from the external storage directory; downloaded APKs are stored
     * directly under this folder.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().toString()
                                       + File.separatorChar
                                       + "ijizhe";

    /**
     * Holds the "/"-prefixed file name. It is empty until downloadAPK sets it, and installAPK
     * rebuilds the path from it.
     */
    private static String APK_NAME = "";
    /**
     * String.split takes a regex, so the dot is escaped; a bare "." would match every character.
     */
    public static final String SPLIT = "\\.";


    /**
     * 强制升级
     */
    public static void checkForceUpdate(final Context context) {
        // The pending request holds only a weak reference, so it does not keep the Context alive;
        // callbacks re-read it with get().
        final WeakReference<Context> weakContext = new WeakReference<>(context);

        RequestManager.newRequest("sysconfig/Android_minValidVersion",String.class, new RequestParams()
                          , response -> {
                    // With no obj in the response nothing further runs: no optional-upgrade check
                    // and no popup check.
                    if (response.getObj() != null) {
                        try {
                            String minValidVersionName = response.getObj().trim();
                            Log.d(TAG, "minValidVersionName: " + minValidVersionName + " currentVersionName: 2.0.7");
                            boolean isVersionValid = isCurrentVersionValid(minValidVersionName, "2.0.7");
                            // A cleared context also takes the else branch, which hands null to
                            // isShouldAutoUpdate.
                            if (!isVersionValid && weakContext.get() != null) {
                                // 强制升级
                                showForceUpdateDialog(weakContext.get(), minValidVersionName);
                            }else{
                                isShouldAutoUpdate(weakContext.get());
                            }
                        } catch (Exception e) {
                            isShouldAutoUpdate(weakContext.get());
                        }
                    }
                });
    }

    /**
     *  根据是否勾选了下次不在提示，判断是否提示升级弹窗
     */
    private static void isShouldAutoUpdate(Context context) {
        RequestManager.newRequest("getAutoUpgrade", String.class
                , new RequestParams()
                , response -> {
                    if (response.getObj() != null && !response.getObj().equals("")) {
                        try {
                            String objStr = response.getObj().trim();
                            // The obj must be a JSON object with "version" and "content".
                            // optString gives "" for a missing key, and "" later fails
                            // Integer.parseInt, so the catch routes to checkPopup.
                            JSONObject json = new JSONObject(objStr);
                            String autoMinVersionName = json.optString("version");
                            String content = json.optString("content");

                            boolean isVersionValid = isCurrentVersionValid(autoMinVersionName, "2.0.7");
                            // The preference is keyed by the version name itself; when it is true,
                            // the dialog for that version is skipped.
                            boolean isShouldTip = SharedPreferencesUtils.getPreference(autoMinVersionName, false);

                            // The dialog appears only when the current version is below the
                            // offered one, a context exists and the version is not suppressed. In
                            // every other case the popup check runs instead.
                            if (!isVersionValid && context != null  && !isShouldTip) {
                                // 自动升级
                                AutoUpdateDialog dialog = new AutoUpdateDialog(context, content, autoMinVersionName);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }else{
                                // 检查弹文
                                PopupBo.checkPopup(context);
                            }
                        } catch (Exception e) {
                            PopupBo.checkPopup(context);
                        }
                    }else{
                        // 检查弹文
                        PopupBo.checkPopup(context);
                    }
                });
    }

    /**
     * 1.2.0 1.3.0 true
     */
    private static boolean isCurrentVersionValid(String minValidVersionName, String currentVersionName) {
        // Starts true, so equal versions count as valid: being exactly at the minimum is allowed.
        boolean isValid = true;

        int[] minVersions = transform2Ints(minValidVersionName);
        int[] currentVersions = transform2Ints(currentVersionName);
        // 段数不同时以0补齐再比较, 如 2.1 与 2.1.0
        int parts = Math.max(minVersions.length, currentVersions.length);
        // Arrays.copyOf pads with zeros. For example, "2.1" and "2.1.0" both become [2,1,0],
        // compare equal, and are valid.
        minVersions = Arrays.copyOf(minVersions, parts);
        currentVersions = Arrays.copyOf(currentVersions, parts);

        if (minVersions.length == currentVersions.length) {
            for (int i = 0; i < currentVersions.length; i++) {
                if (currentVersions[i] == minVersions[i]) {
                    continue;
                }
                // 可更新条件
                isValid = currentVersions[i] > minVersions[i];
                break;
            }
        }

        return isValid;
    }

    /**
     * 强制升级弹窗
     */
    private static void showForceUpdateDialog(final Context context, final String minValidVersionName) {
        // Neither back nor an outside tap closes the dialog, and autoDismiss(false) keeps it
        // showing after confirm, so the button can be pressed again.
        new NotifyDialog.Builder(context)
                .message("您当前的版本已不再支持，请下载最新版本")
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .confirmBtnName("升级应用")
                .autoDismiss(false)
                .onConfirmClickListener((dialog, which)-> downloadAPK(context, minValidVersionName))
                .show();
    }

    public static void downloadAPK(Context context,String minValidVersionName){
        // Example: version "2.1.0" on channel "beta" gives "/ijizhe-2.1.0-beta.apk". The "test"
        // channel is mapped to "ijizhe" in the name.
        APK_NAME = "/"+"ijizhe" + "-" + minValidVersionName + "-" + (Channels.getChannel().equals("test") ? "ijizhe" : Channels.getChannel()) + ".apk";

        File file = new File(PATH +APK_NAME);

        // An existing file is reused without downloading, but installAPK still checks its
        // signature and deletes it on mismatch.
        if (file.isFile() && file.exists()) {
            installAPK(context);
        }else {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty(DOWNLOAD_URL_PROPERTY, context.getString(R.string.download_base_url)));

            OkHttpClient.Builder httpClientBuilder = ProgressHelper.addProgress(null);
            Retrofit retrofit = builder
                    .client(httpClientBuilder.build())
                    .build();

            DownloadApi downloadService = retrofit.create(DownloadApi.class);
            // Because APK_NAME begins with "/", Retrofit resolves it from the host root of the
            // base URL, dropping any path the base URL carries.
            final Call<ResponseBody> call = downloadService.retrofitDownload(APK_NAME);// 传入要下载的路径

            final ProgressDialog dialog = new ProgressDialog(context);
            // The format shows kilobytes, matching the /1024 scaling in onProgress.
            dialog.setProgressNumberFormat("%1d KB/%2d KB");
            dialog.setTitle("下载");
            dialog.setMessage("正在下载，请稍后...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            // Cancelling the call makes Retrofit report onFailure, which shows the same toast as
            // any network failure.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    call.cancel();
                }
            });
            dialog.show();

            ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
                @Override
                protected void onProgress(long bytesRead, long contentLength, boolean done) {
                    Log.e("是否在主线程中运行", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                    Log.e("onProgress", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
                    Log.e("done", "--->" + String.valueOf(done));
                    // Both values are scaled to KB and cast to int. For example, 5,242,880 bytes
                    // gives a maximum of 5120.
                    dialog.setMax((int) (contentLength / 1024));
                    dialog.setProgress((int) (bytesRead / 1024));
                    if (done) {
                        dialog.dismiss();
                    }
                }
            });

            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any status other than 200, including other 2xx codes, is treated as a
                        // failed download.
                        if (response.code() != 200) {
                            Toasts.show(context, "下载失败，请重新下载");
                            return;
                        }
                        InputStream is = response.body().byteStream();
                        File dir = new File(PATH);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // A File built from a parent and a child with a leading "/" still yields
                        // PATH + APK_NAME, the same path installAPK opens.
                        File apkFile = new File(dir, APK_NAME);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies the body in 1 KB chunks until read returns -1 at end of stream.
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                        fos.close();
                        bis.close();
                        is.close();
                        // The installer is started only after the whole body is written and the
                        // streams are closed.
                        installAPK(context);
                    } catch (IOException e) {
                        Toasts.show(context, "下载失败，请重新下载");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toasts.show(context,"取消下载");
                }
            });
        }
    }

    private static void installAPK(Context context) {
       File apkFile = new File(PATH + APK_NAME);
       // A mismatched or unreadable archive is deleted, so the next downloadAPK fetches it again
       // instead of reusing it.
       if (!isSignedLikeInstalledApp(context, apkFile.getPath())) {
           apkFile.delete();
           Toasts.show(context, "下载失败，请重新下载");
           return;
       }
       Intent intent = new Intent(Intent.ACTION_VIEW);
       // NEW_TASK lets the installer start from a Context that is not an Activity.
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       intent.setDataAndType(Uri.parse("file://"+ PATH + APK_NAME),"application/vnd.android.package-archive");
       context.startActivity(intent);
    }

    private static boolean isSignedLikeInstalledApp(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // An archive the package manager cannot parse, or one that has no signatures, is
            // rejected.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element, in order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the archive is treated as not matching.
            return false;
        }
    }

    /**
     * 跳转到应用市场中升级
     */
    public static void update(Context context) {
        // If no app handles the market URI, startActivity throws and the catch opens the web page
        // instead.
        try {
            String url = "market://details?id=com.os.aucauc";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://app.auction.example/"));
            context.startActivity(intent);
        }
    }

    private static int[] transform2Ints(String seperateStr) {
        // Example: "2.0.7" gives [2,0,7]. A segment such as "7-beta" makes parseInt throw
        // NumberFormatException, which callers catch as Exception.
        String[] strs = seperateStr.split(SPLIT);
        int[] result = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            result[i] = Integer.parseInt(strs[i]);
        }

        return result;
    }
}
