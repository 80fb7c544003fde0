/*
 * Builds a ProfileSharedViewModel that receives the Context resolved from the Koin scope. The
 * factory object holds no state of its own.
 */
package app.di;

import android.content.Context;

import app.profile.action.ProfileSharedViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ProfileSharedViewModelFactory extends Lambda<ProfileSharedViewModel>
        implements Function2<Scope, DefinitionParameters, ProfileSharedViewModel> {
    public static final ProfileSharedViewModelFactory INSTANCE = new ProfileSharedViewModelFactory();

    ProfileSharedViewModelFactory() {
        super(2);
    }

    @Override
    public final ProfileSharedViewModel invoke(Scope scope, DefinitionParameters it) {
        // Looked up by the Context class with no qualifier, so the view model gets whichever
        // Context Koin has registered under that type.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new ProfileSharedViewModel(context);
    }
}
