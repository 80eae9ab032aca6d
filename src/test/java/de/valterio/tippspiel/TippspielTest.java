/*
 * Robolectric tests for the prediction game, run from MainActivity. They reach screens through the
 * side menu, the league tiles and the game's own menu list. login() clicks the login entry, fills
 * the form and waits until the screen either finishes or shows a new alert dialog. On success it
 * passes the result back to MainActivity by hand, so the login button changes. openGame() builds
 * on that. StubServer supplies the feeds, and some tests replace one with broken XML or take the
 * server offline; Actions records the invitations sent. The view helpers search the view tree
 * depth-first and call Host.settle after each action so that queued work finishes before the next
 * assertion.
 */
package de.valterio.tippspiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.activity.MainActivity;
import de.valterio.activity.TippspielActivity;
import de.valterio.fragment.tippspiel.TippspielStandingFragment;
import de.valterio.fragment.tippspiel.TippspielStatsFragment;
import de.valterio.provider.ParsingObjectData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import stub.Actions;
import stub.Host;
import stub.StubServer;

/** The prediction game (native and web), login, logout and registration, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TippspielTest {

  /** Taps the side menu's login entry and sends the form; answers the login screen. */
  private static ContentActivity login(MainActivity main, String email, String password) {
    // Clicking the entry starts the login screen for a result.
    main.findViewById(R.id.loginBtn).performClick();
    // The recorded start is taken off the queue here. Its intent is kept so the result can be
    // delivered later against the same request.
    Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
    ContentActivity login = Host.next(ContentActivity.class, 5000);
    ((EditText) login.findViewById(R.id.email)).setText(email);
    ((EditText) login.findViewById(R.id.password)).setText(password);
    // The current dialog is kept so that only a dialog appearing after the click counts as a
    // failure, even when an earlier failure left one open.
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    login.findViewById(R.id.login).performClick();
    // The wait ends on either outcome, with a limit of 5000.
    Host.waitFor(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != before, 5000);
    // The main activity gets the login screen's result code by hand, with no data intent. This
    // happens only on success, so after a failure the button text does not change.
    if (login.isFinishing()) shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
    // Callers check isFinishing() on the returned screen: true means the login worked, false means
    // the failure dialog is showing.
    return login;
  }

  /** Logs in, opens the game from its first league tile and answers the game's screen. */
  private static TippspielActivity openGame(String email, String password) throws Exception {
    MainActivity main = Host.start();
    login(main, email, password);
    Host.tapMenu(main, "tippspiel");
    // The lookup is limited to fragmentContainer so that it finds the league list in the shown
    // content and not some other view with the same id.
    tap(main.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerView), 0);
    TippspielActivity game = Host.next(TippspielActivity.class, 5000);
    assertNotNull("the league opens the game", game);
    return game;
  }

  /** Shows a game screen that the menu does not offer, as the menu shows its screens. */
  private static void show(TippspielActivity game, Fragment screen) {
    Bundle args = new Bundle();
    // The title argument gets the fragment's simple class name, as a menu entry would give it a
    // title.
    args.putString("title", screen.getClass().getSimpleName());
    screen.setArguments(args);
    game.switchDetailFragment(screen);
    Host.settle();
  }

  private static void tap(View list, int position) {
    RecyclerView rv = (RecyclerView) list;
    // The row is scrolled into view and settled first, because findViewHolderForAdapterPosition
    // gives null for a row that is not laid out.
    rv.scrollToPosition(position);
    Host.settle();
    rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    Host.settle();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  private static void back(Activity a) {
    // onBackPressed is called directly, so the activity's or fragment's own back handling runs, as
    // in the team tests.
    a.onBackPressed();
    Host.settle();
  }

  /**
   * Gives the first WebView found depth-first, or null if there is none.
   */
  private static WebView webView(View v) {
    if (v instanceof WebView) return (WebView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      WebView w = webView(((ViewGroup) v).getChildAt(i));
      if (w != null) return w;
    }
    return null;
  }

  @Test
  public void loginWrongPasswordRegistrationAndLogout() throws Exception {
    MainActivity main = Host.start();
    assertEquals("Anmelden", text(main, R.id.loginBtn));
    // the game needs a user: without one its league opens the login screen
    Host.tapMenu(main, "tippspiel");
    tap(main.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerView), 0);
    // Without a user, tapping the league only starts the login screen for a result. Taking that
    // request here means the login helper's own getNextStartedActivityForResult gets the next one.
    assertEquals("login", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("contentKey"));

    // Ben's right password is "Abseits99" in a later test, so this login fails.
    ContentActivity login = login(main, "ben@example.org", "Tor2024!");
    assertFalse(login.isFinishing());
    assertEquals("Anmeldung fehlgeschlagen", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertEquals("Anmelden", text(main, R.id.loginBtn));
    // After a failure the login button is clickable again, so the form can be sent once more.
    assertTrue(login.findViewById(R.id.login).isClickable());

    login.findViewById(R.id.register).performClick();
    ContentActivity register = Host.next(ContentActivity.class, 5000);
    WebView page = webView(register.getWindow().getDecorView());
    assertEquals("https://config.example/web/register.html", shadowOf(page).getLastLoadedUrl());
    // A register_done address that carries a query string does not end the registration. Only the
    // exact address finishes the screen and shows the success toast.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://config.example/web/register_done.html?x");
    assertFalse("only the exact redirect URL counts", register.isFinishing());
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://config.example/web/register_done.html");
    assertTrue(register.isFinishing());
    assertEquals("Registrierung erfolgreich", ShadowToast.getTextOfLatestToast());

    // The address is given in capitals and the login still succeeds, after which the button shows
    // the user name "anna".
    assertTrue(login(main, "ANNA@example.org", "Tor2024!").isFinishing());
    assertEquals("anna", text(main, R.id.loginBtn));
    assertEquals(View.VISIBLE, main.findViewById(R.id.logoutBtn).getVisibility());
    Intent last = shadowOf(main).peekNextStartedActivity();
    main.findViewById(R.id.loginBtn).performClick();
    // peekNextStartedActivity does not take the intent off the queue. The same object before and
    // after the click therefore shows that clicking the name started nothing.
    assertSame("the user's name is no login entry", last, shadowOf(main).peekNextStartedActivity());

    main.findViewById(R.id.logoutBtn).performClick();
    assertEquals("Anmelden", text(main, R.id.loginBtn));
    // After logout the logout button is INVISIBLE, not GONE, and the login entry opens the login
    // screen again.
    assertEquals(View.INVISIBLE, main.findViewById(R.id.logoutBtn).getVisibility());
    main.findViewById(R.id.loginBtn).performClick();
    assertNotNull(Host.next(ContentActivity.class, 5000));
  }

  @Test
  public void leaguesOpenMenuHighscoresRulesAndHelp() throws Exception {
    TippspielActivity game = openGame("anna@example.org", "Tor2024!");
    String menu = Host.texts(game);
    for (String entry : new String[] {"EM-Tippspiel 2024", "Einzelwertung", "Teamwertung", "Tippgemeinschaft", "Einstellungen", "Regeln", "Hilfe"}) {
      assertTrue(entry, menu.contains(entry));
    }

    // The menu list's positions are 0 Einzelwertung, 1 Teamwertung, 2 Tippgemeinschaft, 3
    // Einstellungen, 4 Regeln and 5 Hilfe, which is the order the later taps use.
    tap(game.findViewById(R.id.recyclerView), 0);
    RecyclerView list = game.findViewById(R.id.recyclerView);
    assertEquals(10, list.getAdapter().getItemCount());
    // Each ranking row reads the rank, the previous rank in parentheses, the user, the team and
    // the points.
    assertTrue(Host.texts(game).startsWith("EM-Tippspiel 2024\n1.\n(2.)\nkaiserfan\nTorfabrik\n88\n"));
    View own = game.findViewById(R.id.footer);
    assertEquals(View.VISIBLE, own.getVisibility());
    // The footer shows the user's own row even though rank 120 lies outside the 10 listed rows.
    // The same 120 and 135 appear as "120(135)" in the statistics test.
    assertEquals("120. (135.) anna Die Elfmeterkiller 42", String.join(" ", ((TextView) own.findViewById(R.id.rang)).getText(), ((TextView) own.findViewById(R.id.extra)).getText(),
        ((TextView) own.findViewById(R.id.user)).getText(), ((TextView) own.findViewById(R.id.team)).getText(),
        ((TextView) own.findViewById(R.id.points)).getText()));
    back(game);

    tap(game.findViewById(R.id.recyclerView), 1);
    assertEquals(7, ((RecyclerView) game.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    String teams = Host.texts(game);
    // The team ranking starts with a header, and the user's own team appears both in the list and
    // again below it.
    assertTrue(teams, teams.startsWith("EM-Tippspiel 2024\nTeam\nAdmin\n1.\n(1.)\nDie Elfmeterkiller\nanna@example.org\n412\n"));
    assertTrue("the user's team below the list", teams.endsWith("\n1.\n(1.)\nDie Elfmeterkiller\nanna@example.org\n412\n"));
    back(game);

    tap(game.findViewById(R.id.recyclerView), 4);
    assertEquals("https://www.sports-feed.example/tippspiel/rules.html", shadowOf(webView(game.getWindow().getDecorView())).getLastLoadedUrl());
    back(game);
    tap(game.findViewById(R.id.recyclerView), 5);
    assertEquals("https://www.sports-feed.example/tippspiel/help.html", shadowOf(webView(game.getWindow().getDecorView())).getLastLoadedUrl());
    back(game);

    // The flag stays set for the rest of this test, so the next request fails. The ranking then
    // shows the error toast and an empty list.
    StubServer.offline = true;
    tap(game.findViewById(R.id.recyclerView), 0);
    assertEquals("Ein Fehler ist aufgetreten", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((RecyclerView) game.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
  }

  @Test
  public void foundTeamCommentInviteAndLeave() throws Exception {
    // Ben has no team, so the Tippgemeinschaft screen offers the form to found one ("Gründen").
    TippspielActivity game = openGame("ben@example.org", "Abseits99");
    tap(game.findViewById(R.id.recyclerView), 2);
    assertTrue(Host.texts(game).contains("Gründen"));

    type(game, R.id.team, "Die Elfmeterkiller");
    type(game, R.id.password, "falsch");
    // Joining an existing team with a wrong password gives a toast and leaves the found/join form
    // in place.
    game.findViewById(R.id.join).performClick();
    Host.settle();
    assertEquals("Falsches Passwort", ShadowToast.getTextOfLatestToast());
    assertTrue(Host.texts(game).contains("Gründen"));

    type(game, R.id.team, "Flachpass FC");
    type(game, R.id.password, "geheim");
    game.findViewById(R.id.found).performClick();
    Host.settle();
    // Once the team is founded, the same field ids show the team name and the password in the form
    // "PW: geheim".
    assertEquals("Flachpass FC", text(game, R.id.team));
    assertEquals("PW: geheim", text(game, R.id.password));
    // The members follow, then the comment counter, which is plural at zero.
    assertTrue(Host.texts(game).contains("1\nben@example.org\n17\n0 KOMMENTARE\n"));

    // The surrounding spaces are typed on purpose. The comment is shown trimmed, under the short
    // name "ben", the counter turns singular and the input is cleared.
    type(game, R.id.comment, "  Wer tippt mit?  ");
    game.findViewById(R.id.send).performClick();
    Host.settle();
    assertTrue(Host.texts(game).contains("1 KOMMENTAR\nben\n"));
    assertTrue(Host.texts(game).contains("\nWer tippt mit?\n"));
    assertEquals("", text(game, R.id.comment));

    game.findViewById(R.id.invite).performClick();
    Host.settle();
    // The invite dialog is found by its fragment tag, "Invite Member Dialog".
    AlertDialog invite = (AlertDialog) ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("Invite Member Dialog")).getDialog();
    EditText[] inputs = new EditText[2];
    // collect() fills the two inputs in tree order: the address, then the message.
    collect(invite.getWindow().getDecorView(), inputs);
    inputs[0].setText("clara@example.org");
    inputs[1].setText("Komm ins Team!");
    invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Host.settle();
    assertEquals("Einladung erfolgreich", ShadowToast.getTextOfLatestToast());
    // The recorded invite joins a leading 8, the address and the message with "|".
    assertEquals("8|clara@example.org|Komm ins Team!", Actions.INVITES.get(0));

    game.findViewById(R.id.leave).performClick();
    Host.settle();
    // Leaving the team returns to the game menu. Opening Tippgemeinschaft again shows the found
    // form.
    assertTrue("leaving returns to the menu", Host.texts(game).contains("Einzelwertung"));
    tap(game.findViewById(R.id.recyclerView), 2);
    assertTrue("no team any more", Host.texts(game).contains("Gründen"));
  }

  private static void collect(View v, EditText[] into) {
    // The first EditText goes into slot 0 and every later one overwrites slot 1. With fields A, B
    // and C the array ends as [A, C].
    if (v instanceof EditText) into[into[0] == null ? 0 : 1] = (EditText) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
  }

  @Test
  public void settingsSwitchAndDaysAreSaved() throws Exception {
    TippspielActivity game = openGame("anna@example.org", "Tor2024!");
    tap(game.findViewById(R.id.recyclerView), 3);
    CompoundButton active = game.findViewById(R.id.switch1);
    assertTrue(active.isChecked());
    // The saved settings open with the switch on and the day2 option chosen.
    assertTrue(((RadioButton) game.findViewById(R.id.day2)).isChecked());
    assertEquals("anna@example.org", text(game, R.id.email));
    ((RadioButton) game.findViewById(R.id.day3)).setChecked(true);
    Host.settle();
    active.setChecked(false);
    Host.settle();
    // Turning the switch off hides extra_container as GONE.
    assertEquals(View.GONE, game.findViewById(R.id.extra_container).getVisibility());
    back(game);

    // When the screen is reopened after going back, the switch, the chosen day and the hidden
    // container are still as they were left, so the settings were kept.
    tap(game.findViewById(R.id.recyclerView), 3);
    assertFalse(((CompoundButton) game.findViewById(R.id.switch1)).isChecked());
    assertTrue(((RadioButton) game.findViewById(R.id.day3)).isChecked());
    assertEquals(View.GONE, game.findViewById(R.id.extra_container).getVisibility());
  }

  @Test
  public void webGameOpensLeaguesInBrowser() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "tippspiel_web");
    RecyclerView list = main.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerView);
    // The web game lists two leagues, and tapping the second opens its page in a browser through
    // an ACTION_VIEW intent.
    assertEquals(2, list.getAdapter().getItemCount());
    assertTrue(Host.texts(main).contains("Das Tippspiel zur Frauen-Nationalmannschaft."));
    tap(list, 1);
    Intent browser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://www.sports-feed.example/tippspiel/web/frauen/index.html", browser.getDataString());

    // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
    // when nothing can handle the intent. The league tap then ends with the "Kein Browser
    // installiert" toast.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    tap(list, 0);
    assertEquals("Kein Browser installiert", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void statsShowPointsChartAndTeamPoints() throws Exception {
    TippspielActivity game = openGame("anna@example.org", "Tor2024!");
    // The stats screen is not in the menu, so it is shown directly.
    show(game, new TippspielStatsFragment());
    // The place reads "120(135)", the same ranks as the footer in the highscore test.
    assertEquals("120(135)", text(game, R.id.currentPlaceHome));
    assertEquals(View.VISIBLE, game.findViewById(R.id.pieChartContainer).getVisibility());
    ViewGroup legend = game.findViewById(R.id.piechart_legend);
    assertEquals(3, legend.getChildCount());
    game.findViewById(R.id.statistic_button_abgegebenePunkte).performClick();
    game.findViewById(R.id.statistic_button_erhaltenePunkte).performClick();
    // Switching to the given points and back to the received points brings back the three legend
    // entries.
    assertEquals("the received points again", 3, legend.getChildCount());
    assertTrue(Host.texts(game).contains("\nDeutschland\n18\nUngarn\n4\n"));
    game.findViewById(R.id.statistic_button_ohne_joker).performClick();
    // Without the joker, Deutschland's points drop from 18 to 12 while Ungarn stays at 4.
    assertTrue(Host.texts(game).contains("\nDeutschland\n12\nUngarn\n4\n"));
    back(game);

    // The oneGoal element is left unclosed, so parsing this feed fails. That gives the error
    // toast, but the container stays visible and no team points are listed.
    StubServer.on("www.sports-feed.example/tippspiel/stats/more.xml", (h, p, q) -> "<tippspiel><oneGoal>6</tippspiel>");
    show(game, new TippspielStatsFragment());
    assertEquals("Ein Fehler ist aufgetreten", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, game.findViewById(R.id.container).getVisibility());
    game.findViewById(R.id.statistic_button_mit_joker).performClick();
    assertEquals(0, ((ViewGroup) game.findViewById(R.id.teamStats)).getChildCount());
  }

  @Test
  public void standingListsTheLeaguesTable() throws Exception {
    TippspielActivity game = openGame("anna@example.org", "Tor2024!");
    show(game, new TippspielStandingFragment());
    assertEquals(4, ((RecyclerView) game.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    assertTrue(Host.texts(game), Host.texts(game).contains("\nt1\n7\n"));
  }

  @Test
  public void highscoreRestoredWithoutGameConfigClosesTheGame() throws Exception {
    TippspielActivity game = openGame("anna@example.org", "Tor2024!");
    // A second game screen is built from the same intent. It is recreated below with a null game
    // config set on the ParsingObjectData instance.
    ActivityController<TippspielActivity> again = Robolectric.buildActivity(TippspielActivity.class, game.getIntent()).setup();
    Host.settle();
    tap(again.get().findViewById(R.id.recyclerView), 0);
    ParsingObjectData.getInstance().setTippspielConfig(null); // the app's process was ended in the background
    // recreate() runs the activity through destruction and creation again. With no config, the
    // highscore screen closes the activity and shows the error toast.
    again.recreate();
    Host.settle();
    assertTrue(again.get().isFinishing());
    assertEquals("Ein Fehler ist aufgetreten", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void teamHighscoreFailingAfterTheUserLeftIsNotShown() throws Exception {
    TippspielActivity game = openGame("anna@example.org", "Tor2024!");
    List<Runnable> parses = new ArrayList<>();
    // AsyncTask work is collected instead of run, so the team ranking's parsing can be held back
    // until after the user has left that screen.
    ShadowPausedAsyncTask.overrideExecutor(parses::add);
    StubServer.on("www.sports-feed.example/tippspiel/teamhighscore.xml", (h, p, q) -> "<tippspiel><team></tippspiel>");
    tap(game.findViewById(R.id.recyclerView), 1);
    assertTrue(Host.waitFor(() -> !parses.isEmpty(), 5000));
    back(game);
    // The broken team XML is parsed only now, after going back. Host.settle then delivers the
    // result, and the menu is still what the screen shows.
    parses.forEach(Runnable::run);
    Host.settle();
    assertTrue(Host.texts(game).contains("Teamwertung"));
  }

  @Test
  public void leagueRowReusedForALeagueWithoutIconShowsThatLeague() throws Exception {
    MainActivity main = Host.start();
    Host.tapMenu(main, "tippspiel");
    RecyclerView list = main.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerView);
    // The game lists three leagues; the third is Frauen-Tippspiel.
    assertEquals(3, list.getAdapter().getItemCount());
    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
    // Binding position 2 into position 0's row must replace the title and also clear the icon, so
    // no icon from the earlier league is left showing.
    list.getAdapter().bindViewHolder(row, 2); // as the list does when it reuses the row
    assertEquals("Frauen-Tippspiel", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
    assertEquals(null, ((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
  }
}
