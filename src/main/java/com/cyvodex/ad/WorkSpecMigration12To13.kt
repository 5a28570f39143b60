package com.cyvodex.ad

/**
 * A migration that fixes the values for the `required_network_type` and `content_uri_triggers` columns to not be {@code NULL}.
 */
internal object WorkSpecMigration12To13 : wS0(12, 13) {
    /**
     * Both updates touch only NULL rows, so values already set are kept.
     */
    override fun migrate(db: WT1) {
        // Update the columns to set the defaults.
        db.execSQL(
            "UPDATE workspec SET required_network_type = 0 " +
                "WHERE required_network_type IS NULL "
        )
        // x'' is an empty SQLite blob, stored as the non-null default.
        db.execSQL(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL"
        )
    }
}
