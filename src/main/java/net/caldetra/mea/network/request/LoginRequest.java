/*
 * Logs a user in on a background thread. doInBackground takes email and password as its first two
 * string arguments, and login posts them as username and password, leaving the reply body in the
 * response buffer. A 200 reply is mapped by Jackson into a ProfileResponse; any other status, or a
 * body that does not map, makes the task return null.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest extends AsyncTask<String, Void, ProfileResponse> {

  private static final String TAG = "LoginRequest";

  private StringBuilder response;

  private ObjectMapper mapper = new ObjectMapper();

  protected ProfileResponse doInBackground(String... params) {
    ProfileResponse result = null;

    // At least two arguments are needed, email first and password second; fewer throw
    // ArrayIndexOutOfBoundsException.
    int status = login(params[0], params[1]);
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

  private int login(String email, String password) {
    int success = 0;
    // Replaced on every call so a second execution never appends to an earlier body.
    response = new StringBuilder();
    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    postParameters.add(new BasicNameValuePair("username", email));
    postParameters.add(new BasicNameValuePair("password", password));
    if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
        RequestDefinitions.baseURL + RequestDefinitions.eLogin, response, postParameters) == 200) {
      Log.d(TAG, response.toString());
    } else {
      // Only an exact 200 counts as success; -1 stops doInBackground from parsing the buffer.
      success = -1;
    }

    return success;
  }
}
