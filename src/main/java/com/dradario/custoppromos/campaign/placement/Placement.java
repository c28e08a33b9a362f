/*
 * Holds the fields shared by PlacementInSet and PlacementRepeatEvery. Id, name, slug and event
 * name are fixed at construction, while cardinality can be changed later through setCardinality.
 * MIN_CARDINALITY (Integer.MIN_VALUE) is the value the mask constructor substitutes, and that is
 * how PlacementRepeatEvery gets its cardinality.
 */
package com.dradario.custoppromos.campaign.placement;

import kotlin.c.b.e;
import kotlin.c.b.g;

public abstract class Placement {
    public static final int MIN_CARDINALITY = Integer.MIN_VALUE;
    public static final Companion Companion = new Companion(null);
    private final String id;
    private final String name;
    private final String slug;
    private final String eventName;
    /**
     * This is the only field that is not final, and nothing checks its range.
     */
    private int cardinality;

    public static final class Companion {
        private Companion() {
        }

        public Companion(e marker) {
            this();
        }
    }

    public Placement(String id, String name, String slug, String eventName, int cardinality) {
        g.b(id, "id");
        g.b(name, "name");
        g.b(slug, "slug");
        g.b(eventName, "eventName");
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.eventName = eventName;
        this.cardinality = cardinality;
    }

    // Falls back to MIN_CARDINALITY when bit 0x10 of the defaults mask is set.
    public Placement(String id, String name, String slug, String eventName, int cardinality, int defaultsMask, e marker) {
        // Only bit 0x10 is tested, and the marker argument is ignored. For example, a mask of 16
        // gives cardinality Integer.MIN_VALUE, while a mask of 0 or 15 keeps the cardinality
        // passed in.
        this(id, name, slug, eventName, (defaultsMask & 0x10) != 0 ? Integer.MIN_VALUE : cardinality);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final int getCardinality() {
        return this.cardinality;
    }

    /**
     * Any int is accepted here, including MIN_CARDINALITY.
     */
    public final void setCardinality(int cardinality) {
        this.cardinality = cardinality;
    }
}
