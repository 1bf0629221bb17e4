package com.os.aucauc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.os.aucauc.bo.ForceUpdate;
import com.os.aucauc.bo.PopupBo;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.fragment.HomeFragment;
import com.os.aucauc.fragment.RebateAuctionFragment;
import com.os.aucauc.fragment.SinglePreViewAuctionFragment;
import com.os.aucauc.push.Push;
import com.os.aucauc.socket.SocketManager;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.AppLifeCycleAware;
import com.os.aucauc.utils.RequestManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import rx.subjects.PublishSubject;
import server.AuctionServer;

/**
 * What the tests against the stand-in server share. The server is the app's server (and update
 * download host) from before the first Application is created; after each test the screens opened
 * are closed, the app stops as on terminate, the statics a new process would have fresh are reset and
 * a fresh server (the seed's state) takes over for the next test's Application. Rx's computation
 * scheduler is a TestScheduler that the waits move with the main looper's clock: SysTime's ticker
 * and the screens' timers would otherwise pile up while the looper waits. SMS codes are read from the
 * server's log, as a user reads the message.
 */
public abstract class ServerTestSupport {

    private static final TestScheduler scheduler = new TestScheduler();
    private static final StringBuilder log = new StringBuilder();
    private static Path storage;
    protected static AuctionServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("external-storage");
            RxJavaHooks.setOnComputationScheduler(s -> scheduler);
            PrintStream console = System.out;
            System.setOut(new PrintStream(console, true) {
                @Override
                public void println(String line) {
                    console.println(line);
                    synchronized (log) {
                        log.append(line).append('\n');
                    }
                }
            });
        }
        startFreshServer();
    }

    /** Other classes' Applications then find no server, so no late answer reaches their start. */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void startFreshServer() {
        server = AuctionServer.start(0);
        System.setProperty(Api.SERVER_URL_PROPERTY, server.baseUrl());
        System.setProperty(ForceUpdate.DOWNLOAD_URL_PROPERTY, server.baseUrl());
    }

    @Before
    public void setUpTheDevice() {
        // A device has an ANDROID_ID (the registration's device id); Robolectric's has none.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // And one external storage, whose path the app keeps in a static (ForceUpdate).
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    @After
    public void startAfresh() throws ReflectiveOperationException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        AppLifeCycleAware.Instance.onStop();
        field(PopupBo.class, "isShowed").set(null, false);
        field(PopupBo.class, "dialog").set(null, null);
        // Requests still on their way belong to the process that ends here.
        RequestQueue queue = (RequestQueue) field(RequestManager.class, "requestQueue").get(null);
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
        field(RequestManager.class, "serverTimeLoaded").set(null, false);
        field(Push.class, "pushMessagePublishSubject").set(null, PublishSubject.create());
        ((List<?>) field(RemindBo.class, "myReminds").get(null)).clear();
        HomeFragment.homeList.clear();
        RebateAuctionFragment.rebateList.clear();
        SinglePreViewAuctionFragment.previewList.clear();
        server.stop();
        startFreshServer();
        synchronized (log) {
            log.setLength(0);
        }
    }

    /** Points the app at a server of the test that answers getServerTime with time and any other action with other. */
    protected static HttpServer answering(String time, String other) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/getServerTime") ? time : other).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty(Api.SERVER_URL_PROPERTY, "http://localhost:" + http.getAddress().getPort());
        return http;
    }

    protected static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Moves Rx's clock and the main looper's (where Volley, the socket and the timers deliver) on by ms. */
    protected static void run(long ms) {
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the app until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in, and waits for the socket to reconnect with the user's token. */
    protected static void logIn(String mobile, String password) {
        UserInfoBo.login(mobile, password, u -> {
        }, null);
        waitFor(() -> UserInfoBo.isLogin() && SocketManager.Instance.isConnection());
    }

    /** Runs send, then gives the newest SMS code the server logs for the mobile and type after that. */
    protected static String smsCode(String mobile, int type, Runnable send) {
        int mark;
        synchronized (log) {
            mark = log.length();
        }
        send.run();
        Pattern pattern = Pattern.compile("SMS code for " + mobile + " \\(type " + type + "\\): (\\d+)");
        String[] code = new String[1];
        waitFor(() -> {
            synchronized (log) {
                Matcher m = pattern.matcher(log.substring(mark));
                while (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> type) {
        return controller(type, new Intent(app(), type));
    }

    protected <T extends Activity> T open(Class<T> type) {
        return controller(type).get();
    }

    /** Opens the screen that was started last, which must be a type. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return controller(type, intent).get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        // ButterKnife takes the next click only after its post has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }
}
