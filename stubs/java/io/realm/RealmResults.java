// Stand-in for Realm's io.realm.RealmResults: Realm can't run on a desktop JVM (it needs its Gradle
// plugin and Android native libraries). Live like Realm's: every access re-runs the query, so a
// delete shows in every results object at once.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        List<E> found = query.matches();
        return Realm.store.removeAll(found);
    }
}
