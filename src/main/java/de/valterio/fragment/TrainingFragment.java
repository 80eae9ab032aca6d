/*
 * Lists training entries in a spinner and shows the chosen one in a WebView; back presses walk the
 * WebView history first. Entries come from the ParsingObjectData singleton once parsing finishes.
 * Selecting an entry loads its URL with security parameters added and sets clearHistory, which the
 * WebViewClient consumes after the page loads so earlier pages leave the history. Downloads
 * started from the page open an already saved file by name, or else go to DownloadManager; a
 * background thread polls the download and opens the finished PDF on the main thread in an
 * external viewer.
 */
package de.valterio.fragment;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;

import de.valterio.R;
import de.valterio.adapter.TrainingSpinnerAdapter;
import de.valterio.model.training.Training;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.NonLiveUrlBuilder;
import de.valterio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

@Deprecated
public class TrainingFragment extends NonLiveDataFragment implements ILaolaBackButtonPressedListener {
    private Spinner spinner;
    private TrainingSpinnerAdapter spinnerAdapter;
    private WebView webView;
    /**
     * Filled by parsingFinished and read by position in the spinner listener, so spinner positions
     * index this same list.
     */
    private ArrayList<Training> trainingUrls;
    /**
     * Shared between the spinner listener, which sets it, and TrainingWebViewClient, which resets
     * it after the next page finishes.
     */
    private boolean clearHistory = false;
    private Logger   LOGGER          = Logger.getLogger(TrainingFragment.class.getName());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.fragment_training, view, true);

        spinner = content.findViewById(R.id.spinner);

        webView = content.findViewById(R.id.webview);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createSpinner();
        createWebView();
        refresh();
    }

    @Override
    public void parsingFinished(String url, int order) {
        // Reads the whole training list from the singleton; neither the url nor the order argument
        // is used.
        trainingUrls = ParsingObjectData.getInstance().getTrainingUrls();
        spinnerAdapter.setData(trainingUrls);
    }

    private void createSpinner() {
        spinnerAdapter = new TrainingSpinnerAdapter(getActivityContext(), R.layout.item_team_spinner);

        spinner.setOnItemSelectedListener(new TrainingOnItemSelectedListener());

        spinner.setAdapter(spinnerAdapter);
    }

    private void createWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new TrainingWebViewClient());

        // Runs for each download the page starts; null or empty URLs are ignored.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // open the file if it was already downloaded instead of downloading it again
            if (url != null && !url.isEmpty()) {
                File folder = new File(Utils.getTrainingFolder(requireActivity()));
                // make folder if not exists
                if (!folder.exists()) {
                    // Created up front so the existence check and later file lookups have a folder
                    // to look in.
                    folder.mkdirs();
                }
                // Used only when the URL has no slash after its first character; otherwise the
                // part after the last slash is taken, so ".../x/plan.pdf" gives "plan.pdf".
                String filename = "dfb_training.pdf";
                try {
                    // extract filename
                    if(url.lastIndexOf('/') > 0)
                        filename = url.substring(url.lastIndexOf('/') + 1);

                    // A saved file with the same name is opened directly, so the same URL is not
                    // downloaded a second time.
                    if (tryToOpenPdf(filename)) {
                        Log.d("TrainingFragment", "Pdf opened");
                    } else {

                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Saves under the app's external files directory in a "trainings"
                        // subfolder using the extracted name; tryToOpenPdf later looks the file up
                        // by that same name.
                        request.setDestinationInExternalFilesDir(getActivity(), "trainings", filename);

                        DownloadManager dm = (DownloadManager) getActivityContext().getSystemService(Context.DOWNLOAD_SERVICE);
                        long downloadId = dm.enqueue(request);

                        // Progress is tracked by the download id that enqueue returned.
                        startUpdatingDownloadingProgress(filename, dm, downloadId);
                    }
                } catch (Exception e) {
                    // Any failure while preparing or queuing the download ends in a log entry and
                    // a generic error toast.
                    LOGGER.log(Level.SEVERE, "Exception", e);
                    Toast.makeText(getActivityContext(), R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void startUpdatingDownloadingProgress(String filename, DownloadManager dm, long downloadId) {
        // Polling runs off the main thread because each pass queries DownloadManager.
        new Thread(() -> {
            boolean update = true;

            while (update) {
                //cursor object for getting download data
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                // Filters to the one queued download; a cursor with no rows means the download is
                // no longer known and polling stops.
                Cursor cursor = dm.query(query);

                cursor.moveToFirst();

                //if cursor points to null, avoid making any query.
                if (cursor.getCount() == 0) {
                    update = false;
                    cursor.close();
                    break;
                }

                //total size of the download and its status
                int totalSizeBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // opened on the main thread, where its error toasts can be shown
                    webView.post(() -> tryToOpenPdf(filename));

                    update = false;
                }

                if (totalSizeBytes == 0 || status == DownloadManager.STATUS_FAILED) {
                    update = false;
                }

                // Each pass closes its cursor before the next query.
                cursor.close();
            }
        }).start();
    }

    private boolean tryToOpenPdf(String filename) {
        // Returns false without side effects when the file is absent, which is how the download
        // listener decides to download.
        if (Utils.checkIfTrainingFileExists(filename, getActivity())) {
            File folder = new File(Utils.getTrainingFolder(getActivityContext()));
            File file = new File(folder, filename);
            openTraining(file);
            return true;
        }

        return false;
    }

    @Override
    public boolean backWasPressed() {
        // The WebView consumes the back press while it has history; otherwise the base class
        // decides.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.backWasPressed();
    }

    private void openTraining(File file) {
        try {
            Uri uri;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(getActivityContext(), "de.valterio.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            //Create a new intent that shows the pdf in an external viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // Lets the external viewer read the content URI without broader storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LOGGER.log(Level.SEVERE, "Exception", e);
            Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.no_pdf_reader), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception", e);
            Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.file_not_openable), Toast.LENGTH_SHORT).show();
        }
    }

    private class TrainingOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The adapter keeps the selected position itself, separate from the spinner's own
            // selection.
            spinnerAdapter.setSelectedPosition(position);
            String url = NonLiveUrlBuilder.getUrlWithSecurityParams(trainingUrls.get(position).getUrl());
            // Set before loading so the page that now finishes triggers one history clear.
            clearHistory = true;
            webView.loadUrl(url);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    private class TrainingWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {
            // Clearing only after the new page finishes removes the previous training's pages, so
            // back presses stay within the selected one.
            if (clearHistory) {
                clearHistory = false;
                webView.clearHistory();
            }
            super.onPageFinished(view, url);
            hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows progress and each page finish hides it, covering in-page
            // navigation as well as spinner changes.
            showProgress();
        }
    }
}
