/*
 * Keeps one app-wide login state. getInstance lazily creates the single Session, and login, logout
 * and setLoginData change the loggedIn flag that isLoggedIn reports. login also asks
 * NetworkController to handle an updateData event. Both login and logout send MainActivity's push
 * registration id through a new PushRequest whenever that id is present.
 */
package net.caldetra.mea.controll;

import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.request.PushRequest;
import net.caldetra.mea.view.activities.MainActivity;

public class Session {
	private static Session instance;
	private boolean loggedIn = false;
	private ProfileResponse loginData;
		
	private Session () {
		
	}
	
	public void login () {
		this.loggedIn = true;
		NetworkController controller = NetworkController.getInstance();

		controller.HandleRequest(EEventType.updateData);
		
		// send pushtoken if one is available
		if ( MainActivity.getGCMRegID() != null ) {
			new PushRequest().execute(MainActivity.getGCMRegID());
		}
	}
	
	public void logout () {
		this.loggedIn = false;
		this.loginData = null;
		
		// send pushtoken if one is available
		if ( MainActivity.getGCMRegID() != null ) {
			new PushRequest().execute(MainActivity.getGCMRegID());
		}
	}
	
	public static Session getInstance () {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * loggedIn follows whether data is present, so passing null logs out without sending the push
	 * request. login() alone sets the flag but leaves loginData unchanged, so getLoginData can
	 * still be null while isLoggedIn is true.
	 */
	public void setLoginData(ProfileResponse loginData) {
		if ( loginData != null ) {
			this.loggedIn = true;
		} else {
			this.loggedIn = false;
		}
		this.loginData = loginData;
	}
	
	public ProfileResponse getLoginData() {
		return loginData;
	}
}
