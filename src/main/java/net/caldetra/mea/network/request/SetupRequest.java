/*
 * Sends profile settings for the logged-in session to the server in the background and parses the
 * JSON reply into a ProfileResponse. doInBackground runs setup, which posts the profile fields to
 * the profile endpoint keyed by the session identifier and fills the response builder; only after
 * a 200 status is that text parsed with Jackson. onPostExecute then runs on the UI thread, stores
 * the parsed object for getResult and fires the optional Callback. Callers therefore set the
 * callback before execute and read getResult inside it.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import net.caldetra.mea.controll.Session;
import net.caldetra.mea.entity.json.login.Profile;
import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetupRequest extends AsyncTask<Profile, Void, ProfileResponse> {

  private static final String TAG = "SetupRequest";

  /**
   * Holds the raw reply from the latest setup call; doInBackground parses it after setup returns.
   */
  private StringBuilder response;

  /**
   * Stays null until onPostExecute runs, and also remains null after a failed request or a failed
   * parse.
   */
  private ProfileResponse result;

  private Callback callback;

  private ObjectMapper mapper = new ObjectMapper();

  protected ProfileResponse doInBackground(Profile... params) {
    ProfileResponse ret = null;
    int status = setup(params[0]);
    if (status > -1) {
      try {
        // A parse failure is logged and leaves ret null, which is the same outcome as a non-200
        // status.
        ret = mapper.readValue(response.toString(), ProfileResponse.class);
      } catch (Exception e) {
        Log.e(TAG, "Error during user reqistration request.");
        e.printStackTrace();
      }
    } else {
      ret = null;
    }

    return ret;
  }

  @Override
  protected void onPostExecute(ProfileResponse profileResponse) {
    result = profileResponse;
    if (callback != null) callback.callback();
  }

  private int setup(Profile up) {
    int success = 0;
    // Requires login data in Session. The identifier is sent both as a POST field and as the last
    // URL path segment, after eProfile and a slash.
    String sessionId = Session.getInstance().getLoginData().getIdentifier();

    response = new StringBuilder();
    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    postParameters.add(new BasicNameValuePair("session_id", sessionId));
    postParameters.add(new BasicNameValuePair("password", up.getPassword()));
    postParameters.add(new BasicNameValuePair("password_confirm", up.getPasswordConfirm()));
    postParameters.add(new BasicNameValuePair("member_chat", up.getChat()));
    postParameters.add(new BasicNameValuePair("member_email_flag", up.getEmailFlag()));
    // Both tag lists are flattened to single strings by Utils.listToString before posting.
    postParameters.add(new BasicNameValuePair("has_tags", Utils.listToString(up.getHasTags())));
    postParameters.add(new BasicNameValuePair("search_tags", Utils.listToString(up.getSearchTags
        ())));
    if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
            RequestDefinitions.baseURL + RequestDefinitions.eProfile + "/" + sessionId,
        response, postParameters
    ) == 200) {
      Log.d(TAG, response.toString());
    } else {
      success = -1;
    }

    return success;
  }


  public ProfileResponse getResult() {
    return result;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void callback();
  }
}
