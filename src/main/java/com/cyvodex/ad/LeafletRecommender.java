/*
 * Builds a list of recommended leaflets for one current leaflet; loadAsync wraps the work in an
 * RxJava Single, so it runs on subscription. buildResult loads all leaflets from TallerioModule
 * and gathers sorted vocabularies of category names, store ids and keywords. It then filters
 * candidates down to visible, non-duplicate leaflets other than the current one. rankTallerio
 * turns each leaflet into Integer codes through maps passed to FeatureEncoder, scores candidates
 * by set overlap with the current leaflet, pins the highlighted one from SettingsModule, pads
 * short lists with random leftovers and hands the result to WeightedRandomPicker.
 */
package com.cyvodex.ad;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.modules.SettingsModule;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Recommends other tallerio for currentLeaflet, using category, store and keyword overlap, and
 * returns the store names of the result.
 */
public class LeafletRecommender {
    /**
     * Caps how many ranked pairs reach the picker; the cap applies after sorting, so the lowest
     * scores are the ones cut.
     */
    private static final int MAX_SUGGESTIONS = 15;
    private static final int MIN_SHARED_TOKENS = 2;
    /**
     * Fewer than this many scored tallerio triggers padding with random leftovers.
     */
    private static final int TARGET_SIZE = 10;

    private static final float DEFAULT_WEIGHT = 1.0f;
    private final Leaflet currentLeaflet;
    private final FeatureEncoder featureEncoder = new FeatureEncoder();
    private final SettingsModule settings;

    public LeafletRecommender(@NonNull Leaflet leaflet, @NonNull SettingsModule settings) {
        this.currentLeaflet = leaflet;
        this.settings = settings;
    }

    private static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    private static boolean isNotNull(Integer integer) {
        return integer != null;
    }

    /**
     * Requires non-null search meta. Splitting on single spaces leaves empty tokens, e.g. "a  b"
     * gives a, empty, b, which is why callers filter with hasText or isNotEmpty.
     */
    private static Iterable<String> splitKeywords(Leaflet leaflet) {
        return Lists.newArrayList(leaflet.getSearchMeta().trim().toLowerCase().split(" "));
    }

    private static boolean hasText(String s) {
        return s != null && s.length() > 0;
    }

    private static Integer lookupEncoded(Map map, String keyword) {
        return (Integer) map.get(keyword);
    }

    /**
     * Orders by id only, so a sorted set built with it keeps one leaflet per id.
     */
    private static int compareByCode(Leaflet a, Leaflet b) {
        return a.getId().compareTo(b.getId());
    }

    private static int compareById(Leaflet a, Leaflet b) {
        return a.getId().compareTo(b.getId());
    }

    /**
     * The arguments are swapped in the compare, which sorts scores from highest to lowest.
     */
    private static int compareByScoreDesc(Pair a, Pair b) {
        return ((Float) b.second).compareTo((Float) a.second);
    }

    /**
     * A missing leaflet, category or name becomes an empty string, which enters the category
     * vocabulary as its own entry.
     */
    private static String categoryOf(Leaflet leaflet) {
        return (leaflet == null || leaflet.getCategory() == null || leaflet.getCategory().getName() == null)
                ? ""
                : leaflet.getCategory().getName();
    }

    private static Iterable<String> keywordsOf(Leaflet leaflet) {
        // Unlike splitKeywords, a null leaflet or null search meta yields no keywords instead of
        // failing.
        String[] split = (leaflet == null || leaflet.getSearchMeta() == null)
                ? new String[0]
                : leaflet.getSearchMeta().trim().toLowerCase().split(" ");
        return Lists.newArrayList(split);
    }

    public Single<Recommendation> loadAsync() {
        return Single.fromCallable(this::buildResult);
    }

    private String nullToEmpty(@Nullable String s) {
        return s == null ? "" : s;
    }

    private boolean isEligible(Leaflet leaflet) {
        // Hidden tallerio are dropped, and so is the current one, matched by id.
        return leaflet.isVisible() && !leaflet.getId().equals(currentLeaflet.getId());
    }

    private boolean isNotDuplicate(FluentIterable eligible, Leaflet leaflet) {
        // The equals test against currentLeaflet is in addition to the id check already done in
        // isEligible.
        return !hasEquivalent(leaflet, eligible.toList()) && !currentLeaflet.equals(leaflet);
    }

