/*
 * Maps a condition's JSON key and value to a condition kind: any value that parses as a JSON
 * object means COMPOSITE whatever the key, and otherwise the key is matched case-insensitively
 * against each constant's wire name.
 */
package com.dradario.custoppromos.segments.conditions;

import org.json.JSONException;
import org.json.JSONObject;

enum ConditionType {

    PERCENT_FROM("percent_from"),
    PERCENT_TO("percent_to"),
    PERCENT("percent"),
    LANGUAGE("lang"),
    REGION("region"),
    PLATFORM("platform"),
    NEW_USER_IN_VERSION("new_user_in_version"),
    VERSION_EQUALS("version_equal"),
    VERSION_GREATER_OR_EQUALS("version_greater_or_equal"),
    VERSION_LESS_OR_EQUALS("version_less_or_equal"),
    PURCHASE_ITEMS("purchase_items"),
    PURCHASE_TYPES("purchase_type"),

    /**
     * COMPOSITE and UNKNOWN carry no wire name, so the key lookup never selects them; they are
     * only chosen directly.
     */
    COMPOSITE(null),
    UNKNOWN(null);

    private String name;

    ConditionType(String name) {
        this.name = name;
    }

    public static ConditionType getConditionType(String key, String value) {
        ConditionType result;
        try {
            new JSONObject(value);
            result = COMPOSITE;
        } catch (JSONException e) {
            result = selectConditionType(key);
        }
        return result;
    }

    /**
     * Falls back to UNKNOWN, e.g. "Lang" gives LANGUAGE but "language" gives UNKNOWN.
     */
    private static ConditionType selectConditionType(String key) {
        ConditionType result = UNKNOWN;
        ConditionType[] variants = values();
        for (ConditionType variant : variants) {
            if (key.equalsIgnoreCase(variant.name)) {
                result = variant;
                break;
            }
        }
        return result;
    }
}
