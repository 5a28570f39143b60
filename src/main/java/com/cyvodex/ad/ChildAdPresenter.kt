package com.cyvodex.ad

/**
 * Marks the presenters of adverts inside a feed (one per advert slot, or the feed's own).
 */
interface ChildAdPresenter
