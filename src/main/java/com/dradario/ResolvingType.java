package com.dradario;

/** How the modules pipe resolves a failed validation. */
public enum ResolvingType {
    NEED_TO_RETRY,
    PROPAGATE
}
