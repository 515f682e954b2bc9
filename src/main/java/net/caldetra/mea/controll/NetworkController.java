/*
 * Runs the app's server traffic: HandleRequest maps each EEventType to one or more DownloadTask
 * instances, and each task does one HTTP fetch, post or file download on an AsyncTask worker
 * thread, then returns a numeric code as a string. Fetched JSON bodies are handed to
 * DatabaseController for storage. Picture and document downloads read URLs back out of the
 * greenDAO tables and save files under Setting's root folders. A successful getData starts the
 * picture and document downloads in onPostExecute and schedules the next updateData 30 minutes
 * later, which gives a repeating refresh cycle. The controller is also its own listener: it counts
 * running tasks in mOperationCount and relays start, finish and all-finished events to one
 * registered listener.
 */
package net.caldetra.mea.controll;

import android.os.AsyncTask;
import android.os.Handler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.model.greenDao.Document;
import net.caldetra.mea.model.greenDao.DocumentDao;
import net.caldetra.mea.model.greenDao.Exhibitor;
import net.caldetra.mea.model.greenDao.ExhibitorDao;
import net.caldetra.mea.model.greenDao.MeaMap;
import net.caldetra.mea.model.greenDao.MeaMapDao;
import net.caldetra.mea.model.greenDao.Nominee;
import net.caldetra.mea.model.greenDao.NomineeDao;
import net.caldetra.mea.model.greenDao.Participant;
import net.caldetra.mea.model.greenDao.ParticipantDao;
import net.caldetra.mea.model.greenDao.Photo;
import net.caldetra.mea.model.greenDao.PhotoDao;
import net.caldetra.mea.model.greenDao.Speaker;
import net.caldetra.mea.model.greenDao.SpeakerDao;
import net.caldetra.mea.model.greenDao.Sponsor;
import net.caldetra.mea.model.greenDao.SponsorDao;
import net.caldetra.mea.network.EEndpoint;
import net.caldetra.mea.network.RequestHelper;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance that both dispatches network work and receives its own tasks' callbacks
 * through the OnNetworkControllerListener methods it implements.
 */
public class NetworkController implements OnNetworkControllerListener {

	private static NetworkController sInstance;
	
	/**
	 * These singletons are captured once, in the constructor. database receives the raw JSON
	 * bodies of successful fetches.
	 */
	DatabaseController database;
	Controller controller;
	/**
	 * Supplies the login identifier that is sent with the participants request.
	 */
	Session currentSession;
	private static final String TAG = "Mea NetworkController";

