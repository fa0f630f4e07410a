/*
 * SQLite store of videos in videos.db at schema version 1, with two tables of the same shape,
 * downloads and history. Both save methods write all seven Video fields and replace any row with
 * the same id. Both isSaved checks need id, category and title to match together.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDatabase extends SQLiteOpenHelper {

    private static final String DOWNLOADS = "downloads";
    private static final String HISTORY = "history";

    public VideoDatabase(Context context) {
        // Raising the version makes onUpgrade run on existing installs, and it does nothing there.
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{DOWNLOADS, HISTORY}) {
            // id is the INTEGER PRIMARY KEY, so each id appears at most once per table.
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, category TEXT, title TEXT,"
                    + " views TEXT, video_path TEXT, thumbnail_path TEXT, file_size TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isDownloadSaved(String id, String category, String title) {
        return isSaved(DOWNLOADS, id, category, title);
    }

    public void saveDownload(VideoListResponse.Video video) {
        save(DOWNLOADS, video);
    }

    public boolean isHistorySaved(String id, String category, String title) {
        return isSaved(HISTORY, id, category, title);
    }

    public void saveHistory(VideoListResponse.Video video) {
        save(HISTORY, video);
    }

    /**
     * id arrives as text. The column's integer affinity makes SQLite compare it as a number, so
     * "5" matches row 5.
     */
    private boolean isSaved(String table, String id, String category, String title) {
        // try-with-resources closes the cursor; the helper keeps the database itself open for
        // reuse.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"id"},
                "id = ? AND category = ? AND title = ?", new String[]{id, category, title},
                null, null, null)) {
            // True when at least one row matched.
            return cursor.moveToFirst();
        }
    }

    private void save(String table, VideoListResponse.Video video) {
        ContentValues values = new ContentValues();
        values.put("id", video.getId());
        values.put("category", video.getCategory());
        values.put("title", video.getTitle());
        values.put("views", video.getViews());
        values.put("video_path", video.getVideoPath());
        values.put("thumbnail_path", video.getThumbnailPath());
        values.put("file_size", video.getFileSize());
        // CONFLICT_REPLACE deletes the row with the same id and inserts the new one, so saving
        // again refreshes fields such as views.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
