/*
 * Picks the Placement subclass for one placement JSON object. A non-empty event_numbers value
 * yields a PlacementInSet holding the parsed event numbers and the cardinality entry. Otherwise
 * the result is a PlacementRepeatEvery built from starting_from and repeat_every.
 */
package com.dradario.custoppromos.campaign.placement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.a.e;
import kotlin.c.b.g;
import kotlin.g.c;

import org.json.b;

public final class PlacementFactoryKt {
    public static final Placement buildPlacement(b jsonObject) throws Throwable {
        Placement placement;
        g.b(jsonObject, "jsonObject");
        String id = jsonObject.h("id");
        String name = jsonObject.h("name");
        String slug = jsonObject.h("slug");
        String eventName = jsonObject.h("event_name");
        CharSequence eventNumbers = jsonObject.o("event_numbers");
        g.a((Object) eventNumbers, "eventNumbers");
        // Only a zero-length event_numbers value leads to the repeat-every branch. The cardinality
        // key is read only in the set branch, and starting_from and repeat_every only in the
        // other.
        if (eventNumbers.length() > 0) {
            Iterable<String> parts = (Iterable<String>) c.a(eventNumbers, new String[]{","}, false, 0, 6);
            Collection arrayList = new ArrayList(e.a(parts, 10));
            for (String part : parts) {
                // Integer.parseInt throws NumberFormatException on a part that is not a plain
                // integer, such as " 3" with a leading space. That aborts the whole placement
                // build.
                arrayList.add(Integer.parseInt(part));
            }
            List<Integer> list = (List) arrayList;
            int cardinality = jsonObject.d("cardinality");
            g.a((Object) id, "id");
            g.a((Object) name, "name");
            g.a((Object) slug, "slug");
            g.a((Object) eventName, "eventName");
            // Here the JSON cardinality is passed straight through, unlike PlacementRepeatEvery,
            // which always starts with MIN_CARDINALITY.
            placement = new PlacementInSet(id, name, slug, eventName, cardinality, list);
        } else {
            int startingFrom = jsonObject.d("starting_from");
            int repeatEvery = jsonObject.d("repeat_every");
            g.a((Object) id, "id");
            g.a((Object) name, "name");
            g.a((Object) slug, "slug");
            g.a((Object) eventName, "eventName");
            placement = new PlacementRepeatEvery(id, name, slug, eventName, startingFrom, repeatEvery);
        }
        return placement;
    }
}
