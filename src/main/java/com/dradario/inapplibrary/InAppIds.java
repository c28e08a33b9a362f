/*
 * Two fixed integer constants, with no behaviour of their own.
 */
package com.dradario.inapplibrary;

public final class InAppIds {

    public static final int inapp_library_all_sku_key = 2131755169;
    public static final int inapp_library_sku_key = 2131755170;
}
