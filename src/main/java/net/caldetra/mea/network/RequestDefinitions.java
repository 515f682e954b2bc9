/*
 * Holds backend addresses and key names as public static final constants, with no methods and no
 * instance needed. A request address is built from three layers: pageURL for the host, baseURL for
 * the API prefix, and one endpoint path, some of which carry a %s slot for an identifier. The rest
 * are field keys grouped by topic, and several keys share one value, so two constant names can
 * read the same key. pageURL is the only value not fixed in source: it is read once from the
 * mea.pageURL system property when the class is initialised, so setting that property later has no
 * effect.
 */
package net.caldetra.mea.network;

public class RequestDefinitions {

	// Base URLs
	public static final String pageURL = System.getProperty("mea.pageURL", "https://backend.conference.example");
	public static final String baseURL = "/conference/api";

	// POST
	public static final int eventRating = 0;
	/**
	 * eventRating (0) and speakerRating (1) are int codes, not paths or keys, so they are never
	 * joined into an address.
	 */
	public static final int speakerRating = 1;

	// Endpoints
	public static final String eVersion = "/version";

	/**
	 * Each endpoint path begins with a slash so it can follow baseURL directly; eVersion above
	 * follows the same rule.
	 */
	public static final String eConfInfo_index = "/index";
	public static final String eConfInfo_nextEvents = "/nextevents";
	public static final String eConfInfo_currentEvents = "/currentevents";
	public static final String eSpeaker = "/speaker";
	/**
	 * Paths with %s are format templates: String.format(eSpeakersID, "42") gives /speaker/42,
	 * while appending to one without formatting leaves a literal %s in the address.
	 */
	public static final String eSpeakersID = "/speaker/%s";
	public static final String eEvent = "/event";
	public static final String eEventID = "/event/%s";
	public static final String eSchedule = "/schedule";
	public static final String eScheduleDayID = "/schedule/%s";
	public static final String eNews = "/news";
	public static final String eNewsID = "/news/%s";
	public static final String eMaps = "/maps";
	public static final String eUploads = "/uploads";
	public static final String ePhotos = "/photos";
	public static final String eNominees = "/nominees";
	public static final String eExhibitors = "/exhibitors";
	public static final String eSponsors = "/sponsors";
	public static final String eVoting = "/voting";
	public static final String eTwitter = "/twitter";
	/**
	 * eCache ends in a slash so an identifier can be appended directly, for example eCache + "7"
	 * gives /cache/7, whereas eCacheData is already a complete path.
	 */
	public static final String eCache = "/cache/";
	public static final String eCacheData = "/cache/data";
	public static final String eData = "/offline/data";
	public static final String eLogin = "/me/login";
	public static final String eGlobalVoting = "/global-voting";

	public static final String eSurvey = "/survey";
	public static final String eQuiz = "/quiz";

	public static final String eEventQuestionPost = "/eventquestion";
	public static final String eEventRatingPost = "/eventrating";

	public static final String eEventVoting = "/event-voting";
	public static final String eEventVotingID = "/event-voting/%s";
	
	public static final String eDocuments = "/documents";
	/**
	 * eParticipant also ends in a slash for an appended identifier, and its path uses members, the
	 * same word the participant keys below use in their values.
	 */
	public static final String eParticipant = "/members/";
	public static final String eSendPassword = "/me/activate";
	public static final String eProfile = "/me/profile";
	public static final String ePush = "/push";
	public static final String eTags = "/tags";
	public static final String eRegister = "/me/register";
	
	// CONFERENCE INFO
	public static final String id = "id";
	public static final String name = "name";
	public static final String notes = "notes";

	/**
	 * The day_, track_ and block_ keys carry their entity name as a prefix, unlike the bare id,
	 * name and notes keys above, which are not tied to one entity.
	 */
	public static final String day_id = "day_id";
	public static final String day_date = "day_date";

	public static final String track_id = "track_id";
	public static final String track_name = "track_name";

	public static final String block_id = "block_id";
	public static final String block_start = "block_start";
	public static final String block_end = "block_end";
	public static final String block_room = "block_room";
	public static final String category_id = "category_id";
	public static final String category_name = "category_name";

	public static final String event = "event";
	public static final String event_id = "event_id";
	public static final String event_name = "event_name";
	public static final String event_desc = "event_desc";
	public static final String event_start = "event_start";
	public static final String speaker_id = "speaker_id";
	public static final String speaker_title = "speaker_title";
	public static final String speaker_firstname = "speaker_firstname";
	public static final String speaker_familyname = "speaker_familyname";

	public static final String roles = "roles";
	public static final String role_id = "role_id";
	public static final String role_name = "role_name";

	//EVENT RELATED
	public static final String event_options = "event_options";
	/**
	 * event_has_detail and detail hold the same string, so both names read one key; likewise
	 * event_survey and eventVoting both hold event_voting, while event_survey_id holds
	 * event_voting_id.
	 */
	public static final String event_has_detail = "detail";
	public static final String event_survey = "event_voting";
	public static final String eventVoting = "event_voting";
	public static final String event_survey_id = "event_voting_id";
	public static final String voting_id = "voting_id";
	public static final String detail = "detail";
	public static final String desc = "desc";
	public static final String rating_desc = "rating_desc";
	public static final String count = "count";
	public static final String average = "average";
	public static final String ratings = "ratings";
	public static final String rating_id = "rating_id";
	public static final String rating = "rating";
	public static final String rating_name = "rating_name";
	public static final String rating_type = "rating_type";

