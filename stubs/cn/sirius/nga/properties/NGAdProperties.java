// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What one ad request carries; without a container the ad shows in a dialog.
 */
public abstract class NGAdProperties<L extends NGAdListener> {

    final Activity activity;
    final String appId;
    final String posId;
    final ViewGroup container;
    L listener;

    NGAdProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.container = container;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }
}
