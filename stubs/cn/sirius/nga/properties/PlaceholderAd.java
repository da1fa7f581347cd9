// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga.properties;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The one ad behind every controller: a solid block with the word "Ad", whose tap is a click, and
 * a "Close" button that ends it. It shows in the request's container, or in a dialog without one.
 */
public class PlaceholderAd implements NGABannerController, NGAInsertController, NGAGeneralController {

    private static final int ERROR_NO_ID = 1;
    private static final int SPLASH_SECONDS = 5;

    private final NGAdProperties<?> properties;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private Dialog dialog;
    private boolean ended;

    private PlaceholderAd(NGAdProperties<?> properties) {
        this.properties = properties;
    }

    /**
     * Answers a request: an error when its app or slot id is empty, else a ready ad. A splash
     * shows at once and ends after its countdown.
     */
    public static void load(NGAdProperties<?> properties) {
        NGAdListener listener = properties.listener;
        listener.onRequestAd();
        if (TextUtils.isEmpty(properties.appId) || TextUtils.isEmpty(properties.posId)) {
            listener.onErrorAd(ERROR_NO_ID, "appId or posId is empty");
            return;
        }
        PlaceholderAd ad = new PlaceholderAd(properties);
        listener.onReadyAd(ad);
        if (properties instanceof NGAWelcomeProperties) {
            ad.showAd();
            ad.countDown(SPLASH_SECONDS);
        }
    }

    @Override
    public void showAd() {
        LinearLayout layout = new LinearLayout(properties.activity);
        TextView ad = new TextView(properties.activity);
        ad.setText("Ad");
        ad.setTextSize(24);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(48, 24, 48, 24);
        ad.setOnClickListener(v -> properties.listener.onClickAd());
        layout.addView(ad);
        Button close = new Button(properties.activity);
        close.setText("Close");
        close.setOnClickListener(v -> closeAd());
        layout.addView(close);
        view = layout;
        if (properties.container != null) {
            properties.container.addView(view);
        } else {
            dialog = new Dialog(properties.activity);
            dialog.setContentView(view);
            dialog.show();
        }
        properties.listener.onShowAd();
    }

    @Override
    public void showAd(Map<String, String> params) {
        showAd();
    }

    /** Drops the ad without an event. */
    @Override
    public void cancelAd() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Ends the ad; only the first call is heard. */
    @Override
    public void closeAd() {
        if (!ended) {
            ended = true;
            cancelAd();
            properties.listener.onCloseAd();
        }
    }

    private void countDown(int seconds) {
        if (ended) {
            return;
        }
        if (seconds == 0) {
            closeAd();
            return;
        }
        ((NGAWelcomeListener) properties.listener).onTimeTickAd(seconds * 1000L);
        handler.postDelayed(() -> countDown(seconds - 1), 1000);
    }
}
