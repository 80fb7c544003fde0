/*
 * Creates a PromoWalletViewModel whose only dependency, a PromoWalletRepository, is fetched from
 * the Koin scope each time invoke is called. One stateless INSTANCE serves all calls.
 */
package app.di;

import app.promo.wallet.repository.PromoWalletRepository;
import app.promo.wallet.viewmodel.PromoWalletViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PromoWalletViewModelFactory extends Lambda<PromoWalletViewModel>
        implements Function2<Scope, DefinitionParameters, PromoWalletViewModel> {
    public static final PromoWalletViewModelFactory INSTANCE = new PromoWalletViewModelFactory();

    PromoWalletViewModelFactory() {
        super(2);
    }

    @Override
    public final PromoWalletViewModel invoke(Scope scope, DefinitionParameters it) {
        // Resolution is keyed by the PromoWalletRepository class with a null qualifier and null
        // parameters. The DefinitionParameters argument is not forwarded.
        PromoWalletRepository repositoryImpl = (PromoWalletRepository) scope.get(
                Reflection.getOrCreateKotlinClass(PromoWalletRepository.class), null, null);
        return new PromoWalletViewModel(repositoryImpl);
    }
}
