package com.cyvodex.ad

/** Something the leaflet screens can show; Leaflet is one. */
interface LeafletDisplayable
