/*
 * Robolectric tests that run the shared library's config, parsing and paging code against the
 * answers StubServer gives, with Host.prepare called before each test. Most config checks go
 * through load, which queues a config request on the app's Volley processor and waits until the
 * parse listener writes an outcome into a one-slot array. Further tests cover the server-time
 * sync, the page-layout deserializer on phone and tablet, URL placeholder replacement, repeated
 * fetches after a failure, request headers, decimal numbers read by L1Gson, clearing the cache,
 * and how the pager adapter and the multi-content fragment swap their pages.
 */
package at.cyvovio.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import at.cyvovio.lib.adapters.LaolaFragmentPagerAdapter;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.config.parserhandler.LaolaConfigParserHandler;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.config.utils.LaolaContentPageLayoutDeserializer;
import at.cyvovio.lib.config.utils.LaolaServerTimestampTask;
import at.cyvovio.lib.fragments.LaolaBaseFragment;
import at.cyvovio.lib.fragments.LaolaMultiContentSwipeRefreshFragment;
import at.cyvovio.lib.fragments.LaolaPlaceholderFragment;
import at.laola1utils.misc.LaolaDateParser;
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.configuration.ILaolaParsingFinishedListener;
import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaJSONParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaStringParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaXMLParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.L1Gson;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import de.valterio.activity.MainActivity;
import de.valterio.activity.SplashActivity;
import de.valterio.fragment.StatisticsFragment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stub.Host;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryConfigTest {
  /**
   * Config URL used by the tests that need the full configuration; StubServer matches requests by
   * host and path without the scheme, as the paths given in the later tests show.
   */
  static final String CONFIG = "https://config.example/data/android/4_0_0/config.json";

  @Before
  public void setUp() throws Exception {
    // Runs before every test; aFailedFetchIsFetchedAgainWhenAskedAgain expects StubServer.RECEIVED
    // to hold exactly its own two fetches, so nothing from earlier tests may carry over.
    Host.prepare();
  }

  /** Loads a config as the splash does; answers "finished" or the error's class. */
  private String load(String url) {
    // A one-element array because the anonymous listener can only write to effectively final
    // locals; null means no outcome yet, which the wait below polls for.
    String[] result = new String[1];
    LaolaApp app = (LaolaApp) RuntimeEnvironment.getApplication();
    app.clearSystemData();
    LaolaVolleyDataProcessor processor = app.getConfigurationManager().getProcessor();
    // The parser handler reports through this listener: success stores "finished" and a failure
    // stores the exception's simple class name, so callers test against "finished" instead of
    // naming an error class.
    processor.addJsonObjectRequest(0, new LaolaConfigParserHandler(app, new ILaolaJSONParseListener() {
      @Override public void onParseFinished(String url) { result[0] = "finished"; }
      @Override public void onJSONParsingError(Exception e, String url) { result[0] = e.getClass().getSimpleName(); }
    }, url, null), null, null, null, "UTF-8", 0, false);
    processor.processQueue();
    // Waits for the listener to fill the slot, giving up after the 10000 limit; if that happens,
    // load answers null.
    Host.waitFor(() -> result[0] != null, 10000);
    return result[0];
  }

  @Test
  public void configFromServerAnswersMenuPagesParsingInfosAndMiscValues() {
    // Checks the parsed config through each kind of lookup: drawer menu order, a content page by
    // key with its fragment class and sub-content keys, a parsing info's URL by item key, and a
    // misc value.
    assertEquals("finished", load(CONFIG));
    LaolaSystemConfigData config = LaolaSystemConfigData.getInstance();
    assertEquals("home", config.getMenuItemsForDrawer().get(0).getContentKey());
    assertEquals("de.valterio.fragment.HomeFragment", config.getContentPageByContentKey("home").getFragmentClass());
    assertTrue(config.getContentPageByContentKey("liveTickerDetails").getSubContentKeys().size() > 1);
    assertTrue(config.getParsingInfosForItemKey("magazines").getUrl().startsWith("https://"));
    assertNotNull(config.getMiscValueByKey("registerUrl"));
    // A content key the config lacks answers null rather than throwing.
    assertNull(config.getContentPageByContentKey("noSuchPage"));
  }

  @Test
  public void configWithWrongTypesReachesTheListenersError() {
    // A JSON object whose menuItems is a number; the assertion only requires an outcome other than
    // "finished", whatever the error class.
    StubServer.on("config.example/data/wrong.json", (host, path, params) -> "{\"menuItems\": 5}");
    assertTrue(!"finished".equals(load("https://config.example/data/wrong.json")));
  }

  @Test
  public void missingConfigReachesTheListenersError() {
    // A URL the test treats as missing must reach the listener's error path; as above, only "not
    // finished" is checked.
    assertTrue(!"finished".equals(load("https://config.example/data/none.json")));
  }

  /** Syncs the server clock from the time feed and answers the server time as yyyyMMddHHmm. */
  private static long syncServerTime() {
    // -1 marks that the callback has not yet run; the callback's value only signals completion,
    // and the checked time is read from the app afterwards.
    long[] synced = {-1};
    LaolaServerTimestampTask.sync(RuntimeEnvironment.getApplication(), ts -> synced[0] = ts);
    Host.waitFor(() -> synced[0] != -1, 10000);
    // Dividing by 100 drops the seconds of the yyyyMMddHHmmss value, so a server time ending in
    // 190042 becomes a value ending in 1900.
    return ((LaolaApp) RuntimeEnvironment.getApplication()).getServerTimestamp() / 100;
  }

  @Test
  public void serverTimeSyncTakesTheFeedsTimeTheDevicesForAnEmptyBodyAndKeepsItForGarbage() {
    String feed = "www.sports-feed.example/feed/time/current.php";
    // The first sync takes the time the feed answers with by default.
    assertEquals(202406141900L, syncServerTime());
    // A body that is no time leaves the expected value unchanged, so the sync keeps the time it
    // had before.
    StubServer.on(feed, (host, path, params) -> "no time");
    assertEquals(202406141900L, syncServerTime());
    // A whitespace-only body makes the sync use the device clock, so the result may differ by at
    // most 1 from the device time taken just before, both in yyyyMMddHHmm form.
    StubServer.on(feed, (host, path, params) -> " \n");
    long device = LaolaDateParser.getDeviceTimestamp() / 100;
    assertTrue(Math.abs(syncServerTime() - device) <= 1);
  }

  private static LaolaContentPageLayout layout(String json) {
    // Gson builds LaolaContentPageLayout through the library's deserializer, which gets the
    // application context; the @Config qualifiers of a test decide whether the tablet block
    // applies.
    Gson gson = new GsonBuilder().registerTypeAdapter(LaolaContentPageLayout.class,
        new LaolaContentPageLayoutDeserializer(RuntimeEnvironment.getApplication())).create();
    return gson.fromJson(json, LaolaContentPageLayout.class);
  }

  @Test
  public void layoutOnPhoneTakesDefaultAndLandscapeFallsBackToZero() {
    // Phone configuration: the tablet block is ignored, "4px" in default parses to 4, the
    // landscape top is absent and falls back to 0, and the background resource is taken as the
    // plain string.
    LaolaContentPageLayout pageLayout = layout("{\"default\":{\"paddingTop\":\"4px\",\"backgroundResource\":\"white\"},"
        + "\"tablet\":{\"paddingTop\":\"8px\"}}");
    assertEquals(4, pageLayout.getPaddingTop());
    assertEquals(0, pageLayout.getLandscapePaddingTop());
    assertEquals("white", pageLayout.getBackgroundResource());
    // Without a default block the deserializer answers null, even though a tablet block is
    // present.
    assertNull(layout("{\"tablet\":{\"paddingTop\":\"8px\"}}"));
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void layoutOnTabletOverridesDefaultAndInheritsTheRest() {
    // Under sw600dp the tablet paddingTop 8 overrides the default 4, paddingLeft 2 is inherited
    // from default, and the landscape top takes the tablet value 8 too.
    LaolaContentPageLayout pageLayout = layout("{\"default\":{\"paddingTop\":\"4px\",\"paddingLeft\":\"2px\"},"
        + "\"tablet\":{\"paddingTop\":\"8px\"}}");
    assertEquals(8, pageLayout.getPaddingTop());
    assertEquals(2, pageLayout.getPaddingLeft());
    assertEquals(8, pageLayout.getLandscapePaddingTop());
  }

  /** Records how a parse ended: "finished" or "error". */
  private static ILaolaParsingFinishedListener outcome(String[] result) {
    // parsingStarted is ignored; whichever of finished or error runs last decides the slot.
    return new ILaolaParsingFinishedListener() {
      @Override public void parsingStarted(String url, int order) {}
      @Override public void parsingFinished(String url, int order) { result[0] = "finished"; }
      @Override public void parsingError(Exception e, String url, int order) { result[0] = "error"; }
    };
  }

  /** A page that parses one parsing info with URL replacements, as the app's pages do. */
  public static class InfoPage extends LaolaBaseFragment {
    /**
     * Filled by the base fragment's parsing callbacks, which this subclass overrides to record the
     * outcome.
     */
    final String[] result = new String[1];
    @Override public void parsingFinished(String url, int order) { result[0] = "finished"; }
    @Override public void parsingError(Exception e, String url, int order) { result[0] = "error"; }
    /**
     * Exposes the protected parseSingleParsingInfo so the test can call it with its own
     * replacement map.
     */
    void parse(LaolaContentParsingInfo info, Map<String, String> replacements) { parseSingleParsingInfo(info, replacements); }
  }

  /** A stack of pages whose list its owner swaps, as a subclass does. */
  public static class Stack extends LaolaMultiContentSwipeRefreshFragment {
    /**
     * rebuildLayout is handed a new ArrayList holding the given pages in order.
     */
    void swap(LaolaBaseFragment... pages) { rebuildLayout(new ArrayList<>(Arrays.asList(pages))); }
  }

  private static void host(Fragment fragment) {
    // A plain AppCompatActivity taken through setup hosts the fragment; commitNow attaches it to
    // android.R.id.content synchronously, so its view exists when host returns.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
  }

  @Test
  public void urlPlaceholdersAreReplacedByItemKeyAndByParsingInfo() {
    assertEquals("finished", load(CONFIG));
    LaolaApp app = (LaolaApp) RuntimeEnvironment.getApplication();
    // Maps the ###matchId### placeholder to 1001 for both parse paths below.
    Map<String, String> match = Collections.singletonMap("###matchId###", "1001");
    String[] result = new String[1];
    // First path: the app's parsing preprocessor parses the liveText info, found by item key, with
    // the replacement map applied to its URL.
    app.getParsingPreprocessor().parseDataByItemKey("liveText", match, outcome(result));
    Host.waitFor(() -> result[0] != null, 10000);
    // StubServer.RECEIVED holds the host, path and query of each request, so the substituted URL
    // must appear there; the list itself is the failure message.
    assertTrue(StubServer.RECEIVED.toString(), StubServer.RECEIVED.contains("www.sports-feed.example/live/text.xml?match=1001"));

    InfoPage page = new InfoPage();
    host(page);
    // Second path: the liveStats parsing info object, with the same map, parsed through a hosted
    // fragment.
    page.parse(LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("liveStats"), match);
    Host.waitFor(() -> page.result[0] != null, 10000);
    assertTrue(StubServer.RECEIVED.toString(), StubServer.RECEIVED.contains("www.sports-feed.example/live/stats.xml?match=1001"));
  }

  @Test
  public void aFailedFetchIsFetchedAgainWhenAskedAgain() {
    String url = "https://config.example/data/none.json";
    LaolaConfigurationManager manager = ((LaolaApp) RuntimeEnvironment.getApplication()).getConfigurationManager();
    String[] first = new String[1];
    String[] second = new String[1];
    // The same string request is queued and parsed twice; the last assertion needs two server
    // hits, so the second request went to the server again after the first had failed.
    manager.addStringParsingRequest(0, url, "utf-8", 0, 0, 0, outcome(first), false, null, true);
    manager.parseQueue();
    Host.waitFor(() -> first[0] != null, 10000);
    manager.addStringParsingRequest(0, url, "utf-8", 0, 0, 0, outcome(second), false, null, true);
    manager.parseQueue();
    Host.waitFor(() -> second[0] != null, 10000);
    assertEquals("error", first[0]);
    assertEquals("error", second[0]);
    // Exactly two entries, both the failing host and path without the scheme.
    assertEquals(Collections.nCopies(2, "config.example/data/none.json"), StubServer.RECEIVED);
  }

  @Test
  public void requestsBuiltWithHeadersCarryThem() {
    String url = "https://config.example/data/x.json";
    Map<String, String> headers = Collections.singletonMap("Accept-Language", "de");
    // Each request type, an anonymous subclass of LaolaParsingRequest included, must hand back the
    // header map passed to its constructor.
    assertEquals(headers, new LaolaStringParsingRequest(url, 0, "utf-8", 0, 0, headers).getHeaders());
    assertEquals(headers, new LaolaJSONParsingRequest(null, url, 0, "utf-8", 0, 0, headers).getHeaders());
    assertEquals(headers, new LaolaXMLParsingRequest(null, url, 0, "utf-8", 0, 0, headers).getHeaders());
    assertEquals(headers, new LaolaParsingRequest(url, 0, "utf-8", 0, 0, headers) {}.getHeaders());
  }

  @Test
  public void decimalNumbersKeepEveryDigitAsIntAndLong() {
    Gson gson = L1Gson.getGsonBuilder().create();
    // Numbers written as decimals must still read as whole numbers: 123456789.0 gives the int
    // 123456789, and 1.718391600123E12 gives the long 1718391600123 with all thirteen digits.
    assertEquals(123456789, (int) gson.fromJson("123456789.0", int.class));
    assertEquals(1718391600123L, (long) gson.fromJson("1.718391600123E12", long.class));
  }

  @Test
  public void clearingTheCacheRemovesFilesInFolders() throws Exception {
    LaolaApp app = (LaolaApp) RuntimeEnvironment.getApplication();
    // One file in the cache dir and one in the files dir, each inside a subfolder, so the test
    // shows clearCacheDirectory removes nested files in both places.
    File cached = new File(app.getCacheDir(), "volley/entry");
    File stored = new File(app.getFilesDir(), "notes/note.txt");
    for (File f : new File[] {cached, stored}) {
      // mkdirs creates the subfolder, and Files.write then writes one byte so that the file
      // exists.
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), new byte[] {1});
    }
    app.clearCacheDirectory();
    assertFalse(cached.exists());
    assertFalse(stored.exists());
  }

  @Test
  public void pagerShowsTheNewPagesOfAListOfTheSameSize() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ViewPager pager = new ViewPager(activity);
    pager.setId(View.generateViewId());
    activity.setContentView(pager);
    LaolaFragmentPagerAdapter adapter = new LaolaFragmentPagerAdapter(activity, activity.getSupportFragmentManager());
    pager.setAdapter(adapter);
    // Two lists of the same size with different fragment instances, so the test shows the adapter
    // replaces pages even when the page count stays the same.
    ArrayList<LaolaBaseFragment> before = new ArrayList<>(Arrays.asList(new LaolaPlaceholderFragment(), new LaolaPlaceholderFragment()));
    ArrayList<LaolaBaseFragment> after = new ArrayList<>(Arrays.asList(new LaolaPlaceholderFragment(), new LaolaPlaceholderFragment()));
    adapter.setFragments(before);
    Host.settle();
    assertTrue(before.get(0).isAdded());
    adapter.setFragments(after);
    Host.settle();
    assertTrue(after.get(0).isAdded() && after.get(1).isAdded());
    // Neither old fragment may still be added after the swap.
    assertFalse(before.get(0).isAdded() || before.get(1).isAdded());
  }

  @Test
  public void aRebuiltStackShowsOnlyTheNewPages() {
    Stack stack = new Stack();
    host(stack);
    LaolaBaseFragment a = new LaolaPlaceholderFragment();
    LaolaBaseFragment b = new LaolaPlaceholderFragment();
    LaolaBaseFragment c = new LaolaPlaceholderFragment();
    // Two pages first, then one: after the second swap the container group must hold one child,
    // the child fragment manager must list only c, and c's view must sit in that child.
    stack.swap(a, b);
    Host.settle();
    stack.swap(c);
    Host.settle();
    ViewGroup containers = stack.getView().findViewById(R.id.fragmentContainer);
    assertEquals(1, containers.getChildCount());
    assertEquals(Collections.singletonList(c), stack.getChildFragmentManager().getFragments());
    assertEquals(containers.getChildAt(0), c.getView().getParent());
  }

  @Test
  public void aPageWithAnEmptyParsingRequestListOpensAndStopsLoading() throws Exception {
    String path = "config.example/data/android/4_0_0/config.json";
    // Reads the config as stored under stubs/content, or under the folder in the stub.content
    // system property, and replaces the statistics page's single parsing request with an empty
    // list; the text to replace must match the file exactly, which the isEmpty assertion below
    // confirms.
    String config = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.content", "stubs/content"), path)), "UTF-8")
        .replace("\"parsingRequests\": [{\"key\": \"statistics\", \"parsingOrder\": 0, \"parseImmediately\": true, \"forceParsing\": true}]}",
            "\"parsingRequests\": []}");
    StubServer.on(path, (host, p, params) -> config);
    // Runs the full splash flow with the edited config and waits up to 20000 for the MainActivity
    // it starts.
    Robolectric.buildActivity(SplashActivity.class).setup();
    MainActivity main = Host.next(MainActivity.class, 20000);
    assertTrue(LaolaSystemConfigData.getInstance().getContentPageByContentKey("statistics").getParsingRequests().isEmpty());
    Host.tapMenu(main, "statistics");
    Fragment shown = main.getSupportFragmentManager().findFragmentById(de.valterio.R.id.fragmentContainer);
    assertTrue(shown instanceof StatisticsFragment);
    // With nothing to parse, the statistics page must not be left refreshing.
    assertFalse(((StatisticsFragment) shown).getSwipeRefreshLayout().isRefreshing());
  }
}
