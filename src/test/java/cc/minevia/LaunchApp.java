/*
 * Drives the app's start in Robolectric against the stub server. The splash activity is set up,
 * and the intent it starts is used to build the main activity. The test then waits for the
 * categories, prints the visible text of the screen and draws the decor view into a PNG.
 */
package cc.minevia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubServer;

import cc.minevia.main.AdmiralMainActivity;
import cc.minevia.main.AdmiralSplashScreenActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the host's part only. Starts the stub backend, launches the launcher
 * activity, follows it to the main screen, prints what the screen shows and saves a PNG of it.
 * Not part of the test run: run it with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubServer backend = Backend.start();
        System.out.println("Stub backend at " + backend.url());

        // setup() runs the splash through its lifecycle, and the intent it started, with its
        // extras, builds the main screen.
        AdmiralSplashScreenActivity splash = Robolectric.buildActivity(AdmiralSplashScreenActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        final AdmiralMainActivity main = Robolectric.buildActivity(AdmiralMainActivity.class, next).setup().get();
        final ViewGroup categories = (ViewGroup) main.findViewById(R.id.categories);
        // The categories come from the server, so their arrival shows that the main screen has
        // loaded.
        Backend.await(() -> categories.getChildCount() > 0);

        View root = main.getWindow().getDecorView();
        System.out.println("Main screen (" + main.getClass().getSimpleName() + "):");
        print(root, "  ");

        // NATIVE graphics mode makes drawing produce real pixels, and the qualifiers give a 480 by
        // 800 dp screen that sizes the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
        backend.stop();
    }

    /**
     * Prints only visible views that have text and skips an invisible view's whole subtree. The
     * indent is passed down unchanged, so the output is a flat list in layout order.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
