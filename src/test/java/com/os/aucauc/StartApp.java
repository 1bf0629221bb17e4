/*
 * Drives the app from launch to its tab screen inside Robolectric and prints what each screen
 * shows to standard output, asserting nothing. start builds SplashActivity, lets time pass with
 * runFor, and may page the guide ViewPager to its last page and click its button. It then uses
 * next to build whichever activity the splash started. On that activity it prints any dialogs
 * still showing, then clicks each TabBar child in Tab order and prints the tab bar and that tab's
 * fragment page. texts and collect flatten a view tree into lines, expanding list rows through
 * their adapters.
 */
package com.os.aucauc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.os.aucauc.activity.SplashActivity;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.widget.TabBar;
import com.os.aucauc.widget.TabFragmentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way its users do (README: `mvn -B test -Dtest=StartApp`; its name keeps it out
 * of the plain test run): the stand-in server on a free port, then the launcher SplashActivity in
 * Robolectric. It does the host's part (launching each activity started) and a user's taps (to the
 * last guide page and its button, onto each tab), and prints what every screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTestSupport {

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // runFor lets its timers fire.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runFor(2500);
        print(activity);
        ViewPager guide = activity.findViewById(R.id.splash_guide_vp);
        // The guide is optional: with no guide view or no adapter, paging is skipped and next
        // takes whatever the splash started on its own.
        if (guide != null && guide.getAdapter() != null) {
            // Jumps to the last index, e.g. a count of 3 gives item 2, before the click on
            // splash_guide_view below.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            runFor(500);
            print(activity);
            activity.findViewById(R.id.splash_guide_view).performClick();
        }
        // Builds the activity from the intent the splash recorded last.
        activity = next(activity);
        runFor(3000);
        // getShownDialogs can list dialogs already dismissed, so isShowing keeps only those still
        // on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog over " + activity.getClass().getSimpleName());
                System.out.println(texts(dialog.getWindow().getDecorView()));
            }
        }
        TabBar tabBar = activity.findViewById(R.id.at_tab_tabBar);
        // Child i of the TabBar is clicked for the Tab whose ordinal is i, so the children must
        // sit in the same order as the Tab constants.
        for (Tab tab : Tab.values()) {
            ((ViewGroup) tabBar).getChildAt(tab.ordinal()).performClick();
            runFor(1500);
            System.out.println("== " + activity.getClass().getSimpleName() + " / tab " + tab);
            System.out.println(texts(tabBar));
            // The cast gives page the support fragment manager it searches.
            System.out.println(texts(page((FragmentActivity) activity, tab)));
        }
    }

    /** The host's part: launches the activity the last one started. */
    private static Activity next(Activity from) {
        // The shadow hands back the intent the activity passed to startActivity; the class name is
        // read from its component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Loads the named class and narrows it to Activity so buildActivity gets a typed
            // class; a class that cannot be found becomes an AssertionError that fails the run.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the new activity read the extras its launcher put in.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main thread, the timers and the network run for about ms milliseconds. */
    private static void runFor(long ms) {
        // Steps 50 ms at a time, with run(50) and then a real 50 ms sleep, so scheduled work and
        // real threads both advance. 1500 gives 30 steps, and a value that is not a multiple of 50
        // rounds up, e.g. 120 gives 3 steps.
        for (long t = 0; t < ms; t += 50) {
            run(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and ends the wait early instead of swallowing it.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Looks up the tab's fragment by the tag FragmentPagerAdapter gives its pages,
     * "android:switcher:" + container id + ":" + position, with the tab's ordinal as position; the
     * tab's page must already exist.
     */
    private static View page(FragmentActivity activity, Tab tab) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.at_tab_fragment_layout + ":" + tab.ordinal());
        return fragment.getView();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(texts(activity.getWindow().getDecorView()));
    }

    /** The visible texts of a view tree, one line per list row. */
    private static String texts(View view) {
        // line gathers the pieces of the line being built, and out holds lines already ended; what
        // is left in line is joined with " | ", and trim drops a trailing newline.
        List<String> line = new ArrayList<>();
        StringBuilder out = new StringBuilder();
        collect(view, line, out);
        return out.append(String.join(" | ", line)).toString().trim();
    }

    private static void collect(View view, List<String> line, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            // Pending text is flushed first, so the list's rows follow on their own lines.
            if (!line.isEmpty()) {
                out.append(String.join(" | ", line)).append('\n');
                line.clear();
            }
            // The adapter is cast to ListAdapter; a null adapter prints no rows. Each row is built
            // fresh by getView with no recycled view, so two TextViews A and B give "  row 0: A |
            // B". A list nested inside a row writes its rows to out before this row's line.
            ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(adapter.getView(i, null, (ViewGroup) view), row, out);
                out.append("  row ").append(i).append(": ").append(String.join(" | ", row)).append('\n');
            }
        } else if (view instanceof ViewPager && !(view instanceof TabFragmentLayout)) {
            PagerAdapter adapter = ((ViewPager) view).getAdapter();
            line.add("[pager: " + (adapter == null ? 0 : adapter.getCount()) + " pages]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getAlpha() > 0) {
            line.add((view.isSelected() ? "*" : "") + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            line.add("[image]");
        } else if (view instanceof ViewGroup && !(view instanceof TabFragmentLayout)) {
            // Any other group is walked in child order into the same line.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), line, out);
            }
        }
    }
}
