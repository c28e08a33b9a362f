/*
 * Receives promo events and day events carrying the days since install.
 */
package com.dradario.custoppromos;

public interface PromoOnEventListener {
    void onEvent(PromoEvent event);

    void onDayEvent(int daysFromInstall);
}
