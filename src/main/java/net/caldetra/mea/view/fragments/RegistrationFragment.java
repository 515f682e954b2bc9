/*
 * Collects name, company and email for a user registration and sends them with a
 * RegistrationRequest. Input is checked before sending: empty required fields first, then the
 * email format, and each failure shows a single-button alert. The response is handled on
 * completion: success leads back to the start page through the dialog button, a response with an
 * error text offers a path to the forgot-password page, and anything else shows a generic error.
 * The Enter key moves focus from first name to last name, company and email, and on the email
 * field it hides the keyboard.
 */
package net.caldetra.mea.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.entity.json.Response;
import net.caldetra.mea.entity.json.register.User;
import net.caldetra.mea.network.request.RegistrationRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class RegistrationFragment extends MeaFragment implements IView {

	private MeaRegularTextView sendButton;
	private EditText lastname;
	private EditText firstname;
	private EditText company;
	private EditText email;
	/**
	 * Attached to the success dialog's button so that closing it returns to the start page.
	 */
	private DialogInterface.OnClickListener registrationSuccessListener;

	protected static final String TAG = "RegistrationFragment";

	/**
	 * The title menu button and icon are hidden so the menu cannot be opened from this screen.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Get Main Layout
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.registration, container, false);
		MeaRegularTextView menuButton = (MeaRegularTextView) layout.findViewById(R.id.titleMenuButton);
		menuButton.setVisibility(View.GONE);
		ImageView menuIcon = (ImageView) layout.findViewById(R.id.titleMenuIcon); 
		menuIcon.setVisibility(View.GONE);
		// Inflate the layout for this fragment
		return layout;
	}

	/**
	 * Field references, the button listeners and the focus chain are all set up again on each
	 * start.
	 */
	@Override
	public void onStart() {
        GA.getInstance().trackScreen("Registration Screen", getActivity().getApplicationContext());
		setTitle(R.string.registration);
		enableBackButton();
		sendButton = (MeaRegularTextView) getActivity().findViewById(R.id.sendButton);
		lastname = (EditText) getActivity().findViewById(R.id.lastname);
		firstname = (EditText) getActivity().findViewById(R.id.firstname);
		email = (EditText) getActivity().findViewById(R.id.emailAddress);
		company = (EditText) getActivity().findViewById(R.id.company);

		registrationSuccessListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				backToStartPage();
			}
		};
		
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// check if all information is given
				if (hasEmptyInputFields()) {
					alert(
						str(R.string.registrationMissingFields),
						str(R.string.backToInput),
						null
					);
				} else if (!validEmail(email.getText().toString())) {
					alert(
							str(R.string.notValidEmail),
							str(R.string.backToInput),
							null
						);
				} else {
					
					// hide keyboard
					Utils.hideKeyboard(sendButton, getActivity());

					// start registration
					User user = new User(
						lastname.getText().toString(),
						firstname.getText().toString(),
						company.getText().toString(),
						email.getText().toString()
					);
					
					try {
						// the answer comes back on the UI thread, unless the user has left the screen
						new RegistrationRequest() {
							@Override
							protected void onPostExecute(Response res) {
								if (!isAdded()) {
									return;
								}
								// A null response is treated as a failed request.
								if (res == null) {
									alert(str(R.string.requestError), str(R.string.backToInput), null);
								} else if (res.success()){
									// everything went good
									alert(
										str(R.string.registrationSuccess),
										str(R.string.ok),
										registrationSuccessListener
									);
								}else{
									// check if error message is set
									if(res.getError() != null && !res.getError().isEmpty()){
										// A non-empty error text is treated as an existing
										// registration, and the server's message is shown with a
										// forgot-password option.
										displayAlreadyRegisteredDialog(res);
									} else {
										alert(str(R.string.requestError), str(R.string.backToInput), null);
									}
								}
								Log.d(TAG, "registration response: " + res);
							}
						}.execute(user);
					} catch (Exception e) {
						// Covers exceptions thrown while the request is being built or started on
						// this thread.
						alert(
							str(R.string.requestError),
							str(R.string.backToInput),
							null
						);
						Log.e(TAG, "Error during user registration.");
						e.printStackTrace();
					}
				}
			}
		});
		
		// Enter moves focus from first name to last name, then company, then email.
		setNextFocus(firstname, lastname);
		setNextFocus(lastname, company);
		setNextFocus(company, email);

		// On the last field, Enter hides the keyboard instead of moving focus; this reads the
		// activity's current focus for the window token.
		email.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});

		super.onStart();
	}
	
	/**
	 * The negative button only closes the dialog, and the positive button replaces this screen
	 * with the forgot-password fragment.
	 */
	private void displayAlreadyRegisteredDialog(Response response){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(response.getMessage())
				.setNegativeButton(str(R.string.back), null)
				.setPositiveButton(str(R.string.forgotPassword), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						goToForgotPasswordPage();
					}
				});
		AlertDialog alreadyRegisteredDialog = builder.create();
		alreadyRegisteredDialog.show();

	}

	/**
	 * The new fragment is registered with the Controller before it replaces the main view.
	 */
	private void goToForgotPasswordPage() {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		ForgotPasswordFragment fragment = new ForgotPasswordFragment();

		Controller controller = Controller.getInstance();
		controller.setView(fragment);

		ft.replace(R.id.mainView, fragment);
		ft.commit();
	}

	/**
	 * Only key events with the Enter key code are handled. Editor actions that arrive with a null
	 * event return false and get the default handling.
	 */
	private void setNextFocus(EditText current, final EditText next) {
		current.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { 
					next.requestFocus();
					handled = true;
				}
				return handled;
			}
		});
	}

	/**
	 * Text that is only whitespace counts as empty. Company is not checked, so it may be left
	 * blank.
	 */
	private boolean hasEmptyInputFields() {
		String emptyString = "";
		return lastname.getText().toString().trim().equals(emptyString) ||
			   firstname.getText().toString().trim().equals(emptyString) ||
			   email.getText().toString().trim().equals(emptyString);
	}

	/**
	 * Uses an empty title.
	 */
	private void alert(String message, String buttonText, DialogInterface.OnClickListener clickListener) {
		alert("", message, buttonText, clickListener);
	}

	private void alert(String title, String message, String buttonText, DialogInterface.OnClickListener clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title)
		       .setMessage(message)
		       .setPositiveButton(buttonText, clickListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private boolean validEmail(String email) {
		String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
		return email.matches(EMAIL_REGEX);
	}
	
	/**
	 * Resolves strings through the attached activity, so it must only be called while the fragment
	 * is attached.
	 */
	private String str(int resId) {
		return getActivity().getResources().getString(resId);
	}

	@Override
	public void updateView() {
	}

	/**
	 * Registers the new start fragment with the Controller, then replaces the main view with it.
	 */
	private void backToStartPage(){
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		StartPageFragment fragment = new StartPageFragment();

		Controller controller = Controller.getInstance();
		controller.setView(fragment);

		ft.replace(R.id.mainView, fragment);
		ft.commit();
	}
}
