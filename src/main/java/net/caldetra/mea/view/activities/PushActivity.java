/*
 * Shows the push message saved in StoredPreferences in an alert with the hint title and an OK
 * button that closes this activity, then clears the saved message.
 */
package net.caldetra.mea.view.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.util.Utils;

public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StoredPreferences prefs = new StoredPreferences(this);
        String message = prefs.getPushMessage();

        Utils.alert(Utils.str(R.string.hint, this), message, Utils.str(R.string.ok, this), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PushActivity.this.finish();

            }
        }, PushActivity.this);

        // Clears the message as soon as the alert is shown, not when OK is tapped, so a later
        // launch shows an empty message unless a new one is stored.
        prefs.setPushMessage("");

    }

}
