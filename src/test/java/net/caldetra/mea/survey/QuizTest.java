/*
 * Plays the two-question quiz end to end from the app's start screen. It answers the first
 * question wrongly and the second rightly, and reads the feedback after each answer. It then
 * checks the final score and that leaving closes the result screen. The next button first reveals
 * feedback for the chosen answer and then moves on.
 */
package net.caldetra.mea.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23 quiz, through MainActivity on the stand-in's quiz. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	@Test
	public void quizFromStartToScore() {
		MainActivity activity = AppRunner.start();
		AppRunner.click(activity.findViewById(R.id.quizButton));
		AppRunner.click(activity.findViewById(R.id.startQuizButton));
		View next = activity.findViewById(R.id.nextQuizQuestionButton);
		RadioGroup choices = (RadioGroup) activity.findViewById(R.id.surveyRadioGroup);

		assertEquals("In welcher Stadt findet die MEA 2013 statt?", text(activity, R.id.questionText));
		// Next stays hidden until a choice is made.
		assertEquals(View.INVISIBLE, next.getVisibility());
		AppRunner.click(choices.getChildAt(1)); // Dresden
		assertEquals(View.VISIBLE, next.getVisibility());
		// The first press of next shows the feedback; the second press moves to the following
		// screen.
		AppRunner.click(next);
		assertEquals("Leider falsch: Wir sind in Leipzig.", text(activity, R.id.responseText));

		AppRunner.click(next);
		assertEquals("Frage 2 von 2", text(activity, R.id.headerText));
		AppRunner.click(choices.getChildAt(1)); // Zwei
		AppRunner.click(next);
		assertEquals("Richtig, zwei Tage.", text(activity, R.id.responseText));

		AppRunner.click(next);
		// One wrong and one right answer give a score of 1 of 2.
		assertEquals("Sie haben 1 von 2 Fragen richtig beantwortet.", text(activity, R.id.quizResultText));
		AppRunner.click(activity.findViewById(R.id.exitButton));
		// Exit removes the quiz screen, so the result view can no longer be found.
		assertNull(activity.findViewById(R.id.quizResultText));
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
