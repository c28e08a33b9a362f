/*
 * Serves a fixed list of valid segment names, kept as passed in rather than copied; toString
 * appends the list's own form, such as ConditionsProviderImpl[a, b].
 */
package com.dradario.custoppromos.segments;

import com.dradario.custoppromos.compat.modules.ConditionsProvider;

import java.util.List;

public class ConditionsProviderImpl implements ConditionsProvider {
    private final List<String> mValidConditions;

    public ConditionsProviderImpl(List<String> validConditions) {
        mValidConditions = validConditions;
    }

    @Override
    public List<String> getValidConditions() {
        return mValidConditions;
    }

    @Override
    public String toString() {
        return "ConditionsProviderImpl" + mValidConditions;
    }
}
