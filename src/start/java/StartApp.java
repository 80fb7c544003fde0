import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.peltaren.safedriving.AppHarness;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start the app"): the backend stand-in, then the launcher activity
 * under Robolectric with the QA link pointing at it, the activities it opens followed; prints what
 * the screen in front shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (AppHarness app = AppHarness.start()) {
            System.out.println("Backend stand-in: " + app.backend.baseUrl());
            Activity screen = app.launch();
            System.out.println("Screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            print(root);
            try {
                // The bitmap takes the decor view's current size; a zero width or height makes
                // createBitmap throw, which the catch below turns into a printed note instead of a
                // failed run.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/start-screen.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + png.getPath());
            } catch (RuntimeException | LinkageError e) {
                System.out.println("No screenshot: " + e);
            }
        }
    }

    private static void print(View view) {
        // A hidden view, or one with a hidden ancestor, is skipped with its whole subtree, since
        // none of its children can be shown either.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button both extend TextView, so they are tested first; a plain TextView
        // prints only when its text is non-empty.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint());
        } else if (view instanceof Button) {
            System.out.println("  [button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
