package app.storage;

import app.core.limits.Event;
import app.core.limits.Limit;

import kotlin.h0.d.r;

/**
 * Turns the app's stored settings and limit counters into string keys and leaves the actual
 * storage to subclasses, which return a MutableValue for a key through the four abstract holder
 * factories. Each getter asks a factory for a holder, using either a fixed key or a prefix plus an
 * id, and all reads and writes go through that holder.
 */
public abstract class AppLimitStorage {
    public final MutableValue<String> getInitialAppVersionName() {
        return stringHolder("initial_app_version_name");
    }

    public final MutableValue<Integer> getAppVersion() {
        return intHolder("app_version");
    }

    public final MutableValue<String> getUserUuid() {
        return stringHolder("user_uuid");
    }

    /**
     * Uses the separate resetTimeHolder factory rather than longHolder, so a subclass can store
     * this time differently from other long values.
     */
    public final MutableValue<Long> getLastAppResetTime() {
        return resetTimeHolder("last_app_reset_time_millis");
    }

    public final MutableValue<Integer> getCounterForEvent(Event event) {
        r.f(event, "event");
        Limit limit = event.obtain();
        r.e(limit, "event.obtain()");
        return getCounterForLimit(limit);
    }

    /**
     * Shares the limit_counter_ prefix with getCounterForLimitId, so a Limit whose id is 7 and the
     * limit id string "7" both reach the key limit_counter_7.
     */
    public final MutableValue<Integer> getCounterForLimit(Limit event) {
        r.f(event, "event");
        return intHolder("limit_counter_" + event.getId());
    }

    public final MutableValue<Long> getLimitActionTime(String limitId) {
        r.f(limitId, "limitId");
        return longHolder("limit_action_time_holder_" + limitId);
    }

    public final MutableValue<Integer> getCounterForLimitId(String limitId) {
        r.f(limitId, "limitId");
        return intHolder("limit_counter_" + limitId);
    }

    public abstract MutableValue<String> stringHolder(String str);

    public abstract MutableValue<Integer> intHolder(String str);

    public abstract MutableValue<Long> longHolder(String str);

    public abstract MutableValue<Long> resetTimeHolder(String str);
}
