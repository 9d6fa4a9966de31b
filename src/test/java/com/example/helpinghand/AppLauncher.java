/*
 * Drives the app end to end under Robolectric. It starts StubServer, resolves the package's launch
 * intent and follows the chain of activities that each one starts, building each with setup() and
 * then advancing the main looper so that posted and delayed work, including hand-offs to the next
 * screen, can run. The last activity reached is the one inspected: dump() walks its decor view
 * depth-first and prints class, id name, text and visibility with two-space indents per level, and
 * save() draws the view into a bitmap written as a PNG. Native graphics and the fixed xhdpi
 * 360x640dp screen give the drawn window real pixels.
 */
package com.example.helpinghand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.example.helpinghand.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (mvn -q test -Dtest=AppLauncher): starts the stand-in server, then the
 * launcher activity of the manifest as a phone would, and each activity the app starts in turn.
 * Prints each screen reached, the view tree of the last one, and saves its screenshot in
 * target/launch/. Not a test of its own (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

  @Test
  public void launch() throws Exception {
    System.out.println("stand-in server: " + StubServer.start());
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = null;
    // The loop ends when an activity starts nothing or after ten screens, so activities that keep
    // starting each other cannot keep it running.
    for (int screens = 0; intent != null && screens < 10; screens++) {
      Class<? extends Activity> cls =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(cls, intent).setup().get();
      System.out.println("== screen reached: " + cls.getName());
      // Two seconds of looper time lets delayed posts run, so a screen that hands off after a
      // delay has started its successor before the next line reads it.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      // getNextStartedActivity removes the intent from Robolectric's queue; a null result ends the
      // loop.
      intent = shadowOf(activity).getNextStartedActivity();
    }
    View root = activity.getWindow().getDecorView();
    dump(root, "");
    // The launch.out system property can point the output elsewhere; mkdirs does nothing when the
    // directory already exists.
    File out = new File(System.getProperty("launch.out", "target/launch"));
    out.mkdirs();
    save(root, new File(out, "activity.png"));
  }

  static void dump(View v, String indent) {
    String id = "";
    if (v.getId() != View.NO_ID) {
      // Ids created at runtime can have no resource entry name; the lookup's exception is
      // swallowed and the line prints without an id.
      try { id = " @id/" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
    }
    // Only TextView and its subclasses, such as buttons and edit texts, get their text printed in
    // quotes.
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text
        + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  static void save(View v, File file) throws Exception {
    // The bitmap takes the decor view's laid-out size, so the view must have been laid out with a
    // width and height above zero.
    Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(bmp));
    try (OutputStream os = new FileOutputStream(file)) {
      // The quality argument has no effect on PNG, which is lossless.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: " + file.getAbsolutePath());
  }
}
