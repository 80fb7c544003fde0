package app.di;

import app.profile.ProfileViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds the ProfileViewModel from app.profile, which takes no arguments. Both invoke
 * arguments are unused.
 */
final class ProfileViewModelFactory extends Lambda<ProfileViewModel>
        implements Function2<Scope, DefinitionParameters, ProfileViewModel> {
    public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

    ProfileViewModelFactory() {
        super(2);
    }

    @Override
    public final ProfileViewModel invoke(Scope scope, DefinitionParameters it) {
        return new ProfileViewModel();
    }
}
