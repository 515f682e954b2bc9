/*
 * Registers a new member on a background thread. doInBackground stores the first User argument in
 * the user field, then register posts its first name, last name, email and company and fills the
 * response buffer. The body is then mapped with Jackson into a Response whatever status register
 * reported. A body that does not map makes the task return null.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import net.caldetra.mea.entity.json.Response;
import net.caldetra.mea.entity.json.register.User;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistrationRequest extends AsyncTask<User, Void, Response> {

    private static final String TAG = "RegistrationRequest";

    /**
     * Package-private, unlike the other fields; register replaces it on each call and
     * doInBackground reads it afterwards.
     */
    StringBuilder response;
    private ObjectMapper mapper = new ObjectMapper();
    private User user;

    protected Response doInBackground(User... params) {
        // register reads the user from this field rather than a parameter, so this assignment must
        // come before the call.
        user = params[0];
        register();
        Response ret = null;
        try {
            ret = mapper.readValue(response.toString(), Response.class);
        } catch (Exception e) {
            Log.e(TAG, "Error during user reqistration request.");
            e.printStackTrace();
        }
        return ret;
    }

    private int register() {
        int success = 0;
        response = new StringBuilder();
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // Each value is sent under a member_ prefixed key taken straight from the User getters.
        postParameters.add(new BasicNameValuePair("member_firstname", user.getFirstname()));
        postParameters.add(new BasicNameValuePair("member_lastname", user.getLastname()));
        postParameters.add(new BasicNameValuePair("member_email", user.getEmail()));
        postParameters.add(new BasicNameValuePair("member_company", user.getCompany()));
        if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
                RequestDefinitions.baseURL + RequestDefinitions.eRegister, response, postParameters) == 200) {
            Log.d(TAG, response.toString());
        } else {
            success = -1;
        }
        return success;
    }
}
