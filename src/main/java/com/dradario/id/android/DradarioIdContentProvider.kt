/*
 * Serves a stored id to other processes through a read-only content provider. onCreate hands the
 * application to DradarioIdManager before any query can run. query then turns the manager's stored
 * id into a one-row cursor. Writes are accepted but ignored: insert returns no uri, and update and
 * delete report zero rows.
 */
package com.dradario.id.android

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class DradarioIdContentProvider : ContentProvider() {

    /**
     * Matches by substring, so any authority containing the provider name passes; a uri with no
     * authority fails.
     */
    private fun isDradarioIdUri(uri: Uri) =
            uri.authority?.contains("com.dradario.id.provider") == true

    override fun getType(uri: Uri) = when {
        isDradarioIdUri(uri) -> "vnd.android.cursor.item/com.dradario.id.provider"
        else -> null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun onCreate(): Boolean {
        val context = requireNotNull(context)
        DradarioIdManager.INSTANCE.init(context.applicationContext as Application)
        return true
    }

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? = when {
        // With no stored id the result is a null cursor, not an empty one, so callers get null
        // both for a foreign uri and for a missing id.
        isDradarioIdUri(uri) -> DradarioIdManager.INSTANCE.localStorage.id?.let {
            // The column order sets the row layout: uuid first, then creation time in
            // milliseconds.
            MatrixCursor(arrayOf("g_uuid", "g_time_created"), 1).apply {
                addRow(arrayOf(it.uuid, it.timeCreatedInMillis))
            }
        }
        else -> null
    }

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
    ) = 0

    override fun delete(
            uri: Uri,
            selection: String?,
            selectionArgs: Array<out String>?
    ) = 0
}
