package analytics.firebase;

import android.os.Bundle;

import java.util.Map;

/**
 * Copies event params into the Bundle that Firebase Analytics takes.
 */
final class BundleConverter {
    private BundleConverter() {
    }

    static Bundle toBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
