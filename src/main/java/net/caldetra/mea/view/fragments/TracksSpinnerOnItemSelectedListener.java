/*
 * Records which spinner position is chosen and asks the shared Controller to refresh the view. The
 * position sits in a public static field, so every instance of this listener shares one value.
 */
package net.caldetra.mea.view.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.EEventType;

public class TracksSpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	public static int trackSpinnerSelection;
	private Controller controller = Controller.getInstance();

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		trackSpinnerSelection = pos;
		controller.HandleRequest(EEventType.updateView);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Falls back to position 0 when the selection is cleared, and asks for no view update.
		trackSpinnerSelection = 0;
	}

}
