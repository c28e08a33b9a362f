package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

/** A condition key this version does not know never holds. */
class UnknownCondition implements Condition {

    UnknownCondition() {

    }

    @Override
    public boolean check() {
        return false;
    }
}
