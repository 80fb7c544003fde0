package io.peltaren.safedriving;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ids.ViewIds;

/** Every layout inflates with the app theme, and every binding class finds its views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingBinds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app's fragments that layouts name (map, navigation destinations) come up as plain
        // fragments: this covers the layouts and the navigation graph, not the screens behind them.
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return className.startsWith("androidx.") ? super.instantiate(classLoader, className) : new Fragment();
            }
        });
        LayoutInflater inflater = activity.getLayoutInflater();

        for (Field layout : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts: only the app's own are inflated here
            if (new File("src/main/res/layout", layout.getName() + ".xml").exists()) {
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
            }
        }

        URL dir = getClass().getClassLoader().getResource("app/ui/binding");
        for (String file : new File(dir.toURI()).list()) {
            Class<?> binding = Class.forName("app.ui.binding." + file.replace(".class", ""));
            for (Method inflate : binding.getMethods()) {
                if (inflate.getName().equals("inflate") && inflate.getParameterCount() == 3) {
                    inflate.invoke(null, inflater, null, false);
                }
            }
        }

        // ViewIds (e.g. ViewIds.swipeRefreshLayout in ProfileActivity) holds the R.id values
        for (Field id : ViewIds.class.getFields()) {
            assertEquals(id.getName(), id.getInt(null), R.id.class.getField(id.getName()).getInt(null));
        }
    }
}
