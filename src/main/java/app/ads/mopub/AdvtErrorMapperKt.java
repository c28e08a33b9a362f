/*
 * Converts a MoPub error code into the app's own AdvtError type by grouping related codes into
 * shared singleton errors.
 */
package app.ads.mopub;

import com.mopub.mobileads.MoPubErrorCode;

import app.core.ads.api.AdvtError;

public final class AdvtErrorMapperKt {
    public static final AdvtError mapToAdvtError(MoPubErrorCode moPubErrorCode) {
        AdvtError advtError;
        // A null code makes this enum switch throw a NullPointerException.
        switch(moPubErrorCode) {
            // The four network-side failures all collapse into the same NetworkError instance.
            case NETWORK_INVALID_STATE:
            case NETWORK_NO_FILL:
            case NETWORK_TIMEOUT:
            case NO_CONNECTION:
                advtError = AdvtError.NetworkError.INSTANCE;
                break;
            case INTERNAL_ERROR:
                advtError = AdvtError.InternalError.INSTANCE;
                break;
            case UNSPECIFIED:
                advtError = AdvtError.UnspecifiedError.INSTANCE;
                break;
            case NO_FILL:
                advtError = AdvtError.NoFillError.INSTANCE;
                break;
            default:
                // Codes not grouped above become an UnknownError that keeps the code's string
                // form, so the original cause is not lost.
                String name = moPubErrorCode.toString();
                advtError = new AdvtError.UnknownError(name);
                break;
        }
        return advtError;
    }
}
