package net.caldetra.mea.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.caldetra.mea.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Builds endpoint URLs and runs blocking HTTP calls. Each method appends the response body to the
 * caller's builder and returns the HTTP status code, or -1 when the call failed.
 */
public class RequestHelper {

	private static final String TAG = "Mea RequestHelper";

	/**
	 * ID endpoints read pIDs[0], so calling one with no IDs throws ArrayIndexOutOfBoundsException
	 * before any request is made. A constant not listed below leaves the URL at the base with
	 * nothing appended.
	 */
	public static int sendRequest(EEndpoint eEndpoint,
			StringBuilder resultBuilder, String... pIDs) {
		/**
		 * check the given enum value and generate the appropriate url for send
		 * a get request
		 * 
		 * @param eEndpoint
		 *            the specific enum value
		 * @param resultBuilder
		 *            builder for the result
		 * @param pIDs
		 *            ids if necessary
		 * @return statuscode
		 */
		StringBuilder strB = new StringBuilder(RequestDefinitions.pageURL
				+ RequestDefinitions.baseURL);

		switch (eEndpoint) {

		case checkVersion:
			strB.append(RequestDefinitions.eVersion);
			break;

		case confInfo_index:
			strB.append(RequestDefinitions.eConfInfo_index);
			break;

		case confInfo_nextEvents:
			strB.append(RequestDefinitions.eConfInfo_nextEvents);
			break;

		case confInfo_currentEvents:
			strB.append(RequestDefinitions.eConfInfo_currentEvents);
			break;

		case speakers:
			strB.append(RequestDefinitions.eSpeaker);
			break;

		case speakersID:
			strB.append(String.format(RequestDefinitions.eSpeakersID,
					pIDs[0]));
			break;

		case event:
			strB.append(RequestDefinitions.eEvent);
			break;

		case eventID:
			strB.append(String.format(RequestDefinitions.eEventID,
					pIDs[0]));
			break;

		case schedule:
			strB.append(RequestDefinitions.eSchedule);
			break;

		case scheduleDayID:
			strB.append(String.format(RequestDefinitions.eScheduleDayID,
					pIDs[0]));
			break;

		case news:
			strB.append(RequestDefinitions.eNews);
			break;

		case newsID:
			strB.append(String.format(RequestDefinitions.eNewsID,
					pIDs[0]));
			break;

		case maps:
			strB.append(RequestDefinitions.eMaps);
			break;

		case photos:
			strB.append(RequestDefinitions.ePhotos);
			break;

		case nominees:
			strB.append(RequestDefinitions.eNominees);
			break;

		case exhibitors:
			strB.append(RequestDefinitions.eExhibitors);
			break;

		case sponsors:
			strB.append(RequestDefinitions.eSponsors);
			break;

		case cache:
			strB.append(RequestDefinitions.eCache);
			break;

		case cacheData:
			strB.append(RequestDefinitions.eCacheData);
			break;

		case data:
			strB.append(RequestDefinitions.eData);
			break;

		case surveys:
			strB.append(RequestDefinitions.eGlobalVoting);
			break;

		case quiz:
			strB.append(RequestDefinitions.eQuiz);
			break;

		case eventVotingID:
			strB.append(String.format(RequestDefinitions.eEventVotingID,
					pIDs[0]));
			break;

		case documents:
			strB.append(RequestDefinitions.eDocuments);
			break;
			
		case twitter:
			strB.append(RequestDefinitions.eTwitter);
			break;
			
		case participants:
			strB.append(RequestDefinitions.eParticipant);
			// Unlike the other ID cases, the ID is appended as it is rather than formatted into a
			// template.
			strB.append(pIDs[0]);
			break;
			
		case tags:
			strB.append(RequestDefinitions.eTags);
			break;
		}

		Log.d(TAG, "SendRequest: " + strB.toString());
		return makeGetRequest(strB.toString(), resultBuilder);
	}

	public static int sendPostRequest(EEndpoint eEndpoint,
			StringBuilder resultBuilder, String data, String... pIDs) {
		/**
		 * check the given enum value and generate the appropriate url for send
		 * a post request
		 * 
		 * example : RequestHelper.sendPostRequest(EEndpoint.eventQuestionPost,
		 * result, postData);
		 * 
		 * 
		 * @param eEndpoint
		 *            the specific enum value
		 * @param resultBuilder
		 *            builder for the result
		 * @param pIDs
		 *            ids if necessary
		 * @param data
		 *            data as json string
		 * 
		 * @return statuscode
		 */

		StringBuilder strB = new StringBuilder(RequestDefinitions.pageURL
				+ RequestDefinitions.baseURL);

		// Only these four constants add a path. Any other constant posts to the bare base URL.
		switch (eEndpoint) {
		case eventQuestionPost:
			strB.append(RequestDefinitions.eEventQuestionPost);
			break;

		case eventRatingPost:
			strB.append(RequestDefinitions.eEventRatingPost);
			break;

		case eventVotingPost:
			strB.append(RequestDefinitions.eEventVoting);
			break;

		case voting:
			strB.append(RequestDefinitions.eSurvey);
			break;
		}

		return makePostRequest(strB.toString(), resultBuilder, data);
	}

