/*
 * Shows a splash ad inside a caller-supplied ViewGroup using the NGA SDK. show first initializes
 * the SDK with the app id and only loads the ad from the success callback, so loading never starts
 * before init completes. An init failure is reported as onError("init error"), and an exception
 * thrown while building or loading the ad as onError with its message. Other SDK events are
 * forwarded by reflection to public methods of the controller object. No ad controller is kept:
 * onReadyAd only logs, and there is no destroy step.
 */
package com.ixvanor.api.ali;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Splash {

    private static final String TAG = "SplashActivity";

    private Activity activity;
    private ViewGroup container;
    private NGAWelcomeProperties properties; // 广告对象
    /**
     * Event target reached by reflection; it needs public onClick(), onExposure(), onAdDismissed()
     * and onError(String).
     */
    private Object controller;
    NGAWelcomeListener mAdListener = new NGAWelcomeListener() {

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
        public void onCloseAd() {
            Log.e(TAG, "onCloseAd");
            try {
                Method method=controller.getClass().getMethod("onAdDismissed");
                method.invoke(controller);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            Log.e(TAG, "onReadyAd");
        }

        @Override
        public void onRequestAd() {
            Log.e(TAG, "onRequestAd");
        }

        @Override
        public void onTimeTickAd(long timeTick) {
            // The timeTick value is neither used nor forwarded; only a fixed log line is written.
            Log.e(TAG, "timerick");
        }
    };

    /**
     * container is the view handed to the SDK to draw the splash into.
     */
    public Splash(Activity activity, ViewGroup container, Object controller) {
        this.activity = activity;
        this.container = container;
        this.controller = controller;
    }

    public void show(final String appid,final String codeid) { //初始化SDK
        // Loading is chained inside the callback so it cannot start before init finishes.
        initSdk(activity, appid, new NGASDK.InitCallback() {
            @Override
            public void success() { //初始化SDK成功后再加载广告
                try {
                    showAd(appid,codeid);
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        // An exception from showAd goes through the same onError path as SDK
                        // errors; its message can be null.
                        Method method=controller.getClass().getMethod("onError",String.class);
                        method.invoke(controller,e.getMessage());
                    }catch (Exception e3){
                        e3.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Throwable t) {
                try {
                    Method method=controller.getClass().getMethod("onError",String.class);
                    // The Throwable's details are dropped; the controller only sees this fixed
                    // text.
                    method.invoke(controller,"init error");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static and holds no state; the SDK instance comes from the factory, and appId is the only
     * init parameter.
     */
    private static void initSdk(Activity activity,String appid, NGASDK.InitCallback callback) {
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appid);//sdk初始化参数中传入appId
        ngasdk.init(activity, params, callback);
    }

    private void showAd(String appid, String codeid) {
        // The listener is set before loadAd so events from this load reach mAdListener.
        properties = new NGAWelcomeProperties(activity, appid, codeid, this.container);
        properties.setListener(mAdListener);
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(properties);
    }

}
