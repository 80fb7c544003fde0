/*
 * Gives Koin a MessagesRepository built around the O7MessagesApi resolved from the same scope.
 * ServicesModule registers it as a single definition keyed by MessagesRepository.
 */
package app.di;

import app.messages.data.MessagesRepository;

import io.peltaren.sdk.android.restapi.O7MessagesApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class MessagesFactory extends Lambda<MessagesRepository> implements Function2<Scope, DefinitionParameters, MessagesRepository> {
    public static final MessagesFactory INSTANCE = new MessagesFactory();

    MessagesFactory() {
        super(2);
    }

    @Override
    public final MessagesRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The api is resolved by class alone, with a null qualifier and null parameters. If no
        // O7MessagesApi definition is reachable from this scope, the lookup fails and no
        // repository is made.
        MessagesRepository messagesRepository = new MessagesRepository((O7MessagesApi) scope.get(Reflection.getOrCreateKotlinClass(O7MessagesApi.class), null, null));
        return messagesRepository;
    }
}
