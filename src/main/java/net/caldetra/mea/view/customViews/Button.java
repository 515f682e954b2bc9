/*
 * Custom button that inflates the button layout into itself, keeps its label for later text
 * changes and tints its icon with the main color.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.caldetra.mea.qlik.R;

public class Button extends CustomComponent {

    private MeaRegularTextView label;

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (RelativeLayout) inflater.inflate(R.layout.button, this);

        // label is assigned only here, so setText, setTextColor and setTextSize need inflateLayout
        // to have run first.
        label = (MeaRegularTextView) layout.findViewById(R.id.label);

        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        icon.setColorFilter(context.getResources().getColor(R.color.mainColor));
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /**
     * unit is a TypedValue dimension unit, as TextView.setTextSize expects, for example
     * COMPLEX_UNIT_SP with 16f.
     */
    public void setTextSize(int unit, float size) {
        label.setTextSize(unit, size);
    }
}
