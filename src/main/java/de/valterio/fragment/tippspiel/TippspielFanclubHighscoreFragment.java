/*
 * Shows the fanclub highscore list. Once the view exists and a config is present, it builds a
 * request URL from the config and the user data inherited from TippspielBaseFragment, queues an
 * XML request on the processor and starts the queue. The listener then hands the handler's top-10
 * items to the adapter and hides the progress circle, or hides it and shows an error toast when
 * parsing fails.
 */
package de.valterio.fragment.tippspiel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import de.valterio.App;
import de.valterio.R;
import de.valterio.adapter.tippspiel.TippspielFanclubHighscoreAdapter;
import de.valterio.parserhandler.tippspiel.TippspielFanclubHighscoreHandler;

/**
 * This class serves as controler-fragment for the TippspielFanclubHighscore.
 */
public class TippspielFanclubHighscoreFragment extends TippspielBaseFragment
{

    // Declare the UI components
    private TippspielFanclubHighscoreAdapter adapter = null;

    public TippspielFanclubHighscoreFragment()
    {
    }

    /**
     * Overrides onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Overrides onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns rootView itself, so view and rootView are the
        // same base layout and findViewById searches the content inflated into it.
        View view = inflater.inflate(R.layout.fragment_tippspiel_highscore, rootView, true);

        // recyclerView (List)
        setRecyclerView(view.findViewById(R.id.recyclerView));

        // Adapter
        adapter = new TippspielFanclubHighscoreAdapter(getActivityContext());

        // Recyclerview
        getRecyclerView().setHasFixedSize(true); // Is used for animations to improve performance
        // Without a layout manager the RecyclerView lays out no items.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext())); // Is necessary!
        getRecyclerView().setAdapter(adapter);

        return rootView;
    }

    /**
     * Overrides onViewCreated
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // super.onViewCreated must run first so the progress circle is attached before doParsing
        // shows it.
        super.onViewCreated(view, savedInstanceState);

        // Start parsing (without a config the activity is already finishing)
        if (config != null)
            doParsing();
    }

    /**
     * Builds the URL and starts the parsing request.
     */
    private void doParsing()
    {
        showProgress();

        // Build URL
        String url = config.getMainUrl() + config.getFanclubHighscoreUrl();
        // Each placeholder is replaced literally at every occurrence; userId, tippspielId and
        // securityToken must be non-null, as String.replace throws NullPointerException on a null
        // replacement.
        url = url.replace("@@USERNAME@@", userId);
        url = url.replace("@@TIPPSPIELID@@", tippspielId);
        url = url.replace("@@DFBTOKEN@@", securityToken);

        // Start Parsing
        LaolaVolleyDataProcessor processor = App.Companion.get().getConfigurationManager().getProcessor();
        // The handler type passed here is what the listener casts the finished handler back to.
        processor.addXMLRequest(url, new TippspielFanclubHighscoreHandler(getActivityContext(), url, null), createParsingListener());
        // The request only starts when the queue is processed; TippspielBaseFragment.onStop clears
        // the queue.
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
                adapter.setFanclubHighscoreList(((TippspielFanclubHighscoreHandler) laolaXMLParserEventHandler).getTop10Items());
                hideProgress();
            }

            @Override
            public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler)
            {
                hideProgress();
                // getResources() throws once the fragment is detached, so the toast is skipped if
                // the request fails after the user left the screen.
                if (isAdded())
                    Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        };
    }
}
