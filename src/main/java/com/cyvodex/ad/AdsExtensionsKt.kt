/*
 * Gives every AdsSdk a defaultInstance property that calls AdsSdkManager.getInstance() on each
 * read.
 */
package com.cyvodex.ad

val AdsSdk.defaultInstance: AdsSdkManager
    get() = AdsSdkManager.getInstance()
