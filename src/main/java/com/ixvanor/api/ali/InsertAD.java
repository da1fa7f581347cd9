/*
 * Loads an interstitial ad through the NGA SDK and shows it as soon as it is ready. show creates
 * properties without a container view and starts the load. onReadyAd keeps the controller and
 * calls showAd at once. SDK events are passed by reflection to public methods of the caller's
 * controller object, with exceptions only printed. destroyAd cancels and closes a live ad; after
 * onCloseAd the controller is null and destroyAd does nothing.
 */
package com.ixvanor.api.ali;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import java.lang.reflect.Method;

public class InsertAD {
    private static final String TAG = "JY_InsertAD";
    private NGAInsertProperties mProperties; // 广告对象
    private NGAInsertController mController;
    private Activity activity;
    /**
     * Receives onExposure, onAdDismissed, onClick and onError(String) through reflection, so those
     * methods must be public.
     */
    private Object controller;

    public Activity getActivity() {
        return activity;
    }

    public InsertAD(Activity activity, Object controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void show(String app, String adslot) {
        // The container argument is null: this ad type is given no host view.
        mProperties = new NGAInsertProperties(activity, app, adslot, null);
        mProperties.setListener(mAdListener);
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(mProperties);
    }

    public void destroyAd(Activity activity) {
        // Only a ready, not yet closed ad is cancelled and closed; the controller is then dropped
        // so a repeated call is harmless.
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
            mController = null;
        }
    }
    NGAInsertListener mAdListener = new NGAInsertListener() {

        @Override
        public void onShowAd() {
            Log.e(TAG, "onShowAd");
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
            // There is no separate show step: the ad is displayed the moment loading finishes.
            mController = (NGAInsertController) t;
            Log.e(TAG, "onReadyAd");
            showAd(activity);
        }

        @Override
        public void onCloseAd() {
            // Clearing here keeps destroyAd from cancelling an ad the SDK has already closed.
            mController = null; // 关闭广告后回收对象控件
            Log.e(TAG, "onCloseAd");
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
                // The error code is only logged; the controller receives the message text alone.
                method.invoke(controller,message);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Only reached from onReadyAd, after mController has been set.
     */
    private void showAd(Activity activity) {
        if (mController != null) {
            mController.showAd();
        }
    }

    private void closeAd(Activity activity) {
        if (mController != null) {
            mController.cancelAd();
            mController.closeAd();
        }
    }

}
