/*
 * RxJava predicate that passes only pipe items not flagged as errors; ConfigManager uses its
 * shared INSTANCE so the caching subscriber sees parsed configs only.
 */
package app.config.manager;

import app.config.manager.modules.ModuleData;
import app.config.promo.pipeline.modules.ConfigPipelineData;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class ModuleDataFilter<T> implements Predicate<ModuleData<ConfigPipelineData>> {

    public static final ModuleDataFilter INSTANCE = new ModuleDataFilter();

    @Override
    public final boolean test(ModuleData<ConfigPipelineData> moduleData) {
        Intrinsics.checkParameterIsNotNull(moduleData, "moduleData");
        return !moduleData.isError();
    }
}
