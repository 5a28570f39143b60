/*
 * Picks elements at random with probability proportional to their weights, held in a map from
 * element to weight. Each pick draws -ln(u)/weight per element and takes the smallest value. If no
 * element produces a finite draw, it falls back to a uniform pick. pickMany repeats this and
 * deletes each winner from the map, so the picker shrinks permanently.
 */
package com.cyvodex.ad;

import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WeightedRandomPicker<E> {
    private final Map<E, Float> weights;
    private final Random random;
    private double totalWeight;

    public WeightedRandomPicker() {
        this.weights = new HashMap();
        this.totalWeight = 0.0d;
        this.random = new Random();
    }

    /**
     * Example: with weights A=1 and B=3, B has the smaller draw three times in four. A weight of 0
     * gives an infinite draw that never beats MAX_VALUE, so if every weight is 0 the result stays
     * null and a uniform pick is used. An empty map reaches pickRandom with no elements and throws
     * AssertionError.
     */
    public static <E> E pickWeighted(Map<E, Float> weights,Random random) {
        E result = null;
        double bestValue = Double.MAX_VALUE;
        for (E element : weights.keySet()) {
            double value = (-Math.log(random.nextDouble())) / (double)weights.get(element).floatValue();
            if (value < bestValue) {
                bestValue = value;
                result = element;
            }
        }
        if (result == null) {
            return (E)pickRandom(weights.keySet());

        }
        return result;
    }

    /**
     * Draws n uniformly in [0, size) and counts it down while iterating. With size 3 and n=1, the
     * first element leaves n at 0 and the second returns. An empty collection ends with
     * AssertionError.
     */
    public static <T> T pickRandom(Collection<T> coll) {

        int n = (int) (Math.random() * coll.size());

        for(T e : coll) {
            if(--n < 0) return e;
        }
        throw new AssertionError();
    }

    public WeightedRandomPicker(Random random) {
        this.weights = new HashMap();
        this.totalWeight = 0.0d;
        this.random = random;
    }

    /**
     * An element added again keeps only its latest weight.
     */
    public WeightedRandomPicker<E> add(E result, float weight) {
        this.weights.put(result, Float.valueOf(weight));
        return this;
    }

    public WeightedRandomPicker<E> addAll(Collection<Pair<E, Float>> pairs) {
        for (Pair<E, Float> p : pairs) {
            this.weights.put(p.first, p.second);
        }
        return this;
    }

    /**
     * number must not exceed the current size. Each winner is removed before the next pick, so no
     * element repeats. The LinkedHashSet keeps draw order, and the removed elements stay gone
     * after the call.
     */
    public List<E> pickMany(int number) {
        if (number > this.weights.size()) {
            throw new IllegalArgumentException();
        }
        AbstractCollection<E> selected = new LinkedHashSet<>(number);
        while (selected.size() < number) {
            E selection = pick();
            selected.add(selection);
            this.weights.remove(selection);
        }
        return new ArrayList<>(selected);
    }

    public E pick() {
        return pickWeighted(this.weights,random);
    }

    public int size() {
        return this.weights.size();
    }
}
