/*
 * Declares one method, getComponent, which returns an FcmComponent.
 */
package com.dradario.analytics.common.subsstatepushes.fcm;

import app.core.analytics.subs.fcm.FcmComponent;

public interface FcmComponentProvider {
    FcmComponent getComponent();
}
