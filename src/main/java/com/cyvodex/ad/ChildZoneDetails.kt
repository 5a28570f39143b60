package com.cyvodex.ad

/**
 * Marks a zone built from one child of a parent (feed) zone: the parent's name and the child's
 * index among the parent's children.
 */
data class ChildZoneDetails(val name: String, val variant: Int)
