/*
 * Builds a horizontal, vertically centred, clickable row from an inflated layout that holds a
 * title, a description and an icon. Values come from styled XML attributes at construction and are
 * pushed into the child views. Each setter later updates both the stored field and its view, and
 * the getters return the stored fields.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerio.application.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;

public class ButtonWithIconAndDescription extends LinearLayout {

    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;

    private String title;
    private String description;
    private Drawable icon;

    private ColorStateList iconTint;

    public ButtonWithIconAndDescription(Context context) {
        super(context);
        initView(null, 0);
    }

    public ButtonWithIconAndDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public ButtonWithIconAndDescription(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The code-only constructor passes null attrs, so no values come from XML in that case.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.a, defStyle, 0);

        title = a.getString(R.styleable.a_buttonTitle);
        description = a.getString(R.styleable.a_buttonDescription);

        if (a.hasValue(R.styleable.a_buttonIcon)) {
            int resourceId = a.getResourceId(R.styleable.a_buttonIcon, -1);

            icon = AppCompatResources.getDrawable(getContext(), resourceId);
            // The callback lets the drawable ask this view to redraw, for example when it
            // animates.
            icon.setCallback(this);
        }
        if (a.hasValue(R.styleable.a_buttonIconTint)) {
            iconTint = a.getColorStateList(R.styleable.a_buttonIconTint);
        }

        // The TypedArray must not be read after recycle, so all attributes are taken out before
        // this point.
        a.recycle();

        // The child views exist only after inflation, so the findViewById calls below must follow
        // it.
        inflate(getContext(), R.layout.Y1, this);

        setClickable(true);
        setFocusable(true);

        titleView = findViewById(R.id.Wb);
        descriptionView = findViewById(R.id.D2);
        iconView = findViewById(R.id.s4);

        titleView.setText(title);
        descriptionView.setText(description);
        iconView.setImageDrawable(icon);

        // Tint is applied only when the attribute is set, and it stays on the ImageView, so icons
        // set later through setButtonIcon keep it.
        if (iconTint != null) {
            ImageViewCompat.setImageTintList(iconView, iconTint);
        }
    }

    public String getButtonDesc() {
        return description;
    }

    public Drawable getButtonIcon() {
        return icon;
    }

    public String getButtonTitle() {
        return title;
    }

    public void setButtonDesc(String buttonDesc) {
        description = buttonDesc;
        descriptionView.setText(buttonDesc);
    }

    public void setButtonIcon(Drawable buttonIcon) {
        icon = buttonIcon;
        iconView.setImageDrawable(buttonIcon);
    }

    public void setButtonTitle(String buttonTitle) {
        title = buttonTitle;
        titleView.setText(buttonTitle);
    }
}
