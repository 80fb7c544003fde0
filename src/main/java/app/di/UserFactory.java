package app.di;

import app.scorecard.repository.ScorecardRepository;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a ScorecardRepository from O7UserApi. ServicesModule pairs it with ScorecardRepository's
 * class.
 */
final class UserFactory extends Lambda<ScorecardRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, ScorecardRepository> {
    public static final UserFactory INSTANCE = new UserFactory();

    UserFactory() {
        super(2);
    }

    @Override
    public final ScorecardRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // The api comes from scope by class, with both trailing arguments null. parameters goes
        // unread.
        ScorecardRepository scorecardRepository = new ScorecardRepository((O7UserApi) scope.g(Reflection.getOrCreateKotlinClass(O7UserApi.class), null, null));
        return scorecardRepository;
    }
}
