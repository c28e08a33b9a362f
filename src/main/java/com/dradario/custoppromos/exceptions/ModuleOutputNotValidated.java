/*
 * Checked exception for module output that a validator rejected; its message names the validator
 * class and the result.
 */
package com.dradario.custoppromos.exceptions;

import com.dradario.ResolvingType;
import com.dradario.ValidationResult;

public class ModuleOutputNotValidated extends Exception {
    private final ValidationResult mResult;

    public ModuleOutputNotValidated(Class validator, ValidationResult result) {
        super("Module output not validated by " + validator + " : " + result);
        mResult = result;
    }

    /**
     * NEED_TO_RETRY maps to a retry, while PASS and FAIL both map to PROPAGATE.
     */
    public ResolvingType getResolvingType() {
        return mResult.getResolvingType();
    }
}
