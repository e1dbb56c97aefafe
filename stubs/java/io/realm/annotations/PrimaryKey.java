// Stand-in for Realm's io.realm.annotations.PrimaryKey: Realm can't run on a desktop JVM (it needs
// its Gradle plugin and Android native libraries). Marks the field Realm.createObject sets.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
