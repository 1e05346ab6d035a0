/*
 * Starts app-wide services in onCreate, which runs once per process: the statistics service is
 * configured and started with two app keys in turn, then the local crash handler and the
 * crash-reporting SDK are set up and the screen-casting SDK is bound. onCreate also stores the
 * running instance and its application context in static fields, so code without a Context can
 * reach them through getContext and getApplication.
 */
package com.video.meng.guo.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.video.meng.guo.utils.CrashUtil;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class MyApplication extends Application {

    @Override
    public void onCreate() {

        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY_1");
        StatService.setStartType(true);
        StatService.autoTrace(this);


        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY_2");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        // The static fields below are set only after this call, so getContext returns null to
        // anything that runs before onCreate reaches this point.
        super.onCreate();
        applicationContext = getApplicationContext();
        application = this;
        CrashUtil.getInstance().init(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Binding reports its result asynchronously; on failure the callback switches the casting
        // SDK into debug mode.
        LelinkSourceSDK.getInstance().bindSdk(getApplicationContext(), "YOUR_LELINK_APP_ID", "YOUR_LELINK_SECRET_KEY", new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean success) {
                Log.e("screenCastCallback", Boolean.toString(success));
                if (!success) {
                    LelinkSourceSDK.getInstance().setDebugMode(true);
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Written once in onCreate; null before that.
     */
    private static Context applicationContext;

    public static Context getContext() {
        return applicationContext;
    }


    private static Application application;

    /**
     * The instance the system runs, kept by onCreate; only before that does it fall back to a new
     * MyApplication built with new.
     */
    public static Application getApplication() {
        if (application == null) {
            synchronized (MyApplication.class) {
                if (application == null) {
                    application = new MyApplication();
                }
            }
        }
        return application;
    }

    /**
     * 为所有的https请求设置使用系统默认证书校验的SSLSocketFactory
     */
    private static void handleSSLHandshake() {
        // A TrustManagerFactory given a null KeyStore uses the platform's default trust store; the
        // resulting TLS socket factory becomes the default for every HttpsURLConnection, and any
        // exception is only printed, leaving the previous default in place.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
