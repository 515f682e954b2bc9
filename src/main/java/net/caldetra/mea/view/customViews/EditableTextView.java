/*
 * Tells user edits apart from content set in code. Each constructor registers one TextWatcher that
 * reports to the listener after every change unless settingContent is up. setContent raises that
 * flag around setText, and setText runs the watcher before returning, so the listener hears only
 * typing.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/** A text field whose content the user can edit; tells its TextEditListener when the user changed the text. */
public class EditableTextView extends MeaCondensedLightEditText {

	private TextEditListener textEditListener;
	/**
	 * This is true only while setContent is inside setText.
	 */
	private boolean settingContent = false;

	public EditableTextView(Context context) {
		super(context);
		init();
	}

	public EditableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Without a listener, changes are dropped and nothing is reported later.
				if (textEditListener != null && !settingContent) {
					textEditListener.textEdited();
				}
			}
		});
	}

	/** Shows the content without counting it as an edit. */
	public void setContent(String content) {
		settingContent = true;
		setText(content);
		// The flag is lowered right after setText so that later typing counts as an edit again.
		settingContent = false;
	}

	public String getContent() {
		return getText().toString();
	}

	public void setTextEditListener(TextEditListener listener) {
		textEditListener = listener;
	}

	public interface TextEditListener {
		void textEdited();
	}

}
