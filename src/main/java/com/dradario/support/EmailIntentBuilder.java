package com.dradario.support;

import android.content.Intent;
import android.net.Uri;

import com.dradario.support.email.SupportMailParams;

import kotlin.h0.c.l;
import kotlin.h0.d.r;
import kotlin.h0.d.t;

final class EmailIntentBuilder extends t<Intent> implements l<SupportMailParams, Intent> {
    public static final EmailIntentBuilder INSTANCE;

    @Override
    public final Intent invoke(SupportMailParams params) {
        r.f(params, "params");
        // SENDTO with bare mailto: data offers only email apps; the address travels as a
        // one-element EXTRA_EMAIL array.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{params.getAddress()});
        intent.putExtra("android.intent.extra.SUBJECT", params.getSubject());
        // The body holds the device and app lines built by SupportMailParams.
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
