/*
 * Runs the app under Robolectric on the phone that Phone sets up, then walks the tabs in order.
 * The text of each page is printed and the whole window is drawn to an image. Native graphics mode
 * makes the drawing real, and the qualifiers fix the screen at 411 by 731 dp at xhdpi, so each run
 * gives images of the same size.
 */
package comp.hafid.sim2phone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (mvn -q test -Dtest=Device): plays the phone, launches MainActivity, and for each tab
 * prints what it shows and saves a screenshot as target/tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Device {

    @Test
    public void run() throws Exception {
        Phone.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < activity.tabs.length; tab++) {
            View page = Phone.page(activity, tab).getView();
            // Lets the pager's scroll to the page finish before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + activity.tabs[tab]);
            print(page);

            View decor = activity.getWindow().getDecorView();
            // The decor view spans the whole window, action bar and tabs included, so each image
            // shows the selected tab as well as its page.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if no
            // target folder is there.
            try (FileOutputStream out = new FileOutputStream("target/tab-" + tab + ".png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Walks the views depth first, printing each TextView's text in layout order and descending
     * into every other ViewGroup. A ListView yields only the rows it has laid out, and other leaf
     * views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
