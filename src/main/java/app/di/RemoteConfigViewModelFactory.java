/*
 * Builds a RemoteConfigViewModel around a FirebaseRemoteConfigRepository resolved from the Koin
 * scope, creating a new view model on every invoke through a stateless shared INSTANCE.
 */
package app.di;

import app.remoteconfig.FirebaseRemoteConfigRepository;
import app.remoteconfig.RemoteConfigViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class RemoteConfigViewModelFactory extends Lambda<RemoteConfigViewModel>
        implements Function2<Scope, DefinitionParameters, RemoteConfigViewModel> {
    public static final RemoteConfigViewModelFactory INSTANCE = new RemoteConfigViewModelFactory();

    RemoteConfigViewModelFactory() {
        super(2);
    }

    @Override
    public final RemoteConfigViewModel invoke(Scope scope, DefinitionParameters it) {
        // The lookup names the FirebaseRemoteConfigRepository class directly, without qualifier or
        // parameters, so a definition must be registered or bound under that type.
        FirebaseRemoteConfigRepository repositoryImpl = (FirebaseRemoteConfigRepository) scope.get(
                Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigRepository.class), null, null);
        return new RemoteConfigViewModel(repositoryImpl);
    }
}
