/*
 * Scans the device's MediaStore for office-type documents on a background thread and hands the
 * resulting list to a callback on the main thread. doInBackground queues four category queries
 * onto a three-thread pool. Each query runs getAllFiles, which builds a content-resolver query for
 * its category and turns the cursor into Document objects through getDocumentFromCursor. That step
 * keeps a row only if its path ends in one of the suffixes in selectionArgs, its size is non-null
 * and above 0.00 MB after rounding, and its file still exists. The merged list then reaches
 * onPostExecute and the registered FileResultCallback.
 */
package com.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocScannerTask extends AsyncTask<Void, Void, List<Document>> {
    private final Context context;
    private final FileResultCallback<Document> resultCallback;
    /**
     * Filled by doInBackground with one query task per category; AsyncTask runs an instance only
     * once, so the list is filled a single time.
     */
    List<Runnable> runnables = new ArrayList<>();
    final String[] DOC_PROJECTION = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE};
    /**
     * getDocumentFromCursor looks up id, path, size and MIME type by name, so dropping one of them
     * from the projection makes getColumnIndexOrThrow throw.
     */
    final String[] projection = DOC_PROJECTION;
    ArrayList<Document> allFiles = new ArrayList<>();
    //定义文档文件类型
    String[] selectionArgs = new String[]{
            ".doc",
            ".docx",
            ".xls",
            ".xlsx",
            ".pdf",
            ".ppt",
            ".pptx"
    };
    List<Cursor> list = new ArrayList<>();

    public DocScannerTask(Context context, FileResultCallback<Document> callback) {
        this.context = context;
        this.resultCallback = callback;
    }

    /**
     * Runs on AsyncTask's worker thread and blocks that thread until all four category queries
     * have finished on their own pool.
     */
    @Override
    protected List<Document> doInBackground(Void... voids) {
        // 多个线程同时写入，需要线程安全的列表
        List<Document> results = Collections.synchronizedList(new ArrayList<>());

        final List<Document> documents = results;
        // Categories 0 to 3 match the branches in getAllFiles; any other number would run an
        // unfiltered query.
        for (int i = 0; i < 4; i++) {
            final int category = i;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //查询其他文档文件
                    documents.addAll(getAllFiles(category));
                }
            };
            runnables.add(runnable);
        }

        // Three threads serve four tasks, so the fourth task waits until one of the first three
        // finishes.
        ExecutorService exe = Executors.newFixedThreadPool(3);

        for (Runnable runnable : runnables) {
            exe.execute(runnable);
        }

        // shutdown refuses new tasks but lets queued ones run; the loop below polls isTerminated
        // until every task is done, so the returned list holds all four results, grouped per
        // category in the order the tasks finished.
        exe.shutdown();

        while (true) {
            if (exe.isTerminated()) {
                break;
            }
        }
        return documents;
    }

    /**
     * Runs one MediaStore query for category i, newest DATE_ADDED first. Category 0 matches four
     * MIME types in the external files table, 1 matches path suffixes with LIKE and no bound
     * arguments, 2 and 3 switch to the video and audio tables with their own MIME types, and any
     * other i queries every external file. A null cursor yields an empty list.
     */
    private ArrayList<Document> getAllFiles(int i) {
        Uri external = MediaStore.Files.getContentUri("external");
        String selection;
        String[] selectionArg;
        if (i == 0) {
            selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " +
                    "or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
            selectionArg = new String[]{"text/html", "application/msword", "application/pdf", "text/plain"};
        } else if (i == 1) {
            selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.xls'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.xlsx'" + ")";
            selectionArg = null;
        } else if (i == 2) {
            external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
            selectionArg = new String[]{"video/mp4"};
        } else if (i == 3) {
            external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
            selectionArg = new String[]{"audio/mpeg", "audio/ogg"};
        } else {
            selection = null;
            selectionArg = null;
        }
        ArrayList<Document> new_list = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(external, projection, selection, selectionArg, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            // The finally block closes the cursor even when parsing throws.
            try {
                new_list = getDocumentFromCursor(cursor);
            } finally {
                cursor.close();
            }
        }
        return new_list;
    }

    @SuppressLint("Range")
    @Override
    protected void onPostExecute(List<Document> documents) {
        super.onPostExecute(documents);
        if (resultCallback != null) {
            resultCallback.onResultCallback(documents);
        }
    }

    /**
     * 根据指针从数据中获得信息至文件容器中
     *
     * @param cursor 指针
     * @return 信息
     */
    @SuppressLint("Range")
    private ArrayList<Document> getDocumentFromCursor(Cursor cursor) {
        ArrayList<Document> documents = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            /*检查路径中是否包含".doc", ".docx", ".xls", ".xlsx", ".pdf", ".ppt", ".pptx"等字符串*/
            if (path == null || !contains(selectionArgs, path)) {
                continue;
            }
            File file = new File(path);
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            if (size == null) {
                continue;
            }
            // For example, 1572864 bytes / 1024 / 1024 = 1.5, stored as "1.50"; Double.valueOf
            // throws on a non-numeric size string.
            size = DF(Double.valueOf(size) / 1024 / 1024);//字节转换为M，保留两位小数
            boolean exists = file.isFile();
            // Comparing with DF(0) drops files that round to zero, such as a 4096-byte file
            // (0.0039 MB, formatted "0.00"), and rows whose path no longer names a regular file.
            if (size.equals(DF(0)) || !exists) {
                continue;
            }
            String title = file.getName();
            Document doc = new Document(id, title, path);
            // The date comes from the file's last-modified time on disk, passed on as a
            // millisecond string, not from the MediaStore row.
            doc.setDate(TimeUtils.MillsToHHMMSS(file.lastModified() + ""));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            // A missing or empty MIME type is stored as an empty string, so the Document does not
            // hold null here.
            if (mimeType == null || TextUtils.isEmpty(mimeType)) {
                doc.setMimeType("");
            } else {
                doc.setMimeType(mimeType);
            }
            doc.setSize(size);
            // The duplicate check relies on Document.equals and covers only this query's list;
            // doInBackground merges the category lists without checking.
            if (!documents.contains(doc)) {
                documents.add(doc);
            }
        }
        return documents;
    }

    /**
     * Pattern "0.00" gives at least one integer digit and exactly two decimals, using
     * DecimalFormat's default half-even rounding and the default locale's decimal separator.
     */
    public static String DF(double s) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(s);
    }

    /**
     * Returns true when targetValue ends with any entry of arr; targetValue must be non-null,
     * which the caller checks first.
     */
    boolean contains(String[] arr, String targetValue) {
        for (String s : arr) {
            if (targetValue.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the merged list on the main thread from onPostExecute.
     */
    public interface FileResultCallback<D> { // 自定义的回调接口
        void onResultCallback(List<Document> data);
    }

}
