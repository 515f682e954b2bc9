package net.caldetra.mea.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Tag handler for the HTML texts of the detail screens: Html.fromHtml hands the list tags it
 * does not know itself (ul, ol, li) to this handler, which puts each item on its own line
 * behind a bullet, or behind its number in an ordered list.
 */
public class HtmlTagHandler implements Html.TagHandler {

	private boolean mOrderedList = false;
	private int mItemNumber = 0;

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
			mOrderedList = opening && tag.equalsIgnoreCase("ol");
			mItemNumber = 0;
			startNewLine(output);
		} else if (tag.equalsIgnoreCase("li")) {
			startNewLine(output);
			if (opening) {
				if (mOrderedList) {
					mItemNumber++;
					output.append(mItemNumber + ". ");
				} else {
					output.append("\u2022 ");
				}
			}
		}
	}

	private void startNewLine(Editable output) {
		if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
			output.append("\n");
		}
	}
}
