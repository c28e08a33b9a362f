/*
 * Collects Analyst instances in insertion order and turns them into one CompositeAnalyst that
 * forwards every call to them.
 */
package app.analytics;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AnalystBuilder {
    private final ArrayList<Analyst> analysts = new ArrayList<>();

    /**
     * CompositeAnalyst copies this list, so later addAnalyst calls leave composites already built
     * unchanged.
     */
    public final Analyst build() {
        return new CompositeAnalyst(analysts);
    }

    public final AnalystBuilder addAnalyst(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        analysts.add(analyst);
        return this;
    }
}
