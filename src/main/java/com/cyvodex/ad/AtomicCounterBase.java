/*
 * Adds a shared atomic integer, wip, to CounterBase for subclasses in this package.
 */
package com.cyvodex.ad;

import java.util.concurrent.atomic.AtomicInteger;

class AtomicCounterBase extends CounterBase {
    final AtomicInteger wip = new AtomicInteger();
}
