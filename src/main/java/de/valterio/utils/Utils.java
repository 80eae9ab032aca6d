/*
 * Static helpers used across the app: existence checks for files in app-specific external folders,
 * dp-to-pixel conversion, score text built from match results, flag URLs built from a configured
 * template, and hiding the soft keyboard. The methods share no state.
 */
package de.valterio.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Result;

import java.io.File;

public class Utils {
	
	/**
	 * Builds the path under the magazine folder and only checks whether it exists. A filename
	 * containing separators resolves below that folder.
	 */
	public static boolean checkIfMagazineFileExists(String magazineFilename, Context context) {
		String magazineFolderPath = Utils.getMagazineFolder(context);
		File magazineFolder = new File(magazineFolderPath);
		File magazineFile = new File(magazineFolder, magazineFilename);
		return magazineFile.exists();
	}

	public static String getMagazineFolder(Context context) {
		// String.valueOf turns a null directory, returned when external storage is unavailable,
		// into text rather than throwing.
		return String.valueOf(context.getExternalFilesDir("magazine"));
	}
	
	public static boolean checkIfTrainingFileExists(String trainingFilename, Context context) {
		String trainingFolderPath = Utils.getTrainingFolder(context);
		File trainingFolder = new File(trainingFolderPath);
		File trainingFile = new File(trainingFolder, trainingFilename);
		return trainingFile.exists();
	}

	public static String getTrainingFolder(Context context) {
		return String.valueOf(context.getExternalFilesDir("trainings"));
	}
	
	public static int dpToPx(Context context, int dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
		// The cast truncates toward zero. For example, 10 dp at density 1.5 gives 15 px, and 1 dp
		// at density 0.75 gives 0.
		return (int) px;
	}
	
	/**
	 * Gives "-:-" unless final results exist with non-empty home and away values, for example
	 * "2:1". A non-null incident is appended after a space.
	 */
	public static String getNonLiveScore(Match match) {
		String score = "-:-";
		Result finalResults = match.getFinalResults();
		if(finalResults != null && !finalResults.getHome().isEmpty() && !finalResults.getAway().isEmpty()) {
			score = finalResults.getHome() + ":" + finalResults.getAway();
					
			if(finalResults.getIncident() != null) {
				score += " " + finalResults.getIncident();
			}
		}
		return score;
	}
	
	/**
	 * Only present periods are listed, but a later period forces earlier missing ones to appear as
	 * "-:-". First half 1:0 with overtime 2:2 and no second half gives "(1:0,-:-,2:2)". Only the
	 * first half gives "(1:0)", and no periods gives "".
	 */
	public static String getNonLiveExtraScore(Match match) {
		Result firsthalfResults = match.getFirsthalfResults();
		Result secondhalfResults = match.getSecondhalfResults();
		Result overtimeResults = match.getOvertimeResults();
		String firstHalf = null, secondHalf = null, overTime = null;
		String extraScore = "";
		
		if(firsthalfResults != null) {
			firstHalf = firsthalfResults.getHome() + ":" + firsthalfResults.getAway();
		}
		
		if(secondhalfResults != null) {
			secondHalf = secondhalfResults.getHome() + ":" + secondhalfResults.getAway();
		}
		
		if(overtimeResults != null) {
			overTime = overtimeResults.getHome() + ":" + overtimeResults.getAway();
		}
		
		// These two checks run in this order so that overtime alone fills both the second and the
		// first half. This guarantees the output starts with "(" whenever it is not empty.
		if(overTime != null && secondHalf == null) {
			secondHalf = "-:-";
		}
		if(secondHalf != null && firstHalf == null) {
			firstHalf = "-:-";
		}
		
		if(firstHalf != null) {
			extraScore += "(" + firstHalf;
		}
		
		if(secondHalf != null) {
			extraScore += "," + secondHalf;
		}
		
		if(overTime != null) {
			extraScore += "," + overTime;
		}			
		
		if(extraScore.length() > 0) {
			extraScore += ")";
		}
		
		return extraScore;
			
	}

	public static String getCountryFlagUrl(String countryCode) {
		String countryFlagUrl = "";
		// The template comes from the system config under the key flaggenUrl. String.replace
		// substitutes every occurrence of the placeholder. A missing template or a null code
		// yields "".
		String flagUrlTemplate = LaolaSystemConfigData.getInstance().getMiscValueByKey("flaggenUrl");
		if(flagUrlTemplate != null && countryCode != null) {
			countryFlagUrl = flagUrlTemplate.replace("###countryCode###", countryCode);
		}
		return countryFlagUrl;
	}

	public static void closeKeyboard(Activity activity) {
		if(activity != null) {
			View view = activity.getCurrentFocus();
			if (view == null) {
			    // With no focused view, a fresh view is used so that a window token can still be
			    // requested for the hide call.
			    view = new View(activity);
			}
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			if(imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
}
