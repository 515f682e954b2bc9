/*
 * Wraps a platform check box inflated from the check_box layout, replacing its button drawable
 * with a selector tinted in the main color, and forwards checked state and change listeners to it.
 * Each constructor runs initComponents after the superclass constructor, and initComponents reads
 * both layout and context.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import net.caldetra.mea.qlik.R;

public class CheckBox extends CustomComponent {

    private android.widget.CheckBox box;
    private Context context;

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initComponents();
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponents();
    }

    public CheckBox(Context context) {
        super(context);
        initComponents();
    }

    @Override
    protected void inflateLayout(Context context) {
        // context is stored here rather than in the constructors; having no initializer, the field
        // keeps a value set during the superclass constructor.
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (RelativeLayout) inflater.inflate(R.layout.check_box, this);
    }

    private void initComponents() {
        box = (android.widget.CheckBox) layout.findViewById(R.id.box);
        StateListDrawable stateListDrawable = (StateListDrawable) context.getResources().getDrawable(R.drawable.checkbox_selector);
        // SRC_ATOP paints the main color over the drawable's opaque pixels for every state of the
        // selector.
        stateListDrawable.setColorFilter(context.getResources().getColor(R.color.mainColor), PorterDuff.Mode.SRC_ATOP);
        box.setButtonDrawable(stateListDrawable);
    }

    public void setChecked(boolean checked) {
        box.setChecked(checked);
    }

    public boolean isChecked() {
        return box.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        box.setOnCheckedChangeListener(listener);
    }
}
