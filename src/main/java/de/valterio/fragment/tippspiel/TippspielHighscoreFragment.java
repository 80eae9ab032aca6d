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

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import de.valterio.R;
import de.valterio.adapter.tippspiel.TippspielHighscoreAdapter;
import de.valterio.model.tippspiel.TippspielHighscoreItem;
import de.valterio.parserhandler.tippspiel.TippspielHighscoreHandler;

/**
 * This class serves as controler-fragment for the TippspielHighscore.
 */
public class TippspielHighscoreFragment extends TippspielBaseFragment
{

    // TippspielType
    private boolean isFanclub = false;

    // Declare the UI components
    private View footer = null;
    private TextView footerPosition = null;
    private TextView footerOldPosition = null;
    private ImageView footerArrow = null;
    private TextView footerUser = null;
    private TextView footerTeam = null;
    private TextView footerPoints = null;
    private TippspielHighscoreAdapter adapter = null;

    public TippspielHighscoreFragment()
    {
    }

    /**
     * Overrides onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Arguments must be set before this fragment is created, because getArguments() is used
        // without a null check. Without "isFan" the fragment loads the normal highscore.
        super.onCreate(savedInstanceState);

        // Check if type is High- or FanscoreType
        if (getArguments().containsKey("isFan"))
            isFanclub = getArguments().getBoolean("isFan");
    }

    /**
     * Overrides onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Inflates into the base root with attach true, so view is rootView and the footer lookup
        // in initFooter finds its views there.
        View view = inflater.inflate(R.layout.fragment_tippspiel_highscore, rootView, true);

        // recyclerView (List)
        setRecyclerView(view.findViewById(R.id.recyclerView));

        // Adapter
        adapter = new TippspielHighscoreAdapter(getActivityContext());

        // Recyclerview
        getRecyclerView().setHasFixedSize(true); // Is used for animations to improve performance
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext())); // Is necessary!
        getRecyclerView().setAdapter(adapter);

        // Footer (user's position info)
        initFooter(view);

        return rootView;
    }

    /**
     * Overrides onViewCreated
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Start parsing (without a config the activity is already finishing)
        if (config != null)
            doParsing();
    }

    /**
     * Initializes the user's footer position views
     *
     * @param view the parent view from onCreateView(...)
     */
    private void initFooter(View view)
    {
        // The footer and its children must exist in fragment_tippspiel_highscore. This runs in
        // onCreateView, before doParsing, so fillFooter always finds the views set.
        footer = view.findViewById(R.id.footer);
        footerPosition = footer.findViewById(R.id.rang);
        footerOldPosition = footer.findViewById(R.id.extra);
        footerArrow = footer.findViewById(R.id.arrow);
        footerUser = footer.findViewById(R.id.user);
        footerTeam = footer.findViewById(R.id.team);
        footerPoints = footer.findViewById(R.id.points);
    }

    /**
     * Fills the footer's position-views
     *
     * @param userItem the parsed userItem.
     */
    private void fillFooter(TippspielHighscoreItem userItem)
    {
        // Hidden first so a footer from an earlier result does not stay visible when the new user
        // item is rejected. A higher position number is worse. The arrow picks one of five images:
        // arrow1 means more than 5 places better and arrow5 more than 5 places worse. For example,
        // position 12 with old 6 gives arrow5 (12 - 5 = 7 > 6), while old 7 gives arrow4 and 12
        // with old 12 gives arrow3.
        footer.setVisibility(View.GONE);

        // No footer for a missing item or position, for 99999, or for zero or negative positions.
        if ((userItem == null) || (userItem.getPosition() == null) || (userItem.getPosition() == 99999) || (userItem.getPosition() <= 0))
            return;

        footer.setVisibility(View.VISIBLE);

        // Position
        footerPosition.setText(userItem.getPosition().toString() + ".");
        footerOldPosition.setText("(" + userItem.getOldPosition() + ".)");

        // Username
        footerUser.setText(userItem.getUsername());

        // Teamname
        String teamName = userItem.getTeamname();
        // A missing team name is shown as "-".
        if (teamName == null)
            footerTeam.setText("-");
        else
            footerTeam.setText(teamName);

        // Points
        footerPoints.setText(userItem.getPoints().toString());

        // Position Arrow:
        // Position if unchanged:
        if (userItem.getPosition().equals(userItem.getOldPosition()))
            footerArrow.setImageResource(R.drawable.tippspiel_arrow3);
            // Position went worse:
        else if (userItem.getPosition() > userItem.getOldPosition())
        {
            // Position went much worse:
            if ((userItem.getPosition() - 5) > userItem.getOldPosition())
                footerArrow.setImageResource(R.drawable.tippspiel_arrow5);
                // Position went a bit worse:
            else
                footerArrow.setImageResource(R.drawable.tippspiel_arrow4);
        }
        // Position got better:
        else if (userItem.getPosition() < userItem.getOldPosition())
        {
            // Position got much better:
            if ((userItem.getPosition() + 5) < userItem.getOldPosition())
                footerArrow.setImageResource(R.drawable.tippspiel_arrow1);
                // Position got a bit better:
            else
                footerArrow.setImageResource(R.drawable.tippspiel_arrow2);
        }
    }

    /**
     * Builds the URL and starts the parsing request.
     */
    private void doParsing()
    {
        showProgress();

        // Build URL. One for high- and one for fan-highscore
        String url = config.getMainUrl();
        // The same handler parses both feeds; only the URL template differs.
        url += (isFanclub) ? config.getFanclubHighscoreUrl() : config.getHighscoreUrl();

        url = url.replace("@@USERNAME@@", userId);
        url = url.replace("@@TIPPSPIELID@@", tippspielId);
        url = url.replace("@@DFBTOKEN@@", securityToken);

        // Start Parsing
        processor.addXMLRequest(url, new TippspielHighscoreHandler(getActivityContext(), url, null), createParsingListener());
        processor.processQueue();
    }

    /**
     * Serves as listener for the parsing-request.
     *
     * @return ILaolaXMLParseListener
     */
    private ILaolaXMLParseListener createParsingListener()
    {
        return new ILaolaXMLParseListener()
        {

            @Override
            public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler)
            {
                // The top-10 list goes to the adapter and the user's own entry to the footer, both
                // from the same response.
                adapter.setTippspielHighscoreList(((TippspielHighscoreHandler) laolaXMLParserEventHandler).getTop10Items());

                // Fill footer with the userItem's position info
                fillFooter(((TippspielHighscoreHandler) laolaXMLParserEventHandler).getUserItem());
                hideProgress();
            }

            @Override
            public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
            {
                hideProgress();
                if (isAdded())
                    Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        };
    }
}
