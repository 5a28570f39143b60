package com.cyvodex.ad;

/**
 * The number of lists shown, which the rows read to decide whether deletion is offered.
 */
public interface ListSizeProvider {
    int size();
}
