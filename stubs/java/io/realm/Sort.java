/* Stand-in for io.realm.Sort (realm-android-library 10.x): the order of RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
