/*
 * Fetches the tag list from the server with a GET request on a background thread and returns it as
 * a list of Tag objects. request fills the shared response builder and reports -1 for any status
 * other than 200. doInBackground parses the body as a JSON array only when request succeeded;
 * otherwise it returns null.
 */
package net.caldetra.mea.network.request;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;

import net.caldetra.mea.entity.json.tag.Tag;
import net.caldetra.mea.network.RequestDefinitions;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.util.Log;

public class TagsRequest extends AsyncTask<Void, Void, List<Tag>> {

    private static final String TAG = "TagsRequest";

    private StringBuilder response;

    private ObjectMapper mapper = new ObjectMapper();

    protected List<Tag> doInBackground(Void... params) {
        List<Tag> result = null;

        int status = request();
        if (status > -1) {
            Tag[] tags = null;
            try {
                // Any parse failure leaves tags null, so the method returns null, just as it does
                // for a failed request.
                tags = mapper.readValue(response.toString(), Tag[].class);
            } catch (Exception e) {
                Log.e(TAG, "Error during user login request.");
                e.printStackTrace();
            }
            // Arrays.asList returns a fixed-size list backed by the parsed array, so callers
            // cannot add or remove elements.
            result = tags != null ? Arrays.asList(tags) : null;
        }

        return result;
    }

    private int request() {
        int success = 0;
        response = new StringBuilder();
        if (RequestHelper.makeGetRequest(RequestDefinitions.pageURL +
                RequestDefinitions.baseURL + RequestDefinitions.eTags, response) == 200) {
            Log.d(TAG, response.toString());
        } else {
            success = -1;
        }

        return success;
    }
}
