/*
 * Parses the version string once into int parts, which compareTo, equals and hashCode all use;
 * toString returns the trimmed input.
 */
package com.dradario.custoppromos.segments.conditions.version;

/** A dotted version ("1.10.2"), compared part by part as numbers; missing parts count as 0. */
public class Version implements Comparable<Version> {
    private final String mVersion;
    private final int[] mParts;

    public Version(String version) {
        mVersion = version == null ? "" : version.trim();
        // A null or blank string gives no parts, so it compares equal to 0 and 0.0.
        String[] raw = mVersion.isEmpty() ? new String[0] : mVersion.split("\\.");
        mParts = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // Only a part's leading digits count: 10-beta gives 10, and a part with no leading
            // digit, such as rc, gives 0.
            String digits = raw[i].replaceAll("[^0-9].*$", "");
            mParts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        int n = Math.max(mParts.length, other.mParts.length);
        for (int i = 0; i < n; i++) {
            int a = i < mParts.length ? mParts[i] : 0;
            int b = i < other.mParts.length ? other.mParts[i] : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int h = 0, last = mParts.length;
        while (last > 0 && mParts[last - 1] == 0) last--;
        for (int i = 0; i < last; i++) h = 31 * h + mParts[i];
        return h;
    }

    @Override
    public String toString() {
        return mVersion;
    }
}
