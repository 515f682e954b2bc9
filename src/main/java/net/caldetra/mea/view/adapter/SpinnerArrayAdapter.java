/*
 * Adapts a string array for a spinner, building the closed spinner row and each drop-down row from
 * separate layouts and showing the string at the requested position. The closed row also shows a
 * caller-chosen icon and a triangle, both tinted with the main color, while drop-down rows show
 * text only.
 */
package net.caldetra.mea.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.BasicActivity;

public class SpinnerArrayAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Same array handed to the superclass; positions from the spinner index into it directly.
     */
    private String[] spinnerValues;
    private int iconResourceID;


    public SpinnerArrayAdapter(Context ctx, int txtViewResourceId, int iconResourceID, String[] objects) {
        super(ctx, txtViewResourceId, objects);
        context = ctx;
        spinnerValues = objects;
        this.iconResourceID = iconResourceID;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // Inflates through the static BasicActivity.activity, so that field must hold an activity;
        // a new row is built on each call instead of reusing cnvtView.
        View view = BasicActivity.activity.getLayoutInflater().inflate(R.layout.spinner_dropdown, prnt, false);
        TextView text = (TextView)view.findViewById(R.id.text);
        text.setText(spinnerValues[position]);

        return view;
    }
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {

        View view = BasicActivity.activity.getLayoutInflater().inflate(R.layout.spinner, prnt, false);
        TextView text = (TextView)view.findViewById(R.id.text);
        text.setText(spinnerValues[pos]);

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setColorFilter(context.getResources().getColor(R.color.mainColor));
        icon.setImageResource(this.iconResourceID);


        ImageView triangleIcon = (ImageView) view.findViewById(R.id.triangleIcon);
        triangleIcon.setColorFilter(context.getResources().getColor(R.color.mainColor));
        return view;

    }
}
