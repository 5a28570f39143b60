/*
 * Room table row of a saved localization: coordinates plus a street address, keyed by an integer
 * id.
 */
package com.cyvodex.ad

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalizationEntity(
    @PrimaryKey val id: Int = 0,
    val latitude: Double,
    val longitude: Double,
    val postalCode: String,
    val streetNumber: String,
    val streetName: String,
    val cityName: String
)
