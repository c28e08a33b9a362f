/*
 * A placement that carries an explicit list of event numbers together with the cardinality given
 * by the caller; PlacementFactoryKt builds it when event_numbers is non-empty.
 */
package com.dradario.custoppromos.campaign.placement;

import java.util.List;

import kotlin.c.b.g;

public final class PlacementInSet extends Placement {
    private final List<Integer> eventNumbers;

    public PlacementInSet(String id, String name, String slug, String eventName, int cardinality, List<Integer> eventNumbers) {
        super(id, name, slug, eventName, cardinality);
        g.b(id, "id");
        g.b(name, "name");
        g.b(slug, "slug");
        g.b(eventName, "eventName");
        g.b(eventNumbers, "eventNumbers");
        // The list is stored exactly as given, and getEventNumbers returns that same instance.
        this.eventNumbers = eventNumbers;
    }

    public final List<Integer> getEventNumbers() {
        return this.eventNumbers;
    }
}
