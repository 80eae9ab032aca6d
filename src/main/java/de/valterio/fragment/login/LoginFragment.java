/*
 * Deprecated login screen that takes an email and password, hands them to a LoginHelper, and
 * reacts to the LoginListener callbacks that report the outcome. onCreate builds the helper with
 * this fragment as its listener, onCreateView inflates the form into the base class's root view,
 * and onViewCreated wires both buttons. A login click locks the form and shows progress.
 * onLoginError unlocks it and shows a dialog, while onLoginSuccessful stores the user and closes
 * the host activity with result code 1.
 */
package de.valterio.fragment.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.fragment.BaseFragment;
import de.valterio.listener.LoginListener;
import de.valterio.model.login.User;
import de.valterio.utils.LoginHelper;
import de.valterio.utils.Settings;
import de.valterio.utils.Utils;

import java.util.logging.Level;
import java.util.logging.Logger;

@Deprecated
public class LoginFragment extends BaseFragment implements LoginListener {

	private EditText email = null;
	private EditText password = null;
	private Button login = null;
	private Button register = null;
	private LoginHelper loginHelper = null;

	private Logger LOGGER = Logger.getLogger(LoginFragment.class.getName());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created once per fragment instance, and this fragment receives its result
		// callbacks.
		loginHelper = new LoginHelper(getContext(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		// With attachToRoot set to true, the layout is added to rootView, so initLayout finds the
		// form views inside it.
		View child = inflater.inflate(R.layout.fragment_login, rootView, true);

		initLayout(child);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The email is trimmed, but the password is passed exactly as typed.
		login.setOnClickListener(
				v -> this.doLogin(this.email.getText().toString().trim(), this.password.getText().toString()));

		register.setOnClickListener(v -> openRegisterScreen());
	}

	private void initLayout(View view) {

		email = view.findViewById(R.id.email);
		password = view.findViewById(R.id.password);
		login = view.findViewById(R.id.login);
		register = view.findViewById(R.id.register);
	}

	public void doLogin(String usr, String pwd) {
		try {

			// The form is locked only after the helper accepts the request. If doLogin throws, the
			// catch shows the generic error and leaves the form usable.
			loginHelper.doLogin(usr, pwd);

			setObjectsClickable(false);
			showProgress();

			Utils.closeKeyboard(getActivity());

		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception", e);
			showMessage(R.string.error);
			setObjectsClickable(true);
		}

	}

	@Override
	public void parsingFinished(String url, int parsingOrder) {

	}

	private void openRegisterScreen() {

		Intent contentIntent = new Intent(getActivityContext(), ContentActivity.class);
		contentIntent.putExtra("contentKey", "register");
		startActivity(contentIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * While a request runs, taps on the form do nothing; onLoginError and the catch in doLogin
	 * turn clicking back on.
	 */
	private void setObjectsClickable(boolean clickable) {
		login.setClickable(clickable);
		register.setClickable(clickable);
		email.setClickable(clickable);
		password.setClickable(clickable);

	}

	@Override
	public void onLoginError(String message) {
		hideProgress();
		showMessage(R.string.login_failed);
		setObjectsClickable(true);

	}

	@Override
	public void onLoginSuccessful(User user) {

		hideProgress();
		Settings.setLoginData(user);
		// The calling screen receives result code 1 once the user data has been saved through
		// Settings.
		getActivity().setResult(1);
		getActivity().finish();
	}

	private void showMessage(int message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage((message))
				.setNeutralButton(R.string.ok, null);

		AlertDialog alert = builder.create();
		alert.show();

	}

}
