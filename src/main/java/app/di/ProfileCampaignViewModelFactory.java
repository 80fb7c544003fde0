/*
 * Hands Koin new ProfileCampaignViewModel objects through a stateless two-argument function with a
 * single shared INSTANCE.
 */
package app.di;

import app.dashboard.viewmodel.ProfileCampaignViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ProfileCampaignViewModelFactory extends Lambda<ProfileCampaignViewModel>
        implements Function2<Scope, DefinitionParameters, ProfileCampaignViewModel> {
    public static final ProfileCampaignViewModelFactory INSTANCE = new ProfileCampaignViewModelFactory();

    ProfileCampaignViewModelFactory() {
        super(2);
    }

    @Override
    public final ProfileCampaignViewModel invoke(Scope scope, DefinitionParameters it) {
        // Neither argument is read, and the view model is built with its no-argument constructor
        // on every call.
        return new ProfileCampaignViewModel();
    }
}
