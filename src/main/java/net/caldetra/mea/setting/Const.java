/*
 * Holds the app's fixed values: directory names, web addresses, shared-preference keys, survey
 * question types and integer codes for menu positions, sort orders and display modes. The
 * directory names begin with a slash, so they can be appended directly to a root path.
 * ImageLoader.createDirs joins its root and names this way, with no separator. The integer codes
 * are plain ints, not enums, so nothing stops one group's value from being used where another's is
 * expected.
 */
package net.caldetra.mea.setting;

public class Const {

	/**
	 * Each name starts with "/" because callers join it to a root path by plain concatenation.
	 */
	public static final String nomineesDir = "/Nominees";
	public static final String exhibitorsDir = "/Exhibitors";
	public static final String participantsDir = "/Participants";
	public static final String sponsorsDir = "/Sponsors";
	public static final String documentsDir = "/Documents";
	public static final String mapsDir = "/Maps";
	public static final String photosDir = "/Photos";
	public static final String speakerDir = "/Speakers";

	public static final String rootDir = "MEA";
	public static final String caldetraUrl = "http://www.vendor.example/";
	public static final String twitterUrl = "https://twitter.com/search?q=%23apple";
	public static final String facebookUrl = "https://www.facebook.com/sampleevent";
	public static final String ImprintUrl = "http://www.vendor.example/impressum/";

	public static final String noteKey = "NOTE:";
	public static final String noteEvents = "MY_NOTE_EVENTS";
	public static final String meaSharedPrefs = "net.caldetra.meaPrefs";

	public static final String dbVersion = "DB_VERSION";
	public static final String firstStart = "FIRST_START";
	public static final String myScheduleBlocks = "MY_SCHEDULE_BLOCKS";
	public static final String unreadNewsCounter = "UNREAD_NEWS_COUNT";
	public static final String separator = "XXseperatorXX";

	public static final String TEXT_QUESTION_TYPE = "text";
	public static final String SINGLE_QUESTION_TYPE = "single";
	public static final String MULTIPLE_QUESTION_TYPE = "multiple";

	public static final int MENU_POSITION = 1;
	public static final int MAIN_CONTENT_POSITION = 0;

	/**
	 * Both sort pairs use 0 and 1, so a stored value means the same order for either list.
	 */
	public static final int SORT_A_TO_Z = 0;
	public static final int SORT_Z_TO_A = 1;

    public static final int SORT_EXHIBITORS_AZ = 0;
    public static final int SORT_EXHIBITORS_ZA = 1;

    /**
     * The display codes and the sorting codes use the same values 0, 1 and 2 in the same order.
     */
    public static final int SHOW_PARTICIPANTS_BY_NAME = 0;
    public static final int SHOW_PARTICIPANTS_BY_COMPANY = 1;
    public static final int SHOW_PARTICIPANTS_BY_BESTMATCH = 2;

	public static final int SHOW_IMPRINT = 0;
	public static final int SHOW_POLICY = 1;
	public static final int SHOW_REALIZATION = 2;

	public static final int TRACK_SPINNER_INIT = 0;

	public static final int USE_LASTNAME_SORTING = 0;
	public static final int USE_COMPANY_SORTING = 1;
	public static final int USE_BESTMATCH_SORTING = 2;

	/**
	 * Set to 3, the value after the three sorting codes, so it cannot be confused with any of
	 * them.
	 */
	public static final int SHOW_PARTICIPANTS_SORTED_BY_CRITERIA = 3;

	/*fixed strings*/
	public static final String pdf = "pdf";
	public static final String png = "png";
	public static final String jpg = "jpg";
}
