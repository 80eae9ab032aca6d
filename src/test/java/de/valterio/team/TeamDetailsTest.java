/*
 * Robolectric tests for the team list and a player's details screen, run in the tall 360x1600dp
 * window that @Config sets. Each test starts the app through Host. It reaches the list by the
 * "team" menu entry, finds that list by walking the view tree, clicks a row and takes the
 * ContentActivity the click opens. The assertions compare the newline-joined visible texts from
 * Host.texts with expected sequences. Ages are worked out from birthdays at run time so the
 * expected text stays correct as time passes. The tests also check the requests StubServer
 * recorded and how many pages StatisticsTest.swipeUp turns.
 */
package de.valterio.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.adapter.TeamAdapter;
import de.valterio.fragment.player.PlayerDetailsFragment;
import de.valterio.statistic.StatisticsTest;
import java.time.LocalDate;
import java.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stub.Host;
import stub.StubServer;

/** The team list and a player's details (two vertical pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamDetailsTest {
  /**
   * Gives the whole years from an ISO birthday to today. For example, 2003-02-26 gives 20 on
   * 2024-02-25 and 21 the next day, because Period counts only completed years.
   */
  private static String age(String birthday) {
    return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
  }

  /**
   * Searches depth-first and returns the first RecyclerView whose adapter is a TeamAdapter, so
   * other lists in the window are passed over. It gives null if there is none. A view that is not
   * a ViewGroup fails the loop condition at once, so leaves end the recursion.
   */
  private static RecyclerView teamList(View v) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof TeamAdapter) return (RecyclerView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      RecyclerView r = teamList(((ViewGroup) v).getChildAt(i));
      if (r != null) return r;
    }
    return null;
  }

  /** Taps the team list's row at the position and returns the details screen it opens. */
  private static ContentActivity open(Activity main, int position) {
    // Nothing is scrolled first, so the row must already be laid out in the window that @Config
    // sets. Otherwise findViewHolderForAdapterPosition gives null and the click throws a
    // NullPointerException.
    teamList(main.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView.performClick();
    return Host.next(ContentActivity.class, 10000);
  }

  @Test
  public void teamScreenListsStoredPlayersUnderTheirPositions() throws Exception {
    Activity main = Host.start();
    Host.tapMenu(main, "team");
    assertEquals(14, teamList(main.getWindow().getDecorView()).getAdapter().getItemCount());
    String shown = Host.texts(main);
    // Each row reads the name, the age, and then the player's number of games. The 31 matches the
    // "31 Spiele" that Emil Sommer's profile shows below, and the coach shows 0.
    assertTrue(shown, shown.contains("A-TEAM\nU21\nTorwart\nLukas Brenner\n" + age("1986-03-27") + "\n124\nAbwehr\nJonas Rühle\n"
        + age("1993-03-03") + "\n69\nMittelfeld\nEmil Sommer\n" + age("2003-02-26") + "\n31\nSturm\nFinn Albrecht\n"
        + age("1999-06-11") + "\n48\nTrainer\nTobias Kern\n" + age("1987-07-23") + "\n0\n"));
    // the second tab's team; "Mittelfeld/Sturm" ranks after "Sturm"
    assertTrue(shown, shown.contains("Torwart\nNoah Feldmann\n" + age("2002-05-25") + "\n12\nSturm\nNick Wendt\n" + age("2002-02-14")
        + "\n10\nMittelfeld/Sturm\nMilan Kraus\n" + age("2004-05-31") + "\n9\n"));
  }

  @Test
  public void playerOpensProfileThenSeasonsWithTotals() throws Exception {
    Activity main = Host.start();
    Host.tapMenu(main, "team");
    // Row 7 is Emil Sommer, whose profile comes from team/profile/8.json, as the request check
    // below confirms.
    ContentActivity details = open(main, 7);
    String shown = Host.texts(details);
    assertTrue(shown, shown.startsWith("Emil Sommer\nEmil\nSommer\n26.02.2003\n(" + age("2003-02-26")
        + " Jahre)\n1.84m / 72kg\nFC Bayern München\n31 Spiele\n5 Tore\n"));
    // StubServer records addresses without their scheme. Only the start of the request is matched,
    // so any value of the ts query parameter passes.
    assertTrue(StubServer.RECEIVED.toString(), StubServer.RECEIVED.stream().anyMatch(r -> r.startsWith("stats.example/team/profile/8.json?ts=")));
    // A visible loadMore goes with a second page that can be reached by swiping.
    assertEquals(View.VISIBLE, details.findViewById(R.id.loadMore).getVisibility());
    // swipeUp gives 1 here and 0 in the cases below where no second page opens.
    assertEquals(1, StatisticsTest.swipeUp(details));
    shown = Host.texts(details);
    // seasons, then the totals row
    assertTrue(shown, shown.endsWith("2023/24\n12\n3\n2\n0\n0\n2022/23\n10\n1\n0\n1\n0\n2021/22\n9\n1\n0\n0\n1\n31\n5\n2\n1\n1\n"));
  }

  @Test
  public void playerWithoutPositionShowsTheDefaultIconAndItsFirstPageTakesBack() throws Exception {
    Activity main = Host.start();
    // the extras the team list hands over, without the position
    Intent intent = new Intent(main, ContentActivity.class).putExtra("contentKey", "teamDetails")
        .putExtra("url", "https://stats.example/team/profile/8.json").putExtra("playerFirstName", "Emil").putExtra("playerSecondName", "Sommer");
    // setup() runs the activity through create, start and resume. Host.settle then lets the
    // profile feed load before the text is read.
    ContentActivity details = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    Host.settle();
    assertTrue(Host.texts(details), Host.texts(details).startsWith("Emil Sommer\nEmil\nSommer\n26.02.2003\n"));
    ImageView icon = details.findViewById(R.id.imagePosition);
    // With no position extra the icon is icon_lineup_default, which Robolectric's drawable shadow
    // reports as the resource it was made from.
    assertEquals(R.drawable.icon_lineup_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    // On the first page, back presses go to the PlayerDetailsFragment rather than straight to the
    // activity.
    assertTrue(details.getBackButtonPressedListener() instanceof PlayerDetailsFragment);
  }

  @Test
  public void secondPageOpensOnlyWithCareerData() throws Exception {
    Activity main = Host.start();
    Host.tapMenu(main, "team");
    // profile feed under an http address, with achievements
    ContentActivity details = open(main, 1);
    // Achievements follow the goal count as year and title pairs.
    assertTrue(Host.texts(details), Host.texts(details).contains("124 Spiele\n0 Tore\n2014\nWeltmeister\n2024\nEM-Viertelfinale\n"));
    assertEquals(1, StatisticsTest.swipeUp(details));
    details.finish();
    // profile without achievements or seasons
    details = open(main, 4);
    // One game is written in the singular ("1 Spiel"). With neither achievements nor seasons, the
    // profile ends with "Keine Daten verfügbar".
    assertTrue(Host.texts(details), Host.texts(details).endsWith("1 Spiel\n3 Tore\nKeine Daten verfügbar\n"));
    // The view is INVISIBLE rather than GONE, so it still takes up its space in the layout.
    assertEquals(View.INVISIBLE, details.findViewById(R.id.loadMore).getVisibility());
    assertEquals(0, StatisticsTest.swipeUp(details));
    details.finish();
    // no profile feed at all
    details = open(main, 10);
    // A missing feed only gives this toast, and the details screen stays open on its first page.
    assertEquals("Die Daten konnten nicht geladen werden.", ShadowToast.getTextOfLatestToast());
    assertEquals(0, StatisticsTest.swipeUp(details));
  }
}