    private ImmutableSortedSet<Leaflet> filterCandidates(ImmutableSortedSet<Leaflet> all) {
        // Eligibility is filtered first, so hasEquivalent compares each candidate only with
        // visible leaflets other than the current one.
        FluentIterable<Leaflet> eligible = FluentIterable.from(all)
                .filter(this::isEligible);
        return eligible
                .filter(candidate -> isNotDuplicate(eligible, candidate))
                .toSortedSet(LeafletRecommender::compareByCode);
    }

    private ImmutableSortedSet<Leaflet> loadTallerio() {
        List<Leaflet> source = TallerioModule.getInstance().getTallerio();
        // A null list from TallerioModule is treated as an empty one.
        if (source != null) {
            // Leaflets whose ids compare equal collapse to a single entry, so duplicate ids in the
            // module's list leave one leaflet.
            return FluentIterable.from(source)
                    .toSortedSet(LeafletRecommender::compareById);
        }
        return FluentIterable.from(new ArrayList<Leaflet>())
                .toSortedSet(LeafletRecommender::compareById);
    }

    private Recommendation buildResult() {
        ImmutableSortedSet<Leaflet> tallerio = loadTallerio();
        // With no tallerio there is nothing to score, so the result is empty and settings are
        // never read.
        if (tallerio.isEmpty()) {
            return new Recommendation(new ArrayList<>(), new ArrayList<>());
        }
        ImmutableSortedSet<String> categories = FluentIterable.from(tallerio)
                .transform(LeafletRecommender::categoryOf)
                .toSortedSet(String::compareTo);
        ImmutableSortedSet<String> keywords = FluentIterable.from(tallerio)
                .transformAndConcat(LeafletRecommender::keywordsOf)
                .filter(LeafletRecommender::isNotEmpty)
                .toSortedSet(String::compareTo);
        // Null store ids become empty strings because an ImmutableSortedSet rejects null elements.
        ImmutableSortedSet<String> shops = FluentIterable.from(tallerio)
                .transform(Leaflet::getStoreId)
                .transform(this::nullToEmpty)
                .toSortedSet(String::compareTo);
        ImmutableSortedSet<Leaflet> candidates = filterCandidates(tallerio);
        List<Leaflet> recommended = rankTallerio(candidates, categories, shops, keywords);
        // toSet keeps each store once, in the order of the recommended list; a null from getStore
        // would make it throw.
        ImmutableSet storeNames = FluentIterable.from(recommended)
                .transform(Leaflet::getStore)
                .toSet();
        return new Recommendation(recommended, Lists.newArrayList(storeNames));
    }

    // The highlighted leaflet is pinned first; the rest are ranked by feature similarity
    // to the current leaflet and padded with random leftovers up to TARGET_SIZE.
    @NonNull
    private List<Leaflet> rankTallerio(ImmutableSortedSet<Leaflet> tallerio,
                                       ImmutableSortedSet<String> categories,
                                       ImmutableSortedSet<String> stores,
                                       ImmutableSortedSet<String> keywords) {
        Map<String, Integer> categoryCodes = new HashMap();
        featureEncoder.encode(categories, categoryCodes);

        Map<String, Integer> storeCodes = new HashMap();
        featureEncoder.encode(stores, storeCodes);

        Map<String, Integer> keywordCodes = new HashMap();
        featureEncoder.encode(keywords, keywordCodes);

        // The current leaflet is encoded with the same maps, so its codes are comparable with
        // every candidate's, even though it is not in the candidate set.
        List<Integer> currentFeatures = encodeFeatures(currentLeaflet, categoryCodes, storeCodes, keywordCodes);
        List<Pair<Leaflet, Float>> ranked = new ArrayList();
        List<Leaflet> fallback = new ArrayList();
        // Must not be null, since isEmpty is called on it; an empty id means no leaflet is pinned.
        String highlightedId = settings.getHighlightedLeafletId();

        for (Leaflet leaflet : tallerio) {
            List<Integer> features = encodeFeatures(leaflet, categoryCodes, storeCodes, keywordCodes);
            if (highlightedId.isEmpty() || !leaflet.getId().equals(highlightedId)) {
                float score = similarity(currentFeatures, features);
                // Scores below 0.01 go to the fallback list, and this includes every leaflet
                // sharing no code with the current one. For example, 1 shared code out of 5
                // distinct gives 0.2, so that leaflet is ranked.
                if (score >= 0.01d) {
                    ranked.add(new Pair(leaflet, score));
                } else {
                    fallback.add(leaflet);
                }
            } else {
                // 2.0 exceeds the highest possible similarity of 1.0, so after sorting the
                // highlighted leaflet comes first.
                ranked.add(new Pair(leaflet, 2.0f));
            }
        }

        Collections.sort(ranked, LeafletRecommender::compareByScoreDesc);
        // With 6 ranked and 12 fallback leaflets, the fallback is shuffled and its first 4 are
        // appended with score 0, giving 10; with only 3 fallback leaflets, just 3 are added.
        if (ranked.size() < TARGET_SIZE) {
            Collections.shuffle(fallback);
            int needed = TARGET_SIZE - ranked.size();
            for (int i = 0; i < needed && i < fallback.size(); i++) {
                ranked.add(new Pair((Leaflet) fallback.get(i), 0.0f));
            }
        }

        WeightedRandomPicker picker = new WeightedRandomPicker();
        picker.addAll(FluentIterable.from(ranked).limit(MAX_SUGGESTIONS).toList());
        return picker.pickMany(picker.size());
    }

