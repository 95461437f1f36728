// Replacement for the maker's media picker (com.doris.media.picker is not served): tells the media store about files.
package com.doris.media.picker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

public class MediaUtils {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** A file moved from oldPath to newPath: its old entry goes and the new file is scanned. */
    public static void notifyRenamed(Context context, String oldPath, String newPath) {
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{oldPath});
        } catch (RuntimeException ignored) {
            // no media store entry to drop
        }
        scanFile(context, newPath);
    }
}
