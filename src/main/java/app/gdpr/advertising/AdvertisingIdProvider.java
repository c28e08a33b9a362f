/*
 * Reads the device advertising id through Google Play services' AdvertisingIdClient to satisfy the
 * AdvertisingIdSource contract. The four caught exception types each become a fixed text code, and
 * a null id becomes one too, so a caller gets a string back rather than null or one of those
 * exceptions.
 */
package app.gdpr.advertising;

import android.content.Context;

import com.dradario.gdpr.base.AdvertisingIdSource;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertisingIdProvider implements AdvertisingIdSource {
    private final Context context;

    public AdvertisingIdProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Returns the advertising id, or a short error code when it can't be read.
    @Override
    public String getAdvertisingId() {
        String str;
        try {
            // This call blocks on Play services and throws IllegalStateException when made on the
            // main thread, so getAdvertisingId has to run on a background thread.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            Intrinsics.checkNotNullExpressionValue(advertisingIdInfo, "AdvertisingIdClient.getAdvertisingIdInfo(context)");
            String id = advertisingIdInfo.getId();
            return id != null ? id : "id_is_null";
        } catch (IllegalStateException unused) {
            // IllegalStateException and IOException both map to internal_error, so callers cannot
            // tell these two failures apart from the returned code.
            str = "internal_error";
            return str;
        } catch (GooglePlayServicesNotAvailableException unused2) {
            str = "google_play_services_not_available";
            return str;
        } catch (IOException unused3) {
            str = "internal_error";
            return str;
        } catch (GooglePlayServicesRepairableException unused4) {
            str = "google_play_repair_needed";
            return str;
        }
    }
}
