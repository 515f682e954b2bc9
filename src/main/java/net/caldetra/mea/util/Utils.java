/*
 * Stateless static helpers: thin wrappers over a Context's resources, dialogs and input service,
 * plus pure string conversions for schedule dates and times, yes/no flags and comma-joined lists,
 * and a dp-to-pixel conversion.
 */
package net.caldetra.mea.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import net.caldetra.mea.qlik.R;

public class Utils {

	/**
	 * "yes" and "no" are the string forms read by stringToBoolean and written by booleanToString.
	 */
	private static final String TRUE = "yes";
	private static final String FALSE = "no";

	public static String str(int resourceID, Context context) {
		return context.getResources().getString(resourceID);
	}

	public static void alert(String message, String button, DialogInterface.OnClickListener listener, Context context) {
		// The dialog is shown at once, and the button runs the given listener.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, listener).show();
	}

	public static void alert(String title, String message, String button, DialogInterface.OnClickListener listener, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, listener).show();
	}

	public static void alert(String title, String message, String negativeButton, String positiveButton,
			DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, Context context) {
		// Two-button form: the negative and positive buttons each get their own listener.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(negativeButton, negativeListener)
				.setPositiveButton(positiveButton, positiveListener).show();
	}

	public static void hideKeyboard(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token selects the window whose soft keyboard is hidden. The flags
		// value is 0.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static int getColorResource(int colorResourceID, Context context) {
		return context.getResources().getColor(colorResourceID);
	}

	public static Drawable checkboxStyle(Context context) {
		return context.getResources().getDrawable(R.drawable.checkbox_selector);
	}

	// "yyyy-MM-dd" -> "dd.MM.yyyy"
	public static String formatScheduleDate(String date) {
		String[] arr = date.split("-");
		// Only a string with exactly three parts is reordered: "a-b-c" gives "c.b.a". "x-y-"
		// splits into two parts because trailing empty strings are dropped, so it is returned
		// unchanged.
		if (arr.length == 3) {
			return arr[2] + "." + arr[1] + "." + arr[0];
		}
		return date;
	}

	// "HH:mm:ss" -> "HH:mm"
	public static String parseScheduleTime(String time) {
		// Keeps the first five characters, so "12:34:56" becomes "12:34"; strings of five
		// characters or fewer pass through.
		if (time.length() > 5) {
			return time.substring(0, 5);
		}
		return time;
	}

	public static boolean stringToBoolean(String value) {
		// Only the exact string "yes" is true; "Yes", null and any other value give false.
		return TRUE.equals(value);
	}

	public static String booleanToString(boolean value) {
		return value ? TRUE : FALSE;
	}

	public static String listToString(List<?> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			// Items are joined with commas and no spaces, so [1, 2, 3] gives "1,2,3"; a null or
			// empty list gives "".
			for (Object item : list) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}

	public static float convertDpToPixel(float dp) {
		// Uses the system display metrics: at density 2.0, 10 dp gives 20 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

}
