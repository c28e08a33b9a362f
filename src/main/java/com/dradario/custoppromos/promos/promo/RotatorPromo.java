package com.dradario.custoppromos.promos.promo;

import android.app.Activity;

import com.dradario.custoppromos.promos.config.RotatorPromoConfig;

/** A promo whose texts rotate over arrays; each show moves the config to its next index. */
public abstract class RotatorPromo<T extends RotatorPromoConfig> extends BasePromo<T> {

    RotatorPromo(T config) {
        super(config);
    }

    @Override
    protected void handleShow(Activity activity, int clickCount) {
        config.updateIndex(clickCount);
    }
}
