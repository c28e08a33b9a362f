/*
 * Builds the analytics event logged when consent settings are saved, named by dialog type and
 * carrying source, advertising and analytics parameters. Only CCPA and GDPR are accepted. NONE and
 * UNDEFINED make construction fail with an IllegalStateException, so callers must check the type
 * before creating the event.
 */
package com.dradario.gdpr.android.controller.events;

import java.util.Map;

import com.dradario.gdpr.base.DialogType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsSavedEvent implements AnalyticsEvent {
    private final String eventName;
    private final Map<String, String> parameters;

    /**
     * Example: GDPR with popup false, advertising true and analytics false gives
     * gdpr_settings_saved with source=settings, advertising=on and analytics=off.
     */
    public SettingsSavedEvent(DialogType dialogType, boolean popup, boolean advertisingEnabled, boolean analyticsEnabled) {
        String analyticEvent = "";
        switch (dialogType) {
            case CCPA:
                analyticEvent = "ccpa_settings_saved";
                break;
            case GDPR:
                analyticEvent = "gdpr_settings_saved";
                break;

            case NONE:
            case UNDEFINED:
                // The message names the rejected type, so the exception shows which type reached
                // this constructor.
                String errorMessage = new SettingsSavedErrorMessage(dialogType).invoke();
                throw new IllegalStateException(errorMessage);

            // Reached only by a DialogType constant with no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.eventName = analyticEvent;

        this.parameters = MapsKt.mapOf(
                TuplesKt.to(
                        "source",
                        EventLogger.Source.Companion.toSourceName(popup ? EventLogger.Source.POPUP : EventLogger.Source.SETTINGS)
                ),
                TuplesKt.to("advertising", this.toOnOff(advertisingEnabled)),
                TuplesKt.to("analytics", this.toOnOff(analyticsEnabled))
        );

    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    @Override
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    private final String toOnOff(boolean enabled) {
        return enabled ? "on" : "off";
    }

    /**
     * Kotlin-style zero-argument function that builds the error message only when invoked.
     * super(0) declares that arity.
     */
    static final class SettingsSavedErrorMessage extends Lambda<String> implements Function0<String> {

        final DialogType dialogType;

        @Override
        public final String invoke() {
            return "Wrong dialog type: [" + String.valueOf(this.dialogType) + "]. SettingsSavedEvent should be logged only for CCPA or GDPR dialog types";
        }

        SettingsSavedErrorMessage(DialogType dialogType) {
            super(0);
            this.dialogType = dialogType;
        }
    }

}
