// Stand-in for Realm's io.realm.RealmQuery: Realm can't run on a desktop JVM (it needs its Gradle
// plugin and Android native libraries). Conditions are field equalities, all of which must hold.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    RealmQuery<E> condition(String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            conditions.add(new Object[]{field, value});
            return this;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName);
        }
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    List<E> matches() {
        List<E> found = new ArrayList<>();
        try {
            for (RealmObject object : Realm.store) {
                boolean match = clazz.isInstance(object);
                for (Object[] condition : conditions) {
                    match = match && Objects.equals(((Field) condition[0]).get(object), condition[1]);
                }
                if (match) {
                    found.add(clazz.cast(object));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
