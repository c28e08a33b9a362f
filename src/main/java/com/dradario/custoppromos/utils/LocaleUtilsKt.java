/*
 * Reports whether the default locale is Chinese in Taiwan or Hong Kong, e.g. zh_TW and zh_HK give
 * true while zh_CN and en_TW give false.
 */
package com.dradario.custoppromos.utils;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleUtilsKt {

    private static final String TAIWAN_REGION = "TW";
    private static final String HONG_KONG_REGION = "HK";

    public final static boolean isChineseTraditionLocale() {
        Locale locale = Locale.getDefault();
        // Each Intrinsics check throws if the locale is null; the default locale is read once for
        // the language and again for the country.
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String country = locale.getCountry();
        locale = Locale.CHINESE;
        Intrinsics.checkExpressionValueIsNotNull(locale, "CHINESE");
        return Intrinsics.areEqual((Object)language, (Object)locale.getLanguage()) && (Intrinsics.areEqual((Object)country, (Object)TAIWAN_REGION)
                || Intrinsics.areEqual((Object)country, (Object)HONG_KONG_REGION));
    }
}
