/*
 * Loads a template interstitial ad through the NGA SDK's general ad API, where app id, slot id and
 * ad type travel in a map instead of typed properties. show builds that map and starts loading.
 * onReadyAd keeps the controller and shows the ad at once with mShowParam. Events are forwarded by
 * reflection to public methods of the caller's controller object, with exceptions only printed.
 * destroyAd closes a live ad; after onCloseAd the controller is null and destroyAd does nothing.
 */
package com.ixvanor.api.ali;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAGeneralController;
import cn.sirius.nga.properties.NGAGeneralListener;
import cn.sirius.nga.properties.NGAGeneralProperties;
import cn.sirius.nga.properties.NGAdController;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TemplateInsertAD {
    private static final String TAG = "JY_TemplateInsertAD";
    private NGAGeneralProperties mProperties; // 广告对象
    private NGAGeneralController mController;

    /**
     * Passed to showAd as the show options; this class never adds entries, so it stays empty.
     */
    private Map<String, String> mShowParam = new HashMap<>();
    private Activity activity;
    /**
     * Reflection target needing public onExposure(), onAdDismissed(), onClick() and
     * onError(String).
     */
    private Object controller;

    public Activity getActivity() {
        return activity;
    }

    public TemplateInsertAD(Activity activity, Object controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void show(final String app, final String adslot) {

        Map<String, Object> params = new HashMap<>();
        params.put("appId", app); //应用ID
        params.put("posId", adslot); //广告位ID
        // The ad type goes in as an Integer under the adType key, beside the two ID strings.
        params.put("adType", 20);

        // The second argument is null; all settings come from params.
        mProperties = new NGAGeneralProperties(activity, null, params);
        mProperties.setListener(mAdListener);
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(mProperties);
    }

    public void destroyAd(Activity activity) {
        // Null before the ad is ready or after onCloseAd, making the call a no-op then.
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }
    }

    NGAGeneralListener mAdListener = new NGAGeneralListener() {

        @Override
        public void onShowAd() {
            // Unlike the other callbacks, this one writes no log line.
            try {
                Method method=controller.getClass().getMethod("onExposure");
                method.invoke(controller);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestAd() {
            Log.e(TAG, "onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            // Kept for showAd and destroyAd; the cast relies on the SDK returning a general
            // controller.
            mController = (NGAGeneralController) t;
            Log.e(TAG, "onReadyAd");
            showAd(activity);
        }

        @Override
        public void onCloseAd() {
            mController = null; // 关闭广告后回收对象控件
            // Clearing above keeps destroyAd from closing an ad that is already closed.
            try {
                Method method=controller.getClass().getMethod("onAdDismissed");
                method.invoke(controller);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onClickAd() {
            Log.e(TAG, "onClickAd");
            try {
                Method method=controller.getClass().getMethod("onClick");
                method.invoke(controller);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorAd(int errCode, String message) {
            Log.e(TAG, "onErrorAd errorCode:" + errCode + ", message:" + message);
            try {
                Method method=controller.getClass().getMethod("onError",String.class);
                method.invoke(controller,message);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onEvent(NGAdEvent event) {
            int eventId = event.eventId;
        }
    };

    /**
     * Only called from onReadyAd; mShowParam goes to the SDK as is.
     */
    private void showAd(Activity activity) {
        if (mController != null) {
            mController.showAd(mShowParam);
        }
    }

    private void closeAd(Activity activity) {
        if (mController != null) {
            mController.closeAd();
        }
    }

}
