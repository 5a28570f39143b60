/*
 * Reorders a stream of leaflet selections so that all selections of one store sit next to each
 * other. grouping() buffers the whole stream, passes the list to the shared GroupingHelper, and
 * flattens the returned map's values back into a stream, so the map's iteration order becomes the
 * output order. Within each group, selections keep their input order.
 */
package com.cyvodex.ad;

import com.tallerio.application.models.LeafletSelection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Groups the products of a shopping list by store: stores in the order their first product
 * appears, the products a user added by hand (store "OTHERS") last.
 */
public final class SelectionGrouper {
    private static final String OTHERS_KEY = "OTHERS";

    public static final GroupingHelper groupingHelper = new GroupingHelper();

    private SelectionGrouper() {
    }

    /** Re-emits the selections of the stream store by store (after the upstream completes). */
    public static <T extends LeafletSelection> ObservableTransformer<T, T> grouping() {
        // toList() emits only after upstream completes, so an endless stream never re-emits
        // anything. An empty upstream completes with no items, and an upstream error passes
        // straight through.
        return upstream -> upstream.toList().flatMapObservable(list -> {
            List<T> ordered = new ArrayList<>();
            for (List<T> group : groupingHelper.groupByStore(list).values()) {
                ordered.addAll(group);
            }
            return Observable.fromIterable(ordered);
        });
    }

    public static final class GroupingHelper {
        public <T extends LeafletSelection> Map<String, List<T>> groupByStore(List<T> selections) {
            Map<String, List<T>> groups = new LinkedHashMap<>();
            List<T> others = null;
            for (T selection : selections) {
                // A null store name and the literal name OTHERS both go into the single others
                // list.
                String store = selection.getStoreName() == null ? OTHERS_KEY : selection.getStoreName();
                if (OTHERS_KEY.equals(store)) {
                    if (others == null) {
                        others = new ArrayList<>();
                    }
                    others.add(selection);
                } else {
                    List<T> group = groups.get(store);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(store, group);
                    }
                    group.add(selection);
                }
            }
            // OTHERS is put only after the loop, so it is the last key inserted into the
            // LinkedHashMap. For example, stores A, null, B, A give A:[1,4], B:[3], OTHERS:[2].
            if (others != null) {
                groups.put(OTHERS_KEY, others);
            }
            return groups;
        }
    }
}