	/**
	 * Counts DownloadTask objects that have been constructed but whose onPostExecute has not yet
	 * run. onNetworkTaskStarted raises it and onNetworkTaskFinished lowers it.
	 */
	private volatile int mOperationCount = 0;
	/**
	 * Holds one listener at a time; setListener replaces it.
	 */
	private OnNetworkControllerListener mNetworkListener;
	
	
	/**
	 * Private, so callers go through getInstance. The other controllers are resolved once here, so
	 * they must be obtainable when getInstance is first called.
	 */
	private NetworkController(){
		database = DatabaseController.getInstance();
		controller = Controller.getInstance();
		currentSession = Session.getInstance();
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static NetworkController getInstance(){
		if (sInstance == null){
			sInstance = new NetworkController();
		}
		return sInstance;
	}
	
	/**
	 * Entry point for all network work. Most types start one DownloadTask whose first parameter is
	 * the type itself. updateData, downloadPictures and downloadDocuments fan out through helper
	 * methods. The post and single-document types forward positional items from data, so callers
	 * must pass at least as many as the case reads, or an ArrayIndexOutOfBoundsException is thrown
	 * here.
	 */
	public void HandleRequest(EEventType type, Object... data){
		Log.d(TAG, "Handle Request: " + type.toString());
		switch (type) {
		case updateData:
			updateData();
			break;
		case checkVersion:
			 new DownloadTask().execute(type);
			break;
		// Only schedules a later refresh; no task is created and the operation count does not
		// change.
		case waitForNextUpdate:
			waitForNextUpdate();
			break;
		case downloadPictures:
			downloadPictures();
			break;
		case downloadDocuments:
			downloadDocuments();
			break;
		case downloadSingleDocument:
			new DownloadTask().execute(type, data[0]);
			break;
		case getEventSurvey:
			new DownloadTask().execute(type, data[0]);
			break;
		// Argument order must match the casts in doInBackground: postQuestion takes (String,
		// String, Integer), postVoting (Integer, String), postRating three Integers and
		// postEventVoting (Integer, Integer, String, String).
		case postQuestion:
			new DownloadTask().execute(type, data[0], data[1], data[2]);
			break;
		case postVoting:
			new DownloadTask().execute(type, data[0], data[1]);
			break;
		case postRating:
			new DownloadTask().execute(type, data[0], data[1], data[2]);
			break;
		case postEventVoting:
			new DownloadTask().execute(type, data[0], data[1], data[2], data[3]);
			break;
		// Any other type, such as getNews or a single picture kind, starts one task with no extra
		// parameters.
		default:
			new DownloadTask().execute(type);
			break;
		}
	}
	
	private void checkVersion(){
		
	}
	
	/**
	 * Starts six tasks, or five for an anonymous session, and each one is counted as it is
	 * constructed. Only getData's success leads on to the picture downloads and the next scheduled
	 * refresh.
	 */
	private void updateData() {
		new DownloadTask().execute(EEventType.getData);
		new DownloadTask().execute(EEventType.getSurveys);
		new DownloadTask().execute(EEventType.getQuiz);
		new DownloadTask().execute(EEventType.getDocuments);
		// The participants request needs the session's identifier, so it is skipped when the user
		// is not logged in.
		if (Session.getInstance().isLoggedIn()){
			new DownloadTask().execute(EEventType.getParticipants);
		}
		new DownloadTask().execute(EEventType.getTags);
	}
	
	/**
	 * Starts one task per picture folder, fetching participant pictures only for a logged-in
	 * session, the same rule updateData applies.
	 */
	private void downloadPictures(){
		new DownloadTask().execute(EEventType.downloadPictures);
		if (Session.getInstance().isLoggedIn()){
			new DownloadTask().execute(EEventType.downloadParticipantPictures);			
		}
		new DownloadTask().execute(EEventType.downloadSpeakerPictures);
		new DownloadTask().execute(EEventType.downloadNomineePictures);
		new DownloadTask().execute(EEventType.downloadSponsorPictures);
		new DownloadTask().execute(EEventType.downloadExhibitorPictures);
		new DownloadTask().execute(EEventType.downloadMapPictures);
		new DownloadTask().execute(EEventType.downloadPhotoPictures);

	}
	
	private void downloadDocuments(){
		new DownloadTask().execute(EEventType.downloadDocuments);
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one; when reached from onPostExecute that is the main thread. 1800000 ms is 30 x 60 x 1000.
	 * Each call posts its own delayed callback.
	 */
	private void waitForNextUpdate(){
		Handler handler = new Handler();
		
		handler.postDelayed(new Runnable() {
			public void run() {
				// Re-enters through HandleRequest, so the timed refresh follows the same path as
				// an external updateData request.
				NetworkController.this.HandleRequest(EEventType.updateData);
			}
		}, 1800000); //30 Min
	}
	
	/**
	 * Each instance performs one network operation: params[0] is the EEventType and any further
	 * params are that operation's arguments. doInBackground returns the int code as a string: -1
	 * for a failed request or an unhandled type, otherwise 0 or whatever the download helpers
	 * return.
	 */
	private class DownloadTask extends AsyncTask<Object, Void, String>{

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after
		 * doInBackground completes.
		 */
		private EEventType currentAction;
		
		/**
		 * Counting starts at construction on the caller's thread, not when the work runs. The
		 * listener receives null as the type because the action is only read later, in
		 * doInBackground.
		 */
		public DownloadTask() {
			onNetworkTaskStarted(null);
		}
		
		@Override
		protected String doInBackground(Object... params) {
			Log.d(TAG, "Handle Request: " + ((EEventType) params[0]).toString());
			long startTime = System.currentTimeMillis();
			// Stays -1 for any type without a case below, and onPostExecute treats that as a
			// failure.
			int returnCode = -1;
			currentAction = (EEventType) params[0];
			switch (currentAction) {
			case checkVersion:
				returnCode = checkVersion();
				break;
			case downloadParticipantPictures:
				returnCode = downloadParticipantPictures();
				break;
			case downloadSpeakerPictures:
				returnCode = downloadSpeakerPictures();
				break;
			case downloadNomineePictures:
				returnCode = downloadNomineePictures();
				break;
			case downloadSponsorPictures:
				returnCode = downloadSponsorPictures();
				break;
			case downloadExhibitorPictures:
				returnCode = downloadExhibitorPictures();
				break;
			case downloadMapPictures:
				returnCode = downloadMapPictures();
				break;
			case downloadPhotoPictures:
				returnCode = downloadPhotoPictures();
				break;
			case downloadDocuments:
				returnCode = downloadDocuments();
				break;
			case downloadSingleDocument:
				// These casts assume the order HandleRequest passed; a wrong type throws
				// ClassCastException on the worker thread.
				returnCode = downloadSingleDocument((Document)params[1]);
				break;
			case getData:
				returnCode = getData();
				break;
			case getNews: 
				returnCode = getNews();
				break;
			case getSurveys:
				returnCode = getSurveys();
				break;
			case getQuiz:
				returnCode = getQuiz();
				break;
			case getDocuments:
				returnCode = getDocuments();
				break;
			case getParticipants:
				returnCode = getParticipants();
				break;
			case getTags:
				returnCode = getTags();
				break;
			case postQuestion:
				returnCode = postQuestion((String)params[1], (String)params[2], (Integer)params[3]);
				break;
			case postVoting:
				returnCode = postVoting((Integer)params[1], (String)params[2]);
				break;
			case postRating:
				returnCode = postRating((Integer)params[1], (Integer)params[2], (Integer)params[3]);
				break;
			case postEventVoting:
				returnCode = postEventVoting((Integer)params[1], (Integer)params[2], (String)params[3], (String)params[4]);
				break;
			
			default:
				break;
			}
			// Converted because AsyncTask's result type is String; onPostExecute compares against
			// "-1".
			String returnValue = "" + returnCode;
	
			long endTime = System.currentTimeMillis();
			Log.d(TAG, ((EEventType) params[0]).toString() + " ElapsedTime = " + (endTime - startTime));
			return returnValue;
		}
		
		/**
		 * The body is parsed before the status is checked, so a body that is not JSON or lacks a
		 * version ends in the catch. Settings advance only on HTTP 200 with a newer version. With
		 * dbVersion 3, a server version of 5 sets both settings to 5 and returns 0; a server
		 * version of 3 or lower returns -1.
		 */
		private int checkVersion(){
			StringBuilder builder = new StringBuilder();
			int returnVal = 0;
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.checkVersion, builder);
			try {
				JSONObject result = new JSONObject(builder.toString());
				int version = result.getInt("version");
				if (responseCode == 200 && Setting.dbVersion < version){
					Setting.serverVersion = version;
					Setting.dbVersion = version;
				}
				else{
					returnVal = -1;
				}
			} catch (JSONException e) {
				// no version in the answer: nothing to update
				returnVal = -1;
			}
			return returnVal;
		}	
		
		/**
		 * Builds parallel lists in which index i of aUrls and aFiles describe the same
		 * participant, with the file named by getID plus ".jpg". Rows whose photo path is the
		 * literal string "null" are skipped. The same file list then goes to
		 * ImageLoader.deleteFiles for the Participants folder, and the download result is
		 * returned.
		 */
		private int downloadParticipantPictures(){
			Log.d(TAG, "Download Participant Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			ParticipantDao participantDao = DatabaseController.getInstance().daoSession.getParticipantDao();
			QueryBuilder<Participant> qbParticipants = participantDao.queryBuilder();					
			List<Participant> list = qbParticipants.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getFotoPath().equals("null")){
					aUrls.add(list.get(i).getFotoPath());
					aFiles.add(list.get(i).getID() + ".jpg");
				}
			}
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Participants", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Participants", aFilesArray);
			Log.d(TAG, "Participants Downloads Failed: " + result);
			Log.d(TAG, "Deleted Participants Pictures: " + deleteResult);
			return result;
		}
		
