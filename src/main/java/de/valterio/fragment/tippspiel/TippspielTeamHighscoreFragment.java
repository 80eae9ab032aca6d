/*
 * Shows the team highscore: a list of top teams in a RecyclerView under fixed header labels, plus
 * a footer row for the admin's own team entry. On view creation one XML request is built from the
 * config URL and queued with a listener. That listener hands the handler's top items to the
 * adapter and its admin item to fillFooter, then hides the progress. The footer is shown only when
 * the admin entry has a valid position, and an arrow drawable then marks how far it moved from the
 * old position.
 */
package de.valterio.fragment.tippspiel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import de.valterio.App;
import de.valterio.R;
import de.valterio.adapter.tippspiel.TippspielTeamHighscoreAdapter;
import de.valterio.model.tippspiel.TippspielTeamHighscoreItem;
import de.valterio.parserhandler.tippspiel.TippspielTeamHighscoreHandler;

public class TippspielTeamHighscoreFragment extends TippspielBaseFragment
{
  private View                               footer            = null;

  private TextView                           footerPosition    = null;

  private TextView                           footerOldPosition = null;

  private ImageView                          footerArrow       = null;

  private TextView                           footerAdmin       = null;

  private TextView                           footerTeam        = null;

  private TextView                           footerPoints      = null;

  private TippspielTeamHighscoreAdapter      adapter           = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup subContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    View fragmentContainer = inflater.inflate(R.layout.fragment_tippspiel_highscore, subContainer, true);

    // Stored in the base class; later calls reach it through getRecyclerView.
    setRecyclerView(fragmentContainer.findViewById(R.id.recyclerView));

    adapter = new TippspielTeamHighscoreAdapter(getActivityContext());
    getRecyclerView().setHasFixedSize(true);
    getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
    getRecyclerView().setAdapter(adapter);

    initHeader(fragmentContainer);
    initFooter(fragmentContainer);

    return subContainer;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // Without a config the activity is already finishing
    if (config != null)
      doParsing();
  }

  private void initHeader(View view)
  {
    // The header reuses the row layout with the labels swapped: the user slot gets the team label
    // and the team slot gets the admin label, matching how initFooter binds its views.
    view = view.findViewById(R.id.header);

    TextView user = view.findViewById(R.id.user);
    TextView team = view.findViewById(R.id.team);

    user.setText(getResources().getString(R.string.tippspiel_score_team));
    team.setText(getResources().getString(R.string.tippspiel_score_admin));
  }

  private void initFooter(View view)
  {
    footer = view.findViewById(R.id.footer);

    footerPosition = footer.findViewById(R.id.rang);
    footerOldPosition = footer.findViewById(R.id.extra);
    footerArrow = footer.findViewById(R.id.arrow);
    // Crossed on purpose with the header: the admin name goes into the team view and the team name
    // into the user view.
    footerAdmin = footer.findViewById(R.id.team);
    footerTeam = footer.findViewById(R.id.user);
    footerPoints = footer.findViewById(R.id.points);
  }

  private void fillFooter(TippspielTeamHighscoreItem item)
  {
    // Hidden first so a null or invalid item leaves the footer hidden, even if an earlier load
    // showed it.
    footer.setVisibility(View.GONE);

    // Shown only for a non-null position that is greater than zero and not the value 99999.
    if (item != null && item.getPosition() != null && item.getPosition() != 99999 && item.getPosition() > 0)
    {
      footer.setVisibility(View.VISIBLE);

      footerPosition.setText(item.getPosition().toString() + ".");

      // The old position is wrapped as, for example, "(4.)" for a previous rank of 4.
      footerOldPosition.setText("(" + item.getOldPosition() + ".)");

      footerAdmin.setText(item.getAdminname());

      String teamname = item.getTeamname();

      // A missing team name shows as "-" rather than an empty cell.
      if (teamname == null)
      {
        footerTeam.setText("-");
      }
      else
      {
        footerTeam.setText(teamname);
      }
      footerPoints.setText(item.getPoints().toString());

      // Arrow choice by rank change: equal gives arrow3; a larger number than before gives arrow5
      // if the gap is over 5 (position 12, old 5: 7 > 5) or arrow4 otherwise (position 8, old 5);
      // a smaller number gives arrow1 if the gap is over 5 or arrow2 otherwise.
      if (item.getPosition().equals(item.getOldPosition()))
      {
        footerArrow.setImageResource(R.drawable.tippspiel_arrow3);
      }
      else if (item.getPosition() > item.getOldPosition())
      {
        if (item.getPosition() - 5 > item.getOldPosition())
        {
          footerArrow.setImageResource(R.drawable.tippspiel_arrow5);
        }
        else
        {
          footerArrow.setImageResource(R.drawable.tippspiel_arrow4);
        }
      }
      else if (item.getPosition() < item.getOldPosition())
      {
        if (item.getPosition() + 5 < item.getOldPosition())
        {
          footerArrow.setImageResource(R.drawable.tippspiel_arrow1);
        }
        else
        {
          footerArrow.setImageResource(R.drawable.tippspiel_arrow2);
        }
      }
    }
  }

  private void doParsing()
  {
    showProgress();

    // Placeholders are replaced before the main URL is prepended, so any tokens in the main URL
    // itself would stay unreplaced.
    String url = config.getTeamHighscoreUrl();

    url = url.replace("@@USERNAME@@", userId);
    url = url.replace("@@TIPPSPIELID@@", tippspielId);
    url = url.replace("@@DFBTOKEN@@", securityToken);

    url = config.getMainUrl() + url;

    // This local variable shadows the processor field that the base class provides to the team
    // fragment; here the processor comes from the app's configuration manager.
    LaolaVolleyDataProcessor processor = App.Companion.get().getConfigurationManager().getProcessor();

    processor.addXMLRequest(url, new TippspielTeamHighscoreHandler(getActivityContext(), url, null), createParsingListener());

    processor.processQueue();
  }

  private ILaolaXMLParseListener createParsingListener()
  {
    return new ILaolaXMLParseListener()
    {
      @Override
      public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        // The same handler instance is cast twice: once for the list items and once for the admin
        // entry.
        adapter.setTippspielTeamHighscoreList(((TippspielTeamHighscoreHandler) laolaXMLParserEventHandler).getTop10Items());

        fillFooter(((TippspielTeamHighscoreHandler) laolaXMLParserEventHandler).getAdminItem());

        hideProgress();
      }

      @Override
      public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
      {
        hideProgress();

        // After the user has left the screen there is nothing to show the error on
        if (isAdded())
          Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
      }
    };
  }
}
