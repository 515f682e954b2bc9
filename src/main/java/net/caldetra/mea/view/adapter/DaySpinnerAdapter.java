/*
 * Builds Android spinner rows for a fixed array of Day records and shows each entry's date text
 * instead of the default toString. The closed spinner view (getView) shows the date with a
 * caller-chosen icon and a triangle, both tinted with the main color. The open dropdown rows show
 * only the date. Both views inflate a fresh layout on every call through the static
 * BasicActivity.activity inflater, and both take their text from convertedDate.
 */
package net.caldetra.mea.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.BasicActivity;

public class DaySpinnerAdapter extends ArrayAdapter<Day> {

    private Context context;
    /**
     * Kept beside the superclass copy so that convertedDate can index entries directly by
     * position.
     */
    private Day[] spinnerValues;
    private int iconResourceID;

    public DaySpinnerAdapter(Context ctx, int txtViewResourceId, int iconResourceID, Day[] objects) {
        super(ctx, txtViewResourceId, objects);
        this.context = ctx;
        this.spinnerValues = objects;
        this.iconResourceID = iconResourceID;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        View mySpinner = BasicActivity.activity.getLayoutInflater().inflate(R.layout.spinner_dropdown, prnt, false);

        TextView main_text = (TextView) mySpinner.findViewById(R.id.text);
        main_text.setText(convertedDate(position));

        return mySpinner;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        View mySpinner = BasicActivity.activity.getLayoutInflater().inflate(R.layout.spinner, prnt, false);

        TextView main_text = (TextView) mySpinner.findViewById(R.id.text);
        main_text.setText(convertedDate(pos));

        ImageView leftIcon = (ImageView) mySpinner.findViewById(R.id.icon);
        leftIcon.setColorFilter(context.getResources().getColor(R.color.mainColor));
        leftIcon.setImageResource(iconResourceID);

        ImageView triangleIcon = (ImageView) mySpinner.findViewById(R.id.triangleIcon);
        triangleIcon.setColorFilter(context.getResources().getColor(R.color.mainColor));

        return mySpinner;
    }

    /**
     * Reverses the dash-separated parts of the date, so "a-b-c" becomes "c.b.a".
     */
    private String convertedDate(int position){
        String[] arr = spinnerValues[position].getDay_date().split("-");
        if (arr.length == 3){
            return arr[2] + "." + arr[1] + "." + arr[0];
        }
        else{
            return spinnerValues[position].getDay_date();
        }
    }
}