    private List<Integer> encodeFeatures(Leaflet leaflet,
                                         Map<String, Integer> categoryCodes,
                                         Map<String, Integer> storeCodes,
                                         Map<String, Integer> keywordCodes) {
        // Entries are the category code, then the store code, then each distinct keyword code. The
        // first two can be null when a name or id is not in the maps; a null store id is one case,
        // since the vocabulary holds an empty string in its place.
        ArrayList<Integer> features = new ArrayList<>(2);
        // Requires a non-null category here, unlike categoryOf.
        features.add(categoryCodes.get(leaflet.getCategory().getName()));
        features.add(storeCodes.get(leaflet.getStoreId()));
        FluentIterable keywordFeatures = FluentIterable.from(Collections.singleton(leaflet))
                .transformAndConcat(LeafletRecommender::splitKeywords)
                .filter(LeafletRecommender::hasText)
                .transform(keyword -> lookupEncoded(keywordCodes, keyword))
                .filter(LeafletRecommender::isNotNull);
        features.addAll(keywordFeatures.toSet());
        return features;
    }

    // True when another leaflet of the same store, category and dates exists that differs only in zip codes
    // and is kept in place of candidate: the lower id wins, and a candidate with zip codes "al" always yields.
    private boolean hasEquivalent(Leaflet candidate, Collection<Leaflet> existing) {
        // The id inequality check keeps a leaflet from matching itself within existing.
        for (Leaflet other : existing) {
            if (!com.google.common.base.Objects.equal(candidate.getId(), other.getId())
                    && com.google.common.base.Objects.equal(candidate.getStoreId(), other.getStoreId())
                    && com.google.common.base.Objects.equal(candidate.getCategory().getName(), other.getCategory().getName())
                    && com.google.common.base.Objects.equal(candidate.getStartDate(), other.getStartDate())
                    && com.google.common.base.Objects.equal(candidate.getEndDate(), other.getEndDate())
                    && !com.google.common.base.Objects.equal(candidate.getZipCodes(), other.getZipCodes())
                    && !com.google.common.base.Objects.equal(other.getZipCodes(), "al")
                    && (compareById(other, candidate) < 0
                        || com.google.common.base.Objects.equal(candidate.getZipCodes(), "al"))) {
                return true;
            }
        }
        return false;
    }

    private float similarity(List<Integer> a, List<Integer> b) {
        // Two null category or store codes count as one shared element, since a HashSet holds
        // null.
        HashSet<Integer> setA = new HashSet(a);
        HashSet<Integer> setB = new HashSet(b);
        // Intersection over union of the distinct codes: for [3, 7, 10, 11] and [3, 8, 10] that is
        // 2 over 5, or 0.4. The union is never empty, because each list holds at least the
        // category and store entries.
        return ((float) Sets.intersection(setA, setB).size()) / Sets.union(setA, setB).size();
    }
}
