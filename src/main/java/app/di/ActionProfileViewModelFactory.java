/*
 * Builds a ProfileViewModel by resolving a Context and a MyAccountRepositoryImpl from the Koin
 * scope, then passing both to the constructor. The shared INSTANCE holds no state.
 */
package app.di;

import android.content.Context;

import app.profile.action.ProfileViewModel;
import app.profile.data.MyAccountRepositoryImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds the ProfileViewModel from features.profile.action. It is not the no-argument one in
 * main.profile that ProfileViewModelFactory builds.
 */
final class ActionProfileViewModelFactory extends Lambda<ProfileViewModel>
        implements Function2<Scope, DefinitionParameters, ProfileViewModel> {
    public static final ActionProfileViewModelFactory INSTANCE = new ActionProfileViewModelFactory();

    ActionProfileViewModelFactory() {
        // Arity 2 tells the Kotlin Lambda base class how many arguments invoke takes, which
        // matches Function2.
        super(2);
    }

    @Override
    public final ProfileViewModel invoke(Scope scope, DefinitionParameters it) {
        // Both lookups use no qualifier and no parameters, so each dependency must be registered
        // or bound under exactly that class.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        MyAccountRepositoryImpl externalAuthenticationRepository = (MyAccountRepositoryImpl) scope.get(
                Reflection.getOrCreateKotlinClass(MyAccountRepositoryImpl.class), null, null);
        return new ProfileViewModel(context, externalAuthenticationRepository);
    }
}
