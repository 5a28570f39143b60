package com.cyvodex.ad

import androidx.annotation.RestrictTo
import androidx.work.impl.model.WorkSpec

/**
 * Data class that wraps information about which system ID maps to the WorkSpec ID.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Entity(
    primaryKeys = ["work_spec_id", "generation"],
    foreignKeys = [ForeignKey(
        entity = WorkSpec::class,
        parentColumns = ["id"],
        childColumns = ["work_spec_id"],
        onDelete = 5,
        onUpdate = 5
    )]
)
/**
 * Each work spec id and generation pair has one row, whose work spec id must exist in WorkSpec.
 * Rows inserted without a generation get 0.
 */
data class SystemIdInfo(
    @JvmField
    @ColumnInfo(name = "work_spec_id") val workSpecId: String,
    @ColumnInfo(defaultValue = "0")
    val generation: Int,
    @JvmField
    @ColumnInfo(name = "system_id") val systemId: Int
)
