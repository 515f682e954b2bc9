/*
 * Lets the user enter a new password twice and, on back, stores both entries in the session
 * profile when they match. Every text change in either field reruns checkBackButtonVisibility,
 * which enables the back button only for a non-blank first entry that equals the repeat entry.
 * While started, the fragment registers itself as the activity's BackButtonListener so back
 * presses reach backButtonPressed, and onStop clears that registration.
 */
package net.caldetra.mea.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.BackButtonListener;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class EditPasswordFragment extends MeaFragment implements IView, BackButtonListener{

    private EditText passwordEdit, passwordRepeatEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        LinearLayout linLayView = (LinearLayout) inflater.inflate(R.layout.edit_password_fragment, container,
            false);


        ImageView menuIcon = (ImageView) linLayView.findViewById(R.id.titleMenuIcon);
        MeaRegularTextView menuButton = (MeaRegularTextView) linLayView.findViewById(R.id.titleMenuButton);
        // Hides the title bar's menu entry, leaving back as this screen's way out.
        menuIcon.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);



        passwordEdit = (EditText) linLayView.findViewById(R.id.passwordInput);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        // PasswordTransformationMethod shows each typed character as a dot, while getText still
        // returns the plain text that the checks below compare.
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordRepeatEdit = (EditText) linLayView.findViewById(R.id.repeatPasswordInput);
        passwordRepeatEdit.setTypeface(Typeface.DEFAULT);
        passwordRepeatEdit.setTransformationMethod(new PasswordTransformationMethod());

        // One watcher serves both fields, so editing either of them re-evaluates whether the
        // entries match.
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBackButtonVisibility();
            }
        };

        passwordEdit.addTextChangedListener(tw);
        passwordRepeatEdit.addTextChangedListener(tw);


        return linLayView;
    }

    @Override
    public void onStart(){
        //Analytics
        GA.getInstance().trackScreen("Edit Password Screen", getActivity().getApplicationContext());


        //Set new BackButtonListener to make sure only this fragments onBackXYZ methods are called
        ((BasicActivity)getActivity()).setBackButtonListener(this);

        // Sets the starting button state from whatever the fields hold at start; for two empty
        // fields it is disabled.
        checkBackButtonVisibility();


        super.onStart();
    }

    @Override
    public void onStop() {
        // closed: later back presses are not ours
        ((BasicActivity) getActivity()).setBackButtonListener(null);
        super.onStop();
    }

    @Override
    public void updateView() {

    }

    /**
     * Routes back handling from the base class into the same path the activity listener uses.
     */
    @Override
    protected void handleBackButton() {
        backButtonPressed();
    }

    @Override
    public void backButtonPressed(){
        //check if password is not empty and both mathes
        if(!passwordEdit.getText().toString().trim().equals("") && passwordEdit.getText().toString().equals(passwordRepeatEdit.getText().toString())){
            // Reached only after the same rule the button state uses, so a back press with blank
            // or mismatched entries leaves the fragment open. Example: "ab" and "ab" pass; "  "
            // fails the trim test; "ab" and "ab " fail the equality test. The untrimmed text is
            // what gets stored, so spaces around an otherwise valid entry become part of the
            // password.
            Session session = Session.getInstance();

            session.getLoginData().getProfile().setPassword(passwordEdit.getText().toString());
            session.getLoginData().getProfile().setPasswordConfirm(passwordRepeatEdit.getText().toString());

            // Leaves the screen only after both values have been written to the profile.
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Blank means empty after trimming, so a first field of only spaces keeps the button disabled
     * whatever the repeat field holds.
     */
    private void checkBackButtonVisibility(){
        if(passwordEdit.getText().toString().trim().equals("")){
            disableBackButton();
        }else{
            //check if password matches confirmation password
            if(passwordEdit.getText().toString().equals(passwordRepeatEdit.getText().toString())){
                enableBackButton();
            }else{
                disableBackButton();
            }
        }
    }
}
