/*
 * Loads the user's notification settings for a tip game from the server and writes every change
 * straight back. onViewCreated starts a request built from the settings-get URL. Its listener
 * fills in the switch, the e-mail and the day choice, then attaches change listeners. Each later
 * toggle or day change calls saveSettings, which sends the full current state through the
 * settings-set URL. The content stays hidden behind a progress indicator until the first load
 * succeeds. The config, processor and id and token fields are used here without being declared, so
 * they come from the base fragment.
 */
package de.valterio.fragment.tippspiel;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import de.valterio.R;
import de.valterio.parserhandler.tippspiel.TippspielFeedbackHandler;
import de.valterio.parserhandler.tippspiel.TippspielSettingsHandler;

public class TippspielSettingsFragment extends TippspielBaseFragment
{
	private View				view					= null;
	/**
	 * The whole settings area. initLayout hides it and it is shown only after the settings have
	 * loaded, so the user cannot change values before they are known.
	 */
	private LinearLayout		container				= null;
	private SwitchCompat		notificationSwitch		= null;
	/**
	 * Shown only while the notification switch is on.
	 */
	private LinearLayout		extraContainer			= null;
	private RadioGroup			days					= null;
	private RadioButton			day1					= null;
	private RadioButton			day2					= null;
	private RadioButton			day3					= null;
	private TextView			email					= null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup outerView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		// Inflated into outerView so that the settings layout sits inside the frame the base
		// fragment creates. With attachToRoot true, inflate returns the root, so view is outerView
		// itself.
		view = inflater.inflate(R.layout.fragment_tippspiel_settings, outerView, true);
		initLayout();
		return outerView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Without a config the activity is already finishing
		if (config != null)
			doSettingsParsing();
	}
	
	private void initLayout()
	{
		container = view.findViewById(R.id.container);
		extraContainer = view.findViewById(R.id.extra_container);
		container.setVisibility(View.GONE);
		
		notificationSwitch = view.findViewById(R.id.switch1);
		days = view.findViewById(R.id.radioGroup);
		email = view.findViewById(R.id.email);
		day1 = view.findViewById(R.id.day1);
		day2 = view.findViewById(R.id.day2);
		day3 = view.findViewById(R.id.day3);
	}
	
	private void doSettingsParsing()
	{
		showProgress();
		// Each @@...@@ token in the configured URL is swapped for the matching value. A token that
		// is not present leaves the URL unchanged.
		String url = config.getMainUrl() + config.getSettingsGetUrl();
		url = url.replace("@@TIPPSPIELID@@", tippspielId);
		url = url.replace("@@USERNAME@@", userId);
		url = url.replace("@@DFBTOKEN@@", securityToken);
		processor.addXMLRequest(url, new TippspielSettingsHandler(getActivityContext(), url, null), createSettingsParsingListener());
		processor.processQueue();
	}
	
	private ILaolaXMLParseListener createSettingsParsingListener()
	{
		return new ILaolaXMLParseListener()
		{
			@Override
			public void onXMLParsingFinished(LaolaXMLParserEventHandler handler)
			{
				TippspielSettingsHandler settingHandler = (TippspielSettingsHandler) handler;
				if (settingHandler.getActive())
				{
					extraContainer.setVisibility(View.VISIBLE);
					notificationSwitch.setChecked(true);
				}
				else
				{
					extraContainer.setVisibility(View.GONE);
					notificationSwitch.setChecked(false);
				}
				
				email.setText(settingHandler.getEmail());
				
				// Any days value other than 2 or 3, including 0 or a value out of range, selects
				// the first option.
				switch (settingHandler.getDays())
				{
					case 1:
						day1.setChecked(true);
						break;
					case 2:
						day2.setChecked(true);
						break;
					case 3:
						day3.setChecked(true);
						break;
					default:
						day1.setChecked(true);
				}
				
				// The change listeners are attached only after the initial values are set.
				// Otherwise filling the form from the server would itself trigger saveSettings and
				// send the same values back.
				notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						if (isChecked)
						{
							extraContainer.setVisibility(View.VISIBLE);
						}
						else
						{
							extraContainer.setVisibility(View.GONE);
						}
						
						// Every toggle saves at once and sends the current day choice along with
						// the new state.
						saveSettings();
					}
				});
				
				days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						saveSettings();
					}
				});
				

				hideProgress();
				container.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onXMLParsingError(Exception exception, LaolaXMLParserEventHandler handler)
			{
				hideProgress();
				if (isAdded())
					Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
			}
		};
	}
	
	private void saveSettings()
	{
		boolean active = notificationSwitch.isChecked();
		String activeString;
		if (active)
		{
			activeString = "1";
		}
		else
		{
			activeString = "0";
		}
		
		// A group with no checked button returns -1 and falls to the default, so the server always
		// gets 1, 2 or 3.
		String daysString = "1";
		switch (days.getCheckedRadioButtonId())
		{
			case R.id.day1:
				daysString = "1";
				break;
			case R.id.day2:
				daysString = "2";
				break;
			case R.id.day3:
				daysString = "3";
				break;
			default:
				daysString = "1";
		}
		
		// Unlike loading, saving does not show progress, so the form stays usable while the
		// request runs.
		String url = config.getMainUrl() + config.getSettingsSetUrl();
		url = url.replace("@@TIPPSPIELID@@", tippspielId);
		url = url.replace("@@USERNAME@@", userId);
		url = url.replace("@@DFBTOKEN@@", securityToken);
		// The email shown is sent back, percent-encoded; the screen has no other source for it.
		url = url.replace("@@EMAIL@@", Uri.encode(email.getText().toString()));
		url = url.replace("@@ACTIVE@@", activeString);
		url = url.replace("@@DAYS@@", daysString);
		
		TippspielFeedbackHandler handler = new TippspielFeedbackHandler(getActivityContext(), url, null);
		processor.addXMLRequest(url, handler, new ILaolaXMLParseListener()
		{
			@Override
			public void onXMLParsingFinished(LaolaXMLParserEventHandler eventHandler)
			{
				// Uses the captured handler, typed as TippspielFeedbackHandler, rather than the
				// generic eventHandler argument, so no cast is needed.
				if (!handler.getSuccessful())
				{
					Toast.makeText(getActivityContext(), handler.getError(), Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onXMLParsingError(Exception exception, LaolaXMLParserEventHandler eventHandler)
			{
				Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
			}
		});
		processor.processQueue();
	}
}
