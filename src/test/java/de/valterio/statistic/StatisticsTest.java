/*
 * Drives the statistics screens under Robolectric: the main activity's statistics menu lists
 * competitions, a tapped competition opens a ContentActivity with schedule and standing, and a
 * tapped played match opens a details ContentActivity. Helpers find a RecyclerView by its adapter
 * class, tap a row and wait for the next ContentActivity, drag the details pager upwards and check
 * which requests StubServer received. Some tests change the server's answer for one match to check
 * rendering with missing fields and in recycled rows. The tall screen qualifier lets more rows be
 * laid out, and findViewHolderForAdapterPosition only finds holders for laid-out rows.
 */
package de.valterio.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.adapter.LineUpAdapter;
import de.valterio.adapter.MatchEventAdapter;
import de.valterio.adapter.MatchGoalAdapter;
import de.valterio.adapter.ScheduleAdapter;
import de.valterio.adapter.StatisticAdapter;
import de.valterio.provider.ParsingObjectData;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stub.Host;
import stub.StubServer;

/** Competitions, a competition's schedule and standing, a match's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StatisticsTest {
  /**
   * Depth-first search of the view tree; returns the first RecyclerView whose adapter is an
   * instance of the given class, or null if there is none.
   */
  private static RecyclerView list(View v, Class<?> adapter) {
    if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      RecyclerView r = list(((ViewGroup) v).getChildAt(i), adapter);
      if (r != null) return r;
    }
    return null;
  }

  /** Taps the row of the list with the given adapter; answers the ContentActivity it opens, or null. */
  private static ContentActivity tap(Activity a, Class<?> adapter, int position, long wait) {
    // Throws a NullPointerException if the list is not found or the row has no holder yet; the
    // wait goes to Host.next, which yields null when nothing opens within it.
    list(a.getWindow().getDecorView(), adapter).findViewHolderForAdapterPosition(position).itemView.performClick();
    return Host.next(ContentActivity.class, wait);
  }

  /**
   * In these tests position 0 opens a team season plan, 1 the knockout competition and 2 a league.
   */
  private static ContentActivity competition(int position) throws Exception {
    Activity main = Host.start();
    Host.tapMenu(main, "statistics");
    return tap(main, StatisticAdapter.class, position, 10000);
  }

  /** Drags upwards over the activity's pager and answers the page shown then. */
  public static int swipeUp(Activity a) {
    ViewPager pager = a.findViewById(R.id.viewPager);
    long t = SystemClock.uptimeMillis();
    // The drag starts at three quarters of the pager's height and moves up an eighth per event,
    // e.g. h = 800 gives y 600, 500, 400, 300, 200, with events 50 ms apart.
    int x = pager.getWidth() / 2, h = pager.getHeight();
    for (int i = 0; i <= 4; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, h * 3 / 4 - i * h / 8, 0));
    }
    // Settling lets the page change finish before the current page is read.
    Host.settle();
    return pager.getCurrentItem();
  }

  private static boolean requested(String prefix) {
    // Requests are recorded without a scheme, so prefixes start with the host.
    return StubServer.RECEIVED.stream().anyMatch(r -> r.startsWith(prefix));
  }

  /** The texts of the row at position in a fresh holder, and in a holder bound to the row first before. */
  @SuppressWarnings("unchecked")
  private static List<String> rebound(Activity a, Class<?> adapter, int first, int position) {
    // Two holders of the row's view type are made; one is bound to another row first, so text left
    // over from that row would show up in the second entry, while a correct adapter gives two
    // equal entries.
    RecyclerView list = list(a.getWindow().getDecorView(), adapter);
    RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
    RecyclerView.ViewHolder fresh = ad.createViewHolder(list, ad.getItemViewType(position));
    RecyclerView.ViewHolder recycled = ad.createViewHolder(list, ad.getItemViewType(position));
    ad.bindViewHolder(fresh, position);
    ad.bindViewHolder(recycled, first);
    ad.bindViewHolder(recycled, position);
    return Arrays.asList(Host.texts(fresh.itemView), Host.texts(recycled.itemView));
  }

  @Test
  public void recycledDetailRowsShowOnlyTheirOwnPlayerAndMinute() throws Exception {
    ContentActivity overview = competition(1);
    // The stored match is read from disk and edited with text replaces, dropping one home player
    // and the first goal's minute so row positions and missing fields differ from the stored data.
    String stored = new String(Files.readAllBytes(Paths.get("stubs/content/stats.example/stats/match/1001.json")), "UTF-8");
    // the home line-up one player short, the first goal (F. Winter, the goal list's last row) without a minute
    StubServer.on("stats.example/stats/match/1001.json", (h, p, q) -> stored
        .replace(",{\"person_id\": \"11\", \"player_name\": \"F. Albrecht\", \"shirtnumber\": \"7\"}", "").replace("\"minute\": \"10\", ", ""));
    ContentActivity details = tap(overview, ScheduleAdapter.class, 1, 10000);
    // Row 10 of the line-up, first bound to row 0, must show only its own shirt number and name.
    assertEquals(Collections.nCopies(2, "10\nC. Boyd\n"), rebound(details, LineUpAdapter.class, 0, 10));
    assertEquals(Collections.nCopies(2, "E. Demir\n90'\n"), rebound(details, MatchGoalAdapter.class, 5, 0));
    // The event timeline page is only built after the swipe, so the MatchEventAdapter list exists
    // only from here on.
    swipeUp(details);
    assertEquals(Collections.nCopies(2, "E. Demir\n90'\n"), rebound(details, MatchEventAdapter.class, 8, 0));
  }

  @Test
  public void competitionsListShowsStoredCompetitions() throws Exception {
    Activity main = Host.start();
    Host.tapMenu(main, "statistics");
    assertEquals(3, list(main.getWindow().getDecorView(), StatisticAdapter.class).getAdapter().getItemCount());
    assertTrue(Host.texts(main), Host.texts(main).contains("Nationalmannschaft\nEM 2024\nFrauen-Bundesliga\n"));
  }

  @Test
  public void competitionOpensScheduleAndStanding() throws Exception {
    ContentActivity overview = competition(1);
    // The ts parameter shows that the schedule URL went through the timestamp builder.
    assertTrue(requested("stats.example/stats/schedule/em.json?ts="));
    String shown = Host.texts(overview);
    assertTrue(shown, shown.startsWith("Statistik\nSPIELPLAN\nTABELLE\nGruppe A\n"));
    assertTrue(shown, shown.contains("14.06, 21:00 Uhr\nDeutschland\n5:1\nSchottland\n"));
    assertTrue(shown, shown.contains("23.06, 21:00 Uhr\nSchweiz\n-:-\nDeutschland\n"));
    ((TabLayout) overview.findViewById(R.id.sliding_tabs)).getTabAt(1).view.performClick();
    Host.settle();
    // Tab 1 is the standing page.
    assertEquals(1, ((ViewPager) overview.findViewById(R.id.viewPager)).getCurrentItem());
    shown = Host.texts(overview);
    // rank, team, matches, won, drawn, lost, goals, difference, points
    assertTrue(shown, shown.contains("1\nDeutschland\n2\n2\n0\n0\n7:1\n6\n6\n2\nSchweiz\n2\n1\n1\n0\n4:2\n2\n4\n"
        + "3\nUngarn\n2\n0\n1\n1\n1:3\n-2\n1\n4\nSchottland\n2\n0\n0\n2\n1:7\n-6\n0\n"));
  }

  @Test
  public void playedMatchOpensDetailsWithScoreLineUpAndEvents() throws Exception {
    ContentActivity details = tap(competition(1), ScheduleAdapter.class, 1, 10000);
    String shown = Host.texts(details);
    assertTrue(shown, shown.startsWith("Spieldetails\nDeutschland\n5:1\nSchottland\n"));
    assertTrue(shown, shown.contains("14.Jun 2024\n21:00 Uhr\nFußball Arena München\nMünchen\nDeutschland\n65052\nSchiedsrichter\nC. Laurent\n"));
    // goals, latest first
    assertTrue(shown, shown.contains("E. Demir\n90'\n87'\nJ. Rühle (ET)\nN. Krüger\n68'\nF. Albrecht\n45'+1'\nE. Sommer\n19'\nF. Winter\n10'\n"));
    // line-up list: shirt numbers and names of both teams
    assertTrue(shown, shown.contains("1\nL. Brenner\n1\nA. Reid\n6\nP. Vogt\n13\nJ. Baird\n"));
    // On this phone layout the extra score view stays hidden; the tablet test shows its text.
    assertEquals(View.GONE, details.findViewById(R.id.customResult).getVisibility());
    // swipe up to the line-up page: the score moves into the toolbar, the timeline page is built
    assertEquals(1, swipeUp(details));
    shown = Host.texts(details);
    assertTrue(shown, shown.startsWith("Deutschland\n5:1\nSchottland\nSpieldetails\n"));
    assertTrue(shown, shown.endsWith("E. Demir\n90'\n87'\nJ. Rühle (ET)\n80'\nJ. McKay\nN. Krüger\n68'\nN. Krüger\n63'\n"
        + "F. Albrecht\n45'+1'\n44'\nR. Lennox\nE. Sommer\n19'\nF. Winter\n10'\n"));
  }

  @Test
  public void matchWithoutRefereesStillShowsItsDetails() throws Exception {
    ContentActivity overview = competition(1);
    String path = "stats.example/stats/match/1001.json";
    // Reads the stored JSON from the directory given by the stub.content property, or the default
    // one, and removes the match's referees.
    JSONObject stored = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.content", "stubs/content"), path)), StandardCharsets.UTF_8));
    stored.getJSONObject("season").getJSONObject("match").remove("referees");
    StubServer.on(path, (h, p, q) -> stored.toString());
    ContentActivity details = tap(overview, ScheduleAdapter.class, 1, 10000);
    assertTrue(Host.texts(details), Host.texts(details).contains("14.Jun 2024\n21:00 Uhr\nFußball Arena München\n"));
  }

  @Test
  public void scheduleRules() throws Exception {
    ContentActivity overview = competition(1);
    // an unplayed match does not open
    assertNull(tap(overview, ScheduleAdapter.class, 3, 2000));
    assertFalse(requested("stats.example/stats/match/1003.json"));
    // The overview is finished before the next competition is opened from a new main activity.
    overview.finish();
    // a team's season plan has no standing: no tabs
    overview = competition(0);
    assertTrue(requested("stats.example/stats/schedule/team.json?ts="));
    assertEquals(View.GONE, overview.findViewById(R.id.sliding_tabs).getVisibility());
    assertTrue(Host.texts(overview), Host.texts(overview).startsWith("Statistik\nSaison 2024\n"));
  }

  @Test
  public void competitionsNotYetLoadedAreFetchedBeforeTheSchedule() throws Exception {
    Activity main = Host.start();
    Host.tapMenu(main, "statistics");
    // Clearing the parse store and the request log after the list is shown makes the tap find no
    // competitions loaded, so the first logged request must be the competitions feed.
    ParsingObjectData.getInstance().clearData();
    StubServer.RECEIVED.clear();
    ContentActivity overview = tap(main, StatisticAdapter.class, 2, 10000);
    assertTrue(StubServer.RECEIVED.toString(), StubServer.RECEIVED.get(0).startsWith("stats.example/stats/competitions.json"));
    assertTrue(requested("stats.example/stats/schedule/league.json?ts="));
    assertTrue(Host.texts(overview), Host.texts(overview).startsWith("Statistik\nSPIELPLAN\nTABELLE\n1. Spieltag\n"));
  }

  /**
   * The sw600dp qualifier selects the tablet layout, whose match header adds the partial scores,
   * the venue with its city and the visitor count.
   */
  @Test
  @Config(qualifiers = "sw600dp-w600dp-h1600dp")
  public void tabletMatchHeaderShowsVenueAndVisitors() throws Exception {
    ContentActivity details = tap(competition(1), ScheduleAdapter.class, 1, 10000);
    assertTrue(Host.texts(details), Host.texts(details).contains("Deutschland\n5:1\nSchottland\n(3:0,5:1)\nFußball Arena München, München\n65.052 Besucher\n"));
  }
}
