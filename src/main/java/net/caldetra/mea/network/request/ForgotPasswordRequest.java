/*
 * Sends a password reminder request on a background thread. doInBackground passes the first string
 * argument to sendRequest as the username; sendRequest posts it and fills the shared response
 * buffer. When the server answered 200, doInBackground maps that buffer into a Response with
 * Jackson; otherwise, or when mapping fails, the task yields null.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import net.caldetra.mea.entity.json.Response;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgotPasswordRequest extends AsyncTask<String, Void, Response> {

  private static final String TAG = "ForgotPasswordRequest";

  private StringBuilder response;

  private ObjectMapper mapper = new ObjectMapper();


  protected Response doInBackground(String... params) {
    Response result = null;

    // params[0] must be present; running the task with no arguments throws
    // ArrayIndexOutOfBoundsException here.
    int status = sendRequest(params[0]);
    if (status > -1) {
      try {
        result = mapper.readValue(response.toString(), Response.class);
      } catch (Exception e) {
        Log.e(TAG, "Error during user login request.");
        e.printStackTrace();
      }
    }

    return result;
  }

  private int sendRequest(String email) {
    int success = 0;
    // A fresh buffer on each call: RequestHelper appends the body to it and doInBackground reads
    // it afterwards, so sendRequest must run before parsing.
    response = new StringBuilder();
    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    postParameters.add(new BasicNameValuePair("username", email));
    if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
        RequestDefinitions.baseURL + RequestDefinitions.eSendPassword, response, postParameters) == 200) {
      Log.d(TAG, response.toString());
    } else {
      // Any status other than 200, e.g. 404 or 500, gives -1, so doInBackground skips parsing and
      // returns null.
      success = -1;
    }

    return success;
  }
}
