package app.di;

import app.messages.data.MessagesRepository;

import io.peltaren.sdk.android.restapi.O7MessagesApi;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Holds no state, so one shared INSTANCE is used. ServicesModule pairs it with
 * MessagesRepository's class.
 */
final class MessagesFactory extends Lambda<MessagesRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, MessagesRepository> {
    public static final MessagesFactory INSTANCE = new MessagesFactory();

    MessagesFactory() {
        super(2);
    }

    @Override
    public final MessagesRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // O7MessagesApi is fetched by class, with both trailing arguments null. parameters goes
        // unread.
        MessagesRepository messagesRepository = new MessagesRepository((O7MessagesApi) scope.g(Reflection.getOrCreateKotlinClass(O7MessagesApi.class), null, null));
        return messagesRepository;
    }
}
