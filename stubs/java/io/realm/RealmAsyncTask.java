/* Stand-in for io.realm.RealmAsyncTask (realm-android-library 10.x): handle of Realm.executeTransactionAsync; once cancelled, its callbacks no longer run. */
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {

    private volatile Future<?> future;
    private volatile boolean cancelled;

    void setFuture(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
