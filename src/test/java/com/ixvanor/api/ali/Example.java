package com.ixvanor.api.ali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Plays a game's part: one activity shows all four ads and prints what their controllers hear.
 * Run it with mvn -q test -Dtest=Example; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The controller a game hands in: public, with these four public methods. */
    public static class Printer {
        /**
         * Label printed before every event, so the four ads' lines can be told apart.
         */
        private final String ad;

        public Printer(String ad) {
            this.ad = ad;
        }

        public void onExposure() {
            System.out.println(ad + ": onExposure");
        }

        public void onClick() {
            System.out.println(ad + ": onClick");
        }

        public void onError(String message) {
            System.out.println(ad + ": onError: " + message);
        }

        public void onAdDismissed() {
            System.out.println(ad + ": onAdDismissed");
        }
    }

    @Test
    public void showAllFourAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The splash shows inside this container, so it is made the activity's content view.
        activity.setContentView(container);

        new Splash(activity, container, new Printer("splash")).show("demo-app", "splash-slot");
        new Banner(activity, new Printer("banner")).show("demo-app", "banner-slot");
        InsertAD insert = new InsertAD(activity, new Printer("insert"));
        insert.show("demo-app", "insert-slot");
        TemplateInsertAD template = new TemplateInsertAD(activity, new Printer("template"));
        template.show("demo-app", "template-slot");
        // One idle answers all four loads, in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();

        // The two dialog ads are closed here. The banner is left showing.
        insert.destroyAd(activity);
        template.destroyAd(activity);
        // Lets the splash's five-second countdown run out so it reports its dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
