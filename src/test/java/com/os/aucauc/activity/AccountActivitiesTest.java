/*
 * Exercises the account activities by typing into their fields and clicking their buttons with the
 * helpers inherited from ServerTestSupport, then waiting for toasts, for the activity to finish,
 * and for result codes and UserInfoBo state. The activities covered are register, login, phone
 * binding, login and pay password resets, nickname, the real-name check and the web content
 * screen. Verification codes come from smsCode, which runs the click that requests a code for the
 * phone it is given. Several tests start with logIn. The last test runs against an HttpServer of
 * its own built by answering, and stops it in finally.
 */
package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.os.aucauc.R;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.utils.StaticPages;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The account screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest extends ServerTestSupport {

    @Test
    public void registersWithTheIssuedSmsCode() {
        RegisterActivity register = open(RegisterActivity.class);
        // The phone is typed before smsCode runs the send-code click, so the click has a number to
        // send to.
        type(register, R.id.at_register_phone_et, "13900000009");
        type(register, R.id.at_register_verification_code_et, smsCode("13900000009", 1, () -> click(register, R.id.at_register_send_verify_code_btn)));
        type(register, R.id.at_register_password_et, "abc123");
        click(register, R.id.at_register_agree_btn);

        // The answer comes back asynchronously, so the test waits for the activity to finish
        // before checking the toast, RESULT_OK and the stored user.
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Registering also leaves the new user logged in, since UserInfoBo holds the registered
        // mobile.
        assertEquals("13900000009", UserInfoBo.getUserInfo().getMobile());
    }

    @Test
    public void registrationRefusesBadInput() {
        RegisterActivity register = open(RegisterActivity.class);
        // Each row is phone, code, password and expected toast, and each breaks one rule: an empty
        // phone, a ten-digit phone, a five-character password, and a wrong code.
        String[][] cases = {
                {"", "123456", "abc123", "请填写手机号码"},
                {"1390000000", "123456", "abc123", "您输入的手机号码有误"},
                {"13900000009", "123456", "abc12", "密码不能小于6位"},
                {"13900000009", "000000", "abc123", "验证码错误"},
        };
        // Every row reuses the same screen, and typing overwrites the last row's fields; each row
        // waits for its own toast before the next row types.
        for (String[] c : cases) {
            type(register, R.id.at_register_phone_et, c[0]);
            type(register, R.id.at_register_verification_code_et, c[1]);
            type(register, R.id.at_register_password_et, c[2]);
            click(register, R.id.at_register_agree_btn);
            waitForToast(c[3]);
        }
        // After all rows the screen is still open and nobody is logged in.
        assertFalse(register.isFinishing());
        assertFalse(UserInfoBo.isLogin());
    }

    @Test
    public void logsInAndOut() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.at_login_phone_number_et, "13800000001");
        type(login, R.id.at_login_pw_et, "wrong1");
        click(login, R.id.at_login_btn);
        // A wrong password keeps the screen open with an error toast, and the same screen is then
        // used for the good password.
        waitForToast("密码错误");

        type(login, R.id.at_login_pw_et, "123456");
        click(login, R.id.at_login_btn);
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", UserInfoBo.getUserNicky());

        // deleteUserInfo acts as the logout, and isLogin reads false afterwards.
        UserInfoBo.deleteUserInfo();
        assertFalse(UserInfoBo.isLogin());
    }

    @Test
    public void bindsAPhone() {
        // A WeChat user has no phone yet.
        UserInfoBo.wxLogin("wx-code-1", u -> {
        }, null);
        waitFor(UserInfoBo::isLogin);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        type(bind, R.id.at_bind_phone_number_et, "13900000011");
        type(bind, R.id.at_bind_phone_code_et, smsCode("13900000011", 1, () -> click(bind, R.id.at_bind_phone_send_verify_code_btn)));
        click(bind, R.id.at_bind_phone_bind_btn);

        waitFor(bind::isFinishing);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoBo.isBindPhone());
        assertEquals("13900000011", UserInfoBo.getUserInfo().getMobile());
    }

    @Test
    public void resetsTheLoginPasswordFromTheLoginScreen() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.at_login_forget_pw_tv);
        // The forgotten-password screen is started for a result, so the test builds it from that
        // intent and later hands its result code back with receiveResult.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        FindBackPassWordActivity find = controller(FindBackPassWordActivity.class, intent).get();
        type(find, R.id.find_pwd_phone_et, "13800000002");
        type(find, R.id.find_pwd_code_et, smsCode("13800000002", 2, () -> click(find, R.id.find_pwd_send_code_btn)));
        type(find, R.id.find_pwd_password_et, "newpw1");
        click(find, R.id.find_pwd_confirm_btn);

        waitFor(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Resetting the password also logs that user in, as the nickname shows.
        assertEquals("小红", UserInfoBo.getUserNicky());
        shadowOf(login).receiveResult(intent, shadowOf(find).getResultCode(), null);
        // Passing the reset screen's result back is what makes the login screen finish.
        assertTrue(login.isFinishing());

        UserInfoBo.deleteUserInfo();
        // After logging out, logIn with newpw1 checks that the new password is the one now
        // accepted.
        logIn("13800000002", "newpw1");
    }

    @Test
    public void setsThePayPassword() {
        logIn("13800000002", "abc123");
        assertFalse(UserInfoBo.hasSetPayPwd());
        PersonalActivity personal = open(PersonalActivity.class);
        click(personal, R.id.personal_modify_pay_password);
        // next takes the activity that the click on PersonalActivity started.
        ResetPayPasswordActivity reset = next(ResetPayPasswordActivity.class);
        // The phone field arrives filled with the logged-in user's mobile.
        assertEquals("13800000002", text(reset, R.id.find_pwd_phone_et));
        type(reset, R.id.find_pwd_code_et, smsCode("13800000002", 2, () -> click(reset, R.id.find_pwd_send_code_btn)));
        type(reset, R.id.find_pwd_password_et, "12345");
        click(reset, R.id.find_pwd_confirm_btn);
        // A five-digit pay password is checked with no wait after the click, so the toast comes
        // from the click itself.
        assertEquals("支付密码为6位数字", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.find_pwd_password_et, "135790");
        click(reset, R.id.find_pwd_confirm_btn);
        waitFor(reset::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // Only a six-digit password succeeds and turns hasSetPayPwd true.
        assertTrue(UserInfoBo.hasSetPayPwd());
    }

    @Test
    public void changesTheNickname() {
        logIn("13800000001", "123456");
        // The controller is kept so the personal screen can be paused and resumed after the edit;
        // the resume is what shows the new nickname.
        ActivityController<PersonalActivity> controller = controller(PersonalActivity.class);
        PersonalActivity personal = controller.get();
        click(personal, R.id.personal_modify_nick_name);
        ModifyNickNameActivity modify = next(ModifyNickNameActivity.class);
        // The edit screen opens holding the current nickname.
        assertEquals("小明", text(modify, R.id.modify_nick_name_et));
        type(modify, R.id.modify_nick_name_et, "大明");
        click(modify, R.id.modify_nick_name_confirm_btn);

        waitFor(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertEquals("大明", text(personal, R.id.personal_nick_name));
    }

    @Test
    public void passesTheRealNameCheck() {
        logIn("13800000002", "abc123");
        RealNameAuthenticationActivity auth = open(RealNameAuthenticationActivity.class);
        type(auth, R.id.real_name_et, "王五");
        type(auth, R.id.real_name_id_number_et, "1101");
        click(auth, R.id.real_name_confirm_btn);
        // A four-digit ID number is refused with a toast and the screen stays open; the
        // 18-character number then passes.
        waitForToast("参数错误");

        type(auth, R.id.real_name_id_number_et, "110101199202021234");
        click(auth, R.id.real_name_confirm_btn);
        waitFor(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoBo.isIdentified());

        // Reopening after a successful check shows masked data and a disabled confirm button: the
        // name keeps its first character, and the 18-character ID keeps its first 3 and last 3
        // with 12 asterisks between.
        RealNameAuthenticationActivity again = open(RealNameAuthenticationActivity.class);
        assertEquals("王*", text(again, R.id.real_name_et));
        assertEquals("110************234", text(again, R.id.real_name_id_number_et));
        assertFalse(again.findViewById(R.id.real_name_confirm_btn).isEnabled());
    }

    @Test
    public void opensAStaticPageAndAPidLink() {
        // The URL carries from and title query parameters; after onPageFinished the title bar
        // shows the title value.
        String url = StaticPages.readme() + "?from=banner&title=帮助";
        WebContentActivity web = controller(WebContentActivity.class, WebContentActivity.getStartIntent(app(), url)).get();
        WebView webView = (WebView) web.findViewById(R.id.at_web_content_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, url);
        assertEquals("帮助", text(web, R.id.title_text));

        // The readme URL loads in the WebView itself, while a /page/ URL carrying pid=101 is taken
        // over and starts the detail screen with 101 as EXTRA_AUCTION_ID; the null check confirms
        // just one activity was started.
        assertFalse(client.shouldOverrideUrlLoading(webView, StaticPages.readme()));
        assertTrue(client.shouldOverrideUrlLoading(webView, server.baseUrl() + "/page/a.html?from=banner&pid=101&t=1"));
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(101L, detail.getLongExtra(BaseAuctionDetailActivity.EXTRA_AUCTION_ID, 0));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aFailedSmsCodeSendIsShownAndTheSendButtonComesBack() throws IOException {
        // answering is given two JSON bodies; the toast expected below is the message in the
        // second one, whose code is 1.
        HttpServer failing = answering("{\"code\":0,\"message\":\"成功\",\"obj\":\"20260101120000\"}", "{\"code\":1,\"message\":\"操作失败\"}");
        try {
            RegisterActivity register = open(RegisterActivity.class);
            type(register, R.id.at_register_phone_et, "13900000009");
            click(register, R.id.at_register_send_verify_code_btn);
            waitForToast("操作失败");
            // After the failure the send button shows its original label and is enabled again.
            assertEquals("发送验证码", text(register, R.id.at_register_send_verify_code_btn));
            assertTrue(register.findViewById(R.id.at_register_send_verify_code_btn).isEnabled());
        } finally {
            // stop(0) shuts the server down at once, and finally runs it even when an assertion
            // fails.
            failing.stop(0);
        }
    }
}
