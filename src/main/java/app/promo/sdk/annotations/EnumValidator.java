package app.promo.sdk.annotations;

import com.dradario.custompromos.annotations.model.EnumChecker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the enum (implementing EnumChecker) whose first constant matches config strings to this enum. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface EnumValidator {
    Class<? extends EnumChecker> value();
}
