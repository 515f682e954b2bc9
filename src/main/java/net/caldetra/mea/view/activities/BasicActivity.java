/*
 * Abstract base activity that hosts a MEAViewPager sliding between a menu page and a main-content
 * page, plus a container where content fragments are swapped. onCreate stores the instance in a
 * static field, takes the Controller and NetworkController singletons, passes the screen size to
 * the controller and wires up the pager. Click handlers forward the tapped view to
 * Controller.HandleRequest with an event type. The controller reaches back through the
 * IViewHandler methods changeFragment and handleBackButton. Back presses go first to a registered
 * BackButtonListener, then to web-view history, the title back button or the pager.
 */
package net.caldetra.mea.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;

import net.caldetra.mea.controll.BackButtonListener;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.IViewHandler;
import net.caldetra.mea.controll.NetworkController;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Const;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.MeaFragmentPagerAdapter;
import net.caldetra.mea.view.customViews.MEAViewPager;
import net.caldetra.mea.view.fragments.ApprovalFragment;
import net.caldetra.mea.view.fragments.AskQuestionFragment;
import net.caldetra.mea.view.fragments.CreateNoteFragment;
import net.caldetra.mea.view.fragments.CurrentSessionsFragment;
import net.caldetra.mea.view.fragments.DocumentsFragment;
import net.caldetra.mea.view.fragments.EventDetailsFragment;
import net.caldetra.mea.view.fragments.ExhibitorDetailsFragment;
import net.caldetra.mea.view.fragments.ExhibitorsFragment;
import net.caldetra.mea.view.fragments.FacebookFragment;
import net.caldetra.mea.view.fragments.GalleryFragment;
import net.caldetra.mea.view.fragments.ImprintFragment;
import net.caldetra.mea.view.fragments.MyNoticesFragment;
import net.caldetra.mea.view.fragments.NewMyScheduleFragment;
import net.caldetra.mea.view.fragments.NomineeDetailsFragment;
import net.caldetra.mea.view.fragments.NomineesFragment;
import net.caldetra.mea.view.fragments.OrganizerFragment;
import net.caldetra.mea.view.fragments.ParticipantsFragment;
import net.caldetra.mea.view.fragments.QuizFragment;
import net.caldetra.mea.view.fragments.ScheduleFragment;
import net.caldetra.mea.view.fragments.SettingsFragment;
import net.caldetra.mea.view.fragments.SetupFragment;
import net.caldetra.mea.view.fragments.SpeakerDetailsFragment;
import net.caldetra.mea.view.fragments.SpeakersFragment;
import net.caldetra.mea.view.fragments.SponsorsFragment;
import net.caldetra.mea.view.fragments.StartPageFragment;
import net.caldetra.mea.view.fragments.StaticDirectionsFragment;
import net.caldetra.mea.view.fragments.SurveyFragment;
import net.caldetra.mea.view.fragments.TwitterFragment;
import net.caldetra.mea.view.fragments.WebViewFragment;

public abstract class BasicActivity extends FragmentActivity implements IViewHandler {
	private static final String TAG = "BasicActivity";

	/**
	 * Points at the most recently created instance, assigned in onCreate.
	 */
	public static Activity	activity;

	Controller			controller;
	NetworkController	networkController;

	/**
	 * Each fragment that changeFragment shows is appended here in the order it was shown.
	 */
	public ArrayList<Fragment> fgmts = new ArrayList<Fragment>();

	/**
	 * While non-null, it takes over every back press; setting null restores the default handling
	 * in onBackPressed.
	 */
	private BackButtonListener	backButtonHandler;

	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "MainActivity OnCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_view);

		activity = this;
		networkController = NetworkController.getInstance();
		controller = Controller.getInstance();
		// Passes the display's width and height in pixels.
		controller.setDisplayResolutions(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());

