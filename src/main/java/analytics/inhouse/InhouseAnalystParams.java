/*
 * Pairs an API key with an InhouseAnalyst.Environment as an immutable value that is passed to
 * InhouseAnalyst's convenience constructor. Equality, hash code and toString are all built from
 * these two fields.
 */
package analytics.inhouse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class InhouseAnalystParams {

    private final String apiKey;
    private final InhouseAnalyst.Environment environment;

    public InhouseAnalystParams(@NotNull String apiKey, @NotNull InhouseAnalyst.Environment environment) {
        this.apiKey = apiKey;
        this.environment = environment;
    }

    @NotNull
    public final String getApiKey() {
        return this.apiKey;
    }

    @NotNull
    public final InhouseAnalyst.Environment getEnvironment() {
        return this.environment;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this != other) {
            if(other instanceof InhouseAnalystParams) {
                InhouseAnalystParams that = (InhouseAnalystParams)other;
                // The environment is compared with its own equals. DefaultEnvironment does not
                // override it, so two params match only when they share the singleton INSTANCE.
                if(!Intrinsics.areEqual(this.apiKey, that.apiKey) || !Intrinsics.areEqual(this.environment, that.environment)) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String key = this.apiKey;
        // The result is 31 times the key hash plus the environment hash, with null counted as 0.
        // For example, hashes 2 and 5 give 62 + 5 = 67.
        int result = (key != null?key.hashCode():0) * 31;
        InhouseAnalyst.Environment env = this.environment;
        int envHash = env != null?env.hashCode():0;
        return result + envHash;
    }

    @NotNull
    @Override
    public String toString() {
        return "DradarioInhouseAnalystParams(apiKey=" + this.apiKey + ", environment=" + this.environment + ")";
    }
}
