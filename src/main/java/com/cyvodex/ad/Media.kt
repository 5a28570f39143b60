package com.cyvodex.ad

/** Something the app can show or play; Playable is one. */
interface Media