		mPager = (MEAViewPager) findViewById(R.id.viewPager);
		mPagerAdapter = new MeaFragmentPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// A negative page margin makes neighbouring pages overlap. With a screenWidth of 1080 the
		// margin is (int)(-324.0) = -324 px.
		mPager.setPageMargin((int) (-Setting.screenWidth * 0.3F));

	}

	/**
	 * Declared after onCreate but assigned there, so nothing may use them before onCreate has run.
	 */
	private PagerAdapter	mPagerAdapter;
	public MEAViewPager		mPager;

	/**
	 * Passing false stops the user from swiping between the menu and content pages.
	 */
	public void setMenuEnabled(boolean status) {
		mPager.setPagingEnabled(status);
	}

	@Override
	protected void onDestroy() {
		// Tells the controller to deinitialize before the activity's own teardown runs.
		controller.HandleRequest(EEventType.deinitialize, this);
		super.onDestroy();
	}

	public void setBackButtonListener(BackButtonListener handler) {
		backButtonHandler = handler;
	}

	public void onBackPressed() {
		if (backButtonHandler != null) {
			backButtonHandler.backButtonPressed();
		} else {
			// On the content page a back press first walks back through web-view history. Next it
			// pops the fragment back stack if the title back button is showing. Otherwise the
			// default behaviour runs.
			if (mPager.getCurrentItem() == Const.MAIN_CONTENT_POSITION) {
				TextView titleBackButton = (TextView) findViewById(R.id.titleLeftButton);
				// findViewById returns null when the current content has no such view, so both
				// lookups are null-checked before use.
				WebView wV = (WebView) findViewById(R.id.meaWebView);
				if (wV != null && wV.canGoBack()) {
					wV.goBack();
				} else if (titleBackButton != null && titleBackButton.getVisibility() == View.VISIBLE) {
					handleBackButton();
				} else {
					super.onBackPressed();
				}
			} else {
				// On any other page, back moves the pager one page toward index 0 instead of
				// leaving the activity.
				mPager.setCurrentItem(mPager.getCurrentItem() - 1);
			}
		}

	}

	/**
	 * Public methods taking a single View can be named in a layout's android:onClick. This one and
	 * the next three only tag the event type and hand the view to the controller.
	 */
	public void buttonClick(View view) {
		controller.HandleRequest(EEventType.buttonClick, view);
	}

	public void listEntryClick(View view) {
		controller.HandleRequest(EEventType.listEntryClick, view);
	}

	public void scheduleBlockClick(View view) {
		controller.HandleRequest(EEventType.scheduleBlockClick, view);
	}

	public void scheduleSubMenuButtonClick(View view) {
		controller.HandleRequest(EEventType.scheduleSubMenuButtonClick, view);
	}

	@SuppressWarnings("ucd")
	public void menuButtonClick(View view) {
		Log.d(TAG, "menuButtonClick");
		// Toggles the pager between the content page and the menu page.
		if (mPager.getCurrentItem() == Const.MAIN_CONTENT_POSITION) {
			mPager.setCurrentItem(Const.MENU_POSITION);
		} else {
			mPager.setCurrentItem(Const.MAIN_CONTENT_POSITION);
		}
	}

	@Override
	public void handleBackButton() {
		FragmentManager fm = this.getSupportFragmentManager();
		fm.executePendingTransactions();
		fm.popBackStackImmediate();
	}

	@Override
	public void changeFragment(EFragmentType fragmentType) {
		changeFragment(fragmentType, true);
	}

	@Override
	public void changeFragment(EFragmentType fragmentType, boolean addToLastContentFragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		Fragment fragment = null;

		// Hides the soft keyboard from whichever view has focus, so it does not stay open over the
		// new screen.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		// Only the detail, note, question, web-view and setup screens get a named back-stack
		// entry, so back returns from them to the screen they replaced. Other screens replace the
		// content without an entry.
		switch (fragmentType) {
		case directions:
			fragment = new StaticDirectionsFragment();
			break;
		case gallery:
			fragment = new GalleryFragment();
			break;
		case schedule:
			fragment = new ScheduleFragment();
			break;
		case quiz:
			fragment = new QuizFragment();
			break;
		case twitter:
			fragment = new TwitterFragment();
			break;
		case facebook:
			fragment = new FacebookFragment();
			break;
		case currentSessions:
			fragment = new CurrentSessionsFragment();
			break;
		case survey:
			fragment = new SurveyFragment();
			break;
		case nominees:
			fragment = new NomineesFragment();
			break;
		case nomineeDetails:
			fragment = new NomineeDetailsFragment();
			ft.addToBackStack("NOMINEES_DETAIL");
			break;
		case sponsors:
			fragment = new SponsorsFragment();
			break;
		case speakers:
			fragment = new SpeakersFragment();
			break;
		case speakerDetails:
			fragment = new SpeakerDetailsFragment();
			ft.addToBackStack("SPEAKER_DETAIL");
			break;
		case exhibitors:
			fragment = new ExhibitorsFragment();
			break;
		case exhibitorDetails:
			fragment = new ExhibitorDetailsFragment();
			ft.addToBackStack("EXHIBITOR_DETAIL");
			break;
		case eventDetails:
			fragment = new EventDetailsFragment();
			ft.addToBackStack("EVENT_DETAIL");
			break;
		case mySchedule:
			fragment = new NewMyScheduleFragment();
			break;
		case privacyPolicy:
			fragment = new ImprintFragment();
			break;
		case makeNote:
			fragment = new CreateNoteFragment();
			ft.addToBackStack("CREATE_NOTE");
			break;
		case myNotices:
			fragment = new MyNoticesFragment();
			break;
		case askQuestion:
			fragment = new AskQuestionFragment();
			ft.addToBackStack("ASK_QUESTION");
			break;
		case startPage:
			fragment = new StartPageFragment();
			break;
		case documents:
			fragment = new DocumentsFragment();
			break;
		case webView:
			fragment = new WebViewFragment();
			ft.addToBackStack("WEBVIEW");
			break;
		case participants:
			fragment = new ParticipantsFragment();
			break;
		case settings:
			fragment = new SettingsFragment();
			break;
		case organizer:
			fragment = new OrganizerFragment();
			break;
		case approval:
			fragment = new ApprovalFragment();
			break;
		case setup:
			fragment = new SetupFragment();
			ft.addToBackStack("configuration");
			break;
		default:
			break;
		}

		this.fgmts.add(fragment);
		// The cast requires every fragment created above to implement IView; one that does not
		// throws ClassCastException here.
		controller.setView((IView) fragment);
		// replace removes whatever fragment is in R.id.mainView; commit() only schedules the
		// transaction, which runs later on the main thread.
		ft.replace(R.id.mainView, fragment);
		ft.commit();

		// Switches to the content page if the user is on the menu, so the new fragment is visible.
		if (mPager.getCurrentItem() != Const.MAIN_CONTENT_POSITION) {
			mPager.setCurrentItem(Const.MAIN_CONTENT_POSITION);
		}

	}

}
