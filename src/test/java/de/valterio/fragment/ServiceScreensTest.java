/*
 * Robolectric tests of the app's service screens, each opened from the drawer after Host.start:
 * magazines, trainings, the social wall, push settings, feedback, web pages, privacy and the
 * placeholder page, plus a launch from a push. Screens fed by StubServer are waited for until
 * their lists fill; opened links are read from the next started activity, and web content from the
 * last URL each WebView loaded. Pushwoosh.failSending makes saving push tags fail, and
 * pushServiceBack resets it after every test.
 */
package de.valterio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pushwoosh.Pushwoosh;
import de.valterio.R;
import de.valterio.activity.MainActivity;
import de.valterio.activity.SplashActivity;
import de.valterio.analytics.AnalyticsManager;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stub.Host;
import stub.StubServer;

/** Magazines, training, social wall, push settings, feedback, web pages, privacy, placeholder page, push launch. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
  /**
   * Base of the feed URLs that the magazine and training screens open or load.
   */
  private static final String FEED = "https://www.sports-feed.example/";

  @After
  public void pushServiceBack() {
    // failSending is static, so it is reset after every test, including a test that fails before
    // switching it back itself.
    Pushwoosh.failSending = false;
  }

  @Test
  public void magazinesShowCoversAndOpenThePdf() throws Exception {
    MainActivity main = open("magazines");
    RecyclerView grid = shown(main).requireView().findViewById(R.id.recyclerView);
    // Covers arrive asynchronously, so the test waits until the grid holds all three.
    assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 3, 10000));
    grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teaser).performClick();
    // A click on the first cover must start a view intent for its PDF URL with the type
    // application/pdf.
    Intent view = started();
    assertEquals(FEED + "magazines/magazin_2024_06.pdf", view.getDataString());
    assertEquals("application/pdf", view.getType());
  }

  @Test
  public void trainingsInASpinnerEachInTheWebView() throws Exception {
    MainActivity main = open("trainings");
    Spinner spinner = shown(main).requireView().findViewById(R.id.spinner);
    WebView web = shown(main).requireView().findViewById(R.id.webview);
    assertTrue(Host.waitFor(() -> spinner.getCount() == 3, 10000));
    assertTrue(Host.texts(main).contains("Aufwärmen"));
    // The loaded URL ends in a ts= query parameter, the form getUrlWithSecurityParams produces, so
    // only the prefix is compared.
    assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(FEED + "trainings/warmup.html?ts="));
    spinner.setSelection(1);
    Host.settle();
    assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(FEED + "trainings/passing.html?ts="));
  }

  @Test
  public void trainingPdfIsDownloadedOrOpenedAndBackWalksTheWebHistory() throws Exception {
    MainActivity main = open("trainings");
    WebView web = shown(main).requireView().findViewById(R.id.webview);
    String pdf = FEED + "trainings/passspiel.pdf";
    // With no local copy, the download goes to DownloadManager as one request for the URL, stored
    // under a trainings folder.
    shadowOf(web).getDownloadListener().onDownloadStart(pdf, "", "", "application/pdf", 100);
    DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
    assertEquals(1, shadowOf(dm).getRequestCount());
    assertEquals(pdf, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath().endsWith("/trainings/passspiel.pdf"));
    // Creating the file in the external trainings dir makes the next download open the stored copy
    // through the content provider instead of queueing another request.
    File stored = new File(main.getExternalFilesDir("trainings"), "passspiel.pdf");
    assertTrue(stored.createNewFile());
    shadowOf(web).getDownloadListener().onDownloadStart(pdf, "", "", "application/pdf", 100);
    assertEquals(1, shadowOf(dm).getRequestCount());
    Intent view = started();
    assertEquals("content://de.valterio.provider/trainings/passspiel.pdf", view.getDataString());
    assertEquals("application/pdf", view.getType());

    // Two history entries let the first back go back once in the web view and keep the training
    // screen; the second back then returns to home.
    shadowOf(web).pushEntryToHistory(FEED + "trainings/warmup.html");
    shadowOf(web).pushEntryToHistory(FEED + "trainings/passing.html");
    main.onBackPressed();
    Host.settle();
    assertEquals(1, shadowOf(web).getGoBackInvocations());
    assertTrue(shown(main) instanceof TrainingFragment);
    main.onBackPressed();
    Host.settle();
    assertTrue(shown(main) instanceof HomeFragment);
  }

  @Test
  public void socialWallShowsTheTwitterPostsAndOpensATweet() throws Exception {
    MainActivity main = open("social");
    RecyclerView list = shown(main).requireView().findViewById(R.id.recyclerView);
    assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
    String texts = Host.texts(main);
    // The first row's author, date and text appear in that order, one per line in Host.texts.
    assertTrue(texts, texts.contains("frauenteam\n04. Jun.\nAuftaktsieg für die Frauen: 2:0!"));
    assertFalse(texts.contains("Facebook"));
    // The second post has no video, so its play icon is hidden.
    assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play).getVisibility());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals("https://twitter.com/nationalteam/status/9001", started().getDataString());
  }

  @Test
  @Config(qualifiers = "xhdpi")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void socialRowsShowOtherPostTypesAndNothingOfTheirHoldersEarlierPosts() throws Exception {
    MainActivity main = Host.start();
    String stored = new String(Files.readAllBytes(Paths.get("stubs/content/www.sports-feed.example/feed/social/posts.json")), "UTF-8");
    // Serves the stored posts with one image file name replaced and an extra post of another type
    // added before the final closing bracket, making four rows.
    StubServer.on("www.sports-feed.example/feed/social/posts.json", (h, p, q) -> stored.replace("tw_post1.png", "live_em2024.png").replaceFirst("]\\s*$",
        ", {\"id\": \"9005\", \"type\": \"instagram\", \"authorId\": \"in1\", \"text\": \"Trainingsauftakt\", \"date\": \"2024-06-08 09:00:00\"}]"));
    Host.tapMenu(main, "social");
    RecyclerView list = shown(main).requireView().findViewById(R.id.recyclerView);
    assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 4, 10000));
    // the photo is loaded at the width its row leaves it
    ImageView photo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
    assertTrue(Host.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable, 10000));
    // The bitmap's width equal to the view's width shows the photo was loaded at the size its row
    // gives it.
    assertEquals(photo.getWidth(), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

    @SuppressWarnings("unchecked")
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
    // One view holder bound in turn to the video, the post without media and the new type, so
    // values left from an earlier bind would show up.
    RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
    adapter.bindViewHolder(row, 2); // the video
    adapter.bindViewHolder(row, 1); // no media
    assertEquals(View.GONE, row.itemView.findViewById(R.id.play).getVisibility());
    adapter.bindViewHolder(row, 3); // another type, without account
    // The new type has no account, so the title is empty and the joined string starts with the
    // separator.
    assertEquals("|Trainingsauftakt", ((TextView) row.itemView.findViewById(R.id.title)).getText() + "|" + ((TextView) row.itemView.findViewById(R.id.text)).getText());
  }

  @Test
  public void pushSwitchIsStoredAndReadBackAndRevertsWhenSavingFails() throws Exception {
    MainActivity main = open("settings");
    // The three switches, national team, news and livestreams, all start on.
    assertEquals("[true, true, true]", switches(main).toString());
    ((CompoundButton) main.findViewById(R.id.switch_news)).performClick();
    Host.settle();
    Host.tapMenu(main, "home");
    Host.tapMenu(main, "settings");
    // After leaving and reopening settings, news stays off, so the change was stored and read
    // back; the lock view is hidden.
    assertEquals("[true, false, true]", switches(main).toString());
    assertEquals(View.GONE, main.findViewById(R.id.lockView).getVisibility());

    // With saving failing, the livestreams switch returns to on, the failure toast appears, and
    // reopening shows the same state as before.
    Pushwoosh.failSending = true;
    ((CompoundButton) main.findViewById(R.id.switch_livestreams)).performClick();
    Host.settle();
    assertEquals("[true, false, true]", switches(main).toString());
    assertEquals("Änderung fehlgeschlagen", ShadowToast.getTextOfLatestToast());
    Pushwoosh.failSending = false;
    Host.tapMenu(main, "home");
    Host.tapMenu(main, "settings");
    assertEquals("[true, false, true]", switches(main).toString());
  }

  @Test
  public void pushSettingsUnlockWhenTheTagsCannotBeLoaded() throws Exception {
    MainActivity main = Host.start();
    // Failing before settings opens means the tags cannot be loaded, yet the lock view is gone and
    // a toggle still ends with the failure toast.
    Pushwoosh.failSending = true;
    Host.tapMenu(main, "settings");
    assertEquals(View.GONE, main.findViewById(R.id.lockView).getVisibility());
    ((CompoundButton) main.findViewById(R.id.switch_news)).performClick();
    Host.settle();
    assertEquals("Änderung fehlgeschlagen", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void feedbackWithoutTextIsNotSentAndWithTextOpensTheMailChooser() throws Exception {
    MainActivity main = open("feedback");
    EditText text = main.findViewById(R.id.text);
    // Text of only spaces counts as empty: the alert "Kein Text" shows and no activity starts.
    text.setText("   ");
    main.findViewById(R.id.send).performClick();
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(alert.isShowing());
    assertEquals("Kein Text", shadowOf(alert).getTitle().toString());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    text.setText("Tolle App");
    main.findViewById(R.id.send).performClick();
    Intent chooser = started();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    // The mail body is the typed text, three blank lines and then the device details, ending with
    // version 4.0.0 and version code 400.
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tolle App\n\n\n\nDevice: "));
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nAPP Version: 4.0.0 (VersionCode: 400)"));
  }

  @Test
  public void webPagesLoadTheirUrls() throws Exception {
    MainActivity main = open("imprint");
    // Only the WebView of the imprint page loads, with the imprint URL.
    assertEquals(List.of("https://config.example/web/imprint.html"), loadedUrls(shown(main).requireView()));
    Host.tapMenu(main, "others");
    // The others page lists feedback, settings and imprint in that order.
    assertTrue(Host.texts(main).contains("Feedback\nEinstellungen\nImpressum\n"));
  }

  @Test
  public void privacyPagesAndTheOptOutSwitchIsKept() throws Exception {
    MainActivity main = open("privacy");
    assertTrue(Host.texts(main).contains("DATENSCHUTZ\nNUTZUNGSBEDINGUNGEN"));
    assertTrue(loadedUrls(shown(main).requireView()).contains("https://config.example/web/gdpr.html"));
    // The switch starts checked while opt-out is off; one click turns opt-out on, and reopening
    // privacy shows the switch unchecked.
    CompoundButton consent = main.findViewById(R.id.analyticsOptOutSwitch);
    assertTrue(consent.isChecked());
    consent.performClick();
    assertTrue(AnalyticsManager.get().isOptOut());
    Host.tapMenu(main, "home");
    Host.tapMenu(main, "privacy");
    assertFalse(((CompoundButton) main.findViewById(R.id.analyticsOptOutSwitch)).isChecked());
  }

  @Test
  public void contentKeyWithoutScreenShowsThePlaceholder() throws Exception {
    MainActivity main = open("coming_soon");
    // A content key with no screen of its own shows the placeholder page with the key.
    assertTrue(Host.texts(main).contains("CK: coming_soon\nSeite in Arbeit!"));
  }

  @Test
  public void pushLaunchHandsItsPayloadToTheMainScreen() throws Exception {
    Host.prepare();
    // The splash is started with a PUSH_RECEIVE_EVENT extra, which must move to the MainActivity
    // intent and leave the splash intent, while home still loads.
    Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Tor!\"}");
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
    MainActivity main = Host.next(MainActivity.class, 20000);
    assertEquals("{\"title\":\"Tor!\"}", main.getIntent().getStringExtra("PUSH_RECEIVE_EVENT"));
    assertFalse(splash.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
    assertTrue(Host.texts(main).contains("Kader für die EM steht"));
  }

  private static MainActivity open(String key) throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, key);
    return main;
  }

  private static Fragment shown(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
  }

  private static Intent started() {
    // getNextStartedActivity takes the next recorded start; the non-null check fails here with a
    // clear assertion instead of a NullPointerException later.
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertTrue(i != null);
    return i;
  }

  private static List<Boolean> switches(MainActivity main) {
    List<Boolean> on = new ArrayList<>();
    // Fixed order of national team, news and livestreams, matching the list strings the tests
    // compare.
    for (int id : new int[] {R.id.switch_national_team, R.id.switch_news, R.id.switch_livestreams}) {
      on.add(((CompoundButton) main.findViewById(id)).isChecked());
    }
    return on;
  }

  /**
   * Depth-first walk: a WebView adds its last loaded URL, a ViewGroup adds its children's URLs in
   * child order, and other views add nothing.
   */
  private static List<String> loadedUrls(View view) {
    List<String> urls = new ArrayList<>();
    if (view instanceof WebView) urls.add(shadowOf((WebView) view).getLastLoadedUrl());
    else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) urls.addAll(loadedUrls(((ViewGroup) view).getChildAt(i)));
    }
    return urls;
  }
}
