// Stand-in for Realm's io.realm.RealmObject: Realm can't run on a desktop JVM (it needs its Gradle
// plugin and Android native libraries). Base class of the objects kept in the stand-in's store.
package io.realm;

public abstract class RealmObject {
}