	public static int makeGetRequest(String strURL, StringBuilder result) {
		/**
		 * STEP 1: make a get Request to a given url STEP 2: read all incoming
		 * data and append it to outgoing StringBuilder result
		 * 
		 * @param strURL
		 *            url for the get request
		 * @param result
		 *            StringBuilder for the incoming data
		 * @return statuscode
		 */

		URL url;
		long startTime = System.currentTimeMillis();
		long stopTime;
		HttpURLConnection conn = null;
		int statuscode = -1;

		try {
			url = new URL(strURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();

			// The code is read first because getInputStream throws for error statuses such as 404,
			// and the catch then turns the result into -1.
			statuscode = conn.getResponseCode();
			Log.d(TAG, "ResponseCode: " + statuscode);
			InputStream is = conn.getInputStream();
			// The GET body is decoded as UTF-8.
			Reader reader = new InputStreamReader(is, "UTF-8");
			BufferedReader buffer = new BufferedReader(reader);
			String line;
			// readLine drops line breaks, so the body arrives as one joined string. Lines read
			// before a failure stay in result.
			while ((line = buffer.readLine()) != null) {
				result.append(line);
			}
			is.close();

		} catch (IOException e) {
			// a body that broke off is no answer
			statuscode = -1;
			e.printStackTrace();
		} finally {
			// This runs on success and on failure, so the connection is released either way.
			if (conn != null) {
				conn.disconnect();
			}
		}

		stopTime = System.currentTimeMillis();
		Log.d(TAG, "SendRequest ElapsedTime = " + (stopTime - startTime));

		return statuscode;
	}

	public static int makePostRequest(String strURL, StringBuilder result,
			String data) {
		/**
		 * STEP 1: make a post Request with data to a given url STEP 2: read all
		 * incoming data and append it to outgoing StringBuilder result
		 * 
		 * @param strURL
		 *            url for the post request
		 * @param data
		 *            the json data
		 * @param result
		 *            StringBuilder for the incoming data
		 * @return statuscode
		 */

		long startTime = System.currentTimeMillis();
		long stopTime;
		int statuscode = -1;
		String line;

		// Connection
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(strURL);

		try {
			// Creating HTTP Post
			httpPost.setHeader("Content-type", "application/json");
			httpPost.setEntity(new StringEntity(data, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			// The reader built from this entity uses the platform default charset, not UTF-8 as
			// the GET path does.
			HttpEntity httpEntitiy = httpResponse.getEntity();

			// Buffer cause we need in stream
			BufferedReader bReader = new BufferedReader(new InputStreamReader(
					httpEntitiy.getContent()));

			// Error statuses are returned here as they are, with their body read, while the GET
			// path reports them as -1.
			statuscode = httpResponse.getStatusLine().getStatusCode();

			while ((line = bReader.readLine()) != null) {
				result.append(line);
			}
		} catch (ClientProtocolException e) {
			statuscode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			statuscode = -1;
			e.printStackTrace();
		}
		// Each call creates its own client, so shutting down its manager releases that call's
		// connections.
		httpClient.getConnectionManager().shutdown();

		stopTime = System.currentTimeMillis();
		Log.d(TAG, "MakePostRequest ElapsedTime = " + (stopTime - startTime));
		return statuscode;
	}

	public static int makePostRequestWithParams(String url, StringBuilder result,
			ArrayList<NameValuePair> nameValuePairs) {
		long start = System.currentTimeMillis();
		String line;

		int statuscode = -1;

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);

		try {
			// The pairs are form-encoded with the library's default charset.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient.execute(post);
			BufferedReader r = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			statuscode = response.getStatusLine().getStatusCode();

			while ((line = r.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception e) {
			statuscode = -1;
			Log.e(TAG, "makePostRequestWithParams - http post error.");
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();

		long end = System.currentTimeMillis();
		Log.d(TAG, "MakePostRequest ElapsedTime = " + (end - start));
		return statuscode;
	}
}
