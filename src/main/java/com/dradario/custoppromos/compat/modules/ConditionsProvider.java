package com.dradario.custoppromos.compat.modules;

import java.util.Collections;
import java.util.List;

/** Names of the segments whose conditions hold for this user. */
public interface ConditionsProvider {
    ConditionsProvider EMPTY = new ConditionsProvider() {
        @Override public List<String> getValidConditions() { return Collections.emptyList(); }
    };

    List<String> getValidConditions();
}
