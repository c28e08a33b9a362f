/*
 * A placement described by a starting event and a repeat interval, whose cardinality is forced to
 * MIN_CARDINALITY when it is built.
 */
package com.dradario.custoppromos.campaign.placement;

import kotlin.c.b.g;

public final class PlacementRepeatEvery extends Placement {
    private final int repeatsEvery;
    private final int startingFrom;

    public PlacementRepeatEvery(String id, String name, String slug, String eventName, int startingFrom, int repeatsEvery) {
        // Mask 16 has bit 0x10 set, so the 0 passed here is discarded and cardinality starts as
        // Integer.MIN_VALUE until setCardinality changes it.
        super(id, name, slug, eventName, 0, 16, null);
        g.b(id, "id");
        g.b(name, "name");
        g.b(slug, "slug");
        g.b(eventName, "eventName");
        this.startingFrom = startingFrom;
        this.repeatsEvery = repeatsEvery;
    }

    public final int getStartingFrom() {
        return this.startingFrom;
    }

    public final int getRepeatsEvery() {
        return this.repeatsEvery;
    }
}
