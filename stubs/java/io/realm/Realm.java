/* Stand-in for io.realm.Realm (realm-android-library 10.x, whose native store can't load on a desktop JVM): one default store of plain model objects, kept as JSON in the app's files dir (RealmStore). */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {

    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();
    private static RealmStore defaultStore;

    final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Opens (or reopens, after an app restart) the default store, kept in the app's files dir. */
    public static synchronized void init(Context context) {
        defaultStore = new RealmStore(new File(context.getFilesDir(), "default.realm.json"));
    }

    /**
     * Each call gives a new instance over the shared store; the library instead hands back one
     * reference-counted instance per thread, and this stub checks no thread confinement.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultStore == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm(defaultStore);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        store.beginWrite();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        inTransaction = false;
        store.commitWrite();
    }

    /**
     * This is package-private here, though public in the library.
     */
    void cancelTransaction() {
        inTransaction = false;
        store.cancelWrite();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return store.create(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /** Detached deep copies: changing them changes nothing in the store. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(store.copy(object));
        }
        return copies;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Runs the transaction on a worker thread with its own instance; the callbacks run on the
     * calling thread's looper (directly on the worker when the caller has none), and not at all
     * once the returned task is cancelled.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        // With no looper, the callbacks run on the worker thread; the library instead throws
        // IllegalStateException when callbacks are passed from a thread without a looper.
        final Handler caller = looper != null ? new Handler(looper) : null;
        final RealmAsyncTask task = new RealmAsyncTask();
        task.setFuture(ASYNC.submit(new Runnable() {
            @Override
            public void run() {
                Realm worker = new Realm(store);
                Throwable failure = null;
                try {
                    worker.executeTransaction(transaction);
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    worker.close();
                }
                final Throwable error = failure;
                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        if (task.isCancelled()) {
                            return;
                        }
                        if (error == null) {
                            if (onSuccess != null) onSuccess.onSuccess();
                        } else if (onError != null) {
                            onError.onError(error);
                        }
                    }
                };
                if (caller != null) {
                    caller.post(callback);
                } else {
                    callback.run();
                }
            }
        }));
        return task;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
