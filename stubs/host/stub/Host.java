// The host's part of a run under Robolectric (stands in for the device): starts the stand-in server, launches the app from its launcher activity and drives the main looper.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import at.cyvovio.lib.config.model.LaolaMenuItem;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import de.valterio.R;
import de.valterio.activity.MainActivity;
import de.valterio.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class Host {
  private Host() {}

  public static void prepare() throws Exception {
    // a device creates the manifest's providers before the app starts; Robolectric leaves that to its host
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "de.valterio.com.squareup.picasso");
    StubServer.start();
    StubServer.reset();
  }

  /** Runs the main looper (its clock included) until the condition holds or the real-time limit passes. */
  public static boolean waitFor(BooleanSupplier condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (condition.getAsBoolean()) return true;
      if (System.currentTimeMillis() > end) return false;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return false;
      }
    }
  }

  public static void settle() {
    waitFor(() -> false, 1500);
  }

  /** The next activity the app started, built and shown; null if none was started in time. */
  public static <T extends Activity> T next(Class<T> type, long millis) {
    Intent[] started = new Intent[1];
    waitFor(() -> {
      Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) started[0] = i;
      return started[0] != null;
    }, millis);
    if (started[0] == null) return null;
    T activity = Robolectric.buildActivity(type, started[0]).setup().get();
    settle();
    return activity;
  }

  /** Launches the app as its launcher does and returns MainActivity once the splash has handed over. */
  public static MainActivity start() throws Exception {
    prepare();
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    MainActivity main = next(MainActivity.class, 20000);
    if (main == null) throw new IllegalStateException("MainActivity not started; splash shows: " + texts(splash.get()));
    return main;
  }

  /** Taps the side-menu entry of the given content key. */
  public static void tapMenu(Activity main, String contentKey) {
    List<LaolaMenuItem> items = LaolaSystemConfigData.getInstance().getMenuItemsForDrawer();
    RecyclerView menu = main.findViewById(R.id.menuFragment).findViewById(R.id.recyclerView);
    for (int i = 0; i < items.size(); i++) {
      if (contentKey.equals(items.get(i).getContentKey())) {
        menu.scrollToPosition(i);
        settle();
        menu.findViewHolderForAdapterPosition(i).itemView.performClick();
        settle();
        return;
      }
    }
    throw new IllegalArgumentException("no menu entry " + contentKey);
  }

  /** The texts of the shown views, one a line. */
  public static String texts(Activity activity) {
    return texts(activity.getWindow().getDecorView());
  }

  /** The texts of a view and the shown views in it, one a line. */
  public static String texts(View view) {
    StringBuilder out = new StringBuilder();
    collect(view, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  public static void png(Activity activity, File file) throws Exception {
    View decor = activity.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    file.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
  }
}
