package app.di;

import io.peltaren.safedriving.signin.SignInEmailViewModel;
import io.peltaren.safedriving.signin.SignInRepositoryImplementation;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds SignInEmailViewModel from SignInRepositoryImplementation, the concrete class
 * ServicesModule pairs with SignInSessionFactory.
 */
final class SignInManagerFactory extends Lambda<SignInEmailViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, SignInEmailViewModel> {
    public static final SignInManagerFactory INSTANCE = new SignInManagerFactory();

    SignInManagerFactory() {
        super(2);
    }

    @Override
    public final SignInEmailViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Only that repository is fetched. parameters goes unread.
        return new SignInEmailViewModel((SignInRepositoryImplementation) scope.g(Reflection.getOrCreateKotlinClass(SignInRepositoryImplementation.class), null, null));
    }
}
