/*
 * Empty marker class whose only content is its AggregatedWith annotation.
 */
package com.cyvodex.ad;

@AggregatedWith(AggregationRoot.class)
class DaggerModuleMarker2 {}
