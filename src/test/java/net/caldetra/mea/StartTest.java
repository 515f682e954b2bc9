package net.caldetra.mea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsAndSynchronises() {
		MainActivity activity = AppRunner.start();
		System.out.println(AppRunner.texts(activity.getWindow().getDecorView()));
		DatabaseController db = DatabaseController.getInstance();
		assertTrue(db.daoSession.getDayDao().count() > 0);
		assertTrue(db.daoSession.getEventDao().count() > 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println(dialog);
	}
}
