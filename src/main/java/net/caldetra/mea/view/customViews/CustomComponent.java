/*
 * Base for compound views that wrap a layout supplied by a subclass with a label and optional top
 * and bottom border lines. Each constructor first calls inflateLayout, which a subclass must use
 * to set layout, and then looks up the border views inside it. The two constructors that receive
 * XML attributes also read the label text and border mode. The layout has to contain views with
 * the ids topBorder, bottomBorder and label.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.caldetra.mea.qlik.R;

public abstract class CustomComponent extends RelativeLayout {

    /**
     * Assigned by the subclass in inflateLayout. Every lookup here goes through it, so it must be
     * non-null before initComponents runs.
     */
    protected RelativeLayout layout;

    private MeaRegularTextView label;
    private View topBorder;
    private View bottomBorder;

    /**
     * Border modes read from the border attribute or passed to setBorders: 1 shows the top border,
     * 2 the bottom one, and 3 both.
     */
    public final static int BORDER_NONE = 0;
    public final static int BORDER_TOP = 1;
    public final static int BORDER_BOTTOM = 2;
    public final static int BORDER_BOTH = 3;

    public CustomComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        initComponents();
        readAttributes(context, attrs);
    }

    public CustomComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        initComponents();
        readAttributes(context, attrs);
    }

    /**
     * Without attributes the label field is never looked up, and the borders keep whatever
     * visibility the layout gives them.
     */
    public CustomComponent(Context context) {
        super(context);
        inflateLayout(context);
        initComponents();
    }

    private void initComponents() {
        topBorder = layout.findViewById(R.id.topBorder);
        bottomBorder = layout.findViewById(R.id.bottomBorder);
    }

    protected abstract void inflateLayout(Context context);

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values come from the Button styleable: the label text and an integer border mode that
        // defaults to BORDER_NONE.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Button);

        CharSequence labelAttribute = arr.getString(R.styleable.Button_label);
        label = (MeaRegularTextView) layout.findViewById(R.id.label);

        // With no label attribute, the text set in the layout stays.
        if (labelAttribute != null)
            label.setText(labelAttribute);

        setBorders(arr.getInteger(R.styleable.Button_border, BORDER_NONE));


        // Returns the TypedArray to the framework once both values have been read.
        arr.recycle();
    }

    public void setBorders(int border) {
        switch (border) {
            case BORDER_NONE:
                topBorder.setVisibility(GONE);
                bottomBorder.setVisibility(GONE);
                break;
            case BORDER_TOP:
                topBorder.setVisibility(VISIBLE);
                bottomBorder.setVisibility(GONE);
                break;
            case BORDER_BOTTOM:
                topBorder.setVisibility(GONE);
                bottomBorder.setVisibility(VISIBLE);
                break;
            case BORDER_BOTH:
                topBorder.setVisibility(VISIBLE);
                bottomBorder.setVisibility(VISIBLE);
                break;
            // Any unknown value, for example 5, hides both borders just like BORDER_NONE.
            default:
                topBorder.setVisibility(GONE);
                bottomBorder.setVisibility(GONE);
                break;
        }
    }

}
