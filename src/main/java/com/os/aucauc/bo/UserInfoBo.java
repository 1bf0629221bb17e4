/*
 * Keeps the signed-in user as one JSON string in shared preferences and wraps the account-related
 * network calls. Every getter re-reads and parses that stored string, so nothing is cached in
 * memory, and an empty string means nobody is logged in. save and deleteUserInfo are the writers
 * here; they also bind or unbind push by mobile number and post a login or logout event on the
 * bus. Each request builder sends its parameters through RequestManager.newRequest, maps the
 * server code with ResultCode.of, calls onSuccess only on Success, and hands other codes or Volley
 * errors to an optional onFail. Login, register and WeChat login save the returned user before
 * onSuccess and then fire reqOpenDate, which reads the saved user id.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.push.Push;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.LogUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.StarString;
import com.os.aucauc.utils.Toasts;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Static-only helper; the private constructor below prevents instances.
 */
public class UserInfoBo {

    private UserInfoBo() {
    }

    /**
     * Preference key for the current user's JSON; an empty value is read back as no user at all.
     */
    public final static String USER_INFO = "user_info";
    public static final String TAG = UserInfoBo.class.getName();

    /**
     * Compares against getUserId, which yields -1 while logged out, so isMySelf(-1) is true when
     * nobody is logged in.
     */
    public static boolean isMySelf(long userID) {
        return getUserId() == userID;
    }

