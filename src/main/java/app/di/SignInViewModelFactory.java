package app.di;

import io.peltaren.safedriving.signin.ExternalAuthenticationRepositoryImplementation;
import io.peltaren.safedriving.signin.SignInViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a SignInViewModel on every call. The second invoke argument is never read.
 */
final class SignInViewModelFactory extends Lambda<SignInViewModel>
        implements Function2<Scope, DefinitionParameters, SignInViewModel> {
    public static final SignInViewModelFactory INSTANCE = new SignInViewModelFactory();

    SignInViewModelFactory() {
        super(2);
    }

    @Override
    public final SignInViewModel invoke(Scope scope, DefinitionParameters it) {
        // The lookup is keyed by the concrete ExternalAuthenticationRepositoryImplementation class with no
        // qualifier. The definition must be registered or bound under that exact type.
        ExternalAuthenticationRepositoryImplementation repositoryImpl = (ExternalAuthenticationRepositoryImplementation) scope.get(
                Reflection.getOrCreateKotlinClass(ExternalAuthenticationRepositoryImplementation.class), null, null);
        return new SignInViewModel(repositoryImpl);
    }
}
