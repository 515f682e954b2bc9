/*
 * Shows a password-reset screen: the layout is inflated with the title menu button and icon
 * hidden, and onStart wires the email field and send button. On click, a non-blank address goes
 * out in an asynchronous request whose onPostExecute picks one of three outcomes: a success alert
 * followed by a return to the start page, a "not registered" dialog offering registration, or a
 * generic failure alert. Both navigations hand the new fragment to the Controller singleton before
 * replacing the main view container.
 */
package net.caldetra.mea.view.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.entity.json.Response;
import net.caldetra.mea.network.request.ForgotPasswordRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class ForgotPasswordFragment extends MeaFragment implements IView {

    protected static final String TAG = "ForgotPasswordFragment";
    private MeaRegularTextView sendButton;
    private EditText email;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view itself.
        LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.forgot_password, container, false);

        //deactivate menu
        MeaRegularTextView btMenu = (MeaRegularTextView) mainLayout.findViewById(R.id.titleMenuButton);
        btMenu.setVisibility(View.GONE);
        ImageView btMenuIcon = (ImageView) mainLayout.findViewById(R.id.titleMenuIcon);
        btMenuIcon.setVisibility(View.GONE);

        return mainLayout;
    }

    @Override
    public void onStart() {
        GA.getInstance().trackScreen("Forgot Password Screen", getActivity().getApplicationContext());

        // Views are looked up through the activity rather than this fragment's own view, which
        // works only once the layout from onCreateView is in the activity's hierarchy, as it is by
        // onStart.
        email = (EditText)getActivity().findViewById(R.id.emailAddress);

        setTitle(R.string.registration);

        sendButton = (MeaRegularTextView) getActivity().findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input, e.g. "   ", trims to "" and the click does
                // nothing, with no message shown.
                if (email.getText() != null && !email.getText().toString().trim().equals("")) {
                    Utils.hideKeyboard(email, getActivity());
                    try {
                        // the answer comes back on the UI thread, unless the user has left the screen
                        new ForgotPasswordRequest() {
                            @Override
                            protected void onPostExecute(Response res) {
                                // After detach getActivity() returns null, so the Utils.str calls
                                // below would fail; the late answer is dropped instead.
                                if (!isAdded()) {
                                    return;
                                }
                                // A null response is treated as a failed request rather than an
                                // answer from the server.
                                if (res == null) {
                                    requestFailedDialog();
                                } else {
                                    if (res.success()) {
                                        Utils.alert(Utils.str(R.string.passwordWasSent, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
                                        // The alert is shown before the replace, so it appears
                                        // over the start page.
                                        backToStartPage();
                                    } else if (res.getError() != null && !res.getError().equals("")) {
                                        notRegistredDialog();
                                    } else {
                                        requestFailedDialog();
                                    }
                                }
                            }
                        }.execute(email.getText().toString());
                    } catch (Exception e) {
                        // Only exceptions raised while building or starting the request arrive
                        // here; problems with the answer are handled in onPostExecute.
                        requestFailedDialog();
                        Log.e(TAG, "Error during user registration.");
                        e.printStackTrace();
                    }
                }
            }
        });

        // The base onStart runs after the listener is attached.
        super.onStart();
    }

    private void requestFailedDialog() {
        Utils.alert(Utils.str(R.string.requestError, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
    }

    private void notRegistredDialog() {
        // The negative button has a null listener, so it only dismisses the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(Utils.str(R.string.notRegistredEmail, getActivity()))
                .setNegativeButton(Utils.str(R.string.back, getActivity()), null)
                .setPositiveButton(Utils.str(R.string.registerNow, getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToRegistrationPage();
                    }
                });

        dialogBuilder.create().show();
    }

    private void backToStartPage() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        StartPageFragment startPageFragment = new StartPageFragment();

        // The Controller's current view is switched before the transaction runs; commit() only
        // schedules the replace, so for a moment the Controller points at a fragment that is not
        // yet attached.
        Controller controller = Controller.getInstance();
        controller.setView(startPageFragment);

        ft.replace(R.id.mainView, startPageFragment);
        ft.commit();
    }

    private void goToRegistrationPage() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        RegistrationFragment registrationFragment = new RegistrationFragment();

        Controller controller = Controller.getInstance();
        controller.setView(registrationFragment);

        ft.replace(R.id.mainView, registrationFragment);
        ft.commit();
    }

    /**
     * Nothing to refresh here; the screen holds no state that the Controller updates.
     */
    @Override
    public void updateView() {

    }
}
