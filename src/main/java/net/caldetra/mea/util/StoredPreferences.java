/*
 * Keeps the app's login, sync, push-message and per-event voting state in one SharedPreferences
 * store. Each getter reads a single key and falls back to a fixed default when the key is absent.
 * Each setter writes one key through its own editor and commits it before returning. The store is
 * either opened from an Activity as the private file named PREFS_NAME or passed in ready-made.
 */
package net.caldetra.mea.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class StoredPreferences {
    public static final String PREFS_NAME = "StoredPreferences";
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_PASSWORD = "userPassword";
    private static final String STAY_LOGGED = "stayLogged";
    private static final String FIRST_LOGIN = "firstLogin";
    private static final String PUSH_MESSAGE = "pushMessage";
    private static final String FIRST_SYNC = "firstSync";
    /**
     * Key prefix, not a full key: the event id is appended, so event 42 is stored under
     * "event_voting_42".
     */
    private static final String EVENT_VOTING = "event_voting_";
    public static final String APPROVAL_DISPLAYED = "approval";

    private SharedPreferences settings;

    /**
     * Opens the file in MODE_PRIVATE, so only this app's processes can read or write it.
     */
    public StoredPreferences(Activity activity) {
        settings = activity.getSharedPreferences(
                StoredPreferences.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses whatever store is passed, so the key names above apply to that store instead of the
     * PREFS_NAME file.
     */
    public StoredPreferences(SharedPreferences settings) {
        this.settings = settings;
    }

    public String getUserEmail() {
        return settings.getString(USER_EMAIL, "");
    }

    public String getUserPassword() {
        return settings.getString(USER_PASSWORD, "");
    }

    public String getPushMessage() {
        return settings.getString(PUSH_MESSAGE, "");
    }

    public boolean isStayLogged() {
        return settings.getBoolean(STAY_LOGGED, false);
    }

    /**
     * Defaults to true, so a store that has never had setFirstLogin called reports a first login;
     * isFirstSync below follows the same rule.
     */
    public boolean isFirstLogin() {
        return settings.getBoolean(FIRST_LOGIN, true);
    }

    public boolean wasApprovalDisplayed() {
        return settings.getBoolean(APPROVAL_DISPLAYED, false);
    }

    public boolean isFirstSync() {
        return settings.getBoolean(FIRST_SYNC, true);
    }

    /**
     * Any id never passed to setEventVotingAnswered reads as false.
     */
    public boolean isEventVotingAnswered(long _eventId) {
        return settings.getBoolean(EVENT_VOTING + _eventId, false);
    }

    /**
     * commit() writes synchronously, so a value set here is already stored when the method
     * returns.
     */
    public void setUserEmail(String userMail) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_EMAIL, userMail);
        editor.commit();
    }

    public void setPushMessage(String message) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PUSH_MESSAGE, message);
        editor.commit();
    }

    public void setFirstSync(boolean firstSync) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_SYNC, firstSync);
        editor.commit();
    }

    public void setUserPassword(String userPassword) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_PASSWORD, userPassword);
        editor.commit();
    }

    public void setStayLogged(boolean stayLoggedIn) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(STAY_LOGGED, stayLoggedIn);
        editor.commit();
    }

    public void setFirstLogin(boolean firstLogin) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_LOGIN, firstLogin);
        editor.commit();
    }

    public void setApprovalDisplayed(boolean approvalDisplayed) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(APPROVAL_DISPLAYED, approvalDisplayed);
        editor.commit();
    }

    /**
     * Only ever stores true; this class offers no way to mark an event as unanswered again.
     */
    public void setEventVotingAnswered(long _eventId) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(EVENT_VOTING + _eventId, true);
        editor.commit();
    }
}
