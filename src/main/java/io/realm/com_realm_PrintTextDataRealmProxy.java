/*
 * Binds PrintTextData objects to a Realm table with two nullable string columns, textTitle and
 * textContent. Column keys are looked up once per schema into PrintTextDataColumnInfo. Each proxy
 * is tied to one row by realm$injectObjectContext, which reads a thread-local context that
 * newProxyInstance fills just before construction and clears right after. The accessors check that
 * the Realm is still usable and then read or write that row through the cached keys. Static
 * helpers build objects from JSON, copy unmanaged objects into a Realm through copyOrUpdate and
 * then copy, bulk-insert through native setters with a caller-owned cache, and make detached
 * copies; equals and hashCode are keyed on the Realm path, the table name and the object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.realm.PrintTextData;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_realm_PrintTextDataRealmProxy extends PrintTextData
    implements RealmObjectProxy, com_realm_PrintTextDataRealmProxyInterface {

    /**
     * Holds the native column keys for the two fields, resolved by name from the schema, so
     * accessors never look a column up by string.
     */
    static final class PrintTextDataColumnInfo extends ColumnInfo {
        long textTitleColKey;
        long textContentColKey;

        PrintTextDataColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for exactly two columns, matching the two addColumnDetails calls
            // below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PrintTextData");
            this.textTitleColKey = this.addColumnDetails("textTitle", "textTitle", objectSchemaInfo);
            this.textContentColKey = this.addColumnDetails("textContent", "textContent", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class receives the mutable flag, and
         * copy(src, this) then carries over the two keys.
         */
        PrintTextDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PrintTextDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PrintTextDataColumnInfo src = (PrintTextDataColumnInfo) rawSrc;
            final PrintTextDataColumnInfo dst = (PrintTextDataColumnInfo) rawDst;
            dst.textTitleColKey = src.textTitleColKey;
            dst.textContentColKey = src.textContentColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy used before injection fails with NullPointerException.
     */
    private com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo;
    private ProxyState<com.realm.PrintTextData> proxyState;

    @SuppressWarnings("unused")
    com_realm_PrintTextDataRealmProxy() {
        // Expects proxyState to be set already, which only happens after realm$injectObjectContext
        // has read the context prepared by newProxyInstance; from here on, setters write through
        // to the row instead of taking the default-value path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection run only once, so a later call cannot rebind the proxy
        // to a different row or Realm.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance set just before calling the
        // constructor; it supplies the Realm, the row, the column info and the default-value
        // policy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.realm.PrintTextData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$textTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.textTitleColKey);
    }

    public void realmSet$textTitle(String value) {
        // While the proxy is still being constructed, assignments come from the model's own field
        // initialisers. When the context says defaults are not accepted (newProxyInstance passes
        // false), they are dropped so an existing row's stored value is not overwritten. Otherwise
        // they go straight to the table, with the trailing flag set to true.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.textTitleColKey, row.getObjectKey(), value, true);
            }

            return;
        }

        // Outside construction, every write first checks that the Realm is still usable, and a
        // null value becomes an explicit column null rather than being skipped.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.textTitleColKey, value);
        }

    }

    @SuppressWarnings("cast")
    public String realmGet$textContent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.textContentColKey);
    }

    public void realmSet$textContent(String value) {
        // Same construction-time default handling as realmSet$textTitle, applied to the
        // textContent column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textContentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.textContentColKey, row.getObjectKey(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textContentColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.textContentColKey, value);
        }

    }

    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Builds the schema the table is expected to have: class name PrintTextData, not embedded,
        // with room for two persisted properties and zero computed ones.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PrintTextData", false, 2, 0);
        // Declared as a string that is not a primary key, not indexed and not required, so null is
        // a valid stored value for both columns.
        builder.addPersistedProperty("", "textTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "textContent", RealmFieldType.STRING, false, false, false);

        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PrintTextData";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PrintTextData";
    }

    /**
     * Fills an unmanaged object from the stream first and only then copies it into the Realm, so a
     * malformed stream throws IOException before anything is written. Unknown keys are skipped,
     * and a JSON null is consumed with skipValue and stored as null. For example,
     * {"textTitle":null,"x":1} gives a null title, ignores x and leaves textContent at its initial
     * value.
     */
    public static com.realm.PrintTextData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final com.realm.PrintTextData obj = new com.realm.PrintTextData();
        com_realm_PrintTextDataRealmProxyInterface proxy = (com_realm_PrintTextDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("textTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    proxy.realmSet$textTitle(null);
                } else {
                    proxy.realmSet$textTitle((String) reader.nextString());
                }
            } else if (name.equals("textContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    proxy.realmSet$textContent(null);
                } else {
                    proxy.realmSet$textContent((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Creates the managed object first, passing true for default values and an empty exclude list,
     * then overwrites only the keys that appear in the JSON. An absent key leaves the field as
     * created, while an explicit null sets the column to null.
     */
    public static com.realm.PrintTextData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        final com.realm.PrintTextData obj = realm.createObjectInternal(com.realm.PrintTextData.class, true, excludeFields);
        final com_realm_PrintTextDataRealmProxyInterface proxy = (com_realm_PrintTextDataRealmProxyInterface) obj;
        if (json.has("textTitle")) {
            if (json.isNull("textTitle")) {
                proxy.realmSet$textTitle(null);
            } else {
                proxy.realmSet$textTitle((String) json.getString("textTitle"));
            }
        }
        if (json.has("textContent")) {
            if (json.isNull("textContent")) {
                proxy.realmSet$textContent(null);
            } else {
                proxy.realmSet$textContent((String) json.getString("textContent"));
            }
        }
        return obj;
    }

    /**
     * Passes false for default values, so field initialisers that run during construction do not
     * overwrite the row being wrapped. The context is cleared straight after construction so that
     * a later construction on this thread does not pick up this row.
     */
    static com_realm_PrintTextDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted while wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.realm.PrintTextData.class), false, Collections.<String> emptyList());
        com_realm_PrintTextDataRealmProxy obj = new com_realm_PrintTextDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A non-frozen object managed by a Realm on another thread is rejected. One already managed by
     * a Realm at the same path is returned unchanged. The cache makes every source object that
     * appears more than once in the graph map to the same managed copy.
     */
    public static com.realm.PrintTextData copyOrUpdate(Realm realm, com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo, com.realm.PrintTextData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.realm.PrintTextData) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads both fields from the source, creates the row in one step through OsObjectBuilder, and
     * wraps it in a proxy. The result is stored in the cache under the source object so that
     * repeated references resolve to this copy.
     */
    public static com.realm.PrintTextData copy(Realm realm, com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo, com.realm.PrintTextData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.realm.PrintTextData) cachedRealmObject;
        }

        com_realm_PrintTextDataRealmProxyInterface unmanagedSource = (com_realm_PrintTextDataRealmProxyInterface) newObject;

        Table table = realm.getTable(com.realm.PrintTextData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.textTitleColKey, unmanagedSource.realmGet$textTitle());
        builder.addString(columnInfo.textContentColKey, unmanagedSource.realmGet$textContent());

        com_realm_PrintTextDataRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Returns the existing object key when the object is already managed by a Realm at the same
     * path. Otherwise it adds a new row and writes only the non-null fields, so a null field keeps
     * the new row's initial column value.
     */
    public static long insert(Realm realm, com.realm.PrintTextData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.realm.PrintTextData.class);
        long tableNativePtr = table.getNativePtr();
        com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo = (com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintTextData.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, so the mapping exists even while this
        // object is still being filled.
        cache.put(object, objKey);
        com_realm_PrintTextDataRealmProxyInterface source = (com_realm_PrintTextDataRealmProxyInterface) object;
        String realmGet$textTitle = source.realmGet$textTitle();
        if (realmGet$textTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textTitleColKey, objKey, realmGet$textTitle, false);
        }
        String realmGet$textContent = source.realmGet$textContent();
        if (realmGet$textContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
        }
        return objKey;
    }

    /**
     * The table, native pointer and column info are fetched once for the whole batch. Objects
     * already in the cache are skipped, so a duplicate in the iterator produces only one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.realm.PrintTextData.class);
        long tableNativePtr = table.getNativePtr();
        com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo = (com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintTextData.class);
        com.realm.PrintTextData object = null;
        while (objects.hasNext()) {
            object = (com.realm.PrintTextData) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects managed by a Realm at the same path are recorded with their existing
                    // key and get no new row.
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_realm_PrintTextDataRealmProxyInterface source = (com_realm_PrintTextDataRealmProxyInterface) object;
            String realmGet$textTitle = source.realmGet$textTitle();
            if (realmGet$textTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textTitleColKey, objKey, realmGet$textTitle, false);
            }
            String realmGet$textContent = source.realmGet$textContent();
            if (realmGet$textContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
            }
        }
    }

    /**
     * Differs from insert in that a null field is written as an explicit null. No existing row is
     * looked up, so every object not already managed at the same path gets a new row.
     */
    public static long insertOrUpdate(Realm realm, com.realm.PrintTextData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.realm.PrintTextData.class);
        long tableNativePtr = table.getNativePtr();
        com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo = (com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintTextData.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_realm_PrintTextDataRealmProxyInterface source = (com_realm_PrintTextDataRealmProxyInterface) object;
        String realmGet$textTitle = source.realmGet$textTitle();
        if (realmGet$textTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textTitleColKey, objKey, realmGet$textTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textTitleColKey, objKey, false);
        }
        String realmGet$textContent = source.realmGet$textContent();
        if (realmGet$textContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textContentColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: column info is fetched once, cached objects are skipped, and
     * nulls are written explicitly for each new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.realm.PrintTextData.class);
        long tableNativePtr = table.getNativePtr();
        com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo columnInfo = (com_realm_PrintTextDataRealmProxy.PrintTextDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintTextData.class);
        com.realm.PrintTextData object = null;
        while (objects.hasNext()) {
            object = (com.realm.PrintTextData) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_realm_PrintTextDataRealmProxyInterface source = (com_realm_PrintTextDataRealmProxyInterface) object;
            String realmGet$textTitle = source.realmGet$textTitle();
            if (realmGet$textTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textTitleColKey, objKey, realmGet$textTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textTitleColKey, objKey, false);
            }
            String realmGet$textContent = source.realmGet$textContent();
            if (realmGet$textContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textContentColKey, objKey, false);
            }
        }
    }

    /**
     * Returns null once currentDepth passes maxDepth or the source is null. The cache records, for
     * each source, the shallowest depth it has been copied at. A hit at the same or a greater
     * depth reuses the copy as it is. A hit at a smaller depth refills the same copy and lowers
     * minDepth: an object first reached at depth 3 and later at depth 1 is copied again with
     * minDepth set to 1.
     */
    public static com.realm.PrintTextData createDetachedCopy(com.realm.PrintTextData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.realm.PrintTextData standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new com.realm.PrintTextData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.realm.PrintTextData)cachedObject.object;
            }
            standaloneObject = (com.realm.PrintTextData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_realm_PrintTextDataRealmProxyInterface standaloneObjectProxy = (com_realm_PrintTextDataRealmProxyInterface) standaloneObject;
        com_realm_PrintTextDataRealmProxyInterface realmObjectSource = (com_realm_PrintTextDataRealmProxyInterface) realmObject;
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        standaloneObjectProxy.realmSet$textTitle(realmObjectSource.realmGet$textTitle());
        standaloneObjectProxy.realmSet$textContent(realmObjectSource.realmGet$textContent());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object (deleted, or with its Realm closed) is not read, because the accessors
        // would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, a title "A" with a null content gives PrintTextData =
        // proxy[{textTitle:A},{textContent:null}].
        StringBuilder stringBuilder = new StringBuilder("PrintTextData = proxy[");
        stringBuilder.append("{textTitle:");
        stringBuilder.append(realmGet$textTitle() != null ? realmGet$textTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textContent:");
        stringBuilder.append(realmGet$textContent() != null ? realmGet$textContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Depends only on the Realm path, the table name and the object key, so any two proxies
        // for the same row hash alike. This holds even when their frozen state or version differ,
        // which stays consistent with equals because equal objects still hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves; a key of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share the Realm path, frozen state, Realm version,
        // table name and object key, so a live proxy and a frozen proxy of the same row are not
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_realm_PrintTextDataRealmProxy aPrintTextData = (com_realm_PrintTextDataRealmProxy)o;

        BaseRealm otherRealm = aPrintTextData.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPrintTextData.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPrintTextData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
