/*
 * Room entity pairing a name with a WorkSpec id. Both columns form the primary key, so one spec
 * can carry several names.
 */
package com.cyvodex.ad

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.work.impl.model.WorkSpec

/**
 * Cascades delete or update these rows with their WorkSpec. The work_spec_id index serves the
 * foreign-key lookups.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Entity(
    primaryKeys = ["name", "work_spec_id"],
    indices = [Index(value = ["work_spec_id"])],
    foreignKeys = [
        (
            ForeignKey(
                entity = WorkSpec::class,
                parentColumns = ["id"],
                childColumns = ["work_spec_id"],
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE,
            )
            ),
    ],
)
class WorkNameSpec(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "work_spec_id") val workSpecId: String,
)
