/*
 * Runs a first-time setup flow for a user who has just logged in: choose a password, pick the tags
 * they have, pick the tags they search for, then set chat and email options. Each answer is
 * written into one Profile, which is posted at the end. The steps are child layouts of one
 * inflated view; setVisibleLayout shows one step at a time. Each show method looks up that step's
 * own next and back buttons and binds new listeners to them. The tag list loads in the background
 * from onStart and must have arrived before either tag step can open. A successful post logs the
 * session in and returns to the start page.
 */
package net.caldetra.mea.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.entity.json.login.Profile;
import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.entity.json.tag.Tag;
import net.caldetra.mea.network.request.SetupRequest;
import net.caldetra.mea.network.request.TagsRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.FlowLayout;
import net.caldetra.mea.view.customViews.MeaLightTextView;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class SetupFragment extends MeaFragment implements IView {

    private final static String TAG = "SetupFragment";

    /**
     * Reassigned by every show method to the buttons inside the step now shown, so it points at
     * the current step's button.
     */
    private MeaRegularTextView nextButton;
    private MeaRegularTextView backButton;

    private LinearLayout introLayout;
    private LinearLayout passwordLayout;
    private LinearLayout settingsLayout;
    /**
     * Stays null until the tag request completes, and is set to the request's result each time it
     * does.
     */
    private List<Tag> loadedTags;
    /**
     * Collects the password, both tag id lists and the two settings flags across the steps, and is
     * the payload posted by postSettings.
     */
    private Profile userProfile;
    private LinearLayout tagsLayout;
    private FlowLayout tagsCheckBoxes;

    /**
     * saveTags needs at least this many checked boxes and the checkbox listener refuses more than
     * this many, so a tag step can only be left with exactly three selected.
     */
    private static final int MAX_SELECTED_TAG_COUNT = 3;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.setup_fragment, container, false);

        nextButton  = (MeaRegularTextView) layout.findViewById(R.id.nextButton);
        backButton  = (MeaRegularTextView) layout.findViewById(R.id.backButton);

        // The setup screen hides the title menu, so the only ways out are the step buttons.
        MeaRegularTextView menuButton = (MeaRegularTextView) layout.findViewById(R.id.titleMenuButton);
        menuButton.setVisibility(View.INVISIBLE);
        ImageView menuIcon = (ImageView) layout.findViewById(R.id.titleMenuIcon);
        menuIcon.setVisibility(View.INVISIBLE);

        introLayout = (LinearLayout) layout.findViewById(R.id.setupIntro);
        passwordLayout = (LinearLayout) layout.findViewById(R.id.setupPassword);
        tagsLayout = (LinearLayout) layout.findViewById(R.id.tags);
        settingsLayout = (LinearLayout) layout.findViewById(R.id.settings);

        // a new screen starts with the password; a screen that comes back goes on where it was
        showPassword();
        // A fresh Profile for each created view, so answers from an earlier view of this fragment
        // are not carried over; showPassword does not read it, so creating it afterwards is fine.
        userProfile = new Profile();

        return layout;
	}

    @Override
    public void onStart() {
        GA.getInstance().trackScreen("Setup Screen", getActivity().getApplicationContext());
        this.setTitle(R.string.configurationHeader);

        // Requested on every start, so a later start replaces the list when the new request
        // completes.
        loadTags();

        super.onStart();
    }

    // the tags arrive on the UI thread; null when the request failed
    private void loadTags() {
        new TagsRequest() {
            @Override
            protected void onPostExecute(List<Tag> tags) {
                loadedTags = tags;
            }
        }.execute();
    }

    private void showIntro() {

        setVisibleLayout(introLayout);

        nextButton = (MeaRegularTextView) introLayout.findViewById(R.id.nextButton);
        backButton = (MeaRegularTextView) introLayout.findViewById(R.id.backButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPassword();
            }
		});

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getInstance().logout();
                mActivity.changeFragment(EFragmentType.startPage);
            }
		});
    }

    private void showPassword() {

        setVisibleLayout(passwordLayout);

        // The transformation masks the typed characters; both fields get the same treatment each
        // time this step is shown.
        EditText passwordInput = (EditText) passwordLayout.findViewById(R.id.passwordInput);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        EditText passwordRepeat = (EditText) passwordLayout.findViewById(R.id.repeatPasswordInput);
        passwordRepeat.setTypeface(Typeface.DEFAULT);
        passwordRepeat.setTransformationMethod(new PasswordTransformationMethod());

        nextButton = (MeaRegularTextView) passwordLayout.findViewById(R.id.nextButton);
        backButton = (MeaRegularTextView) passwordLayout.findViewById(R.id.backButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving the screen, because the password fields
                // may still have focus.
                Utils.hideKeyboard(backButton, getActivity());
                Session.getInstance().logout();
                mActivity.changeFragment(EFragmentType.startPage);
            }
        });
    }

    private void setPassword() {
        EditText password = (EditText) passwordLayout.findViewById(R.id.passwordInput);
        EditText passwordRepeat = (EditText) passwordLayout.findViewById(R.id.repeatPasswordInput);
        passwordRepeat.setTypeface(Typeface.DEFAULT);
        passwordRepeat.setTransformationMethod(new PasswordTransformationMethod());

        // Only the emptiness check trims, so a whitespace-only password is rejected. The match
        // test and the stored value use the raw text, so "abc " and "abc" do not match.
        if(password.getText().toString().trim().equals("")) {
            Utils.alert(Utils.str(R.string.registrationMissingFields, getActivity()), Utils.str(R.string.backToInput, getActivity()), null, getActivity());
        } else if(password.getText().toString().equals(passwordRepeat.getText().toString())) {

            // Both fields get the same string, because the repeat was just checked to be equal.
            userProfile.setPassword(password.getText().toString());
            userProfile.setPasswordConfirm(password.getText().toString());

            // If the tags have not loaded, showMyTags alerts and returns without switching steps,
            // so the user stays on the password step with the password already stored.
            showMyTags();

            Utils.hideKeyboard(passwordRepeat, getActivity());

        } else {
            Utils.alert(Utils.str(R.string.passwordsNotMatch, getActivity()), Utils.str(R.string.backToInput, getActivity()), null, getActivity());
        }
    }

    private void showMyTags() {

        // without the tags the user is told; they are asked for again for the next try
        if (loadedTags == null) {
            loadTags();
            Utils.alert(Utils.str(R.string.requestError, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
            return;
        }

        setVisibleLayout(tagsLayout);

        nextButton = (MeaRegularTextView) tagsLayout.findViewById(R.id.nextButton);
        backButton = (MeaRegularTextView) tagsLayout.findViewById(R.id.backButton);

        MeaLightTextView headerText = (MeaLightTextView) tagsLayout.findViewById(R.id.title);

        tagsCheckBoxes = (FlowLayout) tagsLayout.findViewById(R.id.checkBoxes);

        // Pre-checks the boxes from the ids saved earlier, so coming back from the searched-tags
        // step keeps the first choice; on the first visit the list is null and nothing is checked.
        fillCheckBoxes( userProfile.getHasTags() );

        headerText.setText(R.string.myTagsTitle);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(saveTags(true)) {
                    showSearchedTags();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPassword();
            }
        });
    }

    /**
     * Reads every child of the shared checkbox container; the cast holds because fillCheckBoxes is
     * what adds those children. With hasTags true the ids go to the profile's own tags, otherwise
     * to its searched tags. Returns false after an alert when fewer than three are checked.
     */
    private boolean saveTags(boolean hasTags) {

        List<Tag> tags = new ArrayList<Tag>();
        for(int i = 0; i< tagsCheckBoxes.getChildCount(); i++) {
            CheckBox child = (CheckBox) tagsCheckBoxes.getChildAt(i);
            if(child.isChecked()) {
                tags.add((Tag) child.getTag());
            }
        }

        if(tags.size() >= MAX_SELECTED_TAG_COUNT) {

            List<String> tagsIds = new ArrayList<String>();
            for(Tag tag : tags) {
                // Ids are stored as strings; containsTag parses them back when the step is
                // refilled.
                tagsIds.add(String.valueOf(tag.getId()));
            }
            if(hasTags) {
                userProfile.setHasTags(tagsIds);
            } else {
                userProfile.setSearchTags(tagsIds);
            }

            return true;
        } else {
            Utils.alert(Utils.str(R.string.selectThreeTags, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
        }

        return false;
    }

    private void fillCheckBoxes(List<String> userTags) {

        // Both tag steps share this container, so the previous step's boxes are removed first.
        tagsCheckBoxes.removeAllViews();

        // Sorts the shared list in place by ascending id, so both steps show the tags in the same
        // order; for example, ids 7 and 2 compare as 1, so 2 comes first.
        Collections.sort(loadedTags, new Comparator<Tag>() {
            @Override
            public int compare(Tag tag1, Tag tag2) {
                return tag1.getId() == tag2.getId() ?  0 : ( tag1.getId() < tag2.getId() ? -1 : 1);
            }
        });

        for(Tag tag : loadedTags) {
            final CheckBox checkBox = new CheckBox(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(params);
            checkBox.setTextColor(getActivity().getResources().getColor(R.color.contentTextColor));
            // The standard check mark is removed. The selector background and setTextColor alone
            // show whether a box is checked.
            checkBox.setButtonDrawable(android.R.color.transparent);
            checkBox.setText(tag.getName());
            // The Tag object rides on the view, so saveTags can read it back from a checked box.
            checkBox.setTag(tag);
            checkBox.setButtonDrawable(null);
            checkBox.setBackgroundResource(R.drawable.checkbox_setup_selector);

            // The box is checked before its listener is attached, so pre-checked boxes do not
            // trigger the three-tag limit alert.
            if(containsTag(userTags, tag.getId())) {
                checkBox.setChecked(true);
            }

            setTextColor(checkBox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton btn, boolean status) {

                    // The count already includes the box just checked. Checking a fourth gives 4 >
                    // 3, which raises the alert and unchecks it. The uncheck calls this listener
                    // again with status false, which only recolours the box.
                    if(status && getSelectedTagsCount() > MAX_SELECTED_TAG_COUNT) {
                        Utils.alert(Utils.str(R.string.selectOnlyThreeTags, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
                        btn.setChecked(false);
                    }
                    setTextColor(checkBox);
                }
            });
            tagsCheckBoxes.addView(checkBox);
        }
    }

    /**
     * A checked box uses the contrast colour and an unchecked one the main colour, replacing the
     * plain text colour set when the box is built.
     */
    private void setTextColor(CheckBox checkBox) {
        int color = getActivity().getResources().getColor(R.color.mainColor);
        if(checkBox.isChecked()) {
            color = getActivity().getResources().getColor(R.color.contrastColor);
        }
        checkBox.setTextColor(color);
    }

    /**
     * Returns false for a null list, which is the state before a step's ids have been saved. Each
     * entry is parsed as an int, matching the ids that saveTags writes with String.valueOf.
     */
    private boolean containsTag(List<String> tags, int tagId) {
        boolean ret = false;
        if(tags != null) {
            for (String tag : tags) {
                int tagValue = Integer.parseInt(tag);
                if (tagValue == tagId) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private int getSelectedTagsCount() {
        int ret = 0;
        for(int i=0; i<tagsCheckBoxes.getChildCount(); i++) {
            CheckBox child = (CheckBox) tagsCheckBoxes.getChildAt(i);
            if(child.isChecked()) {
                ret++;
            }
        }
        return ret;
    }

    private void showSearchedTags() {

        setVisibleLayout(tagsLayout);

        MeaLightTextView headerText = (MeaLightTextView) tagsLayout.findViewById(R.id.title);
        headerText.setText(R.string.searchedTagsTitle);

        nextButton = (MeaRegularTextView) tagsLayout.findViewById(R.id.nextButton);
        backButton = (MeaRegularTextView) tagsLayout.findViewById(R.id.backButton);

        tagsCheckBoxes = (FlowLayout) tagsLayout.findViewById(R.id.checkBoxes);

        // Refills from the searched ids, so the checks from "my tags" are cleared and this step
        // shows its own earlier choice, if any.
        fillCheckBoxes(userProfile.getSearchTags());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(saveTags(false)) {
                    showSettings();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through showMyTags, which rebuilds the boxes from the saved own-tag
                // ids.
                showMyTags();
            }
        });
    }

    private void showSettings() {

        setVisibleLayout(settingsLayout);

        // The header lives in tagsLayout, which is hidden from here on; it is cleared so no tag
        // title is left set.
        MeaLightTextView headerText = (MeaLightTextView) tagsLayout.findViewById(R.id.title);
        headerText.setText("");

        // Applies the shared checkbox-style drawable to the four yes/no radio buttons.
        setupCheck((RadioButton) getView().findViewById(R.id.chatYes));
        setupCheck((RadioButton) getView().findViewById(R.id.chatNo));

        setupCheck((RadioButton) getView().findViewById(R.id.emailYes));
        setupCheck((RadioButton) getView().findViewById(R.id.emailNo));

        nextButton = (MeaRegularTextView) settingsLayout.findViewById(R.id.nextButton);
        backButton = (MeaRegularTextView) settingsLayout.findViewById(R.id.backButton);

        nextButton.setText(R.string.finish);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The radio choices must be copied into the profile before it is posted, because
                // postSettings sends userProfile as it stands.
                loadRadioButtonValues();

                postSettings();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchedTags();
            }
        });
    }

    private void setupCheck(RadioButton btn) {
        btn.setCompoundDrawablesWithIntrinsicBounds(Utils.checkboxStyle(getActivity()), null, null, null);
    }

    private void postSettings() {
        final SetupRequest sr = new SetupRequest();

        // Inside the callback, get() retrieves the request's result. Any exception is logged and
        // leaves the response null, which takes the error branch below.
        sr.setCallback(new SetupRequest.Callback() {
            @Override
            public void callback() {
                ProfileResponse response = null;
                try {
                    response = sr.get();
                } catch(Exception e) {
                    Log.e(TAG, "Can not save user settings: " + e.getMessage());
                    e.printStackTrace();
                }

                // logged in with the settings stored; else the user stays here and may finish again
                if (response != null && "success".equals(response.getStatus())) {
                    Session.getInstance().setLoginData(response);
                    Session.getInstance().login();
                    // The first-login flag is cleared only after a successful save, so a failed
                    // setup is offered again.
                    new StoredPreferences(getActivity()).setFirstLogin(false);

                    mActivity.changeFragment(EFragmentType.startPage);
                } else {
                    Utils.alert(Utils.str(R.string.requestError, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
                }
            }
        });

        // The whole accumulated profile is sent in one request.
        sr.execute(userProfile);
    }

    private void loadRadioButtonValues() {
        userProfile.setChat(loadRadioButtonValue(R.id.chatRadioGroup));
        userProfile.setEmailFlag(loadRadioButtonValue(R.id.emailRadioGroup));
    }

    /**
     * The value sent for each setting is the string tag of the checked radio button in the given
     * group.
     */
    private String loadRadioButtonValue(int radioId) {
        RadioGroup group = (RadioGroup) settingsLayout.findViewById(radioId);
        int radioButtonID = group.getCheckedRadioButtonId();
        View radioButton = group.findViewById(radioButtonID);
        return (String) radioButton.getTag();
    }

    /**
     * GONE removes the hidden steps from layout entirely, so only the passed step takes space.
     */
    private void setVisibleLayout(LinearLayout layout) {
        introLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        tagsLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateView() {}
}
