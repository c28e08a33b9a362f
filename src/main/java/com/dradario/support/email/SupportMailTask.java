/*
 * Collects device, app and user details on a background thread and delivers a SupportMailParams to
 * a callback on the main thread. send must be called once per task: it stores the callback and the
 * user parameters, then executes with the email parameters. doInBackground uses the app name when
 * the subject is missing and reads build info, app version, locale and advertising id.
 * onPostExecute then passes the result to onReady.
 */
package com.dradario.support.email;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dradario.support.AppInfoKt;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SupportMailTask extends AsyncTask<EmailParams, Void, SupportMailParams> {

    /**
     * Holds NoOpCallback until send replaces it.
     */
    private Function1<? super SupportMailParams, Unit> onReady;
    /**
     * Starts as a non-premium user with no custom parameters.
     */
    private UserParams userParams;
    /**
     * Weak reference, so the task does not keep an activity alive; if the reference is cleared,
     * the AppInfoKt helpers receive null and return empty strings or 0.
     */
    private final WeakReference<Context> contextRef;

    public final void send(EmailParams emailParams, UserParams userParams, Function1<? super SupportMailParams, Unit> onReady) {
        Intrinsics.checkNotNullParameter(emailParams, "emailParams");
        Intrinsics.checkNotNullParameter(userParams, "userParams");
        Intrinsics.checkNotNullParameter(onReady, "onReady");
        this.onReady = onReady;
        this.userParams = userParams;
        // Both fields are assigned before execute so that doInBackground sees them.
        this.execute(new EmailParams[]{emailParams});
    }

    @Override
    protected SupportMailParams doInBackground(EmailParams... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Context appCtx = SupportMailTask.this.contextRef.get();
        // Only the first element is read; send always passes exactly one.
        EmailParams p = params[0];
        String addr = p.getAddress();
        String subj = p.getSubject();
        if (subj == null) {
            // For example, EmailParams(address, null) gets the app's label as its subject, or an
            // empty string if the context was collected.
            subj = AppInfoKt.getAppName(appCtx);
        }

        String vendor = android.os.Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(vendor, "Build.MANUFACTURER");
        String os = android.os.Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(os, "Build.VERSION.RELEASE");
        String model = android.os.Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");
        int versionCode = AppInfoKt.getVersionCode(appCtx);
        String versionName = AppInfoKt.getVersionName(appCtx);
        boolean isPremium = this.userParams.isPremium();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        // This Play services lookup blocks; running it here keeps it off the main thread.
        String adId = AppInfoKt.getAdvertisingId(appCtx);
        Map customParams = this.userParams.getCustomParams();
        return new SupportMailParams(addr, subj, vendor, model, os, versionCode, versionName, isPremium, locale, adId, customParams);
    }

    @Override
    protected void onPostExecute(SupportMailParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.onReady.invoke(params);
    }

    public SupportMailTask(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.contextRef = new WeakReference<>(context);
        this.onReady = NoOpCallback.INSTANCE;
        // Arguments false, null and mask 2 select the empty-map default for customParams.
        this.userParams = new UserParams(false, null, 2, null);
    }
}
