/*
 * Collects free-text feedback and hands it to an email app, with device and app version details
 * appended. The details are built once in onCreate, so they are ready before the send button can
 * be tapped. onCreateView looks up the text field and button, and onViewCreated then attaches the
 * button listener. A message with non-blank text opens a chooser for an email send intent; a blank
 * one shows an explanatory dialog instead.
 */
package de.valterio.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.valterio.R;

public class FeedbackFragment extends BaseFragment {
    // FIELDS
    private EditText editText = null;
    private Button send = null;
    /**
     * Built once by createDeviceInfos and appended to the message on send; it starts with blank
     * lines so it sits apart from the user's text.
     */
    private String deviceInfoS = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the suffix is set by the time the send listener can
        // fire.
        createDeviceInfos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup baseLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns baseLayout itself, so the lookups below search
        // the whole base layout, including the inflated feedback content.
        View root = inflater.inflate(R.layout.fragment_feedback, baseLayout, true);
        editText = root.findViewById(R.id.text);
        send = root.findViewById(R.id.send);
        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        removeBaseViewPadding();

        send.setOnClickListener(view1 -> {
            String message = editText.getText().toString().trim();
            // Only the trimmed length is checked, so whitespace-only input counts as empty; the
            // untrimmed text is what gets sent.
            if (message.length() > 0) {
                createShareIntent();
            } else {
                showAlertDialog();
            }
        });
    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {

    }

    private void createShareIntent() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getActivityContext().getResources().getString(R.string.dfb_email_info)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivityContext().getResources().getString(R.string.feedback_subject));
        // The Editable is turned into its string by concatenation: the raw text, then the device
        // block.
        emailIntent.putExtra(Intent.EXTRA_TEXT, editText.getText() + deviceInfoS);
        startActivity(Intent.createChooser(emailIntent, "Senden via..."));
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle(getActivityContext().getResources().getString(R.string.feedback_empty_title));
        builder.setMessage(getActivityContext().getResources().getString(R.string.feedback_empty_message));
        builder.setNeutralButton("OK", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void createDeviceInfos() {
        // These defaults stay when the package lookup throws, so the suffix then reads the
        // fallback name and VersionCode -1.
        int versionCode = -1;
        String versionName = "Unbekannt";
        try {
            versionName = getActivityContext().getPackageManager().getPackageInfo(getActivityContext().getPackageName(), 0).versionName;
            versionCode = getActivityContext().getPackageManager().getPackageInfo(getActivityContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        deviceInfoS = "\n\n\n";
        deviceInfoS += "\nDevice: " + android.os.Build.MODEL;
        deviceInfoS += "\nAndroid Version: " + android.os.Build.VERSION.RELEASE;
        deviceInfoS += "\nAPP Version: " + versionName + " (VersionCode: " + versionCode + ")";
    }

}
