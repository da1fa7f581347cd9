/*
 * Places a banner ad from the NGA SDK in a floating window at the bottom center of the screen.
 * show attaches an empty RelativeLayout to the activity's window manager, gives it to the SDK as
 * the ad container and starts loading. The container stays hidden until onReadyAd stores the
 * controller and showAd reveals it. SDK events are passed by reflection to public methods of the
 * caller's controller object, and any failure there only prints a stack trace. destroyAd removes
 * the window view and closes the ad.
 */
package com.ixvanor.api.ali;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import java.lang.reflect.Method;

public class Banner {

    private static final String TAG = "JY_Banner";
    private NGABannerProperties mProperties; // 广告对象
    private NGABannerController mController;
    private RelativeLayout mBannerView;
    private Activity activity;
    /**
     * Reached only by reflection: the object receives the events through public onExposure(),
     * onAdDismissed(), onClick() and onError(String) methods.
     */
    private Object controller;
    /**
     * Kept so destroyAd and a later show can remove mBannerView from the same window manager it
     * was added to.
     */
    private ViewManager mWindowManager;


    public Activity getActivity() {
        return activity;
    }

    public Banner(Activity activity, Object controller) {
        this.activity = activity;
        this.controller = controller;
    }


    public void show(String appid, String codeid) {

        // A repeated show detaches the previous container first, so overlays do not pile up; the
        // parent check skips a view that was already removed.
        if(mBannerView!=null&&mBannerView.getParent()!=null){
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Not focusable, so key input keeps going to the activity underneath the banner window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);
        mProperties = new NGABannerProperties(activity,appid,codeid, mBannerView);
        mProperties.setListener(mAdListener);
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(mProperties);
        // The empty container stays GONE while the ad loads and is shown only once onReadyAd
        // delivers a controller.
        mBannerView.setVisibility(View.GONE);
    }

    public void destroyAd(Activity activity) {
        // Null means show never ran or destroyAd already ran, so the removal is skipped and a
        // second call does nothing here.
        if (mWindowManager != null) {
            mWindowManager.removeView(mBannerView);
            mWindowManager=null;
        }
        if (mController!=null) {
            mController.closeAd();
            mController = null;
        }
    }
    NGABannerListener mAdListener = new NGABannerListener() {

        @Override
        public void onRequestAd() {
            Log.e(TAG, "onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            // Stored so showAd and destroyAd can act on it; the cast relies on the SDK returning a
            // banner controller for banner properties.
            mController = (NGABannerController) t;
            Log.e(TAG, "onReadyAd");
            showAd(activity);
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
            mController = null; // 关闭广告后回收对象控件
            Log.e(TAG, "onCloseAd");
            // The overlay window stays attached but hidden until destroyAd or the next show
            // removes it.
            mBannerView.setVisibility(View.GONE);
            try {
                Method method=controller.getClass().getMethod("onAdDismissed");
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
        public void onClickAd() {
            Log.e(TAG, "onClickAd");
            try {
                Method method=controller.getClass().getMethod("onClick");
                method.invoke(controller);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Does nothing without a ready controller, so the container stays hidden.
     */
    private void showAd(Activity activity) {
        if (mController != null) {
            mController.showAd();
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    private void closeAd(Activity activity) {
        if (mController != null) {
            mBannerView.setVisibility(View.GONE);
            mController.closeAd();
        }
    }

}
