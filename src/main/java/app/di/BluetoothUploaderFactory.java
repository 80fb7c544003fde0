package app.di;

import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;
import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Builds a UserPreferenceRepository over the O7UserApi from scope. ApiModuleDefinition registers
 * that API under O7UserApi.class through UserApiFactory.
 */
final class BluetoothUploaderFactory extends m<UserPreferenceRepository>
      implements p<j.a.c.m.a, j.a.c.j.a, UserPreferenceRepository> {
   public static final BluetoothUploaderFactory INSTANCE;

   BluetoothUploaderFactory() {
      super(2);
   }

   @Override
   public final UserPreferenceRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      O7UserApi userApi = (O7UserApi) scope.g(y.b(O7UserApi.class), null, null);
      return new UserPreferenceRepository(userApi);
   }

   static {
      BluetoothUploaderFactory instance = new BluetoothUploaderFactory();
      INSTANCE = instance;
   }
}
