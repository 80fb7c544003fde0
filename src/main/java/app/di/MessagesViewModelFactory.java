/*
 * Creates a MessagesViewModel from a MessagesRepository that the Koin scope resolves on every
 * invoke call. The class keeps no state beyond its singleton INSTANCE.
 */
package app.di;

import app.messages.data.MessagesRepository;
import app.messages.viewmodel.MessagesViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class MessagesViewModelFactory extends Lambda<MessagesViewModel>
        implements Function2<Scope, DefinitionParameters, MessagesViewModel> {
    public static final MessagesViewModelFactory INSTANCE = new MessagesViewModelFactory();

    MessagesViewModelFactory() {
        super(2);
    }

    @Override
    public final MessagesViewModel invoke(Scope scope, DefinitionParameters it) {
        // Resolution uses the MessagesRepository class with a null qualifier and null parameters,
        // so it needs a definition registered or bound under that type.
        MessagesRepository messagesRepository = (MessagesRepository) scope.get(
                Reflection.getOrCreateKotlinClass(MessagesRepository.class), null, null);
        return new MessagesViewModel(messagesRepository);
    }
}
