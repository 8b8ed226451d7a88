/* Stand-in for io.realm.RealmQuery (realm-android-library 10.x): conditions on model fields, by field name, over the objects of one class in the store. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Only a String overload exists here; the library also has equalTo for numbers, booleans and
     * dates, and one that takes a Case argument.
     */
    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return value == null ? v == null : value.equals(v);
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v != null;
            }
        });
    }

    /** Not null, and not an empty string or list. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                if (v instanceof String) return !((String) v).isEmpty();
                if (v instanceof Collection) return !((Collection<?>) v).isEmpty();
                return v != null;
            }
        });
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING);
    }

    /** The objects that match now, in the order they were added. */
    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            boolean ok = true;
            for (int i = 0; ok && i < conditions.size(); i++) {
                ok = conditions.get(i).matches(RealmStore.value(row, fields.get(i)));
            }
            if (ok) {
                matches.add(row);
            }
        }
        return matches;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(fieldName);
        conditions.add(condition);
        return this;
    }
}
