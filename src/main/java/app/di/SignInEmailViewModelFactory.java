/*
 * Hands Koin a view model factory. invoke first checks both arguments for null, then resolves the
 * sign-in repository from the scope by its concrete class and wraps it in a new
 * SignInEmailViewModel on each call.
 */
package app.di;

import io.peltaren.safedriving.signin.SignInEmailViewModel;
import io.peltaren.safedriving.signin.SignInRepositoryImplementation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds SignInEmailViewModel from SignInRepositoryImplementation, the concrete class
 * ServicesModule pairs with SignInRepositoryFactory.
 */
final class SignInEmailViewModelFactory extends Lambda<SignInEmailViewModel> implements Function2<Scope, DefinitionParameters, SignInEmailViewModel> {
    /**
     * A single shared instance; the lambda has no other fields, so any definition can reuse it.
     */
    public static final SignInEmailViewModelFactory INSTANCE = new SignInEmailViewModelFactory();

    SignInEmailViewModelFactory() {
        // The arity of 2 matches the Function2 shape of scope receiver plus parameters.
        super(2);
    }

    @Override
    public final SignInEmailViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Throws before any lookup if the scope or parameters arrive null; the labels name the
        // Kotlin receiver and the it argument in the error.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Only that repository is fetched. parameters goes unread.
        return new SignInEmailViewModel((SignInRepositoryImplementation) scope.get(Reflection.getOrCreateKotlinClass(SignInRepositoryImplementation.class), null, null));
    }
}
