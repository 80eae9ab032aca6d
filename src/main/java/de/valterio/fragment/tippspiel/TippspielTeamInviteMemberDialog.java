/*
 * Dialog fragment that builds two stacked text inputs in code and hands their text to a listener
 * when the positive button is pressed. The listener is given through the constructor and kept in a
 * field; nothing else is shared.
 */
package de.valterio.fragment.tippspiel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import de.valterio.R;
import de.valterio.listener.tippspiel.TippspielInviteMemberListener;

/**
 * Asks for the e-mail address of the person to invite and a message; hands both to the listener
 * on confirm.
 */
public class TippspielTeamInviteMemberDialog extends DialogFragment
{
	/**
	 * This receives the confirmed address and message; it is called only from the positive button.
	 */
	private TippspielInviteMemberListener	listener;
	
	public TippspielTeamInviteMemberDialog(TippspielInviteMemberListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final EditText email = new EditText(getActivity());
		email.setHint("E-Mail");
		// Combining the text class with the e-mail variation gives an e-mail keyboard; it does not
		// check the input.
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		final EditText message = new EditText(getActivity());
		message.setHint("Nachricht");
		
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		view.addView(email);
		view.addView(message);
		
		// Neither input is checked. Confirming with empty fields passes two empty strings to
		// inviteMember, in the order address, then message.
		return new AlertDialog.Builder(getActivity())
				.setTitle("Mitglied einladen")
				.setView(view)
				.setNegativeButton(R.string.quit, (dialog, which) -> dialog.dismiss())
				.setPositiveButton(R.string.confirm, (dialog, which) -> listener.inviteMember(email.getText().toString(), message.getText().toString()))
				.create();
	}
}
