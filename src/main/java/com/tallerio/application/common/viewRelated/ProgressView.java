/*
 * Shows a vertically centered panel with a circular progress bar, a percent label and a button.
 * initView, run by every constructor, inflates the layout, finds the three children and resets the
 * panel to 0 of 100. setProgress keeps the bar and the label in step. Button taps are passed on to
 * a ProgressClickListener if one has been set.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerio.application.R;
import com.cyvodex.ad.ContextColors;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.SuppressLint;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class ProgressView extends LinearLayout {

    private CircularProgressBar progressBar;
    private TextView percentText;
    private Button button;
    private ProgressClickListener listener;

    public ProgressView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressView(Context context, @Nullable2 AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressView(Context context, @Nullable2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.o2, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextColors.getColor(context, R.color.C0));

        // A clickable view takes the touch events that land on it, so taps on the panel do not
        // reach the views behind it.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        button = findViewById(R.id.k1);
        button.setOnClickListener(this::onButtonClicked);
        progressBar = findViewById(R.id.O1);
        progressBar.setProgress(0);
        // With a maximum of 100, the value given to setProgress reads directly as a percentage,
        // which matches the "0%" label set below.
        progressBar.setProgressMax(100);
        percentText = findViewById(R.id.o8);
        percentText.setText("0%");
    }

    /**
     * If no listener has been set, a button tap does nothing.
     */
    private void onButtonClicked(View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it only sets the
     * button callback and does not change the panel's own click handling.
     */
    public void setOnClickListener(ProgressClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        percentText.setText(newProgress + "%");
    }

    public interface ProgressClickListener {
        void onClick();
    }
}
