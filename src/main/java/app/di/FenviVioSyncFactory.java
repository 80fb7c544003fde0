package app.di;

import app.dashboard.repository.DashBoardRepositoryImplementation;
import app.messages.data.MessagesRepository;

import io.peltaren.sdk.android.restapi.O7FenviVioApi;
import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Needs three definitions in scope: O7UserApi and O7FenviVioApi, both registered by
 * ApiModuleDefinition, plus a MessagesRepository. The constructor takes them in that order: user
 * API, FenviVio API, messages.
 */
final class FenviVioSyncFactory extends m<DashBoardRepositoryImplementation>
      implements p<j.a.c.m.a, j.a.c.j.a, DashBoardRepositoryImplementation> {
   public static final FenviVioSyncFactory INSTANCE;

   FenviVioSyncFactory() {
      super(2);
   }

   @Override
   public final DashBoardRepositoryImplementation invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      O7UserApi userApi = (O7UserApi) scope.g(y.b(O7UserApi.class), null, null);
      O7FenviVioApi fenviVioApi = (O7FenviVioApi) scope.g(y.b(O7FenviVioApi.class), null, null);
      MessagesRepository messagesRepository = (MessagesRepository) scope.g(y.b(MessagesRepository.class), null, null);
      return new DashBoardRepositoryImplementation(userApi, fenviVioApi, messagesRepository);
   }

   static {
      FenviVioSyncFactory instance = new FenviVioSyncFactory();
      INSTANCE = instance;
   }
}
