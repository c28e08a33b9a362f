package com.dradario.custoppromos.helper.validators;

import com.dradario.ValidationResult;
import com.dradario.custoppromos.ModuleOutputValidator;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.features.FeaturesDependencies;

import java.util.Set;

/**
 * An "inapps" feature must carry its "in_apps_set"; a config where it does not fails, and the
 * pipe's error policy then takes the cache, then the bundled default.
 */
public class IabFeatureValidator extends ModuleOutputValidator<FeaturesProvider, FeaturesDependencies> {
    private static final String IAB_FEATURE = "inapps";
    private static final String IN_APPS_SET = "in_apps_set";

    @Override
    public ValidationResult validateOutput(FeaturesProvider output, FeaturesDependencies dependencies) {
        if (output == null || !output.containsFeature(IAB_FEATURE)) return ValidationResult.PASS;
        Set<String> withSet = output.getAllFeaturesContains(IN_APPS_SET);
        return withSet != null && withSet.contains(IAB_FEATURE) ? ValidationResult.PASS : ValidationResult.FAIL;
    }
}
