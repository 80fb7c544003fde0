/*
 * Initializer for a Lazy that, when invoked, asks Koin's fragment extension for a
 * ChallengeViewModel using the stored fragment, qualifier, parameters, owner producer and extras
 * producer.
 */
package app.challenge.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import challenge.viewmodel.ChallengeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelInitializer extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Function0 ownerProducer;
    final Function0 parameters;
    final Qualifier qualifier;
    final Fragment fragment;

    /**
     * Argument order is qualifier, then parameters, owner producer and extras producer.
     */
    public ViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 function0, Function0 function02, Function0 function03) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = function0;
        this.ownerProducer = function02;
        this.extrasProducer = function03;
    }

    @Override
    public final ViewModel invoke() {
        // The history fragment passes null for every value except the owner producer.
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.parameters, this.ownerProducer, Reflection.getOrCreateKotlinClass(ChallengeViewModel.class), this.extrasProducer);
    }
}
