/*
 * Robolectric tests that start the app and check the home feed, news, gallery and video screens
 * against stored content. Private helpers find the content list outside the side menu, pick
 * filters from the filter dialog by their visible label, and count recorded requests in
 * StubServer.RECEIVED by substring. Many assertions therefore check both what is shown and how
 * often the server was asked. Handlers given to StubServer.on change responses for chosen query
 * values, and most are reset or limited to one value so other requests get null from the handler.
 */
package de.valterio.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.activity.CustomWebChromeClient;
import de.valterio.activity.FullScreenContentActivity;
import de.valterio.activity.MainActivity;
import de.valterio.activity.VideoPlayerActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stub.Host;
import stub.StubServer;

/** Home feed, news, galleries and videos, driven from the app's start against the stored content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaScreensTest {

  @Test
  public void homeFeedListsStoredItemsAndFilterNarrowsThem() throws Exception {
    MainActivity main = Host.start();
    RecyclerView list = list(main);
    // the podcast entry is of an unknown type and left out
    assertEquals(4, list.getAdapter().getItemCount());
    // Host.texts gathers the visible text of the whole activity.
    assertTrue(Host.texts(main).contains("Kader für die EM steht"));

    filter(main, "Frauen");
    // The "Frauen" filter narrows the four feed items to two.
    assertEquals(2, list.getAdapter().getItemCount());
    String texts = Host.texts(main);
    assertTrue(texts, texts.contains("Training in Herzogenaurach") && !texts.contains("Kader für die EM steht"));

    // pulled again while the server has nothing under "Frauen": the list empties and the snackbar offers everything
    File stored = new File(System.getProperty("stub.content"), "www.sports-feed.example/feed/latest.json");
    String path = "www.sports-feed.example/feed/latest.json";
    // Rewrites every "Frauen" category to "EM", so the refreshed feed has nothing under the active
    // filter.
    StubServer.on(path, (h, p, q) -> Files.readString(stored.toPath()).replace("\"category\": \"Frauen\"", "\"category\": \"EM\""));
    try {
      ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).onRefresh();
      assertTrue(Host.waitFor(() -> Host.texts(main).contains("Keine Inhalte unter diesem Filter verfügbar"), 10000));
    } finally {
      // Runs even when the wait fails, so the handler returns null from here on.
      StubServer.on(path, (h, p, q) -> null);
    }
    assertEquals(0, list.getAdapter().getItemCount());
    // the reload replaced the items instead of adding them again
    click(main.getWindow().getDecorView(), "Alle anzeigen");
    // Showing all again gives 4, not 8.
    assertEquals(4, list.getAdapter().getItemCount());
    assertFalse(Host.texts(main).contains("Keine Inhalte"));
  }

  @Test
  public void newsListShowsStoredArticlesPagesAndFilters() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "news");
    assertTrue(Host.waitFor(() -> count(main) == 3, 10000));
    assertTrue(Host.texts(main).contains("Kader steht"));

    // scrolling to the end loads page 2; page 3 is empty and leaves the list as it is
    scrollDown(main);
    // Page 2 adds two articles to the first three.
    assertTrue(Host.waitFor(() -> count(main) == 5, 10000));
    scrollDown(main);
    Host.settle();
    assertEquals(5, count(main));
    // Exactly one request asked for page 3.
    assertEquals(1, requests("page=3"));

    filter(main, "Frauen");
    assertTrue(Host.waitFor(() -> count(main) == 2, 10000));
    assertTrue(Host.texts(main).contains("Frauen gewinnen Auftakt"));

    // a filter with a single article shows it and asks for it once
    filter(main, "Nationalmannschaft");
    assertTrue(Host.waitFor(() -> count(main) == 1, 10000));
    Host.settle();
    assertEquals(1, count(main));
    // The single-article filter was requested exactly once.
    assertEquals(1, requests("league=11"));
  }

  @Test
  public void filterWithoutItemsShowsAnEmptyListAndAsksOnce() throws Exception {
    MainActivity main = Host.start();
    // Both handlers answer empty lists only for value 22, which the "Frauen" filter sends, and
    // return null for anything else.
    StubServer.on("www.sports-feed.example/feed/news/rss.xml", (h, p, q) -> "22".equals(q.get("league")) ? "<rss version=\"2.0\"><channel></channel></rss>" : null);
    StubServer.on("www.sports-feed.example/feed/galleries/list.json", (h, p, q) -> "22".equals(q.get("filter")) ? "{\"galleries\": []}" : null);
    Host.tapMenu(main, "news");
    assertTrue(Host.waitFor(() -> count(main) == 3, 10000));
    filter(main, "Frauen");
    Host.settle();
    assertEquals(0, count(main));
    // The empty news answer was requested once.
    assertEquals(1, requests("league=22"));

    Host.tapMenu(main, "galleries");
    assertTrue(Host.waitFor(() -> count(main) == 3, 10000));
    filter(main, "Frauen");
    Host.settle();
    assertEquals(0, count(main));
    // The galleries pass the same value as "filter" rather than "league".
    assertEquals(1, requests("filter=22"));
  }

  @Test
  public void withoutFiltersNewsLoadUnfilteredAndGalleriesAskOnce() throws Exception {
    MainActivity main = Host.start();
    // Both filter lists come back empty.
    StubServer.on("www.sports-feed.example/feed/news/filters.json", (h, p, q) -> "[]");
    StubServer.on("www.sports-feed.example/feed/galleries/filters.json", (h, p, q) -> "[]");
    Host.tapMenu(main, "news");
    // News still load their three articles without a filter.
    assertTrue(Host.waitFor(() -> count(main) == 3, 10000));
    Host.tapMenu(main, "galleries");
    // Each filter list was requested exactly once after both screens were visited.
    assertEquals(1, requests("news/filters.json"));
    assertEquals(1, requests("galleries/filters.json"));
  }

  @Test
  public void newsItemOpensItsDetails() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "news");
    // The wait's result is not asserted here. The title check below fails if the list never
    // filled.
    Host.waitFor(() -> count(main) == 3, 10000);
    list(main).findViewHolderForAdapterPosition(0).itemView.performClick();
    ContentActivity details = Host.next(ContentActivity.class, 5000);
    assertNotNull(details);
    assertEquals("Kader steht", text(details, R.id.title));
    // The hour is matched by pattern rather than fixed.
    assertTrue(text(details, R.id.date), text(details, R.id.date).matches("14\\.05\\.2024, \\d\\d:00"));
    assertEquals("Der Bundestrainer hat 26 Spieler nominiert.", text(details, R.id.text).trim());
  }

  @Test
  public void galleryOpensItsPicturesAndAPictureOpensFullScreen() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "galleries");
    assertTrue(Host.waitFor(() -> count(main) == 3, 10000));
    assertTrue(Host.texts(main).contains("Testspiel in Nürnberg"));
    list(main).findViewHolderForAdapterPosition(0).itemView.performClick();

    ContentActivity gallery = Host.next(ContentActivity.class, 5000);
    assertEquals("Training in Herzogenaurach", text(gallery, R.id.title));
    RecyclerView pictures = list(gallery);
    assertEquals(3, pictures.getAdapter().getItemCount());
    // Clicks the image inside row 1, not the row itself.
    pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();

    FullScreenContentActivity full = Host.next(FullScreenContentActivity.class, 5000);
    ViewPager pager = find(full.getWindow().getDecorView(), ViewPager.class).get(0);
    assertEquals(3, pager.getAdapter().getCount());
    // The full-screen pager opens on the tapped picture, index 1 of 3.
    assertEquals(1, pager.getCurrentItem());
    assertTrue(Host.texts(full).contains("Foto: B. Beispiel"));
  }

  @Test
  public void videoItemOpensThePlayerWithItsEmbedCode() throws Exception {
    MainActivity main = Host.start();
    // Cleared so that the time request checked below comes from opening the player.
    StubServer.RECEIVED.clear();
    list(main).findViewHolderForAdapterPosition(1).itemView.performClick();
    VideoPlayerActivity player = Host.next(VideoPlayerActivity.class, 5000);
    WebView web = player.findViewById(R.id.webPlayer);
    // getLastLoadData returns the HTML the player passed to loadData.
    String html = shadowOf(web).getLastLoadData().data;
    assertTrue(html, html.contains("src=\"https://www.youtube.com/embed/abc123XYZ\"") && html.contains("title=\"Highlights: Testspiel\""));
    assertTrue(Host.waitFor(() -> requests("feed/time/current.php") > 0, 5000));

    // the player's own fullscreen goes into the container in landscape and back
    WebChromeClient chrome = shadowOf(web).getWebChromeClient();
    assertTrue(chrome instanceof CustomWebChromeClient);
    View container = player.findViewById(R.id.fullscreenContainer);
    boolean[] hidden = {false};
    // The callback records whether hiding the custom view hands control back through it.
    chrome.onShowCustomView(new View(player), () -> hidden[0] = true);
    assertEquals(View.VISIBLE, container.getVisibility());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    chrome.onHideCustomView();
    assertEquals(View.GONE, container.getVisibility());
    assertTrue(hidden[0]);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());
  }

  private static void filter(MainActivity main, String name) {
    // Opens the toolbar filter dialog, clicks the entry whose text equals the name exactly, and
    // settles after each step.
    main.findViewById(R.id.toolbar_filter_button).performClick();
    Host.settle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    click(dialog.getWindow().getDecorView(), name);
    Host.settle();
  }

  private static void scrollDown(Activity activity) {
    // A 5000 px scroll is meant to reach the list's end. The settle lets a triggered page load
    // run.
    list(activity).scrollBy(0, 5000);
    Host.settle();
  }

  private static long requests(String part) {
    // Holds RECEIVED's monitor while streaming, then counts every recorded request containing the
    // substring, e.g. "league=22".
    synchronized (StubServer.RECEIVED) {
      return StubServer.RECEIVED.stream().filter(r -> r.contains(part)).count();
    }
  }

  private static int count(Activity activity) {
    RecyclerView list = list(activity);
    // Returns -1 when no list is shown, so a wait for 0 is not met by a missing list.
    return list == null ? -1 : list.getAdapter().getItemCount();
  }

  /** The content's list: the first shown RecyclerView with an adapter outside the side menu. */
  private static RecyclerView list(Activity activity) {
    // Activities without a side menu return null here, and then every list qualifies.
    View menu = activity.findViewById(R.id.menuFragment);
    for (RecyclerView r : find(activity.getWindow().getDecorView(), RecyclerView.class)) {
      if (r.getAdapter() != null && (menu == null || !isIn(r, menu))) return r;
    }
    return null;
  }

  private static boolean isIn(View v, View parent) {
    // Walks up through the parents. The walk ends when the parent is not a View.
    for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
      if (p == parent) return true;
    }
    return false;
  }

  private static <T extends View> List<T> find(View root, Class<T> type) {
    List<T> out = new ArrayList<>();
    // A view that is not VISIBLE is skipped together with its subtree. Matches come in pre-order.
    if (root.getVisibility() != View.VISIBLE) return out;
    if (type.isInstance(root)) out.add(type.cast(root));
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
    }
    return out;
  }

  private static void click(View root, String text) {
    // Clicks the first visible TextView whose text equals the label exactly. When none matches, an
    // AssertionError names the root.
    for (TextView t : find(root, TextView.class)) {
      if (t.getText().toString().equals(text)) {
        t.performClick();
        Host.settle();
        return;
      }
    }
    throw new AssertionError("no " + text + " in " + root);
  }

  private static String text(AppCompatActivity activity, int id) {
    // Reads from the fragment in R.id.container, so a missing fragment there throws a
    // NullPointerException.
    View content = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    return ((TextView) content.findViewById(id)).getText().toString();
  }
}
