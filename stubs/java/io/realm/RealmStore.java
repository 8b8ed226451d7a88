/* Part of the io.realm stand-in: the default store. Objects live in memory, one table per model class; each commit writes them all as JSON (Gson) to one file, which is read back when the app starts again. */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private final File file;
    private final Gson gson = new Gson();
    /** One writer at a time, as in Realm: a second beginTransaction waits for the first to end. */
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    private long nextRowId = 1;

    RealmStore(File file) {
        this.file = file;
        load();
    }

    /**
     * The lock is reentrant, so a second beginWrite on the same thread returns at once and holds
     * the lock until a second commit or cancel releases it; Realm itself throws when a write
     * transaction is already open.
     */
    void beginWrite() {
        writeLock.lock();
    }

    /**
     * Each commit rewrites the whole file with every table, not only the rows this transaction
     * changed as Realm does.
     */
    void commitWrite() {
        try {
            save();
        } finally {
            writeLock.unlock();
        }
    }

    /** Drops what the transaction changed by reading the last commit back. */
    void cancelWrite() {
        try {
            load();
        } finally {
            writeLock.unlock();
        }
    }

    synchronized <E extends RealmObject> E create(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create a " + clazz.getName(), e);
        }
        object.rowId = nextRowId++;
        object.store = this;
        table(clazz.getName()).add(object);
        return object;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> rows = table(object.getClass().getName());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                rows.remove(i);
                break;
            }
        }
        object.store = null;
    }

    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : table(clazz.getName())) {
            rows.add(clazz.cast(row));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        return gson.fromJson(gson.toJsonTree(object, clazz), clazz);
    }

    /** The value of a model field, as a query reads it. */
    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + object.getClass().getName());
    }

    private List<RealmObject> table(String className) {
        List<RealmObject> rows = tables.get(className);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(className, rows);
        }
        return rows;
    }

    private synchronized void save() {
        JsonObject tablesJson = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.getValue()) {
                rows.add(gson.toJsonTree(row, row.getClass()));
            }
            tablesJson.add(table.getKey(), rows);
        }
        JsonObject root = new JsonObject();
        root.addProperty("nextRowId", nextRowId);
        root.add("tables", tablesJson);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(root, out);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    private synchronized void load() {
        tables.clear();
        nextRowId = 1;
        if (!file.isFile()) {
            return;
        }
        Map<Long, RealmObject> byRowId = new HashMap<>();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            nextRowId = root.get("nextRowId").getAsLong();
            for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
                Class<? extends RealmObject> clazz = Class.forName(table.getKey()).asSubclass(RealmObject.class);
                List<RealmObject> rows = table(table.getKey());
                for (JsonElement json : table.getValue().getAsJsonArray()) {
                    RealmObject row = gson.fromJson(json, clazz);
                    row.store = this;
                    rows.add(row);
                    byRowId.put(row.rowId, row);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
        // A list was written with copies of the objects it links to: link it to the rows again.
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                relink(row, byRowId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void relink(RealmObject object, Map<Long, RealmObject> byRowId) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!RealmList.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    RealmList<Object> list = (RealmList<Object>) field.get(object);
                    for (int i = 0; list != null && i < list.size(); i++) {
                        Object item = list.get(i);
                        RealmObject row = item instanceof RealmObject ? byRowId.get(((RealmObject) item).rowId) : null;
                        if (row != null) {
                            list.set(i, row);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
