package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.scope.Scope;
import org.robolectric.RobolectricTestRunner;

/**
 * The Application from the manifest starts Koin in onCreate (AppModules.companion.initModules());
 * every definition of the started modules must be buildable.
 */
@RunWith(RobolectricTestRunner.class)
public class DependencyGraphTest {

    @After
    public void stopKoin() {
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void everyDefinitionOfTheStartedModulesResolves() {
        Scope root = GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
        Set<BeanDefinition<?>> definitions = root.get_scopeDefinition().getDefinitions();
        // 9 api, 22 service and 36 view model definitions, plus the Android context
        assertEquals(68, definitions.size());
        for (BeanDefinition<?> definition : definitions) {
            assertNotNull(definition.toString(), root.get(definition.getPrimaryType(), definition.getQualifier(), null));
        }
    }
}
