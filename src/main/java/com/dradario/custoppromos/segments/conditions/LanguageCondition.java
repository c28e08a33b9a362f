/*
 * Holds when the device language matches a listed language, ignoring case;
 * RegionCondition.containsIgnoreCase does the matching, so list entries are trimmed first and a
 * null language or list gives false.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

import java.util.List;

import static com.dradario.custoppromos.segments.conditions.RegionCondition.containsIgnoreCase;

/** The device language is one of the listed ones. */
class LanguageCondition implements Condition {
    private final String mLanguage;
    private final List<String> mLanguages;
    LanguageCondition(String language, List<String> languages) {
        mLanguage = language;
        mLanguages = languages;
    }

    @Override
    public boolean check() {
        return containsIgnoreCase(mLanguages, mLanguage);
    }
}
