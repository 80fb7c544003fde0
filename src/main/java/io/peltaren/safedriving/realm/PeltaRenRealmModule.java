package io.peltaren.safedriving.realm;

import io.realm.annotations.RealmModule;

/**
 * Realm module that includes all model classes of the app
 *
 */
@RealmModule(allClasses = true, library = false)
public class PeltaRenRealmModule {

}
