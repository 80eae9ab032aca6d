/*
 * Fetches the tip game standings and shows them as one flat list. Once the view exists, it clears
 * the request queue and queues a request for the standing URL with security parameters added. The
 * listener copies every team from every group into a single list for the adapter, then hides the
 * progress.
 */
package de.valterio.fragment.tippspiel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import de.valterio.R;
import de.valterio.adapter.tippspiel.TippspielStandingAdapter;
import de.valterio.model.tippspiel.TippspielStandingTeam;
import de.valterio.parserhandler.tippspiel.TippspielStandingHandler;
import de.valterio.utils.NonLiveUrlBuilder;

import java.util.ArrayList;

public class TippspielStandingFragment extends TippspielBaseFragment
{
	private TippspielStandingAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup outerView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.fragment_tippspiel_highscore, outerView, true);
		// The list is registered with the base fragment and set up before any data arrives, so the
		// adapter starts empty.
		setRecyclerView(outerView.findViewById(R.id.recyclerView));
		adapter = new TippspielStandingAdapter(getActivityContext());

		getRecyclerView().setHasFixedSize(true);
		getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
		getRecyclerView().setAdapter(adapter);
		return outerView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		doStandingParsing();
	}
	
	private void doStandingParsing()
	{
		showProgress();
		// Clearing first drops any requests still waiting in the processor, so only the standing
		// request runs in this pass.
		processor.clearQueue();

		String url = NonLiveUrlBuilder.getUrlWithSecurityParams(standingUrl);
		processor.addXMLRequest(url, new TippspielStandingHandler(getActivityContext(), url, null), createOptaParsingListener());
		processor.processQueue();
	}

	private ILaolaXMLParseListener createOptaParsingListener()
	{
		return new ILaolaXMLParseListener()
		{
			@Override
			public void onXMLParsingFinished(LaolaXMLParserEventHandler handler)
			{
				TippspielStandingHandler standingHandler = (TippspielStandingHandler) handler;
				ArrayList<TippspielStandingTeam> teams = new ArrayList<>();
				// With no standing data the adapter gets an empty list. Otherwise groups are added
				// in the order that values() returns them, so teams from one group stay together.
				if (standingHandler.getStanding().getStanding() != null)
					for (ArrayList<TippspielStandingTeam> group : standingHandler.getStanding().getStanding().values())
						teams.addAll(group);
				adapter.setStanding(teams);
				hideProgress();
			}

			@Override
			public void onXMLParsingError(Exception exception, LaolaXMLParserEventHandler handler)
			{
				hideProgress();
				// getResources fails once the fragment is detached, so the toasts are skipped
				// then; the progress is still hidden first.
				if (!isAdded())
					return;
				Toast.makeText(getActivityContext(), "Tabelle", Toast.LENGTH_LONG).show();
				Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
			}
		};
	}
}
