// The start command (see README): runs the app in its host, Robolectric, against the stand-in server.
package stub;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
  @Test
  public void run() throws Exception {
    Activity main = Host.start();
    show(main, "main");
    String keys = System.getProperty("keys", "");
    for (String key : keys.split(",")) {
      if (key.isBlank()) continue;
      Host.tapMenu(main, key.trim());
      show(main, key.trim());
    }
  }

  private static void show(Activity activity, String name) throws Exception {
    File png = new File("target/screens/" + name + ".png");
    Host.png(activity, png);
    System.out.println("=== " + name + " (" + png + ")\n" + Host.texts(activity));
  }
}