    /**
     * Returns "" when logged out; a stored user's token is returned as stored, so it can still be
     * empty while isLogin is true.
     */
    public static String getUserToken() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getToken();
    }

    /**
     * -1 is the logged-out sentinel; callers must not treat it as a real uid.
     */
    public static long getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? -1 : userInfo.getUid();
    }

    /**
     * Logged in means only that non-empty user JSON is stored; the token is not checked.
     */
    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static boolean isIdentified() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isIdentified();
    }

    public static boolean isBindPhone() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isBindCellphone();
    }

    /**
     * True only when the stored user carries a non-empty pay password string.
     */
    public static boolean hasSetPayPwd() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getPaypwd());
    }

    public static String getUserNicky() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getNikcy();
    }

    /**
     * info must be non-null because getToken is called first. An empty token is only logged, and
     * the user is still stored. The write comes before the push bind and the event, so subscribers
     * to UserLoginSuccessEvent already read the new user through getUserInfo.
     */
    public static void save(UserInfo info) {
        if (TextUtils.isEmpty(info.getToken())) {
            Log.d(TAG, "save() called with: info = [" + info + "]");
        }
        SharedPreferencesUtils.savePreference(USER_INFO, JSON.toJSONString(info));
        Push.bindUser(BDApplication.getApplication(), info.getMobile());
        Log.d("发布登录成功消息", "登录成功");
        BusProvider.getDefault().post(new UserLoginSuccessEvent());
    }

    /**
     * Parses a fresh object on every call, so edits to the result are not persisted unless it is
     * passed to save.
     */
    @Nullable
    public static UserInfo getUserInfo() {
        String userInfoJson = SharedPreferencesUtils.getPreference(USER_INFO, "");
        return TextUtils.isEmpty(userInfoJson) ? null : JSON.parseObject(userInfoJson, UserInfo.class);
    }

    /**
     * Does nothing when already logged out, so a second call posts no second UserLogoutEvent.
     * Writing "" makes getUserInfo return null afterwards.
     */
    public static void deleteUserInfo() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            Push.unbindUser(BDApplication.getApplication(), userInfo.getMobile());
            SharedPreferencesUtils.savePreference(USER_INFO, "");
            BusProvider.getDefault().post(new UserLogoutEvent());
            LogUtil.d(UserInfoBo.class, "deleteUserInfo: " + userInfo.toString());
        }
    }

    /**
     * Keeps the first and last three characters and stars the rest: an 18-character number becomes
     * 3 characters, 12 stars, 3 characters. Numbers shorter than 6 come back unchanged; a null
     * card number throws.
     */
    public static CharSequence getHideMiddleIDNumber(UserInfo info) {
        String idNumber = info.getIdcardno();
        if (idNumber.length() >= 6) {
            String pre = idNumber.substring(0, 3);
            String post = idNumber.substring(idNumber.length() - 3, idNumber.length());
            idNumber = pre + StarString.getStarByCount(idNumber.length() - 6) + post;
        }
        return idNumber;
    }

    /**
     * Keeps only the first character: a 3-character name becomes that character plus 2 stars, and
     * a 1-character name is returned unchanged.
     */
    public static CharSequence getHideEndRealName(UserInfo info) {
        String name = info.getRealname();
        if (name.length() > 1) {
            name = name.substring(0, 1) + StarString.getStarByCount(name.length() - 1);
        }
        return name;
    }

    /**
     * Only onSuccess is checked up front, so a null one fails at call time rather than when the
     * response arrives. onFail may be null, and both server failures and Volley errors are then
     * dropped silently.
     */
    public static Request realNameAuth(@NonNull String name, @NonNull String idNumber, @NonNull final Action0 onSuccess, final Action1<ResultCode> onFail) {
        Preconditions.checkNotNull(onSuccess);

        return RequestManager.newRequest("identify", String.class, new RequestParams()
                        .addToken()
                        .put("realname", name)
                        .put("cardno", idNumber), (OSResponse<String> response) -> {
                    // Non-Success codes reach onFail unchanged, so callers can tell server reasons
                    // apart from ResultCode.VolleyError.
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        onSuccess.call();
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 重置登录密码
     */
    public static Request resetLoginPassword(@NonNull String phoneNumber, @NonNull String verificationCode, @NonNull String newPassword, @NonNull final Action1<UserInfo> onSuccess, final @Nullable Action1<ResultCode> onFail) {
        // All three strings and onSuccess are checked; onFail stays optional. The user returned on
        // success goes to onSuccess but is not saved here.
        Preconditions.checkNotNull(phoneNumber);
        Preconditions.checkNotNull(verificationCode);
        Preconditions.checkNotNull(onSuccess);
        Preconditions.checkNotNull(newPassword);
        return RequestManager.newRequest("resetpwd", UserInfo.class,
                new RequestParams()
                        .put("mobile", phoneNumber)
                        .put("validcode", verificationCode)
                        .put("newPwd", newPassword)
                ,
                (OSResponse<UserInfo> response) -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        onSuccess.call(response.getObj());
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * Unlike resetLoginPassword there are no Preconditions checks, so a null onSuccess only throws
     * once a Success response comes back. No token is added; the phone number and code identify
     * the account.
     */
    public static Request resetPayPassword(@NonNull String phoneNumber, @NonNull String verificationCode, @NonNull String newPayPWD, @NonNull final Action0 onSuccess, final @Nullable Action1<ResultCode> onFail) {
        return RequestManager.newRequest("paypwd", String.class,
                new RequestParams()
                        .put("mobile", phoneNumber)
                        .put("validcode", verificationCode)
                        .put("paypwd", newPayPWD),
                (OSResponse<String> response) -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        onSuccess.call();
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    public static Request bindPhone(@NonNull String phoneNumber, @NonNull String verificationCode, @NonNull final Action1<UserInfo> onSuccess, final @Nullable Action1<ResultCode> onFail) {
        // Sends the token along with the new number; the updated user goes to onSuccess but the
        // stored copy is left as it was.
        Preconditions.checkNotNull(phoneNumber);
        Preconditions.checkNotNull(verificationCode);
        Preconditions.checkNotNull(onSuccess);

        return RequestManager.newRequest("bindCellphone", UserInfo.class, new RequestParams()
                .put("cellphone", phoneNumber)
                .put("validcode", verificationCode)
                .addToken(),
                (OSResponse<UserInfo> response) -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        onSuccess.call(response.getObj());
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * Same shape as realNameAuth; the caller updates the stored user.
     */
    public static Request modifyNickName(@NonNull String nikcy, @NonNull final Action0 onSuccess, final @Nullable Action1<ResultCode> onFail) {
        // onFail is optional here too, and Volley errors are reported as ResultCode.VolleyError.
        return RequestManager.newRequest("modifyNikcy", String.class, new RequestParams()
                        .addToken()
                        .put("nikcy", nikcy), (OSResponse<String> response) -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        onSuccess.call();
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    public static Request sendVerificationCodeForRegister(String phoneNumber, final Action1<ResultCode> action) {
        // Passes smsCodeType 1 to the shared sender.
        return sendVerificationCode(phoneNumber, 1, action);
    }

    public static Request sendVerificationCodeForResetPassword(String phoneNumber, final Action1<ResultCode> action) {
        // Passes smsCodeType 2 to the shared sender.
        return sendVerificationCode(phoneNumber, 2, action);
    }

    /**
     * No error listener is given, so action only receives codes from server responses, Success
     * included; the caller must check the code itself.
     */
    private static Request sendVerificationCode(@NonNull String phoneNumber, int smsCodeType, final @NonNull Action1<ResultCode> action) {
        return RequestManager.newRequest("smscode", String.class,
                new RequestParams()
                        .put("mobile", phoneNumber)
                        .put("smsCodeType", smsCodeType)
                        .addChannel()
                        .addToken(),
                (OSResponse<String> response) -> {
                    Log.d("发送验证码", response.getMessage());
                    action.call(ResultCode.of(response.getCode()));
                });
    }

    public static Request wxLogin(@NonNull String code, @NonNull final Action1<UserInfo> onSuccess, final @Nullable Action1<ResultCode> onFail) {
        // save runs before onSuccess so the callback already sees a logged-in state, and
        // reqOpenDate runs last so its uid comes from the newly stored user.
        return RequestManager.newRequest("getWxOpenId", UserInfo.class,
                new RequestParams()
                        .put("code", code),
                (OSResponse<UserInfo> response) -> {
                    ResultCode resultCode = ResultCode.of(response.getCode());
                    if (resultCode == ResultCode.Success) {
                        save(response.getObj());
                        onSuccess.call(response.getObj());
                        reqOpenDate();
                    } else if (onFail != null) {
                        onFail.call(resultCode);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    public static Request login(@NonNull String phoneNumber, @NonNull String password, @NonNull final Action1<UserInfo> onSuccess, final @Nullable Action1<ResultCode> onFail) {
        return RequestManager.newRequest("login", UserInfo.class,
                new RequestParams()
                        .put("mobile", phoneNumber)
                        .put("pwd", password),
                (OSResponse<UserInfo> response) -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    // The response object is serialized back to JSON so its fields can be
                    // inspected; fastjson writes a null object as the text "null", which the check
                    // below relies on.
                    String userInfoStr = JSON.toJSONString(response.getObj());
                    if (code == ResultCode.Success) {
                        // A null object or a JSON parse failure is reported to onFail as Fail. An
                        // empty store after saving re-issues the same login call with the same
                        // arguments and callbacks, as a new network request.
                        if (!userInfoStr.equals("null")) {
                            try {
                                JSONObject jo = new JSONObject(userInfoStr);
                                // optString returns "" for a missing key, so a user lacking either
                                // mobile or nikcy is not saved.
                                if (!jo.optString("mobile").equals("") && !jo.optString("nikcy").equals("")) {
                                    save(response.getObj());
                                    // Re-reads the raw preference to confirm that the write from
                                    // save took effect before reporting success.
                                    if (SharedPreferencesUtils.getPreference(USER_INFO, "").equals("")) {
                                        login(phoneNumber, password, onSuccess, onFail);
                                    } else {
                                        onSuccess.call(response.getObj());
                                        reqOpenDate();
                                    }
                                } else {
                                    Toasts.show(BDApplication.getApplication(), "登录失败，请重试");
                                    onSuccess.call(response.getObj());
                                }
                            } catch (JSONException e) {
                                if (onFail != null) {
                                    onFail.call(ResultCode.Fail);
                                }
                            }
                        } else if (onFail != null) {
                            onFail.call(ResultCode.Fail);
                        }
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * Only a request with the stored uid is sent, -1 when logged out. Both listeners are empty and
     * no Request is returned, so callers cannot cancel it or learn its result.
     */
    public static void reqOpenDate() {
        RequestManager.newRequest("openDate", String.class,
                new RequestParams()
                        .put("uid", getUserId()),
                (OSResponse<String> result) -> {
                }, (result) -> {
                }
        );
    }

    public static Request register(@NonNull String phoneNumber, @NonNull String verificationCode, @NonNull String password, @NonNull final Action1<UserInfo> onSuccess, final @Nullable Action1<ResultCode> onFail) {
        // Adds channel and device id on top of the credentials, which login does not send.
        return RequestManager.newRequest("regist", UserInfo.class,
                new RequestParams()
                        .addChannel()
                        .addDeviceId()
                        .put("mobile", phoneNumber)
                        .put("pwd", password)
                        .put("validcode", verificationCode),
                (OSResponse<UserInfo> response) -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        // Same order as wxLogin: store the user first, then notify the caller,
                        // then send reqOpenDate with the stored uid.
                        save(response.getObj());
                        onSuccess.call(response.getObj());
                        UserInfoBo.reqOpenDate();
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * Posted by save; it carries no data, so subscribers read the user through getUserInfo.
     */
    public static class UserLoginSuccessEvent {
    }

    /**
     * Posted by deleteUserInfo after the stored user has been cleared.
     */
    public static class UserLogoutEvent {
    }
}
