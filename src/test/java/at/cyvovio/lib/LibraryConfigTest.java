package at.cyvovio.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.config.parserhandler.LaolaConfigParserHandler;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.config.utils.LaolaContentPageLayoutDeserializer;
import at.cyvovio.lib.config.utils.LaolaServerTimestampTask;
import at.laola1utils.misc.LaolaDateParser;
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stub.Host;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryConfigTest {
  static final String CONFIG = "https://config.example/data/android/4_0_0/config.json";

  @Before
  public void setUp() throws Exception {
    Host.prepare();
  }

  /** Loads a config as the splash does; answers "finished" or the error's class. */
  private String load(String url) {
    String[] result = new String[1];
    LaolaApp app = (LaolaApp) RuntimeEnvironment.getApplication();
    app.clearSystemData();
    LaolaVolleyDataProcessor processor = app.getConfigurationManager().getProcessor();
    processor.addJsonObjectRequest(0, new LaolaConfigParserHandler(app, new ILaolaJSONParseListener() {
      @Override public void onParseFinished(String u) { result[0] = "finished"; }
      @Override public void onJSONParsingError(Exception e, String u) { result[0] = e.getClass().getSimpleName(); }
    }, url, null), null, null, null, "UTF-8", 0, false);
    processor.processQueue();
    Host.waitFor(() -> result[0] != null, 10000);
    return result[0];
  }

  @Test
  public void configFromServerAnswersMenuPagesParsingInfosAndMiscValues() {
    assertEquals("finished", load(CONFIG));
    LaolaSystemConfigData config = LaolaSystemConfigData.getInstance();
    assertEquals("home", config.getMenuItemsForDrawer().get(0).getContentKey());
    assertEquals("de.valterio.fragment.HomeFragment", config.getContentPageByContentKey("home").getFragmentClass());
    assertTrue(config.getContentPageByContentKey("liveTickerDetails").getSubContentKeys().size() > 1);
    assertTrue(config.getParsingInfosForItemKey("magazines").getUrl().startsWith("https://"));
    assertNotNull(config.getMiscValueByKey("registerUrl"));
    assertNull(config.getContentPageByContentKey("noSuchPage"));
  }

  @Test
  public void configWithWrongTypesReachesTheListenersError() {
    StubServer.on("config.example/data/wrong.json", (host, path, params) -> "{\"menuItems\": 5}");
    assertTrue(!"finished".equals(load("https://config.example/data/wrong.json")));
  }

  @Test
  public void missingConfigReachesTheListenersError() {
    assertTrue(!"finished".equals(load("https://config.example/data/none.json")));
  }

  /** Syncs the server clock from the time feed and answers the server time as yyyyMMddHHmm. */
  private static long syncServerTime() {
    long[] synced = {-1};
    LaolaServerTimestampTask.sync(RuntimeEnvironment.getApplication(), ts -> synced[0] = ts);
    Host.waitFor(() -> synced[0] != -1, 10000);
    return ((LaolaApp) RuntimeEnvironment.getApplication()).getServerTimestamp() / 100;
  }

  @Test
  public void serverTimeSyncTakesTheFeedsTimeTheDevicesForAnEmptyBodyAndKeepsItForGarbage() {
    String feed = "www.sports-feed.example/feed/time/current.php";
    assertEquals(202406141900L, syncServerTime());
    StubServer.on(feed, (host, path, params) -> "no time");
    assertEquals(202406141900L, syncServerTime());
    StubServer.on(feed, (host, path, params) -> " \n");
    long device = LaolaDateParser.getDeviceTimestamp() / 100;
    assertTrue(Math.abs(syncServerTime() - device) <= 1);
  }

  private static LaolaContentPageLayout layout(String json) {
    Gson gson = new GsonBuilder().registerTypeAdapter(LaolaContentPageLayout.class,
        new LaolaContentPageLayoutDeserializer(RuntimeEnvironment.getApplication())).create();
    return gson.fromJson(json, LaolaContentPageLayout.class);
  }

  @Test
  public void layoutOnPhoneTakesDefaultAndLandscapeFallsBackToZero() {
    LaolaContentPageLayout l = layout("{\"default\":{\"paddingTop\":\"4px\",\"backgroundResource\":\"white\"},"
        + "\"tablet\":{\"paddingTop\":\"8px\"}}");
    assertEquals(4, l.getPaddingTop());
    assertEquals(0, l.getLandscapePaddingTop());
    assertEquals("white", l.getBackgroundResource());
    assertNull(layout("{\"tablet\":{\"paddingTop\":\"8px\"}}"));
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void layoutOnTabletOverridesDefaultAndInheritsTheRest() {
    LaolaContentPageLayout l = layout("{\"default\":{\"paddingTop\":\"4px\",\"paddingLeft\":\"2px\"},"
        + "\"tablet\":{\"paddingTop\":\"8px\"}}");
    assertEquals(8, l.getPaddingTop());
    assertEquals(2, l.getPaddingLeft());
    assertEquals(8, l.getLandscapePaddingTop());
  }
}