	public static final String min = "min";
	public static final String max = "max";
	public static final String error = "error";
	public static final String status = "status";
	public static final String planner = "planner";
	/**
	 * voting holds the plural votings, and survey further down holds surveys, so the constant name
	 * is not the key text; when matching data, go by the value.
	 */
	public static final String voting = "votings";
	public static final String livevoting = "livevoting";
	public static final String eventrating = "eventrating";
	public static final String eventsurvey = "eventsurvey";
	// Voting related
	public static final String question = "question";
	public static final String questions = "questions";
	public static final String question_id = "question_id";
	/**
	 * question_type maps to the bare key type, not to question_type.
	 */
	public static final String question_type = "type";
	/**
	 * question, question_question and property_question all hold the string question, so any of
	 * them reads the same key.
	 */
	public static final String question_question = "question";
	public static final String question_answer = "answer";
	public static final String property_question = "question";
	/**
	 * property_documents and documents below share the value documents.
	 */
	public static final String property_documents = "documents";

	public static final String answers = "answers";
	public static final String answer_key = "answer_key";
	public static final String answer_id = "answer_id";
	public static final String answer_value = "answer_value";

	public static final String events = "events";
	public static final String survey = "surveys";
	public static final String survey_id = "survey_id";

	// Speaker related
	public static final String speaker = "speaker";
	public static final String speakers = "speakers";
	public static final String speaker_desc = "speaker_desc";
	public static final String speaker_pic = "speaker_pic";

	// Document related
	public static final String documents = "documents";
	public static final String document_name = "document_name";
	public static final String document_file = "document_file";
	public static final String document_id = "document_id";

	// Question related
	public static final String questioner = "questioner";

	// News related
	public static final String news = "news";
	public static final String news_id = "news_id";
	public static final String news_timestamp = "news_timestamp";
	public static final String news_title = "news_title";
	public static final String news_text = "news_text";
	public static final String news_teaser = "news_teaser";
	/**
	 * news_isRead is the only key with a capital letter; Java string comparison is case-sensitive,
	 * so it matches only with that exact casing.
	 */
	public static final String news_isRead = "news_isRead";

	// Photo related
	public static final String photos = "photos";
	public static final String photo_id = "photo_id";
	public static final String photo_name = "photo_name";
	public static final String photo_pic = "photo_pic";
	public static final String photo_thumb = "photo_thumb";

	// Map related
	public static final String maps = "maps";
	public static final String map_id = "map_id";
	public static final String map_name = "map_name";
	public static final String map_pic = "map_pic";

	// Sponsor related
	public static final String sponsors = "sponsors";
	public static final String sponsor_id = "sponsor_id";
	public static final String sponsor_title = "sponsor_title";
	public static final String sponsor_pic = "sponsor_pic";
	public static final String sponsor_category = "sponsor_category";
	public static final String sponsor_link = "sponsor_link";
	public static final String sponsor_sort = "sponsor_sort";

	// Exhibitors related
	public static final String exhibitors = "exhibitors";
	public static final String exhibitor_id = "exhibitor_id";
	public static final String exhibitor_title = "exhibitor_title";
	public static final String exhibitor_description = "exhibitor_description";
	public static final String exhibitor_pic = "exhibitor_pic";
	public static final String exhibitor_link = "exhibitor_link";

	// Nominees
	public static final String nominee_categories = "nominee_categories";
	public static final String nominees = "nominees";
	public static final String nominee_id = "nominee_id";
	public static final String nominee_desc = "nominee_desc";
	public static final String nominee_name = "nominee_name";
	public static final String nominee_pic = "nominee_pic";

	// Hierarchy data
	public static final String blocks = "blocks";
	/**
	 * Together with the *_have_* keys below, these name the schedule levels: the link keys put the
	 * parent first, so tracks_have_blocks links tracks to blocks and blocks_have_events links
	 * blocks to events.
	 */
	public static final String tracks = "tracks";
	public static final String days = "days";

	// Parent Has Child
	public static final String blocks_have_events = "blocks_have_events";
	public static final String events_have_speakers = "events_have_speakers";
	public static final String tracks_have_blocks = "tracks_have_blocks";
	
	// Participants
	public static final String participants = "members";
	/**
	 * These constants keep the participants_ prefix in Java, but their values use member_, and
	 * participants itself holds members; fotopath maps to member_photo, emailallowed to
	 * member_email_flag and chatallowed to member_chat.
	 */
	public static final String participants_id = "member_id";
	public static final String participants_email = "member_email";
	public static final String participants_emailallowed = "member_email_flag";
	public static final String participants_chatallowed = "member_chat";
	public static final String participants_firstname = "member_firstname";
	public static final String participants_lastname = "member_lastname";
	public static final String participants_company = "member_company";
	public static final String participants_fotopath = "member_photo";
	
	/**
	 * tag_id and tag_name follow the same entity_field pattern as the grouped keys above.
	 */
	public static final String tag_id = "tag_id";
	public static final String tag_name = "tag_name";
}
