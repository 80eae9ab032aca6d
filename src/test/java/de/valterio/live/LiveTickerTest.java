/*
 * Robolectric tests that open the live section from the app's start, go through the schedule list
 * into a match ticker, and check the header, tabs, lists and chart values against stored feed
 * content. The static helpers search the view tree depth-first to find views. They also bind every
 * adapter row into a fresh holder and flatten visible text into pipe-separated strings, so one
 * assertion can compare a whole row. Several tests change shared stub state before opening a
 * screen: StubServer.offline, handlers passed to StubServer.on, ParsingObjectData's cache and the
 * app's server timestamp. That state must be set before the ticker loads its data.
 */
package de.valterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.adapters.LaolaFragmentPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.activity.LiveTickerActivity;
import de.valterio.activity.MainActivity;
import de.valterio.adapter.LiveAdapter;
import de.valterio.adapter.live.LiveEventsAdapter;
import de.valterio.adapter.live.LiveScheduleAdapter;
import de.valterio.fragment.live.LiveBaseFragment;
import de.valterio.model.live.LiveAction;
import de.valterio.model.live.LiveBadge;
import de.valterio.provider.ParsingObjectData;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stub.Host;
import stub.StubServer;

/**
 * Native graphics with fixed screen qualifiers means charts get laid out and drawn into real
 * bitmaps when drawn() captures their labels. Row positions also stay the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTickerTest {
  static final String FACTS = "www.sports-feed.example/live/facts.xml";

  /**
   * Pre-order search: the view itself is tested before its children, and the first match wins.
   * Returns null when nothing matches. Invisible views are searched too.
   */
  static <T extends View> T find(View v, Class<T> type, Predicate<T> p) {
    if (type.isInstance(v) && p.test(type.cast(v))) return type.cast(v);
    // The instanceof check in the loop condition makes the loop run zero times for a plain View.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      T t = find(((ViewGroup) v).getChildAt(i), type, p);
      if (t != null) return t;
    }
    return null;
  }

  /**
   * Passing RecyclerView.Adapter.class matches the first list with any adapter, because
   * isInstance(null) is false and lists without an adapter are skipped.
   */
  static RecyclerView list(View root, Class<?> adapter) {
    return find(root, RecyclerView.class, r -> adapter.isInstance(r.getAdapter()));
  }

  /**
   * Walks the subtree in pre-order and appends each non-empty TextView's text followed by "|". A
   * view that is not VISIBLE hides its whole subtree. For example, a row with texts "88'" and
   * "Rote Karte" plus an empty label yields "88'|Rote Karte|".
   */
  static String texts(View v) {
    if (v.getVisibility() != View.VISIBLE) return "";
    StringBuilder b = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "");
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
    return b.toString();
  }

  /** Every row of a list as its holder shows it, one text per row. */
  @SuppressWarnings("unchecked")
  static List<String> rows(RecyclerView rv) {
    // Binds every position into a newly created holder instead of reading on-screen holders, so
    // rows outside the visible area are included. These holders are never attached, so texts()
    // sees only what binding sets.
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
    List<String> out = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
      adapter.bindViewHolder(holder, i);
      out.add(texts(holder.itemView));
    }
    return out;
  }

  /**
   * Throws ClassCastException if the id is not a TextView. Line breaks in the text are kept.
   */
  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static MainActivity openLive() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "live");
    return main;
  }

  /**
   * findViewHolderForAdapterPosition only finds rows that are laid out, so the position must be on
   * screen. The method then waits up to 5000 ms for the LiveTickerActivity the click starts.
   */
  static LiveTickerActivity openMatch(Activity host, int position) {
    list(host.getWindow().getDecorView(), LiveScheduleAdapter.class).findViewHolderForAdapterPosition(position).itemView.performClick();
    return Host.next(LiveTickerActivity.class, 5000);
  }

  /** Shows the ticker's tab and answers its page's view. */
  static View tab(LiveTickerActivity ticker, int position) {
    ViewPager pager = ticker.findViewById(R.id.viewPager);
    // Host.settle() lets the page switch and the page fragment create its view before getView() is
    // read.
    pager.setCurrentItem(position);
    Host.settle();
    return ((LaolaFragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
  }

  /** The values a stats row's two charts draw. */
  static List<String> drawn(View row) {
    List<String> out = new ArrayList<>();
    // Home is read before away, so the values come out as pairs, e.g. [5, 1] for the goals row.
    for (int id : new int[] {R.id.teamHome, R.id.teamAway}) draw(row.findViewById(id), out);
    return out;
  }

  static void draw(View chart, List<String> out) {
    // The Canvas subclass records every string passed to drawText instead of checking pixels.
    // createBitmap throws for a zero width or height, so the chart must already be laid out.
    chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        out.add(text);
      }
    });
  }

  @Test
  public void scheduleListsGermanysMatchesWithFlagsScoresAndLiveMark() throws Exception {
    MainActivity main = openLive();
    RecyclerView schedule = list(main.getWindow().getDecorView(), LiveScheduleAdapter.class);
    List<String> rows = rows(schedule);
    // the stored schedule's fourth match (without Germany) is left out; by kick-off; POST score, MID "LIVE", PRE "-:-"
    assertEquals(3, rows.size());
    // The hour is matched by pattern rather than fixed, so only the date, minutes and the rest of
    // the row are pinned.
    assertTrue(rows.get(0), rows.get(0).matches("Freitag, 14\\.06\\.2024, \\d\\d:00 Uhr\\|Deutschland\\|5:1\\|\\(3:0\\)\\|Schottland\\|"));
    assertEquals("LIVE|Deutschland|1:0|(1:0)|Ungarn|", rows.get(1));
    assertTrue(rows.get(2), rows.get(2).matches("Sonntag, 23\\.06\\.2024, \\d\\d:00 Uhr\\|Schweiz\\|-:-\\|Deutschland\\|"));
    // Unlike rows(), this reads the holder actually on screen, so the colour check sees the
    // laid-out row.
    View live = schedule.findViewHolderForAdapterPosition(1).itemView;
    assertEquals(Color.RED, ((TextView) live.findViewById(R.id.infoLabel)).getCurrentTextColor());
    assertEquals(Color.RED, ((TextView) live.findViewById(R.id.score)).getCurrentTextColor());
    ImageView flag = schedule.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teamAwayFlag);
    // The flag image arrives asynchronously, so the drawable is polled for up to 10 seconds.
    assertTrue("flag loaded", Host.waitFor(() -> flag.getDrawable() != null, 10000));
  }

  @Test
  public void matchOpensTickerWithHeaderInfosAndTheConfiguredTabs() throws Exception {
    LiveTickerActivity ticker = openMatch(openLive(), 0);
    assertEquals("Deutschland", text(ticker, R.id.teamHomeName));
    assertEquals("Schottland", text(ticker, R.id.teamAwayName));
    assertEquals("5:1", text(ticker, R.id.gameInfo));
    assertEquals("(3:0)", text(ticker, R.id.gameInfo2));
    assertEquals("EM 2024", text(ticker, R.id.gameTitle));
    assertTrue(text(ticker, R.id.date).startsWith("14.06.2024, "));
    assertEquals("Allianz Arena\n(München)", text(ticker, R.id.stadiumName));
    TabLayout tabs = ticker.findViewById(R.id.tabLayout);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
    assertEquals(Arrays.asList("INFOS", "TICKER", "EREIGNISSE", "AUFSTELLUNG", "STATISTIK"), titles);
    // Tab 0 is INFOS and tab 3 is AUFSTELLUNG, following the title order asserted just above.
    String infos = texts(tab(ticker, 0));
    // venue with the city only (no street), attendance, officials, the three latest comments
    assertTrue(infos, infos.contains("|Allianz Arena,\n(München)|65,052 (ausverkauft)|Luca Moretti\nMarco Bellini\nAndrea Contadini|90+5'|Abpfiff!|"));
    assertTrue(infos, infos.endsWith("|88'|Rote Karte!|Ross Burns muss nach einer Notbremse vom Platz.|"));
    String lineup = texts(tab(ticker, 3));
    assertTrue(lineup, lineup.startsWith("Deutschland|Schottland|") && lineup.contains("|1|Lukas Brenner|") && lineup.contains("|9|Kai Berger|"));
  }

  @Test
  public void tickerTabsListTheStoredCommentsEventsAndStats() throws Exception {
    LiveTickerActivity ticker = openMatch(openLive(), 0);
    // Any adapter matches here, so the comments tab's first list with an adapter is the one read.
    List<String> comments = rows(list(tab(ticker, 1), RecyclerView.Adapter.class));
    // Comments run newest first: index 0 is the final whistle at 90+5' and index 12 is the
    // kick-off at 1'.
    assertEquals(13, comments.size());
    assertEquals("90+5'|Abpfiff!|Deutschland gewinnt das Eröffnungsspiel deutlich mit 5:1.|", comments.get(0));
    assertEquals("1'|Anpfiff|Das Spiel in der Allianz Arena läuft.|", comments.get(12));
    List<String> events = rows(list(tab(ticker, 2), LiveEventsAdapter.class));
    assertEquals(13, events.size());
    assertEquals("Abpfiff|", events.get(0));
    assertEquals("90'+3'|TOR!|Elfmeter!\nKai Berger trifft für Deutschland, 5:1|", events.get(1));
    assertEquals("88'|Rote Karte|Rot für Ross Burns|", events.get(2));
    assertEquals("87'|Eigentor|Eigentor durch Niklas Roth, 4:1|", events.get(3));
    assertEquals("25'|Gelbe Karte|Gelb für Rory Campbell|", events.get(9));
    // The 5:1 score means six goals, but the own goal shows as "Eigentor", so exactly five rows
    // contain "|TOR!|".
    assertEquals(5, events.stream().filter(e -> e.contains("|TOR!|")).count());
    RecyclerView stats = list(tab(ticker, 4), RecyclerView.Adapter.class);
    List<String> shown = new ArrayList<>();
    // Positions 1 to 4 are compared, and position 0 is not. Each entry is the row's text plus its
    // chart values, e.g. "Tore|" + "[5, 1]". The quota row follows from 58 won out of 58 + 42
    // duels, which gives 58.0%.
    for (int i = 1; i <= 4; i++) {
      // On-screen holders are used because drawn() needs charts with a laid-out size.
      View row = stats.findViewHolderForAdapterPosition(i).itemView;
      shown.add(texts(row) + drawn(row));
    }
    assertEquals(Arrays.asList("Tore|[5, 1]", "Gewonnene Zweikämpfe|[58, 42]", "Verlorene Zweikämpfe|[42, 58]", "Zweikampfquote|[58.0%, 42.0%]"), shown);
  }

  @Test
  public void matchWithoutDataShowsTheNoDataViews() throws Exception {
    // Schedule position 2 is the match without stored ticker data, asserted below by the no-data
    // texts.
    LiveTickerActivity ticker = openMatch(openLive(), 2);
    assertEquals("Schweiz", text(ticker, R.id.teamHomeName));
    // replaceFirst drops the first text and its "|", so only the venue part of the infos tab is
    // compared.
    assertEquals("Frankfurt Arena,\n(Frankfurt am Main)|", texts(tab(ticker, 0)).replaceFirst("^[^|]*\\|", ""));
    assertEquals(Arrays.asList("Noch keine Kommentare|"), rows(list(tab(ticker, 1), RecyclerView.Adapter.class)));
    assertEquals(Arrays.asList("Noch keine Ereignisse|"), rows(list(tab(ticker, 2), LiveEventsAdapter.class)));
    assertEquals("Noch keine Aufstellung|", texts(tab(ticker, 3)));
    assertEquals(Arrays.asList("Zum Spielbeginn befinden sich hier Statistiken zum Spiel.|"), rows(list(tab(ticker, 4), RecyclerView.Adapter.class)));
  }

  @Test
  public void unreachableMatchFactsFillTheHeaderFromTheScheduleOnlyAfterKickOff() throws Exception {
    MainActivity main = openLive();
    // Clearing the parsed data keeps the ticker from reusing match facts loaded while the schedule
    // opened. Going offline makes the facts request fail.
    ParsingObjectData.getInstance().clearData();
    StubServer.offline = true;
    LaolaApp app = (LaolaApp) RuntimeEnvironment.getApplication();
    app.setServerTimestamp(20240623185900L); // a minute before the kick-off (19:00 UTC)
    LiveTickerActivity early = openMatch(main, 2);
    // Before kick-off, both the team name and the score stay empty.
    assertEquals("", text(early, R.id.teamHomeName) + text(early, R.id.gameInfo));
    early.finish();
    // One minute after kick-off (190100 against 185900), the header is expected to take teams,
    // date and the "- : -" placeholder from the schedule.
    app.setServerTimestamp(20240623190100L);
    LiveTickerActivity late = openMatch(main, 2);
    assertEquals("Schweiz|- : -|Deutschland", text(late, R.id.teamHomeName) + "|" + text(late, R.id.gameInfo) + "|" + text(late, R.id.teamAwayName));
    assertTrue(text(late, R.id.date).startsWith("23.06.2024, "));
  }

  @Test
  public void timerExpiryAndPullToRefreshReloadTheMatch() throws Exception {
    // Schedule position 1 is the running match, 1:0 and shown in red.
    LiveTickerActivity ticker = openMatch(openLive(), 1);
    assertEquals("1:0", text(ticker, R.id.gameInfo));
    assertEquals(Color.RED, ((TextView) ticker.findViewById(R.id.gameInfo)).getCurrentTextColor());
    String stored = new String(Files.readAllBytes(Paths.get("stubs/content/" + FACTS + "@match=EK1002")), "UTF-8");
    boolean[] raised = {true}; // the stand-in keeps its actions: answer the raised score in this test only
    // Answers the raised score only while raised[0] is true and only for match EK1002. Every other
    // request gets null from the handler.
    StubServer.on(FACTS, (host, path, params) -> raised[0] && "EK1002".equals(params.get("match"))
        ? stored.replaceFirst("<team-stats score=\"1\">", "<team-stats score=\"2\">") : null);
    try {
      // Clearing first means only requests made after this point count.
      StubServer.RECEIVED.clear();
      long start = SystemClock.uptimeMillis();
      // Waits up to 60 seconds for the facts request.
      assertTrue(Host.waitFor(() -> StubServer.RECEIVED.contains(FACTS + "?match=EK1002&league=EM2024"), 60000));
      // More than 20 seconds must pass before that request, so the reload comes from the countdown
      // and not from opening the ticker.
      assertTrue(SystemClock.uptimeMillis() - start > 20000);
      assertTrue(Host.waitFor(() -> "2:0".equals(text(ticker, R.id.gameInfo)), 5000));
    } finally {
      // Runs even when an assertion fails, so later requests in this test get the stored score
      // again.
      raised[0] = false;
    }

    // pull to refresh works only while the header is fully expanded
    LiveBaseFragment page = (LiveBaseFragment) ((LaolaFragmentPagerAdapter) ((ViewPager) ticker.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
    // The first SwipeRefreshLayout found in the infos page.
    SwipeRefreshLayout pull = find(page.getView(), SwipeRefreshLayout.class, x -> true);
    AppBarLayout appBar = ticker.findViewById(R.id.appBarLayout);
    // Collapsing without animation lets a single settle apply the change.
    appBar.setExpanded(false, false);
    Host.settle();
    assertFalse(pull.isEnabled());
    appBar.setExpanded(true, false);
    Host.settle();
    assertTrue(pull.isEnabled());
    StubServer.RECEIVED.clear();
    // Calling onRefresh directly stands for the pull. Within 3 seconds it must request the facts,
    // text and stats feeds for EK1002.
    page.onRefresh();
    assertTrue(Host.waitFor(() -> StubServer.RECEIVED.containsAll(Arrays.asList(FACTS + "?match=EK1002&league=EM2024",
        "www.sports-feed.example/live/text.xml?match=EK1002", "www.sports-feed.example/live/stats.xml?match=EK1002")), 3000));
  }

  @Test
  public void liveOverviewOpensCompetitionsAndTheBadgeMarksLiveTabs() throws Exception {
    MainActivity main = openLive();
    View decor = main.getWindow().getDecorView();
    // Picks the tab layout by id, because the window can hold more than one TabLayout.
    TabLayout tabs = find(decor, TabLayout.class, t -> t.getId() == R.id.sliding_tabs);
    // Tab 1 holds the competition overview list.
    tabs.getTabAt(1).select();
    Host.settle();
    RecyclerView overview = list(decor, LiveAdapter.class);
    assertEquals(Arrays.asList("EM 2024 Liveticker|", "Länderspiele|"), rows(overview)); // the entry without a type is left out
    overview.findViewHolderForAdapterPosition(0).itemView.performClick();
    ContentActivity page = Host.next(ContentActivity.class, 5000);
    // The competition page lists the same three matches as the live schedule.
    assertEquals(3, list(page.getWindow().getDecorView(), LiveScheduleAdapter.class).getAdapter().getItemCount());

    LiveBadge badge = new LiveBadge();
    badge.setCountLiveTickers(1);
    // With one live ticker, the first tab turns red while the unselected second tab stays green.
    main.notifyLiveEventIsAvailable(badge);
    int red = main.getColor(R.color.red);
    TextView tickers = (TextView) tabs.getTabAt(0).getCustomView();
    TextView streams = (TextView) tabs.getTabAt(1).getCustomView();
    assertEquals("LIVETICKER", tickers.getText().toString());
    assertEquals(red, tickers.getCurrentTextColor());
    assertEquals(main.getColor(R.color.dfb_green_menu), streams.getCurrentTextColor());
    // After the first tab is selected, it stays red and the now unselected second tab turns gray.
    tabs.getTabAt(0).select();
    assertEquals(red, tickers.getCurrentTextColor());
    assertEquals(main.getColor(R.color.dfb_gray_1), streams.getCurrentTextColor());
  }

  @Test
  public void eventsSortNewestFirstAndKeepFeedOrderAtTheSameTime() throws Exception {
    Host.prepare();
    List<LiveAction> events = new ArrayList<>();
    // Two 21:10:00 entries come first, then 21:30:00.000 with milliseconds, then another 21:10:00.
    // List.sort is stable, so equal times keep feed order. The expected result is 2, 0, 1, 3: the
    // latest first, then the three 21:10 entries as they came.
    for (String time : new String[] {"21:10:00", "21:10:00", "21:30:00.000", "21:10:00"}) {
      LiveAction action = new LiveAction();
      action.setTimestamp(time);
      events.add(action);
    }
    List<LiveAction> sorted = new ArrayList<>(events);
    sorted.sort(new LiveEventsAdapter.LiveEventComparator());
    assertEquals(Arrays.asList(events.get(2), events.get(0), events.get(1), events.get(3)), sorted);
  }

  @Test
  public void eventsReadActionsWithoutTheirTypeAttributeAndShowSubstitutionsInForOut() throws Exception {
    MainActivity main = openLive();
    String stored = new String(Files.readAllBytes(Paths.get("stubs/content/" + FACTS + "@match=EK1001")), "UTF-8");
    // Removes the two type attributes from the stored EK1001 facts. Goals and the substitution
    // must still be recognised.
    StubServer.on(FACTS, (host, path, params) -> "EK1001".equals(params.get("match")) ? stored.replace(" score-attempt-type=\"regular\"", "").replace(" action-type=\"period-start\"", "") : null);
    List<String> events = rows(list(tab(openMatch(main, 0), 2), LiveEventsAdapter.class));
    assertEquals(5, events.stream().filter(e -> e.contains("|TOR!|")).count());
    // A substitution reads as incoming player "für" outgoing player.
    assertTrue(events.toString(), events.contains("63'|Wechsel|Elias Krüger für Moritz Lang|"));
  }

  @Test
  public void eventsShowNoDataOnceAReloadFindsNoMatch() throws Exception {
    LiveTickerActivity ticker = openMatch(openLive(), 0);
    RecyclerView events = list(tab(ticker, 2), LiveEventsAdapter.class);
    // Thirteen events are shown before the reload.
    assertEquals(13, events.getAdapter().getItemCount());
    ParsingObjectData.getInstance().clearData();
    StubServer.offline = true;
    ((LiveBaseFragment) ((LaolaFragmentPagerAdapter) ((ViewPager) ticker.findViewById(R.id.viewPager)).getAdapter()).getItem(2)).onRefresh();
    Host.settle();
    // The list read before the reload now shows only the no-data row.
    assertEquals(Arrays.asList("Noch keine Ereignisse|"), rows(events));
  }

  @Test
  public void eventsWithoutTimestampSortAfterTheTimedOnes() throws Exception {
    Host.prepare();
    List<LiveAction> events = new ArrayList<>();
    // A null timestamp sits between two timed entries.
    for (String time : new String[] {"21:10:00", null, "21:30:00"}) {
      LiveAction action = new LiveAction();
      action.setTimestamp(time);
      events.add(action);
    }
    List<LiveAction> sorted = new ArrayList<>(events);
    sorted.sort(new LiveEventsAdapter.LiveEventComparator());
    // Expected order is 21:30, then 21:10, then the entry without a time.
    assertEquals(Arrays.asList(events.get(2), events.get(0), events.get(1)), sorted);
  }

  @Test
  public void tappingTheTimerRestartsOneCountdown() throws Exception {
    LiveTickerActivity ticker = openMatch(openLive(), 1);
    // The array lets the listener raise a counter the test can read back.
    int[] ticks = {0};
    ((TextView) ticker.findViewById(R.id.timerText)).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(android.text.Editable s) { ticks[0]++; }
    });
    // idleFor advances the main looper clock by one second and runs every message that falls due
    // in that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    int perSecond = ticks[0];
    ticker.findViewById(R.id.timer).performClick();
    ticks[0] = 0;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // More than 20 text changes per second shows a fast countdown. After the tap, at most one
    // extra change in the next second rules out a second countdown running beside the restarted
    // one, which would roughly double the count.
    assertTrue(perSecond + " then " + ticks[0], perSecond > 20 && ticks[0] <= perSecond + 1);
  }
}
