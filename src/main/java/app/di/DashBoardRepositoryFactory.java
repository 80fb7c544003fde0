/*
 * Koin definition body that assembles the dashboard repository from two REST API clients and the
 * messages repository. invoke resolves each one from the given scope in turn and passes them to
 * the constructor; parameters is never read.
 */
package app.di;

import app.dashboard.repository.DashBoardRepositoryImplementation;
import app.messages.data.MessagesRepository;

import io.peltaren.sdk.android.restapi.O7FenviVioApi;
import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Needs three definitions in scope: O7UserApi and O7FenviVioApi, both registered by
 * ApiModuleDefinition, plus a MessagesRepository. The constructor takes them in that order: user
 * API, FenviVio API, messages.
 */
final class DashBoardRepositoryFactory extends Lambda<DashBoardRepositoryImplementation>
      implements Function2<Scope, DefinitionParameters, DashBoardRepositoryImplementation> {
   public static final DashBoardRepositoryFactory INSTANCE;

   DashBoardRepositoryFactory() {
      super(2);
   }

   @Override
   public final DashBoardRepositoryImplementation invoke(Scope scope, DefinitionParameters parameters) {
      // The three lookups are independent and unqualified; if any definition is missing, that get
      // throws and the later lookups do not run.
      O7UserApi userApi = (O7UserApi) scope.get(Reflection.getOrCreateKotlinClass(O7UserApi.class), null, null);
      O7FenviVioApi fenviVioApi = (O7FenviVioApi) scope.get(Reflection.getOrCreateKotlinClass(O7FenviVioApi.class), null, null);
      MessagesRepository messagesRepository = (MessagesRepository) scope.get(Reflection.getOrCreateKotlinClass(MessagesRepository.class), null, null);
      // Any change to the constructor's parameter list has to be mirrored here, since each cast
      // above fixes the type of one argument.
      return new DashBoardRepositoryImplementation(userApi, fenviVioApi, messagesRepository);
   }

   static {
      DashBoardRepositoryFactory instance = new DashBoardRepositoryFactory();
      INSTANCE = instance;
   }
}
