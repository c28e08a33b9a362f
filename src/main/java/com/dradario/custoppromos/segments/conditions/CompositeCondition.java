/*
 * Joins conditions with logical AND, giving one condition that holds only when all inner
 * conditions hold.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

import java.util.ArrayList;
import java.util.List;

class CompositeCondition implements Condition {

    private final List<Condition> conditions;
    private final String name;

    CompositeCondition(String name, List<Condition> conditions) {
        // The list is copied, so later changes to the caller's list do not change this condition.
        this.conditions = new ArrayList<>(conditions);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean check() {
        // Stops at the first failing condition; an empty list passes.
        boolean result = true;
        for (Condition condition : conditions) {
            if (!condition.check()) {
                result = false;
                break;
            }
        }
        return result;
    }
}
