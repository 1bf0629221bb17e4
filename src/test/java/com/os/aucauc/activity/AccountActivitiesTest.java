package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.StaticPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.AuctionServer;

/**
 * The account screens against the stand-in server. SMS codes are read from the server's log, as a
 * user would read the message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private static boolean logCaptured;
    private AuctionServer server;

    @Before
    public void setUp() {
        if (!logCaptured) {
            logCaptured = true;
            PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (serverLog) {
                        serverLog.write(b);
                    }
                }
            }, true));
        }
        synchronized (serverLog) {
            serverLog.reset();
        }
        // A device has an ANDROID_ID (the registration's device id); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // The resend countdowns stay still.
        TestScheduler scheduler = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        server = AuctionServer.start(0);
        System.setProperty(Api.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(Api.SERVER_URL_PROPERTY);
        RxJavaHooks.reset();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last code the server logged for the mobile and type, waiting for it to come. */
    private static String smsCode(String mobile, int type) {
        Pattern pattern = Pattern.compile("SMS code for " + mobile + " \\(type " + type + "\\): (\\d+)");
        String[] code = new String[1];
        waitFor(() -> {
            synchronized (serverLog) {
                Matcher m = pattern.matcher(new String(serverLog.toByteArray(), StandardCharsets.UTF_8));
                while (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static void logIn(String mobile, String password) {
        UserInfoBo.login(mobile, password, u -> {
        }, null);
        waitFor(UserInfoBo::isLogin);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife takes the next click only after its post has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void registersWithTheIssuedSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.at_register_phone_et, "13900000009");
        click(register, R.id.at_register_send_verify_code_btn);
        type(register, R.id.at_register_verification_code_et, smsCode("13900000009", 1));
        type(register, R.id.at_register_password_et, "abc123");
        click(register, R.id.at_register_agree_btn);

        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("13900000009", UserInfoBo.getUserInfo().getMobile());
    }

    @Test
    public void registrationRefusesBadInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String[][] cases = {
                {"", "123456", "abc123", "请填写手机号码"},
                {"1390000000", "123456", "abc123", "您输入的手机号码有误"},
                {"13900000009", "123456", "abc12", "密码不能小于6位"},
                {"13900000009", "000000", "abc123", "验证码错误"},
        };
        for (String[] c : cases) {
            type(register, R.id.at_register_phone_et, c[0]);
            type(register, R.id.at_register_verification_code_et, c[1]);
            type(register, R.id.at_register_password_et, c[2]);
            click(register, R.id.at_register_agree_btn);
            waitForToast(c[3]);
        }
        assertFalse(register.isFinishing());
        assertFalse(UserInfoBo.isLogin());
    }

    @Test
    public void logsInAndOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.at_login_phone_number_et, "13800000001");
        type(login, R.id.at_login_pw_et, "wrong1");
        click(login, R.id.at_login_btn);
        waitForToast("密码错误");

        type(login, R.id.at_login_pw_et, "123456");
        click(login, R.id.at_login_btn);
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", UserInfoBo.getUserNicky());

        UserInfoBo.deleteUserInfo();
        assertFalse(UserInfoBo.isLogin());
    }

    @Test
    public void bindsAPhone() {
        // A WeChat user has no phone yet.
        UserInfoBo.wxLogin("wx-code-1", u -> {
        }, null);
        waitFor(UserInfoBo::isLogin);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.at_bind_phone_number_et, "13900000011");
        click(bind, R.id.at_bind_phone_send_verify_code_btn);
        type(bind, R.id.at_bind_phone_code_et, smsCode("13900000011", 1));
        click(bind, R.id.at_bind_phone_bind_btn);

        waitFor(bind::isFinishing);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoBo.isBindPhone());
        assertEquals("13900000011", UserInfoBo.getUserInfo().getMobile());
    }

    @Test
    public void resetsTheLoginPasswordFromTheLoginScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.at_login_forget_pw_tv);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        FindBackPassWordActivity find = Robolectric.buildActivity(FindBackPassWordActivity.class, intent).setup().get();
        type(find, R.id.find_pwd_phone_et, "13800000002");
        click(find, R.id.find_pwd_send_code_btn);
        type(find, R.id.find_pwd_code_et, smsCode("13800000002", 2));
        type(find, R.id.find_pwd_password_et, "newpw1");
        click(find, R.id.find_pwd_confirm_btn);

        waitFor(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", UserInfoBo.getUserNicky());
        shadowOf(login).receiveResult(intent, shadowOf(find).getResultCode(), null);
        assertTrue(login.isFinishing());

        UserInfoBo.deleteUserInfo();
        logIn("13800000002", "newpw1");
    }

    @Test
    public void setsThePayPassword() {
        logIn("13800000002", "abc123");
        assertFalse(UserInfoBo.hasSetPayPwd());
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal, R.id.personal_modify_pay_password);
        ResetPayPasswordActivity reset = next(personal, ResetPayPasswordActivity.class);
        assertEquals("13800000002", ((TextView) reset.findViewById(R.id.find_pwd_phone_et)).getText().toString());
        click(reset, R.id.find_pwd_send_code_btn);
        type(reset, R.id.find_pwd_code_et, smsCode("13800000002", 2));
        type(reset, R.id.find_pwd_password_et, "12345");
        click(reset, R.id.find_pwd_confirm_btn);
        assertEquals("支付密码为6位数字", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.find_pwd_password_et, "135790");
        click(reset, R.id.find_pwd_confirm_btn);
        waitFor(reset::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoBo.hasSetPayPwd());
    }

    @Test
    public void changesTheNickname() {
        logIn("13800000001", "123456");
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = controller.get();
        click(personal, R.id.personal_modify_nick_name);
        ModifyNickNameActivity modify = next(personal, ModifyNickNameActivity.class);
        assertEquals("小明", ((TextView) modify.findViewById(R.id.modify_nick_name_et)).getText().toString());
        type(modify, R.id.modify_nick_name_et, "大明");
        click(modify, R.id.modify_nick_name_confirm_btn);

        waitFor(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertEquals("大明", ((TextView) personal.findViewById(R.id.personal_nick_name)).getText().toString());
    }

    @Test
    public void passesTheRealNameCheck() {
        logIn("13800000002", "abc123");
        RealNameAuthenticationActivity auth = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        type(auth, R.id.real_name_et, "王五");
        type(auth, R.id.real_name_id_number_et, "1101");
        click(auth, R.id.real_name_confirm_btn);
        waitForToast("参数错误");

        type(auth, R.id.real_name_id_number_et, "110101199202021234");
        click(auth, R.id.real_name_confirm_btn);
        waitFor(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoBo.isIdentified());

        RealNameAuthenticationActivity again = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        assertEquals("王*", ((TextView) again.findViewById(R.id.real_name_et)).getText().toString());
        assertEquals("110************234", ((TextView) again.findViewById(R.id.real_name_id_number_et)).getText().toString());
        assertFalse(again.findViewById(R.id.real_name_confirm_btn).isEnabled());
    }

    @Test
    public void opensAStaticPageAndAPidLink() {
        String url = StaticPages.readme() + "?from=banner&title=帮助";
        WebContentActivity web = Robolectric.buildActivity(WebContentActivity.class,
                WebContentActivity.getStartIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.at_web_content_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, url);
        assertEquals("帮助", ((TextView) web.findViewById(R.id.title_text)).getText().toString());

        assertFalse(client.shouldOverrideUrlLoading(webView, StaticPages.readme()));
        assertTrue(client.shouldOverrideUrlLoading(webView, server.baseUrl() + "/page/a.html?from=banner&pid=101&t=1"));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(101L, detail.getLongExtra(BaseAuctionDetailActivity.EXTRA_AUCTION_ID, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
