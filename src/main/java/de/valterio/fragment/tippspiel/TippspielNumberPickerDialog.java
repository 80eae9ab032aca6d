/*
 * Shows a number picker in an alert dialog and reports the chosen value to a listener. The caller
 * passes the range, the start value and the listener to the constructor, and onCreateDialog copies
 * them onto the picker. Only the confirm button hands the picker's value at that moment to the
 * listener; quit just closes the dialog.
 */
package de.valterio.fragment.tippspiel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import de.valterio.R;
import de.valterio.listener.tippspiel.TippspielNumberPickerListener;

public class TippspielNumberPickerDialog extends DialogFragment
{
	private int								min;
	private int								max;
	private int								current;
	/**
	 * Kept as a field so that the confirm callback reads the value the user scrolled to, not the
	 * start value.
	 */
	private NumberPicker					numberPicker		= null;
	private TippspielNumberPickerListener	listener;
	
	/**
	 * Used when the system re-creates the dialog, e.g. after a rotation; range and listener are
	 * gone then, so onCreate closes it again.
	 */
	public TippspielNumberPickerDialog()
	{
	}
	
	public TippspielNumberPickerDialog(int min, int max, int current, TippspielNumberPickerListener listener)
	{
		this.listener = listener;
		this.min = min;
		this.max = max;
		this.current = current;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (listener == null)
			dismiss();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		super.onCreateDialog(savedInstanceState);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflated without a parent because the AlertDialog supplies the container once the view
		// is set on the builder.
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_tippspiel_number_picker, null);
		
		numberPicker = view.findViewById(R.id.numberPicker);
		numberPicker.setMinValue(min);
		numberPicker.setMaxValue(max);
		numberPicker.setValue(current);
		builder.setView(view);
		
		String quitString = getActivity().getResources().getString(R.string.quit);
		String confirmString = getActivity().getResources().getString(R.string.confirm);
		
		builder.setNegativeButton(quitString, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		
		builder.setPositiveButton(confirmString, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// An AlertDialog closes itself after a button click, so no dismiss call is needed
				// here.
				listener.selectedNumber(numberPicker.getValue());
			}
		});
		
		return builder.create();
	}
}
