package io.peltaren.sdk.android.internal.realm;

import io.realm.annotations.RealmModule;

// Includes all model classes of this library
@RealmModule(allClasses = true, library = true)
public class PeltaRenSDKModule {
}
