/*
 * Binds event answers to rows: each row is an AnswerLayout showing the answer's name and the
 * letter Alphabet.getLetter gives for the row's position.
 */
package net.caldetra.mea.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.model.greenDao.EventAnswer;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Alphabet;
import net.caldetra.mea.view.customViews.AnswerLayout;

public class EventAnswerAdapter extends ArrayAdapter<EventAnswer> {

	private Context context;

	/**
	 * getView reads rows from this private copy, so later changes to the caller's list do not
	 * reach the rows.
	 */
	private ArrayList<EventAnswer> answers = new ArrayList<EventAnswer>();

	public EventAnswerAdapter(Context context, int textViewResourceId, List<EventAnswer> answerList) {
		super(context, textViewResourceId, answerList);
		this.answers.addAll(answerList);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnswerLayout holder = null;

		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row on each call; passing parent with attachToRoot false gives it layout
		// params and leaves adding it to the list view.
		holder = (AnswerLayout) vi.inflate(R.layout.answer_adapter_check, parent, false);

		holder.setText(answers.get(position).getName());
		holder.setLetter(Alphabet.getLetter(position));

		return holder;
	}

}
