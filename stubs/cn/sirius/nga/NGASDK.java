// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAdProperties;
import cn.sirius.nga.properties.PlaceholderAd;

import java.util.Map;

public class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable t);
    }

    NGASDK() {
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        if (TextUtils.isEmpty((String) params.get("appId"))) {
            callback.fail(new IllegalArgumentException("appId is empty"));
        } else {
            callback.success();
        }
    }

    /**
     * Answers later on the main thread, never inside this call, so a caller may still set up its
     * views after it returns.
     */
    public void loadAd(NGAdProperties<?> properties) {
        new Handler(Looper.getMainLooper()).post(() -> PlaceholderAd.load(properties));
    }
}
