/*
 * Backs the PrintImageData model with a Realm row: the proxy subclass sends the imgUrl and
 * imgTitle getters and setters to two string columns, whose keys PrintImageDataColumnInfo looks up
 * in the schema. Static helpers build the expected schema, create objects from a JSON object or a
 * JSON stream, copy unmanaged instances into a Realm through OsObjectBuilder, bulk-insert through
 * native table setters, and make detached unmanaged copies. A proxy needs its realm, row and
 * column info before its constructor body runs, so newProxyInstance places them in the thread's
 * object context and clears the context afterwards. equals and hashCode identify a proxy by realm
 * path, table name and object key, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.realm.PrintImageData;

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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of PrintImageData: each accessor reads or writes the bound row instead of the
 * inherited fields, and the row is reached through proxyState.
 */
public class com_realm_PrintImageDataRealmProxy extends com.realm.PrintImageData
    implements RealmObjectProxy, com_realm_PrintImageDataRealmProxyInterface {

    /**
     * Holds the column keys of the two string columns so that accessors and inserters address
     * columns by key rather than by name.
     */
    static final class PrintImageDataColumnInfo extends ColumnInfo {
        long imgUrlColKey;
        long imgTitleColKey;

        /**
         * Resolves both keys from the "PrintImageData" object schema; super(2) sizes the info for
         * exactly the two columns added below.
         */
        PrintImageDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PrintImageData");
            this.imgUrlColKey = addColumnDetails("imgUrl", "imgUrl", objectSchemaInfo);
            this.imgTitleColKey = addColumnDetails("imgTitle", "imgTitle", objectSchemaInfo);
        }

        /**
         * Duplicates another info object; copy(src, this) moves the two keys across because the
         * superclass constructor does not know about them.
         */
        PrintImageDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PrintImageDataColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be PrintImageDataColumnInfo, otherwise the casts throw
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PrintImageDataColumnInfo src = (PrintImageDataColumnInfo) rawSrc;
            final PrintImageDataColumnInfo dst = (PrintImageDataColumnInfo) rawDst;
            dst.imgUrlColKey = src.imgUrlColKey;
            dst.imgTitleColKey = src.imgTitleColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns the
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set together with proxyState in realm$injectObjectContext; both stay null until then.
     */
    private PrintImageDataColumnInfo columnInfo;
    private ProxyState<com.realm.PrintImageData> proxyState;

    /**
     * proxyState must already be non-null here; it is filled from the thread-local context that
     * newProxyInstance sets up before calling this constructor. Marking construction finished
     * switches the setters from the default-value path to the normal write path.
     */
    com_realm_PrintImageDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, default-value policy and excluded fields from the current
     * thread's object context, and does so only once, because a non-null proxyState means the
     * proxy was already bound.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (PrintImageDataColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$imgUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imgUrlColKey);
    }

    /**
     * Null clears the column instead of storing a string; the imgTitle setter below follows the
     * same two-phase pattern.
     */
    public void realmSet$imgUrl(String value) {
        // While the proxy is still being built, values count as model defaults: they are dropped
        // unless the context accepts defaults, and otherwise go straight to the table by object
        // key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imgUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.imgUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction, writes go through the row only after the Realm passes its validity
        // check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imgUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imgUrlColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$imgTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imgTitleColKey);
    }

    public void realmSet$imgTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imgTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.imgTitleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imgTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imgTitleColKey, value);
    }

    /**
     * Describes the table this class expects to find: the name "PrintImageData" with two string
     * properties and nothing else; the counts 2 and 0 size the builder for the calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PrintImageData", false, 2, 0);
        builder.addPersistedProperty("", "imgUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "imgTitle", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates the key lookup against the schema actually opened, which may place the columns under
     * keys other than those another schema would give.
     */
    public static PrintImageDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PrintImageDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PrintImageData";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PrintImageData";
    }

    /**
     * Always creates a new managed object, then sets only the keys the JSON contains. A missing
     * key leaves the value given at creation, and an explicit JSON null stores null; for example
     * {"imgUrl":"a.png"} sets imgUrl and leaves imgTitle unset.
     */
    public static com.realm.PrintImageData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.realm.PrintImageData obj = realm.createObjectInternal(com.realm.PrintImageData.class, true, Collections.<String>emptyList());
        final com_realm_PrintImageDataRealmProxyInterface objProxy = (com_realm_PrintImageDataRealmProxyInterface) obj;
        if (json.has("imgUrl")) {
            if (json.isNull("imgUrl")) {
                objProxy.realmSet$imgUrl(null);
            } else {
                objProxy.realmSet$imgUrl((String) json.getString("imgUrl"));
            }
        }
        if (json.has("imgTitle")) {
            if (json.isNull("imgTitle")) {
                objProxy.realmSet$imgTitle(null);
            } else {
                objProxy.realmSet$imgTitle((String) json.getString("imgTitle"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged instance, then copies it into the Realm, so nothing
     * is written until the whole object has been parsed.
     */
    public static com.realm.PrintImageData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.realm.PrintImageData obj = new com.realm.PrintImageData();
        final com_realm_PrintImageDataRealmProxyInterface objProxy = (com_realm_PrintImageDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("imgUrl")) {
                // A null token still has to be consumed with skipValue before null is stored, or
                // the next nextName call would meet the value instead of a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imgUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imgUrl(null);
                }
            } else if (name.equals("imgTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imgTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imgTitle(null);
                }
            } else {
                // Unknown names are skipped with their whole value, including nested objects or
                // arrays, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // An exception thrown by the reader before this point leaves the Realm untouched.
        return realm.copyToRealm(obj);
    }

    /**
     * The context has to be set before the constructor runs and cleared right after it, so that a
     * later construction on this thread does not pick up this realm and row.
     */
    static com_realm_PrintImageDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.realm.PrintImageData.class), false, Collections.<String>emptyList());
        com_realm_PrintImageDataRealmProxy obj = new com_realm_PrintImageDataRealmProxy();
        objectContext.clear();
        return obj;
    }
    /**
     * Returns the object itself when it is already managed by a Realm with the same path, and
     * throws when its Realm belongs to another thread. A frozen object or an unmanaged one falls
     * through to the cache and then to copy.
     */
    public static com.realm.PrintImageData copyOrUpdate(Realm realm, PrintImageDataColumnInfo columnInfo, com.realm.PrintImageData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects are never returned as they are; they always go down the copy path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Paths are compared rather than instances, so a proxy from another Realm instance
                // on the same file counts as already managed here.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            // The cache maps source objects to the copies already made in this call graph, so an
            // instance reached twice yields one managed object.
            RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.realm.PrintImageData) cachedRealmObject;
        }

            return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects both field values in an OsObjectBuilder, creates the row in one step, and wraps it
     * in a new proxy.
     */
    public static com.realm.PrintImageData copy(Realm realm, PrintImageDataColumnInfo columnInfo, com.realm.PrintImageData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.realm.PrintImageData) cachedRealmObject;
        }

            final com_realm_PrintImageDataRealmProxyInterface newObjectProxy = (com_realm_PrintImageDataRealmProxyInterface) newObject;

            Table table = realm.getTable(com.realm.PrintImageData.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.imgUrlColKey, newObjectProxy.realmGet$imgUrl());
            builder.addString(columnInfo.imgTitleColKey, newObjectProxy.realmGet$imgTitle());

            // createNewObject inserts the row; newProxyInstance then binds a proxy to that row and
            // to this Realm.
            com_realm_PrintImageDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // The copy is cached under the source object, so a later copy or copyOrUpdate call
            // with the same instance returns this proxy.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;

    }

    /**
     * Writes one object without making a proxy and returns its object key. The cache records
     * object to key so that callers can resolve references to this object.
     */
    public static long insert(Realm realm, com.realm.PrintImageData object, Map<RealmModel, Long> cache) {
        // An unfrozen object already managed by a Realm on the same path is not inserted again;
        // its existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(com.realm.PrintImageData.class);
        long tableNativePtr = table.getNativePtr();
        PrintImageDataColumnInfo columnInfo = (PrintImageDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintImageData.class);
        // A new row is always created for any object that reaches this point.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$imgUrl = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgUrl();
        // A null field is skipped, so the column keeps whatever value the new row started with.
        if (realmGet$imgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
        }
        String realmGet$imgTitle = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgTitle();
        if (realmGet$imgTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgTitleColKey, rowIndex, realmGet$imgTitle, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: objects already present in the cache are skipped, so an instance that
     * appears twice in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.realm.PrintImageData.class);
        long tableNativePtr = table.getNativePtr();
        PrintImageDataColumnInfo columnInfo = (PrintImageDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintImageData.class);
        com.realm.PrintImageData object = null;
        while (objects.hasNext()) {
            object = (com.realm.PrintImageData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                        // Objects already managed in this Realm only record their existing key and
                        // are not inserted again.
                        if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$imgUrl = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgUrl();
                if (realmGet$imgUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
                }
                String realmGet$imgTitle = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgTitle();
                if (realmGet$imgTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgTitleColKey, rowIndex, realmGet$imgTitle, false);
                }
            }
        }
    }

    /**
     * Like insert, but a null field is written as an explicit null instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, com.realm.PrintImageData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(com.realm.PrintImageData.class);
        long tableNativePtr = table.getNativePtr();
        PrintImageDataColumnInfo columnInfo = (PrintImageDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintImageData.class);
        // An unmanaged object gets a new row here; no existing row is looked up.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$imgUrl = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgUrl();
        if (realmGet$imgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, false);
        }
        String realmGet$imgTitle = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgTitle();
        if (realmGet$imgTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgTitleColKey, rowIndex, realmGet$imgTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgTitleColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping of repeated instances as
     * the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.realm.PrintImageData.class);
        long tableNativePtr = table.getNativePtr();
        PrintImageDataColumnInfo columnInfo = (PrintImageDataColumnInfo) realm.getSchema().getColumnInfo(com.realm.PrintImageData.class);
        com.realm.PrintImageData object = null;
        while (objects.hasNext()) {
            object = (com.realm.PrintImageData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                        if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$imgUrl = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgUrl();
                if (realmGet$imgUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, false);
                }
                String realmGet$imgTitle = ((com_realm_PrintImageDataRealmProxyInterface)object).realmGet$imgTitle();
                if (realmGet$imgTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgTitleColKey, rowIndex, realmGet$imgTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imgTitleColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. The cache maps each source to its copy and to
     * the shallowest depth it was copied at, so shared references give a single copy.
     */
    public static com.realm.PrintImageData createDetachedCopy(com.realm.PrintImageData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null when the depth limit is exceeded; for example, with maxDepth 0 only a call
        // at currentDepth 0 gets a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.realm.PrintImageData unmanagedObject;
        // The first visit creates the copy and records the depth it was reached at.
        if (cachedObject == null) {
            unmanagedObject = new com.realm.PrintImageData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as it is. If the object was
            // first met at depth 3 and is met again at depth 1, its fields are copied again and
            // minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.realm.PrintImageData)cachedObject.object;
            }
            unmanagedObject = (com.realm.PrintImageData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_realm_PrintImageDataRealmProxyInterface unmanagedCopy = (com_realm_PrintImageDataRealmProxyInterface) unmanagedObject;
        com_realm_PrintImageDataRealmProxyInterface realmSource = (com_realm_PrintImageDataRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$imgUrl(realmSource.realmGet$imgUrl());
        unmanagedCopy.realmSet$imgTitle(realmSource.realmGet$imgTitle());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy that is no longer valid; otherwise, for example,
     * "PrintImageData = proxy[{imgUrl:a.png},{imgTitle:null}]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PrintImageData = proxy[");
        stringBuilder.append("{imgUrl:");
        stringBuilder.append(realmGet$imgUrl() != null ? realmGet$imgUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imgTitle:");
        stringBuilder.append(realmGet$imgTitle() != null ? realmGet$imgTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes realm path, table name and object key, the same data equals compares, so equal
     * proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 gives 5, while key 4294967297 gives 4294967297 ^
        // 1 = 4294967296, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share class, realm path, frozen state, realm version,
     * table name and object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_realm_PrintImageDataRealmProxy aPrintImageData = (com_realm_PrintImageDataRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();

        final BaseRealm otherRealm = aPrintImageData.proxyState.getRealm$realm();

        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies on the same row are unequal when their Realms are at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPrintImageData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPrintImageData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
