package com.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri of a file that another app shares or that the system picker returns into a path
 * the app can open. Where the Uri names no file on the device (a content provider's stream), the
 * content is copied into the app's cache and that copy's path is returned.
 */
public class UriToPath {

    /** The file's path; "" when neither a path nor the content can be had. */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String path = documentPath(context, uri);
            if (isFile(path)) {
                return path;
            }
        }
        String path = queryData(context, uri, null, null);
        if (isFile(path)) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /** Documents of the system picker: "primary:Download/a.pdf", "raw:/storage/…", "image:42" … */
    private static String documentPath(Context context, Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        String[] parts = id.split(":", 2);
        if (parts.length < 2) {
            return null;
        }
        if ("raw".equals(parts[0])) {
            return parts[1];
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equalsIgnoreCase(parts[0])) {
            return Environment.getExternalStorageDirectory() + "/" + parts[1];
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            return queryData(context, MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]});
        }
        return null;
    }

    /** The file path that a provider keeps in its data column, if it keeps one. */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException e) {
            // a provider without a data column refuses the projection
        }
        return null;
    }

    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Copies the content under its display name into cache/shared; "" when it can't be read. */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name offered: the last segment of the Uri stands in
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "shared");
        File target = new File(dir, new File(name).getName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            return "";
        }
        return target.getAbsolutePath();
    }
}
