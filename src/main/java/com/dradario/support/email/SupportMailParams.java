/*
 * Immutable snapshot of everything a support email needs: recipient, subject, and device, app and
 * user details. The constructor turns the fixed details into labelled pairs in a set order,
 * appends the caller's custom parameters and joins everything into the body text once. getBody
 * therefore returns a prebuilt string. Equality, hashing and toString cover the eleven constructor
 * arguments but not fields, customFields or body, which are derived from those arguments.
 */
package com.dradario.support.email;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class SupportMailParams {

    private final String address;

    public final String getAddress() {
        return this.address;
    }

    private final String subject;
    private final String deviceVendor;
    private final String deviceModel;
    private final String osVersion;
    private final int versionCode;

    public final String getSubject() {
        return this.subject;
    }

    private final String versionName;
    private final boolean proUser;
    private final Locale locale;
    private final String advertisingId;
    private final Map<String, String> customParams;
    /**
     * Fixed labelled pairs in the order their lines appear in the body.
     */
    private final List fields;
    /**
     * Custom parameters as pairs, in the map's iteration order.
     */
    private final List customFields;
    private final String body;

    public final String getBody() {
        return this.body;
    }

    /**
     * Every reference argument is null-checked, but values inside customParams are not; a null
     * value would print as null in the body.
     */
    public SupportMailParams(String address, String subject, String deviceVendor, String deviceModel, String osVersion, int versionCode, String versionName, boolean proUser, Locale locale, String advertisingId, Map<String, String> customParams) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(deviceVendor, "deviceVendor");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(advertisingId, "advertisingId");
        Intrinsics.checkNotNullParameter(customParams, "customParams");
        this.address = address;
        this.subject = subject;
        this.deviceVendor = deviceVendor;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.proUser = proUser;
        this.locale = locale;
        this.advertisingId = advertisingId;
        this.customParams = customParams;
        // The line order of the body is fixed here: Device, Android version, App version, Bundle
        // version, PRO, Region, Android advertising id. Region uses Locale.toString, for example
        // en_US, and versionCode 42 with proUser true become the texts 42 and true.
        this.fields = CollectionsKt.listOf(new Pair[]{TuplesKt.to("Device", this.deviceVendor + " " + this.deviceModel), TuplesKt.to("Android version", this.osVersion), TuplesKt.to("App version", this.versionName), TuplesKt.to("Bundle version", String.valueOf(this.versionCode)), TuplesKt.to("PRO", String.valueOf(this.proUser)), TuplesKt.to("Region", String.valueOf(this.locale)), TuplesKt.to("Android advertising id", this.advertisingId)});
        // The copy follows the map's entry order, so a caller passing a LinkedHashMap controls the
        // order of the custom lines; the list is presized to the map.
        List<Pair<String, String>> list = new ArrayList<>(customParams.size());

        for (Map.Entry<String, String> entry : customParams.entrySet()) {
            list.add(new Pair<>(entry.getKey(), entry.getValue()));
        }

        this.customFields = list;
        // Fixed fields come first and custom fields after, one line each, joined by newlines with
        // no limit; for example a custom map {userId=7} adds a final line userId: 7.
        this.body = CollectionsKt.joinToString(CollectionsKt.plus(this.fields, this.customFields), "\n", "", "", -1, "...", ParamLineFormatter.INSTANCE);
    }

    @Override
    public String toString() {
        // body, fields and customFields are left out because they are derived from the printed
        // values.
        return "SupportMailParams(address=" + this.address + ", subject=" + this.subject + ", deviceVendor=" + this.deviceVendor + ", deviceModel=" + this.deviceModel + ", osVersion=" + this.osVersion + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", proUser=" + this.proUser + ", locale=" + this.locale + ", advertisingId=" + this.advertisingId + ", customParams=" + this.customParams + ")";
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the running total multiplied by 31, with versionCode
        // added directly and proUser as 1 or 0; this must stay in step with equals, which compares
        // the same eleven fields.
        String value = this.address;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.subject;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceVendor;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceModel;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.osVersion;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.versionCode) * 31;
        value = this.versionName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        int pro = this.proUser ? 1 : 0;
        result = (result + pro) * 31;
        Locale locale = this.locale;
        result = (result + (locale != null ? locale.hashCode() : 0)) * 31;
        value = this.advertisingId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Map params = this.customParams;
        return result + (params != null ? params.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SupportMailParams) {
                SupportMailParams other = (SupportMailParams) o;
                // Compares every constructor argument; customParams uses Map.equals, so maps
                // holding the same entries are equal whatever their type or order.
                if (Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.subject, other.subject) && Intrinsics.areEqual(this.deviceVendor, other.deviceVendor) && Intrinsics.areEqual(this.deviceModel, other.deviceModel) && Intrinsics.areEqual(this.osVersion, other.osVersion) && this.versionCode == other.versionCode && Intrinsics.areEqual(this.versionName, other.versionName) && this.proUser == other.proUser && Intrinsics.areEqual(this.locale, other.locale) && Intrinsics.areEqual(this.advertisingId, other.advertisingId) && Intrinsics.areEqual(this.customParams, other.customParams)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
