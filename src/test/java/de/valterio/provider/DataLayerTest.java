/*
 * Exercises the app's feed handlers end to end against canned HTTP answers. setUp loads the system
 * config through the library's processor, and every helper reads handler classes and URLs from
 * that config. Each test then turns a parsing-info key into a URL and runs it through fetch. fetch
 * chooses the JSON or XML request path by the handler's class, runs the queue and polls until a
 * listener records "finished" or "error". The test then checks what the handler left in the
 * ParsingObjectData singleton, or, for prediction-game requests, on the handler itself, which
 * fetch keeps in a field. Further tests cover URL timestamps, live score helpers, flag cropping
 * and login.
 */
package de.valterio.provider;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.parserhandler.LaolaConfigParserHandler;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.*;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.*;
import de.valterio.App;
import de.valterio.listener.LoginListener;
import de.valterio.model.live.*;
import de.valterio.model.login.User;
import de.valterio.model.magazine.Magazine;
import de.valterio.model.media.*;
import de.valterio.model.statistic.*;
import de.valterio.model.team.*;
import de.valterio.model.tippspiel.*;
import de.valterio.parserhandler.tippspiel.*;
import de.valterio.utils.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.Host;
import stub.StubServer;

/** The feed handlers, driven through the library's processor as the screens do, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
  /**
   * The application singleton, taken fresh in setUp; its configuration manager supplies the
   * processor that runs every request.
   */
  private App app;
  /**
   * Shared parse store; setUp clears it after the config load, so each test starts without feed
   * data from earlier tests.
   */
  private ParsingObjectData data;
  /**
   * The handler built by the most recent fetch; game casts and returns it, so it only matches the
   * caller's type right after that fetch.
   */
  private Object handler;

  @Before
  public void setUp() throws Exception {
    Host.prepare();
    app = App.Companion.get();
    // System data is cleared before the config fetch, so the assertion below reflects a fresh
    // config parse and not one left by an earlier test.
    app.clearSystemData();
    // Must run first: info, get and parse all read their handler class and URL from
    // LaolaSystemConfigData, which this fetch fills.
    assertEquals("finished", fetch(LaolaConfigParserHandler.class.getName(), "https://config.example/data/android/4_0_0/config.json", null));
    // Only the parse store is cleared; the config loaded just above stays in
    // LaolaSystemConfigData.
    ParsingObjectData.getInstance().clearData();
    data = ParsingObjectData.getInstance();
  }

  /** Fetches url through the processor with the named handler class; "finished" or "error". */
  private String fetch(String handlerClass, String url, Map<String, String> extras) throws Exception {
    // One-element array so the anonymous listeners can write the outcome; it stays null until a
    // callback fires, which is what the wait below polls for.
    String[] result = new String[1];
    LaolaVolleyDataProcessor processor = app.getConfigurationManager().getProcessor();
    // The request path is chosen by type: JSON handlers carry their listener and URL themselves,
    // while XML handlers get the URL and listener when queued; an unknown class name throws
    // ClassNotFoundException out of the test.
    if (LaolaJSONParserEventHandler.class.isAssignableFrom(Class.forName(handlerClass))) {
      LaolaJSONParserEventHandler h = LaolaJSONParserEventHandlerFactory.newInstance(app, new ILaolaJSONParseListener() {
        @Override public void onParseFinished(String u) { result[0] = "finished"; }
        @Override public void onJSONParsingError(Exception e, String u) { result[0] = "error"; }
      }, handlerClass, url, extras);
      processor.addJsonObjectRequest(h);
      handler = h;
    } else {
      LaolaXMLParserEventHandler h = LaolaXMLParserEventHandlerFactory.newInstance(app, handlerClass, url, extras);
      processor.addXMLRequest(url, h, new ILaolaXMLParseListener() {
        @Override public void onXMLParsingFinished(LaolaXMLParserEventHandler x) { result[0] = "finished"; }
        @Override public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler x) { result[0] = "error"; }
      });
      handler = h;
    }
    // The add calls only queue the request; nothing is sent or parsed until the queue is
    // processed.
    processor.processQueue();
    // Waits at most 10000 ms; if no callback fires, fetch returns null, which fails every
    // assertion expecting "finished" or "error".
    Host.waitFor(() -> result[0] != null, 10000);
    return result[0];
  }

  /**
   * Callers dereference the result directly, so a key missing from the config ends in a
   * NullPointerException.
   */
  private static LaolaContentParsingInfo info(String key) {
    return LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key);
  }

  /** Fetches url with the handler class of the config's parsing info key. */
  private String get(String key, String url) throws Exception {
    return fetch(info(key).getHandlerClass(), url, null);
  }

  /** Fetches the config's parsing info of key, its placeholders replaced by the given pairs; answers the final URL. */
  private String parse(String key, Map<String, String> extras, String... replacements) throws Exception {
    String url = info(key).getUrl();
    // Replacements are taken as pairs, e.g. "###page###", "1" turns every ###page### into 1; an
    // odd count runs past the array and throws.
    for (int i = 0; i < replacements.length; i += 2) url = url.replace(replacements[i], replacements[i + 1]);
    // The key is the assertion message, so a failure names the feed.
    assertEquals(key, "finished", fetch(info(key).getHandlerClass(), url, extras));
    // The URL is returned because several results are stored per URL, e.g.
    // getNewsItemsForUrl(url).
    return url;
  }

  @Test
  public void mediaFeedsGiveLatestNewsAndGalleries() throws Exception {
    parse("latest", null);
    // Parsed twice on purpose: the counts below show that a repeated parse does not add its items
    // or filters a second time.
    parse("latest", null);
    List<MediaItem> latest = data.getLatestMediaItems();
    assertEquals(List.of("Alle anzeigen", "EM", "Frauen"), data.getLatestMediaItemsFilter());
    assertEquals(4, latest.size());
    assertEquals("Highlights: Testspiel", ((VideoItem) latest.get(1)).getTitle());
    assertTrue(((VideoItem) latest.get(1)).getEmbedCode().contains("youtube.com/embed/abc123XYZ"));
    assertEquals("<p>Ein 2:0 zum Start der Qualifikation.</p>", ((NewsItem) latest.get(3)).getFullText());

    parse("newsFilters", null);
    assertEquals("22", data.getNewsFilters().get(2).getParam());
    // The league placeholder is emptied and page 1 requested; the news list is then looked up by
    // exactly this URL.
    List<NewsItem> news = data.getNewsItemsForUrl(parse("news", null, "###leagueId###", "", "###page###", "1", "###langCategory###", "news"));
    assertEquals(3, news.size());
    assertEquals("Kader steht", news.get(0).getTitle());

    parse("galleryFilters", null);
    assertEquals(2, data.getGalleriesFilters().size());
    GalleryItem gallery = data.getGalleryOverviewItemsForUrl(parse("galleries", null, "###filter###", "22", "###page###", "1")).get(0);
    assertEquals("Frauen im Trainingslager", gallery.getTitle());
    assertEquals(MediaItem.TYPE_IMAGE, gallery.getMediaType());
    // Compared as epoch milliseconds, so the check holds in any default time zone.
    assertEquals(1716800000000L, gallery.getDate().getMillis());
  }

  @Test
  public void teamAndProfileFeedsGiveLineupAndPlayerData() throws Exception {
    ArrayList<TeamItem> people = data.getTeamItems(parse("team_a", null));
    assertEquals(5, people.size());
    assertEquals("Lukas Brenner", people.get(0).getName().trim());
    assertEquals(18, people.get(3).getStats().getGoals());

    // The profile link is switched to https and given the security parameters before being fetched
    // with the profile handler.
    String profileUrl = people.get(0).getPersonProfileUri().replaceAll("http://", "https://");
    assertEquals("finished", get("teamPlayerProfile", NonLiveUrlBuilder.getUrlWithSecurityParams(profileUrl)));
    PlayerProfile profile = data.getPlayerProfile();
    assertEquals(124, profile.getMatchCount().getTotalMatches());
    assertEquals("Weltmeister", profile.getTeamAchievements().get(0).getResult());
    assertEquals(1, profile.getPerfomanceData().get(0).getYellow());
  }

  @Test
  public void statisticsFeedsGiveCompetitionsSchedulesAndMatch() throws Exception {
    parse("statistics", null);
    assertEquals(3, data.getStatistics().size());
    // An unknown competition id yields null rather than an exception.
    assertNull(data.getCompetitionById(99));
    for (StatisticItem item : data.getStatistics()) {
      boolean league = "league".equals(item.getType()), knockout = "knockout".equals(item.getType());
      // The schedule link depends on the competition type: "league" uses the matchday URI,
      // "knockout" the round URI, any other type the season plan; the assertion below reads the
      // matching part of the parsed schedule.
      String uri = league ? item.getCurrentSeasonMatchdayUri() : knockout ? item.getCurrentSeasonRoundUri() : item.getCurrentSeasonPlanUri();
      assertEquals("finished", get("statisticsSchedule", uri));
      Schedule schedule = data.getScheduleForUrl(uri);
      assertFalse((league ? schedule.getSeason().getMatchday() : knockout ? schedule.getSeason().getRound() : schedule.getTeam().getTeamSeasonplan()).getMatches().isEmpty());
    }
    Schedule em = data.getScheduleForUrl(data.getCompetitionById(1).getCurrentSeasonRoundUri());
    assertEquals("Schweiz", em.getSeason().getRound().getStandings().get(1).getTeamName());
    assertEquals("5", em.getSeason().getRound().getMatches().get(0).getFinalResults().getHome());

    Match match = data.getMatchStatsForUrl(parse("matchStats", null));
    assertEquals(11, match.getHome().getLineupPlayers().size());
    assertEquals("C. Laurent", match.getReferees().get(0).getRefereeName());
    assertEquals(9, match.getEvents().size());
  }

  private LiveMatch facts() throws Exception {
    // The extras map passes the match id to the handler, and the parsed match is then looked up
    // under the same id.
    parse("liveMatchFacts", Map.of("id", "EK1001"), "###matchId###", "EK1001", "###leagueId###", "EM2024");
    return data.getLiveMatch("EK1001");
  }

  @Test
  public void liveFeedsGiveOverviewScheduleFactsTextsAndStats() throws Exception {
    parse("live_ticker_overview", null);
    assertEquals("EM 2024 Liveticker", data.getLiveCompetitions().get(0).getName());
    parse("liveSchedule", null);
    assertEquals("EK1001", data.getLiveSchedule().get(0).getEventKey());
    data.getLiveSchedule().forEach(m -> assertTrue((m.getHomeTeam().getFullName() + m.getAwayTeam().getFullName()).contains("Deutschland")));

    LiveMatch match = facts();
    assertEquals(11, match.getHomeTeam().getStartPlayers().size());
    assertEquals(11, match.getHomeTeam().getPlayers().get(0).getXCoordinate());
    assertEquals("Andrea Contadini", match.getOfficials().get(2).getFullName());
    // Takes the first substitution among the actions; get() throws if the match has none.
    LiveAction sub = match.getActions().stream().filter(a -> a.getType() == LiveAction.Type.SUB).findFirst().get();
    assertEquals("g12", sub.getPlayerIdIn());
    assertEquals("g10", sub.getPlayerIdOut());

    parse("liveText", Map.of("id", "EK1001"), "###matchId###", "EK1001");
    ArrayList<LiveText> texts = data.getLiveTexts("EK1001");
    assertEquals(13, texts.size());
    assertEquals("90+5", texts.get(0).getMinute());
    assertEquals(LiveText.Action.PENALTY_GOAL.getValue(), texts.get(1).getAction());

    parse("liveStats", Map.of("id", "EK1001"), "###matchId###", "EK1001");
    assertEquals(20, data.getLiveStats("EK1001").getHome().getShotsTotal());
  }

  /** Sends a prediction-game request as the game's screens do, for user ben (1002) in league 1; answers its handler. */
  @SuppressWarnings("unchecked")
  private <T> T game(Class<T> type, String relative, String... replacements) throws Exception {
    // Builds the URL from the config's main URL plus the relative path, then fills league 1, user
    // 1002 and a token derived from that user id; the caller's pairs are applied after, e.g.
    // "@@TEAMID@@", "7".
    String url = (data.getTippspielConfig().getMainUrl() + relative).replace("@@TIPPSPIELID@@", "1")
        .replace("@@USERNAME@@", "1002").replace("@@DFBTOKEN@@", TippspielUtils.Companion.getTippspielSecurityToken("1002"));
    for (int i = 0; i < replacements.length; i += 2) url = url.replace(replacements[i], replacements[i + 1]);
    assertEquals("finished", fetch(type.getName(), url, null));
    // The unchecked cast holds because fetch has just built the handler from type's own class
    // name.
    return (T) handler;
  }

  @Test
  public void tippspielFeedsGiveLeaguesConfigWebLeaguesAndHighscores() throws Exception {
    parse("tippspielLeagues", null);
    Map<String, ArrayList<TippspielItem>> leagues = data.getTippspielLeagues();
    assertEquals(List.of("EM 2024", "Archiv"), new ArrayList<>(leagues.keySet()));
    TippspielItem em = leagues.get("EM 2024").get(0);
    assertEquals("EM-Tippspiel 2024", em.getText());
    assertTrue(em.getOnline());
    assertFalse(leagues.get("Archiv").get(0).getOnline());
    assertEquals("WM-Tippspiel", leagues.get("Archiv").get(0).getText());
    // Fetching the same URL again with the overview handler named explicitly must leave the
    // archive entry unchanged.
    assertEquals("finished", fetch(TippspielOverviewHandler.class.getName(), info("tippspielLeagues").getUrl(), null));
    assertEquals("WM-Tippspiel", data.getTippspielLeagues().get("Archiv").get(0).getText());

    parse("tippspielWebLeagues", null);
    assertEquals(2, data.getTippspielWebItems().size());
    // The config must be parsed before game is called, since game reads its main URL from it.
    parse("tippspielConfig", null);
    TippspielHighscoreHandler top = game(TippspielHighscoreHandler.class, data.getTippspielConfig().getHighscoreUrl());
    assertEquals(10, top.getTop10Items().size());
    assertEquals(Integer.valueOf(310), top.getUserItem().getPosition());
    TippspielTeamHighscoreHandler teams = game(TippspielTeamHighscoreHandler.class, data.getTippspielConfig().getTeamHighscoreUrl());
    assertEquals(7, teams.getTop10Items().size());
    assertEquals("anna@example.org", teams.getTop10Items().get(0).getAdminname());
  }

  @Test
  public void magazinesTrainingsAndSocialFeeds() throws Exception {
    parse("magazines", null);
    ArrayList<Magazine> all = data.getMagazines().getMagazines().get("Alle");
    assertEquals("magazin_2024_06.pdf", all.get(0).getFileName());
    assertEquals("frauen_2024_1.pdf", all.get(2).getFileName());

    parse("trainings", null);
    assertEquals("Passspiel", data.getTrainingUrls().get(1).getName());
    parse("socialAccounts", null);
    assertEquals(2, data.getSocialAccounts().getTwitter().size());
    parse("socialPosts", null);
    assertEquals(4, data.getSocialPosts().size());
    assertEquals(1280, data.getSocialPosts().get(3).getMedia().getWidth());
  }

  @Test
  public void magazinePublishDatesKeepTheirInstantOnADeviceOutsideUtc() throws Exception {
    // Both the JDK and the Joda default zones are saved, because the test changes both and the
    // finally block must restore them for later tests.
    java.util.TimeZone zone = java.util.TimeZone.getDefault();
    org.joda.time.DateTimeZone jodaZone = org.joda.time.DateTimeZone.getDefault();
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"));
    org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.forID("Europe/Berlin"));
    try {
      // The publish date is converted to UTC and compared as text, so the check fails if parsing
      // ignores the offset written in the feed.
      parse("magazines", null);
      // the feed's 2024-06-01T12:00:00+0200
      assertEquals("2024-06-01T10:00:00.000Z", data.getMagazines().getMagazines().get("Alle").get(0).getPublishDate().toDateTime(org.joda.time.DateTimeZone.UTC).toString());
    } finally {
      java.util.TimeZone.setDefault(zone);
      org.joda.time.DateTimeZone.setDefault(jodaZone);
    }
  }

  @Test
  public void malformedEmptyOrMissingFeedsReachTheListenersErrorPath() throws Exception {
    // Mutable body read by the route on each request, so one route can answer the loop's truncated
    // JSON, empty text and empty object in turn.
    String[] body = new String[1];
    StubServer.on("stats.example/team/broken.json", (h, p, q) -> body[0]);
    // The item element is left unclosed, so the XML is not well-formed.
    StubServer.on("www.sports-feed.example/feed/broken.xml", (h, p, q) -> "<rss><channel><item><title>x</title></channel></rss>");
    for (String b : new String[] {"{\"lineup\": [", "", "{}"}) {
      body[0] = b;
      assertEquals(b, "error", get("team_a", "https://stats.example/team/broken.json"));
    }
    assertEquals("error", get("news", "https://www.sports-feed.example/feed/broken.xml"));
    // A failed parse leaves no entry for that URL.
    assertNull(data.getNewsItemsForUrl("https://www.sports-feed.example/feed/broken.xml"));
    // No answer is set up for this path, so the request itself fails.
    assertEquals("error", get("news", "https://www.sports-feed.example/feed/none.xml"));
    // Set last, because from here on every request in this test fails.
    StubServer.offline = true;
    assertEquals("error", get("magazines", info("magazines").getUrl()));
  }

  @Test
  public void nonLiveUrlsCarryExactlyOneServerTimestamp() {
    app.setServerTimestamp(20240614190000L);
    String url = NonLiveUrlBuilder.getUrlWithSecurityParams("https://stats.example/team/a.json");
    // Only the first twelve digits of the ts value are fixed; the last two may differ from the
    // stored timestamp.
    assertTrue(url, url.matches("https://stats\\.example/team/a\\.json\\?ts=202406141900\\d\\d"));
    // Applying the builder to an already stamped URL still leaves a single ts parameter.
    assertTrue(NonLiveUrlBuilder.getUrlWithSecurityParams(url).matches(".*/a\\.json\\?ts=\\d{14}"));
    // A URL that already has a query gets the timestamp appended with & rather than ?.
    assertTrue(NonLiveUrlBuilder.getUrlWithSecurityParams("https://x.example/a?b=1").matches(".*/a\\?b=1&ts=\\d{14}"));
    assertEquals("", NonLiveUrlBuilder.getUrlWithSecurityParams(""));
    // Empty input comes back empty and null comes back null instead of throwing.
    assertNull(NonLiveUrlBuilder.getUrlWithSecurityParams(null));

    LaolaContentParsingRequest team = LaolaSystemConfigData.getInstance().getContentPageByContentKey("team_a").getParsingRequests().get(0);
    // buildUrl rewrites the stored parsing info's URL in place, as the check on info("team_a")
    // below shows; a null request is passed without throwing.
    NonLiveUrlBuilder.buildUrl(app, team);
    NonLiveUrlBuilder.buildUrl(app, null);
    assertTrue(info("team_a").getUrl().matches("https://stats\\.example/team/a\\.json\\?ts=\\d{14}"));
  }

  @Test
  public void liveHelpersScoreAndDateRules() throws Exception {
    LiveMatch match = facts();
    // The score is the match result and the extra part shows the half-time score in parentheses; a
    // null match gives "0:0".
    assertEquals("5:1", LiveUtils.INSTANCE.getScore(match));
    assertEquals("(3:0)", LiveUtils.INSTANCE.getScoreExtra(match));
    assertEquals("14.06.2024", LiveUtils.INSTANCE.getStartDate(match, "dd.MM.yyyy"));
    assertEquals("0:0", LiveUtils.INSTANCE.getScore(null));

    match.setHasOvertime1(true);
    match.setHasPenaltyShootout(true);
    match.getHomeTeam().setPenaltyScore(4);
    match.getAwayTeam().setPenaltyScore(3);
    // With a penalty shootout the shown score adds the shootout goals: 5:1 plus 4:3 gives 9:4, and
    // the extra part lists three partial scores.
    assertEquals("9:4", LiveUtils.INSTANCE.getScore(match));
    assertEquals("(3:0,5:1,5:1)", LiveUtils.INSTANCE.getScoreExtra(match));
    match.setHasPenaltyShootout(false);
    match.setEventStatus(LiveMatch.EventStatus.MID);
    match.setLivePeriod(LiveMatch.Period.PENALTY);
    // While the match is live in the penalty period the shootout goals count even without the
    // shootout flag; in the first overtime period they do not.
    assertEquals("9:4", LiveUtils.INSTANCE.getScore(match));
    match.setLivePeriod(LiveMatch.Period.OVERTIME_1);
    assertEquals("5:1", LiveUtils.INSTANCE.getScore(match));
    // A start time in another format yields an empty date rather than an exception.
    match.setStartDateTime("14.06.2024 21:00");
    assertEquals("", LiveUtils.INSTANCE.getStartDate(match, "dd.MM.yyyy"));
  }

  @Test
  public void flagCropKeepsTheWholeOpaqueBox() {
    Bitmap flag = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
    // A new bitmap is fully transparent, so the red block at x 1..4, y 1..2 is the only opaque
    // area and the crop must be 4 by 2.
    for (int x = 1; x <= 4; x++) for (int y = 1; y <= 2; y++) flag.setPixel(x, y, Color.RED);
    Bitmap cropped = new FlagHelper(app).cropBitmapToBoundingBox(flag, Color.TRANSPARENT);
    assertEquals(4, cropped.getWidth());
    assertEquals(2, cropped.getHeight());
    Bitmap dot = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
    // A single opaque pixel on the left edge must crop to a 1 by 1 bitmap holding that pixel.
    dot.setPixel(0, 1, Color.RED);
    cropped = new FlagHelper(app).cropBitmapToBoundingBox(dot, Color.TRANSPARENT);
    assertEquals(1, cropped.getWidth() * cropped.getHeight());
    assertEquals(Color.RED, cropped.getPixel(0, 0));
  }

  @Test
  public void signInAcceptsStoredUsersOnlyAndSettingsKeepTheLogin() {
    Object[] result = new Object[1];
    LoginListener listener = new LoginListener() {
      @Override public void onLoginSuccessful(User user) { result[0] = user; }
      @Override public void onLoginError(String error) { result[0] = error; }
    };
    // A wrong password gives the German error message through onLoginError.
    new LoginHelper(app, listener).doLogin("anna@example.org", "wrong");
    Host.waitFor(() -> result[0] != null, 10000);
    assertEquals("E-Mail-Adresse oder Passwort falsch", result[0]);
    result[0] = null;
    // The e-mail differs only in case from the stored one and is still accepted.
    new LoginHelper(app, listener).doLogin("Anna@example.org", "Tor2024!");
    Host.waitFor(() -> result[0] != null, 10000);
    assertEquals("1001", ((User) result[0]).getId());

    // A successful login alone does not persist anything; only setLoginData marks the user as
    // logged in.
    assertFalse(Settings.INSTANCE.isUserLoggedIn());
    Settings.setLoginData((User) result[0]);
    assertTrue(Settings.INSTANCE.isUserLoggedIn());
    assertEquals("anna", Settings.getLoginData().get("username"));
    Settings.INSTANCE.clearLoginData();
    assertFalse(Settings.INSTANCE.isUserLoggedIn());
    // After clearing, the stored username reads as an empty string, not null.
    assertEquals("", Settings.getLoginData().get("username"));
  }

  @Test
  public void predictionGameWritesChangeWhatItsFeedsReturn() throws Exception {
    parse("tippspielConfig", null);
    TippspielConfig config = data.getTippspielConfig();
    // Before joining, the team member list is empty; after the join, team-exists reports team 7
    // and the member list grows to four.
    assertTrue(game(TippspielTeamMembersHandler.class, config.getTeamMembersUrl()).getMembers().isEmpty());
    assertTrue(game(TippspielFeedbackHandler.class, config.getTeamJoinUrl(), "@@TEAMNAME@@", "Die%20Elfmeterkiller", "@@PASSWORD@@", "tor123").getSuccessful());
    assertEquals(7, game(TippspielFeedbackHandler.class, config.getTeamExistsUrl()).getTippgemeinschaftId());
    assertEquals(4, game(TippspielTeamMembersHandler.class, config.getTeamMembersUrl()).getMembers().size());

    // The message is URL-encoded in the request and comes back decoded as the first comment,
    // together with the poster's username.
    assertTrue(game(TippspielFeedbackHandler.class, config.getTeamNewCommentUrl(), "@@TEAMID@@", "7", "@@MESSAGE@@", "Hallo%20Team").getSuccessful());
    TippspielTeamCommentsHandler comments = game(TippspielTeamCommentsHandler.class, config.getTeamCommentsUrl(), "@@TEAMID@@", "7");
    assertEquals(3, comments.getComments().size());
    assertEquals("Hallo Team", comments.getComments().get(0).getMessage());
    assertEquals("ben", comments.getComments().get(0).getUsername());

    // The write's outcome is not checked; the settings read back below show whether it took
    // effect.
    game(TippspielFeedbackHandler.class, config.getSettingsSetUrl(), "@@EMAIL@@", "ben@example.org", "@@ACTIVE@@", "1", "@@DAYS@@", "3");
    TippspielSettingsHandler settings = game(TippspielSettingsHandler.class, config.getSettingsGetUrl());
    assertTrue(settings.getActive());
    assertEquals(3, settings.getDays());

    assertTrue(game(TippspielFeedbackHandler.class, config.getTeamLeaveUrl(), "@@TEAMID@@", "7").getSuccessful());
    // After leaving, team-exists reports 0.
    assertEquals(0, game(TippspielFeedbackHandler.class, config.getTeamExistsUrl()).getTippgemeinschaftId());
  }
}
