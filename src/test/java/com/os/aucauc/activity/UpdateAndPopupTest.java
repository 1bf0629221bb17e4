/*
 * Drives TabActivity under Robolectric against the AuctionServer run by ServerTestSupport, and
 * checks what happens as the screen starts: a minimum-version check that can force an update, and
 * otherwise the home pop-up. The second test changes the server's live sysconfig through
 * reflection before the activity opens, so the server answers with a higher minimum version. It
 * also gives the package manager's shadow the installed app's signature and the archive info for
 * the expected apk path, so the test decides whether the downloaded file matches. Dialogs are
 * found through ShadowDialog and awaited with waitFor, because the server answers asynchronously.
 */
package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.os.aucauc.R;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.dialog.AutoUpdateDialog;
import com.os.aucauc.dialog.NotifyDialog;
import com.os.aucauc.dialog.PopupDialog;
import com.os.aucauc.utils.Channels;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import server.AuctionServer;

/**
 * What the tab screen checks on start against the stand-in server: the minimum version (forced
 * update, downloaded from this machine), the optional upgrade, then the home pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPopupTest extends ServerTestSupport {

    /** The server's live config (the stand-in keeps it in its store). */
    private static JSONObject config() throws ReflectiveOperationException {
        // Reads the private store field of the running server, then that object's config field.
        // The returned JSONObject is the field's own instance, so later puts on it change what the
        // server holds without a restart.
        Field store = AuctionServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(server);
        Field config = s.getClass().getDeclaredField("config");
        config.setAccessible(true);
        return (JSONObject) config.get(s);
    }

    @Test
    public void withALowerMinimumVersionNoUpdateIsAskedAndTheHomePopupOpensItsTarget() {
        // The user has tapped the home intro before, so the pop-up shows at once.
        SharedPreferencesUtils.savePreference("home_intro_isClick", true);
        // waitFor polls until a PopupDialog is the latest dialog shown, so the click below acts on
        // a pop-up that is already on screen.
        TabActivity tab = open(TabActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup.findViewById(R.id.dialog_popup_iv));

        // The pop-up's image starts a LoginActivity here, and the same click dismisses the pop-up.
        assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());
        // getShownDialogs covers every dialog shown during the test, not only the latest, so an
        // update prompt shown and then replaced would still fail this loop.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof NotifyDialog || dialog instanceof AutoUpdateDialog);
        }
    }

    @Test
    public void aHigherMinimumVersionDownloadsTheApkAndInstallsItOnlyWhenSignedLikeTheApp() throws Exception {
        // This must be set before open, because the check runs as the tab screen starts; the
        // raised minimum makes the start-up check demand an update.
        config().getJSONObject("sysconfig").put("Android_minValidVersion", "2.1.0");
        Application app = app();
        Signature appSignature = new Signature("0a0b0c");
        // Gives the installed package a known signature to compare the downloaded archive against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{appSignature};
        String channel = Channels.getChannel();
        // The path the download is expected to write to. The channel name goes into the file name,
        // except the test channel, which maps to ijizhe.
        File apk = new File(Environment.getExternalStorageDirectory(), "ijizhe/ijizhe-2.1.0-" + ("test".equals(channel) ? "ijizhe" : channel) + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("0d0e0f")};
        // The archive info registered for this path is what the app sees as the downloaded file's
        // signature; it starts out different from the app's.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        TabActivity tab = open(TabActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotifyDialog);
        Dialog notify = ShadowDialog.getLatestDialog();
        // Confirming the forced update starts the download. With the mismatched signature it ends
        // in the download-failed toast, the file is removed and no installer is started.
        notify.findViewById(R.id.dialog_notify_confirm_btn).performClick();
        waitFor(() -> "下载失败，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apk.exists());
        assertNull(shadowOf(tab).getNextStartedActivity());

        // Signed like the installed app: the written file is handed to the installer.
        archive.signatures = new Signature[]{appSignature};
        // The same NotifyDialog stays usable for a retry, so a second confirm downloads again,
        // this time with matching signatures.
        notify.findViewById(R.id.dialog_notify_confirm_btn).performClick();
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent install = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file on disk holds the body the test server served for this apk, and that text
        // begins with the asserted prefix.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("stand-in for "));
        // A forced update must not also raise the optional AutoUpdateDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AutoUpdateDialog);
        }
    }
}
