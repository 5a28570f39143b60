package com.tallerio.application.modules.search.models;

/**
 * Five search item kinds; ordinals follow declaration order, 0 to 4.
 */
public enum SearchItemType {PRODUCT, SHOP, PLUG, LEAFLET_ADDITIONAL_INFO, TALLERIO}
