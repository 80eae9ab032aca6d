/*
 * Full-screen splash that loads the app configuration and then, after a delay, shows an optional
 * server notice before handing off to the subclass. onCreate calls doConfigParsing(false), which,
 * when connected, clears the app's config objects and queues a GET of getConfigUrl. A successful
 * download or loadLocalConfig leads to configParsingFinished, which starts the timer; the timer
 * runs checkNotifier once, which ends in defaultSetupFinished or finish.
 * checkIfConfigParsingRequired is another entry point that first compares the server and stored
 * last-modified timestamps off the main thread. Network and parse failures show dialogs whose
 * retry starts a fresh download, and a back press suppresses those dialogs and the timer.
 */
package at.cyvovio.lib.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.R;
import at.cyvovio.lib.config.model.notifier.LaolaNotifier;
import at.cyvovio.lib.config.model.notifier.LaolaNotifierUpdate;
import at.cyvovio.lib.config.parserhandler.LaolaConfigParserHandler;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.settings.LaolaConfigSettings;
import at.laola1utils.connection.L1NetworkUtils;
import at.laola1utils.misc.LaolaUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public abstract class LaolaSplashActivity extends AppCompatActivity {
	
	private boolean mIsBackButtonPressed = false;
	private boolean mFinishedParsing = false;
	private LaolaApp mApp = null;
	private ImageView mSplashImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The cast requires the application class to extend LaolaApp, otherwise it throws
		// ClassCastException.
		mApp = (LaolaApp) getApplicationContext();

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		setContentView(getLayoutResource());
		mSplashImageView = (ImageView) findViewById(R.id.image);
		loadSplashImage();

		// Passing false always downloads the config; the last-modified comparison is used only
		// through checkIfConfigParsingRequired.
		this.doConfigParsing(false);
	}

	protected void loadSplashImage()
	{
		// (re)init splash image, if there is one
		if(getSplashImageResource() != 0 && mSplashImageView != null)
			Picasso.get().load(getSplashImageResource()).into(mSplashImageView);
	}

	protected void checkIfConfigParsingRequired()
	{
		// The timestamp check calls LaolaUtils.getLastModifiedTimestamp on the config URL in the
		// background; onPostExecute then runs on the main thread.
		new AsyncTask<Void, Void, Boolean>(){
			@Override
			protected Boolean doInBackground(Void... params) {
				return checkConfigLastModified();
			}

			@Override
			protected void onPostExecute(Boolean needsParsing) {
				// needsParsing true becomes doConfigParsing(false), which downloads; false loads
				// the stored config.
				doConfigParsing(!needsParsing);
			}
		}.execute();
	}

	protected void doConfigParsing(boolean hasFoundNonModifiedDate)
	{
		// The connectivity check comes before both branches, so even the local config path shows
		// the no-network dialog when offline.
		if(L1NetworkUtils.isConnected(this))
		{
			if(!hasFoundNonModifiedDate) {
				// Cleared first so the request goes through a newly created configuration manager
				// rather than one left from an earlier run.
				mApp.clearSystemData();
				LaolaVolleyDataProcessor configParser = mApp.getConfigurationManager().getProcessor();
				LaolaConfigParserHandler handler = new LaolaConfigParserHandler(getApplicationContext(), createConfigParsingListener(), getConfigUrl(), null);
				configParser.addJsonObjectRequest(Request.Method.GET, handler, null, null, null, "UTF-8", 0, false);
				configParser.processQueue();
			}
			else
			{
				loadLocalConfig();
			}
		}
		else
		{
			showNoNetworkDialog(getNoNetworkDialogMessage());
		}
	}

	protected void loadLocalConfig()
	{
		try
		{
			// The return value is not used; the call only confirms the stored config can be read,
			// and any listed exception falls back to a download.
			LaolaConfigSettings.getLocalConfig(this);

			configParsingFinished();
		}
		catch (IOException | ClassNotFoundException | JsonParseException | ClassCastException e)
		{
			e.printStackTrace();
			doConfigParsing(false);
		}
	}

	protected ILaolaJSONParseListener createConfigParsingListener()
	{
		return new ILaolaJSONParseListener()
		{
			@Override
			public void onParseFinished(String url)
			{
				configParsingFinished();
			}

			@Override
			public void onJSONParsingError(Exception e, String url)
			{
				e.printStackTrace();

				// Volley connection and timeout errors get the retryable network dialog with the
				// timeout text; any other error gets the parse-error dialog, which also offers
				// Close.
				if (e instanceof NoConnectionError || e instanceof TimeoutError)
					showNoNetworkDialog(getNetworkTimeoutMessage());
				else
					showParsingErrorDialog();
			}
		};
	}

	private void showNoNetworkDialog(String message)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_no_internet_connection);
		builder.setMessage(message);
		builder.setCancelable(false);
		// The dialog cannot be cancelled and offers only Try again, which restarts a download.
		builder.setPositiveButton(R.string.try_again,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						LaolaSplashActivity.this.doConfigParsing(false);
					}
				});

		// After a back press the activity is finishing, so no dialog is shown; an exception from
		// show is printed and ignored.
		if(!mIsBackButtonPressed)
		{
			try
			{
				builder.create().show();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void showParsingErrorDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getParsingErrorMessage());
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.close,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.setPositiveButton(R.string.try_again,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						LaolaSplashActivity.this.doConfigParsing(false);
					}
				});

		if(!mIsBackButtonPressed)
		{
			try
			{
				builder.create().show();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected String getParsingErrorMessage()
	{
		return getString(R.string.parsing_error);
	}

	protected String getNoNetworkDialogMessage()
	{
		return getString(R.string.dialog_message_no_internet_connection);
	}

	protected String getNetworkTimeoutMessage()
	{
		return getString(R.string.dialog_message_network_timeout);
	}

	protected int getLayoutResource()
	{
		return R.layout.activity_splashscreen;
	}

	private boolean checkConfigLastModified()
	{
		long lastModifiedSystem = LaolaConfigSettings.getConfigLastModified(getApplicationContext());
		// A server value of -1 makes the method return true without touching the stored timestamp,
		// so the config is downloaded.
		long lastModifiedServer = LaolaUtils.getLastModifiedTimestamp(getConfigUrl(), 1000);

		if(lastModifiedServer != -1)
		{
			// With stored 1000, server 1000 and no forced parse, the result is false and the local
			// config is used; with server 2000, 2000 is stored and the result is true.
			boolean useLocal = !mApp.forceParsing() && (lastModifiedServer == lastModifiedSystem);

			if(!useLocal)
			{
				LaolaConfigSettings.setConfigLastModified(getApplicationContext(), lastModifiedServer);
				return true;
			}
			else
				return false;
		}
		else
			return true;
	}

	protected void startSplashTimer() 
	{
		final int sleepMillis = getSplashDurationMs();

		// waits for the splash duration, then checks the notifier
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Setting mFinishedParsing here lets the notifier run at most once, even if
				// configParsingFinished fires twice; a back press skips it.
				if(!mIsBackButtonPressed && !mFinishedParsing)
				{
					mFinishedParsing = true;
					checkNotifier();
				}
			}
		}, sleepMillis);
	}	

	protected int getSplashDurationMs()
	{
		return getResources().getInteger(R.integer.splashscreen_duration);
	}

	protected abstract boolean isPortraitOnly();

	protected boolean shouldParseConfigImmediately()
	{
		return true;
	}

	private void checkNotifier()
	{
		final LaolaNotifier notifier = LaolaSystemConfigData.getInstance().getNotifier();

		// A null or inactive notifier goes straight to defaultSetupFinished.
		if(notifier != null && notifier.isActive())
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(notifier.getTitle());
			builder.setMessage(notifier.getMessage());
			builder.setCancelable(false);

			LaolaNotifierUpdate update = notifier.getUpdate();

			if (update != null && update.isActive())
			{
				final String storeLink = update.getStoreLink();
				if (storeLink != null && !storeLink.isEmpty())
				{
					// The store button is added only when the required version is higher than the
					// installed one; with a minimum of 42 and installed 40 it appears, with 42
					// installed only OK is shown.
					if (update.getMinVersionCode() > LaolaUtils.getVersionCode(this))
					{
						builder.setPositiveButton(update.getButtonText(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try
								{
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
									finish();
								}
								catch(ActivityNotFoundException e)
								{
									Toast.makeText(LaolaSplashActivity.this, "Play Store nicht installiert", Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}
			}

			builder.setNegativeButton("OK",	new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();

					// For a bomb notifier, OK closes the splash instead of continuing setup.
					if(notifier.isBomb())
						finish();
					else
						defaultSetupFinished();
				}
			});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog)
				{
					if(notifier.isBomb())
						finish();
					else
						defaultSetupFinished();
				}
			});

			try
			{
				// Create the alert dialog
				final AlertDialog dialog = builder.create();
				// Made non-cancelable on the built dialog too, matching the builder setting.
				dialog.setCancelable(false);

				// Show the dialog
				dialog.show();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			defaultSetupFinished();
		}
	}

	// ------------------------------------- OVERRIDE METHODS -----------------------------------------
	protected abstract int getSplashImageResource();

	protected abstract void defaultSetupFinished();

	protected abstract String getConfigUrl();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Set before finish so the pending timer and any later dialog see it; the key event
			// still goes on to super.
			mIsBackButtonPressed = true;
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A subclass that overrides this must call super, or the timer and notifier never run.
	 */
	protected void configParsingFinished()
	{
		startSplashTimer();
	}

	protected boolean isConfigParsingFinished()
	{
		// True only after the splash timer has fired, not as soon as the download completes.
		return mFinishedParsing;
	}
}
