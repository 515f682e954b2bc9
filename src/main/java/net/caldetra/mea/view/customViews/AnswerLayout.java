/*
 * Builds a checkable answer row from the answer_check_box layout, showing an answer text and a
 * letter. Its checked flag is mirrored to every Checkable found among its descendants and drives a
 * color scheme: main-color background with contrast-colored text and a visible tick when checked,
 * the reverse colors and a hidden tick otherwise. The descendant list is filled only in
 * onFinishInflate, after the constructor has inflated the layout and created the empty list.
 */
package net.caldetra.mea.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Utils;

public class AnswerLayout extends RelativeLayout implements Checkable {


    public AnswerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        initComponents();
        readAttributes(context, attrs);
    }

    public AnswerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        initComponents();
        readAttributes(context, attrs);
    }

    /**
     * Skips readAttributes; when the view is created in code rather than from XML, onFinishInflate
     * is not called, so no Checkable children are collected and setChecked only changes the flag
     * and colors.
     */
    public AnswerLayout(Context context) {
        super(context);
        inflateLayout(context);
        initComponents();
    }

    private void initComponents() {
        checkableViews = new ArrayList<Checkable>(5);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
    }

    private TextView text;
    private TextView letter;
    private RelativeLayout layout;
    private android.widget.CheckBox checkBox;
    private List<Checkable> checkableViews;
    private ImageView tickIcon;
    /**
     * Starts false; colors are not applied until the first setChecked or toggle, so the initial
     * look comes from the layout resource.
     */
    private boolean checked;

    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layout = (RelativeLayout) inflater.inflate(R.layout.answer_check_box,
                this);
        text = (TextView) layout.findViewById(R.id.text);
        letter = (TextView) layout.findViewById(R.id.letter);
        checkBox = (android.widget.CheckBox) layout.findViewById(R.id.checkBox);
        tickIcon = (ImageView) layout.findViewById(R.id.tickIcon);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (Checkable c : checkableViews) {
            c.setChecked(checked);
        }

        updateColors();
    }

    private void updateColors() {
        if (checked) {
            layout.setBackgroundResource(R.color.mainColor);
            text.setTextColor(Utils.getColorResource(R.color.contrastColor, getContext()));
            letter.setTextColor(Utils.getColorResource(R.color.contrastColor, getContext()));

            tickIcon.setVisibility(VISIBLE);
        } else {
            layout.setBackgroundResource(R.color.contrastColor);
            text.setTextColor(Utils.getColorResource(R.color.contentTextColor, getContext()));
            letter.setTextColor(Utils.getColorResource(R.color.mainColor, getContext()));
            // INVISIBLE keeps the tick's space in the layout, so the text does not shift between
            // states.
            tickIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void toggle() {
        checked = !checked;
        for (Checkable c : checkableViews) {
            // Each child flips its own state rather than being set to the new value, so a child
            // that differs from this flag before the call still differs after it.
            c.toggle();
        }

        updateColors();
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = this.getChildCount();
        // Runs after the constructor, so checkableViews already exists; the walk covers the
        // inflated answer_check_box content, including its inner check box.
        for (int i = 0; i < childCount; ++i) {
            findCheckableChildren(this.getChildAt(i));
        }
    }

    private void findCheckableChildren(View v) {

        // A view that is both Checkable and a ViewGroup is added and its children are still
        // searched, depth first.
        if (v instanceof Checkable) {
            checkableViews.add((Checkable) v);
        }

        if (v instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) v;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                findCheckableChildren(vg.getChildAt(i));
            }
        }
    }

    public void setLetter(String letterString) {
        this.letter.setText(letterString);
    }
}
