package de.valterio.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import at.cyvovio.lib.config.parserhandler.LaolaConfigParserHandler;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.parsing.dataprocessing.LaolaParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandlerFactory;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandlerFactory;
import de.valterio.App;
import de.valterio.listener.LoginListener;
import de.valterio.model.live.LiveAction;
import de.valterio.model.live.LiveMatch;
import de.valterio.model.live.LiveText;
import de.valterio.model.login.User;
import de.valterio.model.media.GalleryItem;
import de.valterio.model.media.MediaItem;
import de.valterio.model.media.NewsItem;
import de.valterio.model.media.VideoItem;
import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Schedule;
import de.valterio.model.statistic.StatisticItem;
import de.valterio.model.team.PlayerProfile;
import de.valterio.model.team.TeamItem;
import de.valterio.model.tippspiel.TippspielConfig;
import de.valterio.model.tippspiel.TippspielItem;
import de.valterio.parserhandler.tippspiel.TippspielFeedbackHandler;
import de.valterio.parserhandler.tippspiel.TippspielHighscoreHandler;
import de.valterio.parserhandler.tippspiel.TippspielSettingsHandler;
import de.valterio.parserhandler.tippspiel.TippspielTeamCommentsHandler;
import de.valterio.parserhandler.tippspiel.TippspielTeamHighscoreHandler;
import de.valterio.parserhandler.tippspiel.TippspielTeamMembersHandler;
import de.valterio.utils.FlagHelper;
import de.valterio.utils.LiveUtils;
import de.valterio.utils.LoginHelper;
import de.valterio.utils.NonLiveUrlBuilder;
import de.valterio.utils.Settings;
import java.util.ArrayList;
import java.util.HashMap;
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
  private App app;
  private ParsingObjectData data;
  private LaolaParserEventHandler handler;

  @Before
  public void setUp() throws Exception {
    Host.prepare();
    app = App.Companion.get();
    app.clearSystemData();
    String[] result = new String[1];
    LaolaVolleyDataProcessor processor = app.getConfigurationManager().getProcessor();
    processor.addJsonObjectRequest(0, new LaolaConfigParserHandler(app, new ILaolaJSONParseListener() {
      @Override public void onParseFinished(String u) { result[0] = "finished"; }
      @Override public void onJSONParsingError(Exception e, String u) { result[0] = "error"; }
    }, "https://config.example/data/android/4_0_0/config.json", null), null, null, null, "UTF-8", 0, false);
    processor.processQueue();
    Host.waitFor(() -> result[0] != null, 10000);
    assertEquals("finished", result[0]);
    ParsingObjectData.getInstance().clearData();
    data = ParsingObjectData.getInstance();
  }

  /** Fetches url with the named handler class through the processor; "finished" or "error". */
  private String fetch(String handlerClass, String url, Map<String, String> extras) throws Exception {
    String[] result = new String[1];
    LaolaVolleyDataProcessor processor = app.getConfigurationManager().getProcessor();
    if (LaolaJSONParserEventHandler.class.isAssignableFrom(Class.forName(handlerClass))) {
      LaolaJSONParserEventHandler h = LaolaJSONParserEventHandlerFactory.newInstance(app, new ILaolaJSONParseListener() {
        @Override public void onParseFinished(String u) { result[0] = "finished"; }
        @Override public void onJSONParsingError(Exception e, String u) { result[0] = "error"; }
      }, handlerClass, url, extras);
      handler = h;
      processor.addJsonObjectRequest(h);
    } else {
      LaolaXMLParserEventHandler h = LaolaXMLParserEventHandlerFactory.newInstance(app, handlerClass, url, extras);
      handler = h;
      processor.addXMLRequest(url, h, new ILaolaXMLParseListener() {
        @Override public void onXMLParsingFinished(LaolaXMLParserEventHandler x) { result[0] = "finished"; }
        @Override public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler x) { result[0] = "error"; }
      });
    }
    processor.processQueue();
    Host.waitFor(() -> result[0] != null, 10000);
    return result[0];
  }

  /** Fetches the config's parsing info of key, its placeholders replaced by the given pairs; answers the final URL. */
  private String parse(String key, Map<String, String> extras, String... replacements) throws Exception {
    LaolaContentParsingInfo info = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key);
    String url = info.getUrl();
    for (int i = 0; i < replacements.length; i += 2) url = url.replace(replacements[i], replacements[i + 1]);
    assertEquals(key, "finished", fetch(info.getHandlerClass(), url, extras));
    return url;
  }

  @Test
  public void mediaFeedsGiveLatestNewsAndGalleries() throws Exception {
    parse("latest", null);
    List<MediaItem> latest = data.getLatestMediaItems();
    assertEquals(List.of("Alle anzeigen", "EM", "Frauen"), data.getLatestMediaItemsFilter());
    assertEquals(4, latest.size());
    assertEquals("Kader für die EM steht", ((NewsItem) latest.get(0)).getTitle());
    assertEquals("Highlights: Testspiel", ((VideoItem) latest.get(1)).getTitle());
    assertTrue(((VideoItem) latest.get(1)).getEmbedCode().contains("youtube.com/embed/abc123XYZ"));
    assertEquals(2, ((GalleryItem) latest.get(2)).getGalleryImages().size());
    assertEquals("<p>Ein 2:0 zum Start der Qualifikation.</p>", ((NewsItem) latest.get(3)).getFullText());
    assertEquals("", ((NewsItem) latest.get(3)).getCopyright());
    parse("latest", null);
    assertEquals(4, data.getLatestMediaItems().size());

    parse("newsFilters", null);
    assertEquals("22", data.getNewsFilters().get(2).getParam());
    String news = parse("news", null, "###leagueId###", "", "###page###", "1", "###langCategory###", "news");
    List<NewsItem> items = data.getNewsItemsForUrl(news);
    assertEquals(3, items.size());
    assertEquals("Kader steht", items.get(0).getTitle());
    assertEquals("<p>Der Bundestrainer hat 26 Spieler nominiert.</p>", items.get(0).getFullText());
    assertEquals(2024, items.get(0).getDate().getYear());

    parse("galleryFilters", null);
    assertEquals("Alle Galerien", data.getGalleriesFilters().get(0).getName());
    String galleries = parse("galleries", null, "###filter###", "22", "###page###", "1");
    ArrayList<GalleryItem> frauen = data.getGalleryOverviewItemsForUrl(galleries);
    assertEquals("Frauen im Trainingslager", frauen.get(0).getTitle());
    assertEquals(MediaItem.TYPE_IMAGE, frauen.get(0).getMediaType());
    assertEquals(1716800000000L, frauen.get(0).getDate().getMillis());
  }

  @Test
  public void teamAndProfileFeedsGiveLineupAndPlayerData() throws Exception {
    String team = parse("team_a", null);
    ArrayList<TeamItem> people = data.getTeamItems(team);
    assertEquals(5, people.size());
    assertEquals("Lukas Hofmeister", people.get(0).getName().trim());
    assertEquals("Torwart", people.get(0).getRoleName());
    assertEquals(18, people.get(3).getStats().getGoals());
    assertEquals(124, people.get(0).getStats().getMatches());

    String profileUrl = people.get(0).getPersonProfileUri().replaceAll("http://", "https://");
    LaolaContentParsingInfo info = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("teamPlayerProfile");
    assertEquals("finished", fetch(info.getHandlerClass(), NonLiveUrlBuilder.getUrlWithSecurityParams(profileUrl), null));
    PlayerProfile profile = data.getPlayerProfile();
    assertEquals("Lukas Hofmeister", profile.getName());
    assertEquals(124, profile.getMatchCount().getTotalMatches());
    assertEquals("Weltmeister", profile.getTeamAchievements().get(0).getResult());
    assertEquals("2023/24", profile.getPerfomanceData().get(0).getSeasonName());
    assertEquals(1, profile.getPerfomanceData().get(0).getYellow());
    assertEquals("FC Bayern München", profile.getCurrentLeagueTeam().getClubeName());
  }

  @Test
  public void statisticsFeedsGiveCompetitionsScheduleAndMatch() throws Exception {
    parse("statistics", null);
    assertEquals(3, data.getStatistics().size());
    assertEquals("knockout", data.getCompetitionById(1).getType());
    assertEquals("team", data.getCompetitionById(10).getType());
    assertNull(data.getCompetitionById(99));
    LaolaContentParsingInfo info = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("statisticsSchedule");
    for (StatisticItem item : data.getStatistics()) {
      boolean league = "league".equals(item.getType()), knockout = "knockout".equals(item.getType());
      String uri = league ? item.getCurrentSeasonMatchdayUri() : knockout ? item.getCurrentSeasonRoundUri() : item.getCurrentSeasonPlanUri();
      assertEquals("finished", fetch(info.getHandlerClass(), uri, null));
      Schedule s = data.getScheduleForUrl(uri);
      assertFalse((league ? s.getSeason().getMatchday() : knockout ? s.getSeason().getRound() : s.getTeam().getTeamSeasonplan()).getMatches().isEmpty());
    }
    Schedule schedule = data.getScheduleForUrl(data.getCompetitionById(1).getCurrentSeasonRoundUri());
    assertEquals(4, schedule.getSeason().getRound().getStandings().size());
    assertEquals("Schweiz", schedule.getSeason().getRound().getStandings().get(1).getTeamName());
    Match first = schedule.getSeason().getRound().getMatches().get(0);
    assertEquals("5", first.getFinalResults().getHome());

    String url = parse("matchStats", null);
    Match match = data.getMatchStatsForUrl(url);
    assertEquals(1001, match.getMatchId());
    assertEquals("Schottland", match.getAway().getName());
    assertEquals(11, match.getHome().getLineupPlayers().size());
    assertEquals("S. Lindner", match.getHome().getCoaches().get(0).getCoachName());
    assertEquals("P. Turquet", match.getReferees().get(0).getRefereeName());
    assertEquals(9, match.getEvents().size());
  }

  @Test
  public void liveFeedsGiveOverviewScheduleFactsTextsAndStats() throws Exception {
    parse("live_ticker_overview", null);
    assertEquals("EM 2024 Liveticker", data.getLiveCompetitions().get(0).getName());
    assertNull(data.getLiveCompetitions().get(2).getType());
    parse("liveSchedule", null);
    assertEquals("EK1001", data.getLiveSchedule().get(0).getEventKey());
    for (int i = 0; i < data.getLiveSchedule().size(); i++) {
      assertTrue((data.getLiveSchedule().get(i).getHomeTeam().getFullName() + data.getLiveSchedule().get(i).getAwayTeam().getFullName()).contains("Deutschland"));
    }

    Map<String, String> id = Map.of("id", "EK1001");
    parse("liveMatchFacts", id, "###matchId###", "EK1001", "###leagueId###", "EM2024");
    LiveMatch match = data.getLiveMatch("EK1001");
    assertEquals("Deutschland", match.getHomeTeam().getFullName());
    assertEquals("SCO", match.getAwayTeam().getCountryCode());
    assertEquals(11, match.getHomeTeam().getStartPlayers().size());
    assertEquals(1, match.getHomeTeam().getPlayers().get(0).getXCoordinate());
    assertEquals("Andrea Contadini", match.getOfficials().get(2).getFullName());
    LiveAction sub = match.getActions().stream().filter(a -> a.getType() == LiveAction.Type.SUB).findFirst().get();
    assertEquals("g12", sub.getPlayerIdIn());
    assertEquals("g10", sub.getPlayerIdOut());

    parse("liveText", id, "###matchId###", "EK1001");
    ArrayList<LiveText> texts = data.getLiveTexts("EK1001");
    assertEquals(13, texts.size());
    assertEquals("Abpfiff!", texts.get(0).getHeadline());
    assertEquals("90+5", texts.get(0).getMinute());
    assertEquals(LiveText.Action.PENALTY_GOAL.getValue(), texts.get(1).getAction());
    assertEquals("red-card", texts.get(2).getPenaltyLevel());

    parse("liveStats", id, "###matchId###", "EK1001");
    assertEquals(20, data.getLiveStats("EK1001").getHome().getShotsTotal());
    assertEquals(89.6, data.getLiveStats("EK1001").getHome().getPassesCompletitionsPercentage(), 0.01);
  }

  @Test
  public void tippspielFeedsGiveLeaguesConfigAndWebLeagues() throws Exception {
    parse("tippspielLeagues", null);
    Map<String, ArrayList<TippspielItem>> leagues = data.getTippspielLeagues();
    assertEquals(List.of("EM 2024", "Archiv"), new ArrayList<>(leagues.keySet()));
    TippspielItem em = leagues.get("EM 2024").get(0);
    assertEquals("1", em.getId());
    assertEquals("EM-Tippspiel 2024", em.getText());
    assertTrue(em.getOnline());
    assertEquals("https://www.sports-feed.example/tippspiel/standing/1.xml", em.getStandingUrl());
    assertFalse(leagues.get("Archiv").get(0).getOnline());
    assertEquals("WM-Tippspiel", leagues.get("Archiv").get(0).getText());

    parse("tippspielConfig", null);
    assertEquals("https://www.sports-feed.example/tippspiel/", data.getTippspielConfig().getMainUrl());
    parse("tippspielWebLeagues", null);
    assertEquals("Frauen-Tippspiel", data.getTippspielWebItems().get(1).getTitle());

    game(TippspielHighscoreHandler.class.getName(), data.getTippspielConfig().getHighscoreUrl());
    TippspielHighscoreHandler top = (TippspielHighscoreHandler) handler;
    assertEquals(10, top.getTop10Items().size());
    assertEquals("Die Elfmeterkiller", top.getTop10Items().get(2).getTeamname());
    assertEquals(Integer.valueOf(310), top.getUserItem().getPosition());
    game(TippspielTeamHighscoreHandler.class.getName(), data.getTippspielConfig().getTeamHighscoreUrl());
    TippspielTeamHighscoreHandler teams = (TippspielTeamHighscoreHandler) handler;
    assertEquals(7, teams.getTop10Items().size());
    assertEquals("anna@example.org", teams.getTop10Items().get(0).getAdminname());
  }

  @Test
  public void magazinesTrainingsAndSocialFeeds() throws Exception {
    parse("magazines", null);
    Map<String, ArrayList<de.valterio.model.magazine.Magazine>> magazines = data.getMagazines().getMagazines();
    assertEquals(2, magazines.get("Stadionmagazin").size());
    ArrayList<de.valterio.model.magazine.Magazine> all = magazines.get("Alle");
    assertEquals("magazin_2024_06.pdf", all.get(0).getFileName());
    assertEquals("frauen_2024_1.pdf", all.get(2).getFileName());

    parse("trainings", null);
    assertEquals("Passspiel", data.getTrainingUrls().get(1).getName());
    parse("socialAccounts", null);
    assertEquals(2, data.getSocialAccounts().getTwitter().size());
    assertEquals("fb1", data.getSocialAccounts().getFacebook().get(0).getId());
    parse("socialPosts", null);
    assertEquals(4, data.getSocialPosts().size());
    assertEquals(1280, data.getSocialPosts().get(3).getMedia().getWidth());
  }

  @Test
  public void malformedEmptyOrMissingFeedsReachTheListenersErrorPath() throws Exception {
    String[] bodies = {"{\"items\": [", "", "{}"};
    for (String body : bodies) {
      StubServer.on("stats.example/team/a.json", (h, p, q) -> body);
      LaolaContentParsingInfo info = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("team_a");
      assertEquals(body, "error", fetch(info.getHandlerClass(), info.getUrl(), null));
    }
    StubServer.on("www.sports-feed.example/feed/news/rss.xml", (h, p, q) -> "<rss><channel><item><title>x</title></channel></rss>");
    LaolaContentParsingInfo news = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("news");
    assertEquals("error", fetch(news.getHandlerClass(), news.getUrl(), null));
    assertNull(data.getNewsItemsForUrl(news.getUrl()));
    assertEquals("error", fetch(news.getHandlerClass(), "https://www.sports-feed.example/feed/none.xml", null));
    StubServer.offline = true;
    assertEquals("error", fetch("de.valterio.handler.json.MagazinesHandler", "https://www.sports-feed.example/feed/magazines.json", null));
  }

  @Test
  public void nonLiveUrlsCarryExactlyOneServerTimestamp() {
    app.setServerTimestamp(20240614190000L);
    String url = NonLiveUrlBuilder.getUrlWithSecurityParams("https://stats.example/team/a.json");
    assertTrue(url, url.matches("https://stats\\.example/team/a\\.json\\?ts=202406141900\\d\\d"));
    assertEquals(url, NonLiveUrlBuilder.getUrlWithSecurityParams(url).replaceAll("\\d+$", url.substring(url.length() - 14)));
    assertTrue(NonLiveUrlBuilder.getUrlWithSecurityParams("https://x.example/a?b=1").matches(".*/a\\?b=1&ts=\\d{14}"));
    assertEquals("", NonLiveUrlBuilder.getUrlWithSecurityParams(""));
    assertNull(NonLiveUrlBuilder.getUrlWithSecurityParams(null));

    LaolaContentParsingRequest team = LaolaSystemConfigData.getInstance().getContentPageByContentKey("team_a").getParsingRequests().get(0);
    NonLiveUrlBuilder.buildUrl(app, team);
    NonLiveUrlBuilder.buildUrls(app, List.of(team));
    NonLiveUrlBuilder.buildUrl(app, null);
    String built = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("team_a").getUrl();
    assertTrue(built, built.matches("https://stats\\.example/team/a\\.json\\?ts=\\d{14}"));
  }

  @Test
  public void liveHelpersScoreAndDateRules() throws Exception {
    parse("liveMatchFacts", Map.of("id", "EK1001"), "###matchId###", "EK1001", "###leagueId###", "EM2024");
    LiveMatch match = data.getLiveMatch("EK1001");
    assertEquals("5:1", LiveUtils.INSTANCE.getScore(match));
    assertEquals("(3:0)", LiveUtils.INSTANCE.getScoreExtra(match));
    assertEquals("14.06.2024", LiveUtils.INSTANCE.getStartDate(match, "dd.MM.yyyy"));
    assertEquals("0:0", LiveUtils.INSTANCE.getScore(null));
    assertEquals("", LiveUtils.INSTANCE.getScoreExtra(null));
    assertEquals("", LiveUtils.INSTANCE.getStartDate(null, "dd.MM.yyyy"));

    match.setHasOvertime1(true);
    match.setHasPenaltyShootout(true);
    match.getHomeTeam().setScore(1);
    match.getHomeTeam().setPeriod1Score(1);
    match.getHomeTeam().setPeriod2Score(0);
    match.getHomeTeam().setPenaltyScore(4);
    match.getAwayTeam().setScore(1);
    match.getAwayTeam().setPeriod1Score(0);
    match.getAwayTeam().setPeriod2Score(1);
    match.getAwayTeam().setPenaltyScore(3);
    assertEquals("5:4", LiveUtils.INSTANCE.getScore(match));
    assertEquals("(1:0,1:1,1:1)", LiveUtils.INSTANCE.getScoreExtra(match));
    match.setHasPenaltyShootout(false);
    match.setEventStatus(LiveMatch.EventStatus.MID);
    match.setLivePeriod(LiveMatch.Period.PENALTY);
    assertEquals("5:4", LiveUtils.INSTANCE.getScore(match));
    match.setLivePeriod(LiveMatch.Period.OVERTIME_1);
    assertEquals("1:1", LiveUtils.INSTANCE.getScore(match));
    match.setStartDateTime("14.06.2024 21:00");
    assertEquals("", LiveUtils.INSTANCE.getStartDate(match, "dd.MM.yyyy"));
  }

  @Test
  public void flagCropKeepsTheWholeOpaqueBox() {
    Bitmap flag = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
    for (int x = 1; x <= 4; x++) for (int y = 1; y <= 2; y++) flag.setPixel(x, y, Color.RED);
    Bitmap cropped = new FlagHelper(app).cropBitmapToBoundingBox(flag, Color.TRANSPARENT);
    assertEquals(4, cropped.getWidth());
    assertEquals(2, cropped.getHeight());
    Bitmap dot = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
    dot.setPixel(0, 1, Color.RED);
    cropped = new FlagHelper(app).cropBitmapToBoundingBox(dot, Color.TRANSPARENT);
    assertEquals(1, cropped.getWidth());
    assertEquals(1, cropped.getHeight());
    assertEquals(Color.RED, cropped.getPixel(0, 0));
  }

  @Test
  public void signInAcceptsStoredUsersOnlyAndSettingsKeepTheLogin() {
    Object[] result = new Object[1];
    LoginListener listener = new LoginListener() {
      @Override public void onLoginSuccessful(User user) { result[0] = user; }
      @Override public void onLoginError(String error) { result[0] = error; }
    };
    new LoginHelper(app, listener).doLogin("anna@example.org", "wrong");
    Host.waitFor(() -> result[0] != null, 10000);
    assertEquals("E-Mail-Adresse oder Passwort falsch", result[0]);
    result[0] = null;
    new LoginHelper(app, listener).doLogin("Anna@example.org", "Tor2024!");
    Host.waitFor(() -> result[0] != null, 10000);
    User anna = (User) result[0];
    assertEquals("1001", anna.getId());

    assertFalse(Settings.INSTANCE.isUserLoggedIn());
    Settings.setLoginData(anna);
    assertTrue(Settings.INSTANCE.isUserLoggedIn());
    assertEquals("anna", Settings.getLoginData().get("username"));
    assertEquals("anna@example.org", Settings.getLoginData().get("email"));
    Settings.INSTANCE.clearLoginData();
    assertFalse(Settings.INSTANCE.isUserLoggedIn());
    assertEquals("", Settings.getLoginData().get("username"));

    result[0] = null;
    StubServer.offline = true;
    new LoginHelper(app, listener).doLogin("anna@example.org", "Tor2024!");
    Host.waitFor(() -> result[0] != null, 10000);
    assertTrue(result[0] instanceof String);
  }

  /** Sends a prediction-game request as the game's screens do, for user ben (1002) in league 1. */
  private String game(String handlerClass, String relative, String... replacements) throws Exception {
    String url = data.getTippspielConfig().getMainUrl() + relative;
    url = url.replace("@@TIPPSPIELID@@", "1").replace("@@USERNAME@@", "1002")
        .replace("@@DFBTOKEN@@", de.valterio.utils.TippspielUtils.Companion.getTippspielSecurityToken("1002"));
    for (int i = 0; i < replacements.length; i += 2) url = url.replace(replacements[i], replacements[i + 1]);
    return fetch(handlerClass, url, null);
  }

  @Test
  public void predictionGameWritesChangeWhatItsFeedsReturn() throws Exception {
    parse("tippspielConfig", null);
    TippspielConfig c = data.getTippspielConfig();
    String members = TippspielTeamMembersHandler.class.getName();
    String ack = TippspielFeedbackHandler.class.getName();
    game(members, c.getTeamMembersUrl());
    assertTrue(((TippspielTeamMembersHandler) handler).getMembers().isEmpty());
    game(ack, c.getTeamExistsUrl());
    assertEquals(0, ((TippspielFeedbackHandler) handler).getTippgemeinschaftId());

    game(ack, c.getTeamJoinUrl(), "@@TEAMNAME@@", "Die%20Elfmeterkiller", "@@PASSWORD@@", "falsch");
    assertFalse(((TippspielFeedbackHandler) handler).getSuccessful());
    assertEquals("Falsches Passwort", ((TippspielFeedbackHandler) handler).getError());
    game(ack, c.getTeamJoinUrl(), "@@TEAMNAME@@", "Die%20Elfmeterkiller", "@@PASSWORD@@", "tor123");
    assertTrue(((TippspielFeedbackHandler) handler).getSuccessful());
    game(ack, c.getTeamExistsUrl());
    assertEquals(7, ((TippspielFeedbackHandler) handler).getTippgemeinschaftId());
    game(members, c.getTeamMembersUrl());
    assertEquals(4, ((TippspielTeamMembersHandler) handler).getMembers().size());
    assertEquals("Die Elfmeterkiller", ((TippspielTeamMembersHandler) handler).getTeamname());

    game(ack, c.getTeamNewCommentUrl(), "@@TEAMID@@", "7", "@@MESSAGE@@", "Hallo%20Team");
    assertTrue(((TippspielFeedbackHandler) handler).getSuccessful());
    game(TippspielTeamCommentsHandler.class.getName(), c.getTeamCommentsUrl(), "@@TEAMID@@", "7");
    assertEquals(3, ((TippspielTeamCommentsHandler) handler).getComments().size());
    assertEquals("Hallo Team", ((TippspielTeamCommentsHandler) handler).getComments().get(0).getMessage());
    assertEquals("ben", ((TippspielTeamCommentsHandler) handler).getComments().get(0).getUsername());

    game(ack, c.getSettingsSetUrl(), "@@EMAIL@@", "ben@example.org", "@@ACTIVE@@", "1", "@@DAYS@@", "3");
    game(TippspielSettingsHandler.class.getName(), c.getSettingsGetUrl());
    assertTrue(((TippspielSettingsHandler) handler).getActive());
    assertEquals(3, ((TippspielSettingsHandler) handler).getDays());

    game(ack, c.getTeamLeaveUrl(), "@@TEAMID@@", "7");
    assertTrue(((TippspielFeedbackHandler) handler).getSuccessful());
    game(members, c.getTeamMembersUrl());
    assertTrue(((TippspielTeamMembersHandler) handler).getMembers().isEmpty());
  }
}
