/* Stand-in for io.realm.RealmObject (realm-android-library 10.x): base of the models; an object made by Realm.createObject (or read back from the store) is kept by the store until deleteFromRealm. */
package io.realm;

public abstract class RealmObject {

    /** The store that keeps this object; null for a new or copied (detached) object. */
    transient RealmStore store;
    /** Identifies the object in the store file, so that lists link to the same objects after a restart. */
    long rowId;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Only an object kept by a Realm can be deleted from it.");
        }
        store.delete(this);
    }
}
