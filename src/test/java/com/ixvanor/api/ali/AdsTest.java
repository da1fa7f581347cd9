/*
 * Robolectric tests that show each of the four ad kinds in one activity, drive them by idling the
 * main looper and tapping views by their text, and compare the ordered events a controller
 * records. The SDK answers a load on the main looper after show returns, so each test idles before
 * it looks for the ad. Partial lacks onClick and onError, and the last test expects only those
 * events to be dropped.
 */
package com.ixvanor.api.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A controller without onClick and onError. */
    public static class Partial {
        /**
         * Both controllers append here in call order, so each assertion checks event order as well
         * as the events themselves.
         */
        final List<String> heard = new ArrayList<>();

        public void onExposure() {
            heard.add("onExposure");
        }

        public void onAdDismissed() {
            heard.add("onAdDismissed");
        }
    }

    public static class Recorder extends Partial {
        public void onClick() {
            heard.add("onClick");
        }

        public void onError(String message) {
            heard.add("onError: " + message);
        }
    }

    /**
     * JUnit builds a new test instance per method, so each test gets its own activity and empty
     * recorder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder controller = new Recorder();

    private static void idle() {
        // Runs everything already due on the main thread, including the posted ad load, but not
        // delayed tasks such as later splash countdown ticks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root that shows text; false when there is none. */
    private static boolean tap(View view, String text) {
        // Searches depth first and clicks the first match; contentEquals is used because getText
        // returns a CharSequence, not a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private List<View> bannerViews() {
        // The banner sits in its own window rather than in the content view, so it is found
        // through the window manager; keeping only RelativeLayout roots leaves out the activity's
        // own decor window.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v instanceof RelativeLayout).collect(Collectors.toList());
    }

    @Test
    public void splashShowsInContainerUntilCountdownEnds() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new Splash(activity, container, controller).show("app", "splash");
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(tap(container, "Ad"));
        // The countdown ticks at 5, 4, 3, 2 and 1 seconds, one second apart, and closes at 0,
        // about five seconds after showing, so idling six seconds lets the splash end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("onExposure", "onClick", "onAdDismissed"), controller.heard);
    }

    @Test
    public void splashInitFailureGivesInitError() {
        FrameLayout container = new FrameLayout(activity);
        // An empty app id makes SDK init fail, so the controller hears only the init error and
        // nothing is added.
        new Splash(activity, container, controller).show("", "splash");
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("onError: init error"), controller.heard);
    }

    @Test
    public void bannerShowsAtBottomUntilClosed() {
        Banner ad = new Banner(activity, controller);
        ad.show("app", "banner");
        View banner = bannerViews().get(0);
        // Still hidden here because the SDK has not answered yet; its load runs only on the next
        // idle.
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(tap(banner, "Ad"));
        assertTrue(tap(banner, "Close"));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of("onExposure", "onClick", "onAdDismissed"), controller.heard);
        ad.destroyAd(activity);
        assertTrue(bannerViews().isEmpty());
    }

    @Test
    public void bannerSecondShowKeepsOneViewAndSdkErrorKeepsItHidden() {
        Banner banner = new Banner(activity, controller);
        banner.show("app", "banner");
        idle();
        // An empty slot id makes the load report an error, and the expected events show the banner
        // staying hidden with no second view.
        banner.show("app", "");
        idle();
        List<View> banners = bannerViews();
        assertEquals(1, banners.size());
        assertEquals(View.GONE, banners.get(0).getVisibility());
        assertEquals(List.of("onExposure", "onError: appId or posId is empty"), controller.heard);
    }

    @Test
    public void insertShowsInDialogAndIsDismissedOnce() {
        InsertAD insert = new InsertAD(activity, controller);
        insert.show("app", "insert");
        idle();
        assertTrue(tap(dialogView(), "Ad"));
        insert.destroyAd(activity);
        // The second call must not repeat onAdDismissed, since the ad hears only its first close.
        insert.destroyAd(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("onExposure", "onClick", "onAdDismissed"), controller.heard);
    }

    @Test
    public void templateShowsInDialogAndReportsErrors() {
        TemplateInsertAD template = new TemplateInsertAD(activity, controller);
        template.show("app", "template");
        idle();
        dialogView();
        template.destroyAd(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Shown again after destroying, now with an empty slot id, to check that the error reaches
        // the controller.
        template.show("app", "");
        idle();
        assertEquals(List.of("onExposure", "onAdDismissed", "onError: appId or posId is empty"), controller.heard);
    }

    @Test
    public void missingControllerMethodDropsOnlyThatEvent() {
        Partial partial = new Partial();
        InsertAD insert = new InsertAD(activity, partial);
        insert.show("app", "insert");
        idle();
        // The tap still succeeds because the ad's click listener runs; only the controller's
        // missing onClick is skipped.
        assertTrue(tap(dialogView(), "Ad"));
        insert.destroyAd(activity);
        assertEquals(List.of("onExposure", "onAdDismissed"), partial.heard);
    }
}
