package de.valterio.fragment.tippspiel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import de.valterio.App;
import de.valterio.R;
import de.valterio.activity.TippspielActivity;
import de.valterio.parserhandler.tippspiel.TippspielFeedbackHandler;
import de.valterio.utils.TippspielUtils;

/**
 * This class serves as a controler-fragment for joining or founding a team.
 */
public class TippspielNewTeamFragment extends TippspielBaseFragment {

    // Declare the UI components
    EditText teamname = null;
    EditText password = null;
    ImageButton info = null;
    Button found = null;
    Button join = null;
    Button help = null;

    public TippspielNewTeamFragment() {
    }

    /**
     * Overrides onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Inflates into the base root with attach true; initLayout therefore searches rootView.
        View view = inflater.inflate(R.layout.fragment_tippspiel_new_team, rootView, true);
        initLayout(view);

        return rootView;
    }

    /**
     * Initialize the layout for this fragment
     *
     * @param view the container for the children UI's views.
     */
    private void initLayout(View view) {
        // Initialize UI components
        teamname = view.findViewById(R.id.team);
        password = view.findViewById(R.id.password);
        // All of these ids must exist in fragment_tippspiel_new_team; a null lookup makes
        // setOnClickListener below throw.
        join = view.findViewById(R.id.join);
        found = view.findViewById(R.id.found);
        help = view.findViewById(R.id.help);
        info = view.findViewById(R.id.extra);

        // Click listener
        join.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Join and found share joinTeam; the flag only picks the URL template.
                joinTeam(false);
            }
        });

        // Click listener
        found.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                joinTeam(true);
            }
        });

        // Click listener
        help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Pass the URL for the used WebViewFragment
                TippspielWebViewFragment fragment = new TippspielWebViewFragment();
                Bundle bundle = new Bundle();
                // Only "url" is passed, with no "title", so the web view's analytics path has no
                // title segment.
                bundle.putString("url", config.getHelpUrl());
                fragment.setArguments(bundle);

                // switch fragment to detail fragment container
                ((TippspielActivity) getActivityContext()).switchDetailFragment(fragment);
            }
        });

        // Click listener
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivityContext());
                // The dialog has only a dismiss button and no further action.
                alertDialog.setMessage(getResources().getString(R.string.tippspiel_team_pw_info));

                // set dismiss Button
                alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Show AlertDialog
                alertDialog.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Tries to join or found a team.
     *
     * @param newTeam informs if a new team should be founded
     */
    private void joinTeam(boolean newTeam) {
        showProgress();

        // Build URL
        String url = config.getMainUrl();
        // true selects the found-team URL and false the join-team URL; the remaining placeholders
        // are the same for both.
        url += (newTeam) ? config.getTeamFoundUrl() : config.getTeamJoinUrl();
        url = url.replace("@@TIPPSPIELID@@", tippspielId);
        url = url.replace("@@USERNAME@@", userId);
        url = url.replace("@@DFBTOKEN@@", securityToken);
        // User input is percent-encoded so spaces and reserved characters cannot break the query,
        // e.g. "FC A&B" becomes "FC%20A%26B". The id and token are inserted unencoded. Empty
        // fields are still sent as empty values.
        url = url.replace("@@PASSWORD@@", Uri.encode(password.getText().toString()));
        url = url.replace("@@TEAMNAME@@", Uri.encode(teamname.getText().toString()));

        // Start parsing
        LaolaVolleyDataProcessor processor = App.Companion.get().getConfigurationManager().getProcessor();
        processor.addXMLRequest(url, new TippspielFeedbackHandler(getActivityContext(), url, null), new ILaolaXMLParseListener() {

            @Override
            public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaXMLParserEventHandler) {
                // On failure the error text from the response is shown as is.
                boolean successful = ((TippspielFeedbackHandler) laolaXMLParserEventHandler).getSuccessful();
                String error = ((TippspielFeedbackHandler) laolaXMLParserEventHandler).getError();

                // Close the Keyboard after request
                TippspielUtils.Companion.closeKeyboard(getActivityContext(), teamname);
                // Both keyboards are closed and the progress hidden before the result is acted on,
                // on success as well as failure.
                TippspielUtils.Companion.closeKeyboard(getActivityContext(), password);
                hideProgress();

                // If parsing was not successful
                if (!successful)
                    // Inform the user if we got an error
                    Toast.makeText(getActivityContext(), error, Toast.LENGTH_LONG).show();
                else
                    // If user joined a team properly, open the TeamFragment
                    openTeamFragment();
            }

            @Override
            public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaXMLParserEventHandler) {
                // A request or parse failure shows the generic error string instead of a server
                // message.
                hideProgress();
                Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        });
        processor.processQueue();
    }

    /**
     * If user joined a team properly, open the TeamFragment
     */
    private void openTeamFragment() {
        // The new team fragment is handed to the activity's checkIfTeamExists rather than being
        // switched in directly.
        TippspielTeamFragment fragment = new TippspielTeamFragment();
        ((TippspielActivity) getActivityContext()).checkIfTeamExists(fragment, true);
    }
}
