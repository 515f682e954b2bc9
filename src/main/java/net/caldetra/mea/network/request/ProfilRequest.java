/*
 * Posts profile fields for the current session on a background thread and then notifies an
 * optional callback on the UI thread. doInBackground hands the caller's parameter list to
 * sendRequest, which prepends session_id from the Session singleton and posts to the profile
 * endpoint with the session id appended to the path. A 200 reply is mapped into a ProfileResponse.
 * The callback fires whether or not mapping succeeded and does not receive the result.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.controll.Session;
import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProfilRequest extends AsyncTask<List<NameValuePair>, Void, ProfileResponse> {

  private static final String TAG = "ProfilRequest";

  private StringBuilder response;

  private Callback callback;

  private ObjectMapper mapper = new ObjectMapper();

  protected ProfileResponse doInBackground(List<NameValuePair>... params) {
    ProfileResponse result = null;

    int status = sendRequest(params[0]);
    if (status > -1) {
      try {
        result = mapper.readValue(response.toString(), ProfileResponse.class);
      } catch (Exception e) {
        Log.e(TAG, "Error during user login request.");
        e.printStackTrace();
      }
    }

    return result;
  }

  @Override
  protected void onPostExecute(ProfileResponse profileResponse) {
    // Runs on the UI thread after doInBackground; with no callback set nothing happens.
    if (callback != null) callback.callback();
  }

  private int sendRequest(List<NameValuePair> postParameters) {
    int success = 0;

    // Session must already hold login data. The identifier goes into both the form and the URL,
    // e.g. an id abc ends the address with /abc.
    String sessionId = Session.getInstance().getLoginData().getIdentifier();

    response = new StringBuilder();
    ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    // session_id is added first, so it precedes every caller-supplied pair in the posted form.
    parameters.add(new BasicNameValuePair("session_id", sessionId));
    parameters.addAll(postParameters);
    if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
        RequestDefinitions.baseURL + RequestDefinitions.eProfile + "/" + sessionId, response, parameters) != 200) {
      success = -1;
    }

    // Logged for every status, including failures, before the status is returned.
    Log.d(TAG, response.toString());

    return success;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void callback();
  }
}
