/*
 * Property reference to ConfigLoadResult.wasConfigLoadedAndParsed: get reads that flag from the
 * receiver, which must be a ConfigLoadResult, and the constructor records the owner class, the
 * property name and the getter signature.
 */
package app.config.util;

import com.dradario.custompromos.loader.ConfigLoadResult;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KProperty1;

final class WasConfigLoadedProperty extends PropertyReference1 {

    public static final KProperty1 INSTANCE = new WasConfigLoadedProperty();

    @Override
    public Object get(Object receiver) {
        return ((ConfigLoadResult) receiver).getWasConfigLoadedAndParsed();
    }

    WasConfigLoadedProperty() {
        super(ConfigLoadResult.class, "wasConfigLoadedAndParsed", "getWasConfigLoadedAndParsed()Z", 0);
    }
}
