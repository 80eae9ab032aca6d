/*
 * Robolectric tests of the app's start. Host.start supplies a running MainActivity, on which the
 * tests check the drawer menu, the home page, back navigation and recreation. Other tests build
 * SplashActivity themselves with the network switched off or a changed config served by
 * StubServer, to reach the no-network retry dialog, the parsing error dialog and the notifier's
 * update button.
 */
package de.valterio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import de.valterio.activity.MainActivity;
import de.valterio.activity.SplashActivity;
import de.valterio.fragment.HomeFragment;
import de.valterio.fragment.NewsFragment;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import stub.Host;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  /**
   * Host and path, without scheme, under which StubServer serves the config; notifier tests also
   * read the stored copy under stubs/content by this path.
   */
  private static final String CONFIG = "config.example/data/android/4_0_0/config.json";

  @Test
  public void startShowsSideMenuWithTheConfigsEntriesAndTheHomePage() throws Exception {
    MainActivity main = Host.start();
    RecyclerView menu = main.findViewById(R.id.menuFragment).findViewById(R.id.recyclerView);
    int entries = LaolaSystemConfigData.getInstance().getMenuItemsForDrawer().size();
    // More than ten entries rules out a near-empty config; the menu adapter must then show exactly
    // as many rows as the config's drawer list.
    assertTrue(entries > 10);
    assertEquals(entries, menu.getAdapter().getItemCount());
    assertEquals("Startseite", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
    assertTrue(Host.texts(main).contains("Kader für die EM steht"));
  }

  @Test
  public void withoutNetworkTheSplashOffersRetryWhichThenStartsTheApp() throws Exception {
    Host.prepare();
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
    // Keeps the connected network info for later, then reports no active network so the splash
    // must show its dialog before any request.
    shadowOf(cm).setActiveNetworkInfo(null);
    Robolectric.buildActivity(SplashActivity.class).setup();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(app().getString(R.string.dialog_title_no_internet_connection), shadowOf(dialog).getTitle().toString());
    // Nothing may have been fetched while offline.
    assertTrue(StubServer.RECEIVED.isEmpty());

    shadowOf(cm).setActiveNetworkInfo(connected);
    // With the network back, the positive button retries and the splash must go on to MainActivity
    // within 20000.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertNotNull(Host.next(MainActivity.class, 20000));
  }

  @Test
  public void aConfigTheParserRejectsShowsTheParsingErrorDialog() throws Exception {
    Host.prepare();
    // The same wrong-typed menuItems body as in LibraryConfigTest; here the splash must show the
    // parsing_error message and start no activity.
    StubServer.on(CONFIG, (host, path, params) -> "{\"menuItems\": 5}");
    Robolectric.buildActivity(SplashActivity.class).setup();
    Host.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null, 10000);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(app().getString(R.string.parsing_error), shadowOf(dialog).getMessage().toString());
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void theNotifiersUpdateButtonShowsOnlyForAnInstalledVersionBelowItsMinimum() throws Exception {
    String stored = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.content", "stubs/content"), CONFIG)), StandardCharsets.UTF_8)
        .replace("\"notifier\": {\"active\": false", "\"notifier\": {\"active\": true");
    assertEquals(View.GONE, notifierUpdateButton(stored).getVisibility());
    // With minVersionCode 1 the update button stays GONE; 401 lies above the version code 400 the
    // feedback mail reports, so the button becomes VISIBLE.
    assertEquals(View.VISIBLE, notifierUpdateButton(stored.replace("\"minVersionCode\": 1", "\"minVersionCode\": 401")).getVisibility());
  }

  private static Button notifierUpdateButton(String config) throws Exception {
    Host.prepare();
    StubServer.on(CONFIG, (host, path, params) -> config);
    // Clearing earlier dialogs makes the wait below see only this run's dialog, since both calls
    // of the test run in one process.
    ShadowAlertDialog.reset();
    Robolectric.buildActivity(SplashActivity.class).setup();
    Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
    return ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
  }

  @Test
  public void backTwiceOnHomeFinishesButFirstGoesHomeFromElsewhere() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "news");
    // Back from news returns to home instead of finishing; on home the first back keeps the
    // activity and only the second finishes it.
    main.onBackPressed();
    Host.settle();
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
    main.onBackPressed();
    assertFalse(main.isFinishing());
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void recreatedMainScreenKeepsTheChosenSection() throws Exception {
    MainActivity started = Host.start();
    // A second MainActivity built from the first one's intent, so that its controller can call
    // recreate.
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started.getIntent()).setup();
    Host.tapMenu(main.get(), "news");
    main.recreate();
    Host.settle();
    assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof NewsFragment);
    // After recreation news is still shown with the toolbar filter button visible, and back still
    // leads to home.
    assertEquals(View.VISIBLE, main.get().findViewById(R.id.toolbar_filter_button).getVisibility());
    main.get().onBackPressed();
    Host.settle();
    assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
  }

  private static Context app() {
    return RuntimeEnvironment.getApplication();
  }
}
