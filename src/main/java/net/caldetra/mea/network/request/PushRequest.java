/*
 * Registers a push token with the server on a background thread. doInBackground passes its first
 * parameter to register, which posts the token with fixed device and environment values and the
 * current session identifier, if there is one. The raw server reply gathered in the shared
 * response builder is then returned as a string.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.caldetra.mea.controll.Session;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushRequest extends AsyncTask<String, Void, String> {

  private static final String TAG = "PushRequest";

  /**
   * Created fresh at the start of each register call, filled by the POST request, and read by
   * doInBackground once register returns.
   */
  private StringBuilder response;


  protected String doInBackground(String... params) {
    // Only params[0] is used, and the status code from register is not checked here, so the reply
    // text is returned whatever the HTTP status.
    register(params[0]);
    Log.d(TAG, "PushRequest - response: " + response);
    return response.toString();
  }

  private int register(String token) {
    int success = 0;

    response = new StringBuilder();
    String sessionId = null;

    // Without login data, sessionId stays null but is still added as the session_id pair.
    if (Session.getInstance().getLoginData() != null) {
      sessionId = Session.getInstance().getLoginData().getIdentifier();
    }

    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    postParameters.add(new BasicNameValuePair("token", token));
    postParameters.add(new BasicNameValuePair("device", "android"));
    postParameters.add(new BasicNameValuePair("environment", "production"));
    postParameters.add(new BasicNameValuePair("session_id", sessionId));
    // The URL joins pageURL, baseURL and ePush; any status other than 200 makes register return
    // -1, otherwise 0.
    if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
        RequestDefinitions.baseURL + RequestDefinitions.ePush, response, postParameters) != 200) {
      success = -1;
    }

    Log.d(TAG, "register - token: " + token);
    Log.d(TAG, "register - sessionId present: " + (sessionId != null));

    return success;
  }
}
