package com.dradario.support.email;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dradario.support.AppInfoKt;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

import kotlin.h0.c.l;
import kotlin.h0.d.r;
import kotlin.z;

/**
 * AsyncTask runs only once, so each instance can send once; create a new task per email.
 */
public final class SupportMailTask extends AsyncTask<EmailParams, Void, SupportMailParams> {

    private l<? super SupportMailParams, z> onReady;
    private UserParams userParams;
    private final WeakReference<Context> contextRef;

    public final void send(EmailParams emailParams, UserParams userParams, l<? super SupportMailParams, z> onReady) {
        r.f(emailParams, "emailParams");
        r.f(userParams, "userParams");
        r.f(onReady, "onReady");
        // Callback and user params must be set before execute, since the background step and
        // onPostExecute read them.
        this.onReady = onReady;
        this.userParams = userParams;
        this.execute(new EmailParams[]{emailParams});
    }

    @Override
    protected SupportMailParams doInBackground(EmailParams... params) {
        r.f(params, "params");
        // The context may already be collected; the AppInfoKt helpers then return empty strings
        // and 0.
        Context appCtx = SupportMailTask.this.contextRef.get();
        EmailParams p = params[0];
        String addr = p.getAddress();
        String subj = p.getSubject();
        // A null subject falls back to the app name.
        if (subj == null) {
            subj = AppInfoKt.getAppName(appCtx);
        }

        String vendor = android.os.Build.MANUFACTURER;
        r.e(vendor, "Build.MANUFACTURER");
        String os = android.os.Build.VERSION.RELEASE;
        r.e(os, "Build.VERSION.RELEASE");
        String model = android.os.Build.MODEL;
        r.e(model, "Build.MODEL");
        int versionCode = AppInfoKt.getVersionCode(appCtx);
        String versionName = AppInfoKt.getVersionName(appCtx);
        boolean isPremium = this.userParams.isPremium();
        Locale locale = Locale.getDefault();
        r.e(locale, "Locale.getDefault()");
        String adId = AppInfoKt.getAdvertisingId(appCtx);
        Map customParams = this.userParams.getCustomParams();
        return new SupportMailParams(addr, subj, vendor, model, os, versionCode, versionName, isPremium, locale, adId, customParams);
    }

    @Override
    protected void onPostExecute(SupportMailParams params) {
        r.f(params, "params");
        // Runs on the main thread, where the chooser can be started.
        this.onReady.invoke(params);
    }

    public SupportMailTask(Context context) {
        super();
        r.f(context, "context");
        this.contextRef = new WeakReference<>(context);
        // Defaults until send replaces them: a callback that does nothing and a non-premium user.
        this.onReady = NoOpCallback.INSTANCE;
        this.userParams = new UserParams(false, null, 2, null);
    }
}
