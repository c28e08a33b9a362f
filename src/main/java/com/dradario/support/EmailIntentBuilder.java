/*
 * Turns SupportMailParams into a SENDTO intent addressed to the support address, with the subject
 * and the device-information body as extras. It holds no state, so a single shared instance is
 * used.
 */
package com.dradario.support;

import android.content.Intent;
import android.net.Uri;

import com.dradario.support.email.SupportMailParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmailIntentBuilder extends Lambda<Intent> implements Function1<SupportMailParams, Intent> {
    public static final EmailIntentBuilder INSTANCE;

    @Override
    public final Intent invoke(SupportMailParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intent intent = new Intent("android.intent.action.SENDTO");
        // A bare mailto: URI limits SENDTO to email apps; the recipient goes in EXTRA_EMAIL, which
        // expects a String array, hence the one-element array.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{params.getAddress()});
        intent.putExtra("android.intent.extra.SUBJECT", params.getSubject());
        intent.putExtra("android.intent.extra.TEXT", params.getBody());
        return intent;
    }

    EmailIntentBuilder() {
        super(1);
    }

    static {
        EmailIntentBuilder builder = new EmailIntentBuilder();
        INSTANCE = builder;
    }
}
