package com.dradario;

/** Outcome of a module output validator. */
public enum ValidationResult {
    PASS,
    NEED_TO_RETRY,
    FAIL;

    public ResolvingType getResolvingType() {
        return this == NEED_TO_RETRY ? ResolvingType.NEED_TO_RETRY : ResolvingType.PROPAGATE;
    }
}
