// Stand-in for Realm's io.realm.Realm: Realm can't run on a desktop JVM (it needs its Gradle plugin
// and Android native libraries). One in-memory store for the process; fields are read by
// reflection. Writes need a write transaction; cancelTransaction puts the store back as it was.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    static final List<RealmObject> store = new ArrayList<>();
    private static final Realm defaultInstance = new Realm();
    // The store as it was when the write transaction began; null outside a transaction.
    private static List<RealmObject> before;

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    if (where(clazz).condition(field.getName(), primaryKey).findFirst() != null) {
                        throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
                    }
                    field.setAccessible(true);
                    field.set(object, primaryKey);
                }
            }
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void beginTransaction() {
        if (before != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        before = new ArrayList<>(store);
    }

    public void commitTransaction() {
        checkInTransaction();
        before = null;
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.clear();
        store.addAll(before);
        before = null;
    }

    // Results re-read the store on every access, so there is nothing to bring up to date.
    public void refresh() {
    }

    static void checkInTransaction() {
        if (before == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
