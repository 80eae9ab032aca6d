/*
 * Shows one betting team's page: team name, password, ranked members and comments, with actions to
 * post a comment, invite someone and leave the team. Each server call builds a URL by swapping
 * placeholder tokens in a config URL for the game id, team id, user id and token. It then queues
 * the URL on the base class's processor with a parser handler and a listener, and starts the
 * queue. The members and comments loads each set a finish flag on success or error, and the
 * content stays hidden until hideTeamProgress sees both flags set. A successful comment post
 * reloads the comments, and a successful leave navigates back.
 */
package de.valterio.fragment.tippspiel;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.laola1utils.misc.LaolaDateParser;

import de.valterio.R;
import de.valterio.activity.TippspielActivity;
import de.valterio.listener.tippspiel.TippspielInviteMemberListener;
import de.valterio.model.tippspiel.TippspielTeamCommentItem;
import de.valterio.model.tippspiel.TippspielTeamMemberItem;
import de.valterio.parserhandler.tippspiel.TippspielFeedbackHandler;
import de.valterio.parserhandler.tippspiel.TippspielTeamCommentsHandler;
import de.valterio.parserhandler.tippspiel.TippspielTeamMembersHandler;
import de.valterio.utils.TippspielUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TippspielTeamFragment extends TippspielBaseFragment implements TippspielInviteMemberListener
{
  private View                      view               = null;

  private ScrollView container = null;

  private TextView                  teamname           = null;

  private TextView                  password           = null;

  private TextView                  commentsCount      = null;

  private LinearLayout              membersContainer   = null;

  private LinearLayout              commentsContainer  = null;

  private EditText                  comment            = null;

  private int                       teamId;

  /**
   * Holds this fragment so the anonymous click listener can hand it to the invite dialog, whose
   * callback reaches inviteMember below.
   */
  private TippspielInviteMemberListener inviteMemberListener = null;

  /**
   * The two flags are cleared when their request starts and set on either success or error, so one
   * failed load never blocks the other from revealing the content.
   */
  private boolean                   commentsParsingFinish;

  private boolean                   membersParsingFinish;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The cast throws ClassCastException if this fragment is hosted by any other activity.
    teamId = ((TippspielActivity) getActivityContext()).getTeamId();
    inviteMemberListener = this;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup subContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    // With attachToRoot true, inflate returns subContainer itself, so view is the shared parent
    // and initLayout's lookups search the whole tree.
    view = inflater.inflate(R.layout.fragment_tippspiel_team, subContainer, true);
    initLayout();
    return subContainer;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // Both requests are queued at once. Neither callback may show the content alone;
    // hideTeamProgress waits for both. Without a config the activity is already finishing.
    if (config != null)
    {
      doMembersParsing();
      doCommentsParsing();
    }
  }

  private void initLayout()
  {
    this.container = view.findViewById(R.id.container);
    // Kept hidden until both initial loads have reported back through hideTeamProgress.
    container.setVisibility(View.GONE);

    teamname = view.findViewById(R.id.team);
    password = view.findViewById(R.id.password);

    commentsCount = view.findViewById(R.id.comments);

    membersContainer = view.findViewById(R.id.membersContainer);
    commentsContainer = view.findViewById(R.id.commentsContainer);

    comment = view.findViewById(R.id.comment);

    Button send = view.findViewById(R.id.send);

    Button invite = view.findViewById(R.id.invite);

    Button leave = view.findViewById(R.id.leave);

    send.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The raw text is passed on; trimming and URL encoding happen inside sendComment.
        sendComment(comment.getText().toString());
      }
    });

    invite.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Confirming in the dialog is expected to call back inviteMember on this fragment with
        // receiver and message.
        new TippspielTeamInviteMemberDialog(inviteMemberListener).show(getFragmentManager(), "Invite Member Dialog");
      }
    });

    leave.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        leaveTeam();
      }
    });
  }

  private void doMembersParsing()
  {
    // Reset before the request so hideTeamProgress cannot treat a stale true from an earlier load
    // as done.
    membersParsingFinish = false;

    showProgress();

    String url = config.getMainUrl() + config.getTeamMembersUrl();

    url = url.replace("@@TIPPSPIELID@@", tippspielId);
    url = url.replace("@@USERNAME@@", userId);
    url = url.replace("@@DFBTOKEN@@", securityToken);

    // The handler gets the same URL that is queued; the listener below receives that handler back
    // and casts it.
    processor.addXMLRequest(url, new TippspielTeamMembersHandler(getActivityContext(), url, null), createMembersParsingListener());

    processor.processQueue();
  }

  private void doCommentsParsing()
  {
    // When comments are reloaded after a post, the members flag is already true, so only this flag
    // gates hideTeamProgress.
    commentsParsingFinish = false;

    showProgress();

    String url = config.getMainUrl() + config.getTeamCommentsUrl();

    url = url.replace("@@TIPPSPIELID@@", tippspielId);
    url = url.replace("@@TEAMID@@", String.valueOf(teamId));
    url = url.replace("@@USERNAME@@", userId);
    url = url.replace("@@DFBTOKEN@@", securityToken);

    processor.addXMLRequest(url, new TippspielTeamCommentsHandler(getActivityContext(), url, null), createCommentsParsingListener());

    processor.processQueue();
  }

  private ILaolaXMLParseListener createMembersParsingListener()
  {
    return new ILaolaXMLParseListener()
    {
      @Override
      public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        TippspielTeamMembersHandler handler = (TippspielTeamMembersHandler) laolaXMLParserEventHandler;

        teamname.setText(handler.getTeamname());

        // A non-null, non-empty password gets a "PW: " prefix, so "abc" shows as "PW: abc"; null
        // or empty shows the no-password string resource.
        String passwordText = (handler.getPasswort() != null && !handler.getPasswort().isEmpty()) ? "PW: " + handler.getPasswort() :
                getContext().getResources().getString(R.string.tippspiel_team_no_password);

        password.setText(passwordText);

        // Cleared before adding rows so repeated loads do not stack duplicate member rows.
        membersContainer.removeAllViews();

        ArrayList<TippspielTeamMemberItem> items = handler.getMembers();

        if (items != null)
        {
          for (TippspielTeamMemberItem item : items)
          {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_tippspiel_team_member, membersContainer, false);

            TextView rang = view.findViewById(R.id.rang);
            TextView user = view.findViewById(R.id.user);
            TextView points = view.findViewById(R.id.points);

            rang.setText(String.valueOf(item.getRankInTeam()));
            points.setText(String.valueOf(item.getPoints()));
            user.setText(item.getUsername());

            // Highlights the row whose username equals the current user's email from the base
            // class.
            if (userEmail.equals(item.getUsername()))
            {
              user.setTextColor(ContextCompat.getColor(getContext(), R.color.dfb_green_middle));
            }

            membersContainer.addView(view);
          }
        }

        membersParsingFinish = true;

        hideTeamProgress();

        // Each load jumps back to the top, since the rebuilt lists can change the content height.
        container.scrollTo(0, 0);
      }

      @Override
      public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        // An error still counts as finished, so the page can still appear with whatever the other
        // load filled in.
        membersParsingFinish = true;

        hideTeamProgress();

        // The toast needs resources, which are only reachable while the fragment is attached.
        if (isAdded())
          Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
      }
    };
  }

  private ILaolaXMLParseListener createCommentsParsingListener()
  {
    return new ILaolaXMLParseListener()
    {
      @Override
      public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        TippspielTeamCommentsHandler handler = (TippspielTeamCommentsHandler) laolaXMLParserEventHandler;

        ArrayList<TippspielTeamCommentItem> items = handler.getComments();

        // If the list is null the old rows are still removed, but the count label keeps its
        // previous text.
        commentsContainer.removeAllViews();

        if (items != null)
        {
          // Singular only for exactly one: 1 gives "1 KOMMENTAR", 0 or 3 give "0 KOMMENTARE" or "3
          // KOMMENTARE".
          String commentsStr = items.size() + ((items.size() == 1) ? " KOMMENTAR" : " KOMMENTARE");

          commentsCount.setText(commentsStr);

          for (TippspielTeamCommentItem item : items)
          {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_tippspiel_team_comment, commentsContainer, false);

            TextView user = view.findViewById(R.id.user);
            TextView date = view.findViewById(R.id.date);
            TextView text = view.findViewById(R.id.text);

            // Date and time are joined with a space to match the pattern "dd-MM-yyyy HH:mm" parsed
            // with the German locale.
            String datetime = item.getDate() + " " + item.getTime();

            Date dDate = LaolaDateParser.getInstance().createDate(datetime, "dd-MM-yyyy HH:mm", Locale.GERMAN);

            // If parsing fails the date view keeps whatever the item layout sets; otherwise it
            // shows a span relative to now, such as minutes or hours ago.
            if (dDate != null)
            {
              date.setText(DateUtils.getRelativeTimeSpanString(dDate.getTime()));
            }

            user.setText(item.getUsername());
            text.setText(item.getMessage());

            commentsContainer.addView(view);
          }
        }

        commentsParsingFinish = true;

        hideTeamProgress();

        container.scrollTo(0, 0);
      }

      @Override
      public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        commentsParsingFinish = true;

        hideTeamProgress();

        if (isAdded())
          Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
      }
    };
  }

  private void sendComment(String message)
  {
    showProgress();

    String url = config.getMainUrl() + config.getTeamNewCommentUrl();

    url = url.replace("@@TIPPSPIELID@@", tippspielId);
    url = url.replace("@@TEAMID@@", String.valueOf(teamId));
    url = url.replace("@@USERNAME@@", userId);
    url = url.replace("@@DFBTOKEN@@", securityToken);
    // The message is trimmed before encoding, so "  hi there " is sent as "hi%20there".
    url = url.replace("@@MESSAGE@@", Uri.encode(message.trim()));

    final TippspielFeedbackHandler handler = new TippspielFeedbackHandler(getActivityContext(), url, null);

    processor.addXMLRequest(url, handler, new ILaolaXMLParseListener()
    {
      @Override
      public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        // The feedback handler's success flag, not the parse result alone, decides the outcome; on
        // failure its own error text is shown.
        if (handler.getSuccessful())
        {
          Toast.makeText(getActivityContext(), "Kommentar erfolgreich", Toast.LENGTH_LONG).show();

          // Reloads the list so the new comment appears, and clears the comments flag again while
          // it runs.
          doCommentsParsing();

          comment.setText("");

          TippspielUtils.Companion.closeKeyboard(getActivityContext(), comment);
        }
        else
        {
          Toast.makeText(getActivityContext(), handler.getError(), Toast.LENGTH_LONG).show();
        }

        hideProgress();
      }

      @Override
      public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        hideProgress();

        Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
      }
    });

    processor.processQueue();
  }

  @Override
  public void inviteMember(String receiver, String message)
  {
    showProgress();

    String url = config.getMainUrl() + config.getTeamInviteUrl();

    url = url.replace("@@TIPPSPIELID@@", tippspielId);
    url = url.replace("@@TEAMID@@", String.valueOf(teamId));
    url = url.replace("@@USERNAME@@", userId);
    url = url.replace("@@DFBTOKEN@@", securityToken);
    // Message and receiver are URL-encoded so spaces and symbols such as @ survive as query
    // values; unlike comments, the message is not trimmed.
    url = url.replace("@@MESSAGE@@", Uri.encode(message));
    url = url.replace("@@USERMAIL@@", Uri.encode(receiver));

    final TippspielFeedbackHandler handler = new TippspielFeedbackHandler(getActivityContext(), url, null);

    processor.addXMLRequest(url, handler, new ILaolaXMLParseListener()
    {
      @Override
      public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        if (handler.getSuccessful())
        {
          Toast.makeText(getActivityContext(), "Einladung erfolgreich", Toast.LENGTH_LONG).show();
        }
        else
        {
          Toast.makeText(getActivityContext(), handler.getError(), Toast.LENGTH_LONG).show();
        }

        hideProgress();
      }

      @Override
      public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        hideProgress();

        Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
      }
    });

    processor.processQueue();
  }

  private void leaveTeam()
  {
    showProgress();

    String url = config.getMainUrl() + config.getTeamLeaveUrl();

    url = url.replace("@@TIPPSPIELID@@", tippspielId);
    url = url.replace("@@TEAMID@@", String.valueOf(teamId));
    url = url.replace("@@USERNAME@@", userId);
    url = url.replace("@@DFBTOKEN@@", securityToken);

    final TippspielFeedbackHandler handler = new TippspielFeedbackHandler(getActivityContext(), url, null);

    processor.addXMLRequest(url, handler, new ILaolaXMLParseListener()
    {
      @Override
      public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        if (handler.getSuccessful())
        {
          // After a successful leave, the activity's back handling takes the user off this team
          // page.
          Toast.makeText(getActivityContext(), "Tippgemeinschaft erfolgreich verlassen", Toast.LENGTH_LONG).show();

          ((TippspielActivity) getActivityContext()).onBackPressed();
        }
        else
        {
          Toast.makeText(getActivityContext(), handler.getError(), Toast.LENGTH_LONG).show();
        }

        hideProgress();
      }

      @Override
      public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        hideProgress();

        Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
      }
    });

    processor.processQueue();
  }

  private void hideTeamProgress()
  {
    // Example: members finish first, leaving the flags at comments false and members true, so
    // nothing happens; when comments finish, both are true, progress hides and the content
    // appears.
    if (commentsParsingFinish && membersParsingFinish)
    {
      hideProgress();

      container.setVisibility(View.VISIBLE);
    }
  }
}
