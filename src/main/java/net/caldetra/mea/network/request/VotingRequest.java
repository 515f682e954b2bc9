/*
 * Submits one answer to an event voting question on a background thread, then notifies an optional
 * callback on the UI thread. doInBackground passes the first EventVotingAnswer to send, which
 * posts its event id, question id and answer as text and fills the response buffer. The raw body
 * is returned as a string without JSON mapping, whatever status send reported.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.customViews.entity.EventVotingAnswer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VotingRequest extends AsyncTask<EventVotingAnswer, Void, String> {

    private static final String TAG = "VotingRequest";

    private StringBuilder response;

    private ProfileResponse result;

    private Callback callback;

    protected String doInBackground(EventVotingAnswer... params) {
        Log.d(TAG, "params: " + params[0]);
        // send's status is not read, so the buffered body is returned either way, e.g. the body of
        // a 500 reply.
        send(params[0]);
        Log.d(TAG, "response: " + response.toString());
        return response.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        // The callback takes no arguments, so the returned body is not passed on to it.
        if (callback != null) callback.callback();
    }

    private int send(EventVotingAnswer eventVotingAnswer) {
        int success = 0;
        response = new StringBuilder();
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // String.valueOf renders each getter's value as text so it can be sent as a form value.
        postParameters.add(new BasicNameValuePair("event_id", String.valueOf(eventVotingAnswer
                .getEventId())));
        postParameters.add(new BasicNameValuePair("question_id", String.valueOf(eventVotingAnswer
                .getQuestionID())));
        postParameters.add(new BasicNameValuePair("answer", String.valueOf(eventVotingAnswer
                .getAnswer())));
        if (RequestHelper.makePostRequestWithParams(RequestDefinitions.pageURL +
                RequestDefinitions.baseURL + RequestDefinitions.eEventVoting, response, postParameters) == 200) {
            Log.d(TAG, response.toString());
        } else {
            success = -1;
        }
        return success;
    }


    public ProfileResponse getResult() {
        return result;
    }

    /**
     * onPostExecute reads this field only when the task finishes, so a callback set after that
     * point is never called.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void callback();
    }
}