		/**
		 * Same steps as downloadParticipantPictures, but reads getPic and getId and writes to the
		 * Speakers folder.
		 */
		private int downloadSpeakerPictures(){
			Log.d(TAG, "Download Speaker Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			SpeakerDao speakerDao = DatabaseController.getInstance().daoSession.getSpeakerDao();
			QueryBuilder<Speaker> qbSpeaker = speakerDao.queryBuilder();
			List<Speaker> list = qbSpeaker.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getPic().equals("null")){
					aUrls.add(list.get(i).getPic());
					aFiles.add(list.get(i).getId() + ".jpg");
				}
			}
			
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Speakers", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Speakers", aFilesArray);
			Log.d(TAG, "Speaker Downloads Failed: " + result);
			Log.d(TAG, "Deleted Speaker Pictures: " + deleteResult);
			return result;

		}
		
		/**
		 * Same steps, using each nominee's getUrl and the Nominees folder.
		 */
		private int downloadNomineePictures(){
			Log.d(TAG, "Download Nominee Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			NomineeDao nomineeDao = DatabaseController.getInstance().daoSession.getNomineeDao();
			QueryBuilder<Nominee> qbNominee = nomineeDao.queryBuilder();
			List<Nominee> list = qbNominee.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getUrl().equals("null")){
					aUrls.add(list.get(i).getUrl());
					aFiles.add(list.get(i).getId() + ".jpg");
				}
			}
			
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Nominees", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Nominees", aFilesArray);
			Log.d(TAG, "Nominee Downloads Failed: " + result);
			Log.d(TAG, "Deleted Nominee Pictures: " + deleteResult);
			return result;			
		}
		
		/**
		 * Same steps, using each sponsor's getPic and the Sponsors folder.
		 */
		private int downloadSponsorPictures(){
			Log.d(TAG, "Download Sponsor Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			SponsorDao sDao = DatabaseController.getInstance().daoSession.getSponsorDao();
			QueryBuilder<Sponsor> qbSponsor = sDao.queryBuilder();
			List<Sponsor> list = qbSponsor.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getPic().equals("null")){
					aUrls.add(list.get(i).getPic());
					aFiles.add(list.get(i).getId() + ".jpg");
				}
			}
			
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Sponsors", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Sponsors", aFilesArray);
			Log.d(TAG, "Sponsor Downloads Failed: " + result);
			Log.d(TAG, "Deleted Sponsor Pictures: " + deleteResult);

			return result;			
		}
		
		/**
		 * Same steps, using each exhibitor's getPicturelink and the Exhibitors folder.
		 */
		private int downloadExhibitorPictures(){
			Log.d(TAG, "Download Exhibitor Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			ExhibitorDao eDao = DatabaseController.getInstance().daoSession.getExhibitorDao();
			QueryBuilder<Exhibitor> qbExhibitor = eDao.queryBuilder();
			List<Exhibitor> list = qbExhibitor.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getPicturelink().equals("null")){
					aUrls.add(list.get(i).getPicturelink());
					aFiles.add(list.get(i).getId() + ".jpg");
				}
			}
			
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Exhibitors", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Exhibitors", aFilesArray);
			Log.d(TAG, "Exhibitor Downloads Failed: " + result);
			Log.d(TAG, "Deleted Exhibitor Pictures: " + deleteResult);
			return result;
		}
		
		/**
		 * Same steps, using each map's getUrl and the Maps folder.
		 */
		private int downloadMapPictures(){
			Log.d(TAG, "Download Map Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			MeaMapDao mapDao = DatabaseController.getInstance().daoSession.getMeaMapDao();
			QueryBuilder<MeaMap> qbMeaMap = mapDao.queryBuilder();
			List<MeaMap> list = qbMeaMap.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getUrl().equals("null")){
					aUrls.add(list.get(i).getUrl());
					aFiles.add(list.get(i).getId() + ".jpg");
				}
			}
			
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Maps", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Maps", aFilesArray);
			Log.d(TAG, "Map Downloads Failed: " + result);
			Log.d(TAG, "Deleted Map Pictures: " + deleteResult);
			return result;
		}
		
		/**
		 * Same steps, using each photo's getUrl and the Photos folder.
		 */
		private int downloadPhotoPictures(){
			Log.d(TAG, "Download Photo Pictures");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			
			PhotoDao photoDao = DatabaseController.getInstance().daoSession.getPhotoDao();
			QueryBuilder<Photo> qbPhoto = photoDao.queryBuilder();
			List<Photo> list = qbPhoto.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getUrl().equals("null")){
					aUrls.add(list.get(i).getUrl());
					aFiles.add(list.get(i).getId() + ".jpg");
				}
			}
			
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int result = ImageLoader.downloadPictures(Setting.rootDir + "/Photos", aUrlsArray, aFilesArray);
			int deleteResult = ImageLoader.deleteFiles(Setting.rootDir + "/Photos", aFilesArray);
			Log.d(TAG, "Photo Downloads Failed: " + result);
			Log.d(TAG, "Deleted Photo Pictures: " + deleteResult);
			return result;
		}
		
		/**
		 * Works like the picture methods, but files are named "<id>.pdf" and saved under
		 * Setting.externalRootDir instead of rootDir. result starts at 0, so the value returned
		 * equals resultDoc.
		 */
		private int downloadDocuments(){
			Log.d(TAG, "Download Documents");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			int result = 0;
			
			DocumentDao documentDao = DatabaseController.getInstance().daoSession.getDocumentDao();
			QueryBuilder<Document> qbDocument = documentDao.queryBuilder();
			List<Document> list = qbDocument.list();
			
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getDocument_file().equals("null")){
					aUrls.add(list.get(i).getDocument_file());
					aFiles.add(list.get(i).getId() + ".pdf");
				}
			}
			String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
			String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
			int resultDoc = ImageLoader.downloadPictures(Setting.externalRootDir + "/Documents", aUrlsArray, aFilesArray);
			int deleteResultDoc = ImageLoader.deleteFiles(Setting.externalRootDir + "/Documents", aFilesArray);
			Log.d(TAG, "Document Downloads Failed: " + resultDoc);
			Log.d(TAG, "Deleted Documents: " + deleteResultDoc);
			result += resultDoc;
			list.clear();
			
			return result;
		}

		/**
		 * Downloads one document to the same folder and file name that downloadDocuments uses,
		 * with no deleteFiles step. It returns 1 without any request when the file field is the
		 * literal string "null", and onPostExecute treats that as a non-failure. document must not
		 * be null.
		 */
		private int downloadSingleDocument(Document document){
			Log.d(TAG, "Download single Document");
			ArrayList<String> aUrls = new ArrayList<String>();
			ArrayList<String> aFiles = new ArrayList<String>();
			int result = 0;
			
			if (document.getDocument_file().equals("null"))
				return 1;
			else{
				aUrls.add(document.getDocument_file());
				aFiles.add(document.getId() + ".pdf");
				String[] aFilesArray = aFiles.toArray(new String[aFiles.size()]);
				String[] aUrlsArray = aUrls.toArray(new String[aUrls.size()]);
				int resultDoc = ImageLoader.downloadPictures(Setting.externalRootDir + "/Documents", aUrlsArray, aFilesArray);
				Log.d(TAG, "Document Downloads Failed: " + resultDoc);
				result += resultDoc;
			}			
			return result;
		}
		
		/**
		 * Fetches the main data set. On HTTP 200 the raw body goes to DatabaseController as
		 * insertData, still on this worker thread; any other status returns -1 and stores nothing.
		 */
		private int getData(){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.data, builder);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertData, builder.toString());
			}
			else{
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Needs a logged-in session because getLoginData supplies the identifier sent with the
		 * request; updateData only queues this fetch when isLoggedIn is true.
		 */
		private int getParticipants(){
			String id = currentSession.getLoginData().getIdentifier();
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.participants, builder, id);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertParticipants, builder.toString());
			}
			else{
				result = -1;
			}
			
			return result;

		}

		/**
		 * Same pattern as getData, using the tags endpoint and insertTags.
		 */
		private int getTags(){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.tags, builder);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertTags, builder.toString());
			}
			else{
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Same pattern, using the news endpoint and insertNews.
		 */
		private int getNews(){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.news, builder);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertNews, builder.toString());
			}
			else{
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Same pattern, using the surveys endpoint and insertSurveyData.
		 */
		private int getSurveys(){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.surveys, builder);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertSurveyData, builder.toString());
			}
			else {
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Same pattern, using the quiz endpoint and insertQuiz.
		 */
		private int getQuiz(){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.quiz, builder);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertQuiz, builder.toString());
			}
			else {
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Same pattern, fetching document metadata into insertDocuments; the files themselves are
		 * downloaded later by downloadDocuments.
		 */
		private int getDocuments(){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			
			int responseCode = RequestHelper.sendRequest(EEndpoint.documents, builder);
			if (responseCode == 200){
				database.HandleRequest(EEventType.insertDocuments, builder.toString());
			}
			else{
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Sends id, questioner and question as a POST body, and a 200 response is only logged. If
		 * building the JSON throws, the stack trace is printed and whatever was already put is
		 * still sent.
		 */
		private int postQuestion(String name, String question, int id){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			JSONObject json = new JSONObject();
			try {
				json.put("id", id);
				json.put("questioner", name);
				json.put("question", question);
				Log.d(TAG, json.toString(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			int responseCode = RequestHelper.sendPostRequest(EEndpoint.eventQuestionPost, builder, json.toString());
			if (responseCode == 200){
				Log.d(TAG, builder.toString());
			}
			else {
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Nests the rating under the question ID as a string key: questionId 7, id 12 and
		 * rateValue 4 give {"id":12,"rating":{"7":4}}.
		 */
		private int postRating(int questionId, int id, int rateValue){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			JSONObject json = new JSONObject();
			try {
				json.put("id", id);
				JSONObject json2 = new JSONObject();
				json2.put(""+questionId, rateValue);
				json.put("rating", json2);
				Log.d(TAG, json.toString(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			int responseCode = RequestHelper.sendPostRequest(EEndpoint.eventRatingPost, builder, json.toString());
			if (responseCode == 200){
				Log.d(TAG, builder.toString());
			}
			else {
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Posts question_id and answer, logging the compact JSON where the other posts log the
		 * indented form.
		 */
		private int postVoting(int questionId, String answer){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			JSONObject json = new JSONObject();
			try {
				json.put("question_id", questionId);
				json.put("answer", answer);
				Log.d(TAG, json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int responseCode = RequestHelper.sendPostRequest(EEndpoint.voting, builder, json.toString());
			if (responseCode == 200){
				Log.d(TAG, builder.toString());
			}
			else {
				result = -1;
			}
			
			return result;
		}
	
		/**
		 * Posts event_id, question_id, question and answer, with the same error handling as
		 * postQuestion.
		 */
		private int postEventVoting(int id, int questionId, String question, String answer){
			int result = 0;
			StringBuilder builder = new StringBuilder();
			JSONObject json = new JSONObject();
			try {
				json.put("event_id", id);
				json.put("question_id", questionId);
				json.put("question", question);
				json.put("answer", answer);
				Log.d(TAG, json.toString(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			int responseCode = RequestHelper.sendPostRequest(EEndpoint.eventVotingPost, builder, json.toString());
			if (responseCode == 200){
				Log.d(TAG, builder.toString());
			}
			else {
				result = -1;
			}
			
			return result;
		}
		
		/**
		 * Runs on the main thread. Every result reaches onNetworkTaskFinished first, so the task
		 * count drops before any follow-up task is created. If getData was the last running task,
		 * allNetworkTasksFinished fires and then firstNetworkTaskStarted fires again for the
		 * follow-ups. Only results other than "-1" trigger follow-ups.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result.equals("-1")){
				onNetworkTaskFinished(currentAction, result);
			}
			else{
				onNetworkTaskFinished(currentAction, result);
				switch (currentAction) {
				case downloadPictures:
					HandleRequest(EEventType.waitForNextUpdate);
					break;
				// A successful data load refreshes the counters, schedules the next updateData in
				// 30 minutes, and starts picture and document downloads based on the current table
				// contents.
				case getData:
					Controller.getInstance().HandleRequest(EEventType.updateCounters);
					HandleRequest(EEventType.waitForNextUpdate);
					HandleRequest(EEventType.downloadPictures);
					HandleRequest(EEventType.downloadDocuments);
					break;
				default:
					break;
				} 
			}	
		}
	}

	/**
	 * Replaces any previous listener; passing null stops all forwarding.
	 */
	public void setListener(OnNetworkControllerListener l) {
		mNetworkListener = l;
	}
	
	/**
	 * Clears the listener only when l is the current one, so removing a stale listener does not
	 * drop a newer one.
	 */
	public void removeListener(OnNetworkControllerListener l){
		if (mNetworkListener == l)
			mNetworkListener = null;
	}
	

	/**
	 * Called by onNetworkTaskStarted when the count is zero just before it is incremented.
	 */
	@Override
	public void firstNetworkTaskStarted() {
		if (mNetworkListener != null){
			mNetworkListener.firstNetworkTaskStarted();
		}
	}

	/**
	 * The listener is told before the count changes, and the step from 0 to 1 also fires
	 * firstNetworkTaskStarted. For example, updateData for a logged-in user constructs six tasks,
	 * taking the count from 0 to 6 and firing firstNetworkTaskStarted once.
	 */
	@Override
	public void onNetworkTaskStarted(EEventType eEventType) {
		if (mNetworkListener != null){
			mNetworkListener.onNetworkTaskStarted(eEventType);
		}
		if (mOperationCount == 0){
			firstNetworkTaskStarted();
		}
		mOperationCount++;
	}

	/**
	 * Only relays to the current listener and leaves the task count unchanged.
	 */
	@Override
	public void onNetworkResultUpdated(EEventType eEventType, Object... objects) {
		if (mNetworkListener != null){
			mNetworkListener.onNetworkResultUpdated(eEventType, objects);
		}
	}

	/**
	 * Decrements first, then notifies the listener before any all-finished call. The <= 0 test
	 * also fires if the count has gone below zero.
	 */
	@Override
	public void onNetworkTaskFinished(EEventType eEventType, Object... objects) {
		mOperationCount--;
		if (mNetworkListener != null){
			mNetworkListener.onNetworkTaskFinished(eEventType, objects);
		}
		if (mOperationCount <= 0){
			allNetworkTasksFinished();
		}
		
	}
	
	/**
	 * Relays to the listener when one is set; onNetworkTaskFinished calls this directly.
	 */
	@Override
	public void allNetworkTasksFinished(){
		if (mNetworkListener != null){
			mNetworkListener.allNetworkTasksFinished();
		}
	}
}
