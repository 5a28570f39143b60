/*
 * Shows one CalendarItem in an alert dialog. newInstance stores the item in the fragment's
 * arguments under ARG_ITEM, where it survives the fragment being recreated. onCreateDialog
 * inflates the layout, binds the five view fields with ButterKnife, and then populateViews reads
 * the item back and fills them. The status picks a coloured circle and, for open or closed days
 * without their own text, a default description. An OK button just closes the dialog, and its text
 * colour is set once the dialog is shown.
 */
package com.tallerio.application.view.calendar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallerio.application.models.CalendarItem;
import com.ricosti.gazetka.R;

public class CalendarDetailDialog extends DialogFragment {

    @BindView(R.id.image_status)
    ImageView imageStatus;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_day)
    TextView textDay;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_description)
    TextView textDescription;

    /**
     * Use this rather than the constructor; a fragment the system recreates gets back only its
     * arguments.
     */
    public static CalendarDetailDialog newInstance(CalendarItem item) {
        CalendarDetailDialog calendarDetailDialog = new CalendarDetailDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_ITEM", item);
        calendarDetailDialog.setArguments(bundle);

        return calendarDetailDialog;
    }

    private void populateViews() {
        // getArguments is null when the fragment was built without newInstance.
        CalendarItem calendarItem = getArguments().getParcelable("ARG_ITEM");

        textDate.setText(calendarItem.getFormattedDate());
        // With false, getDayName never appends the tomorrow label, so the string passed here goes
        // unread.
        textDay.setText(calendarItem.getDayName(false, getString(R.string.tomorrow_label)));
        textTitle.setText(calendarItem.getTitle());
        textDescription.setText(calendarItem.getCustomDescription());

        // No status means no icon and no default texts.
        if (calendarItem.getStatus() == null) {
            return;
        }
        switch (calendarItem.getStatus()) {
            case OPENED:
                imageStatus.setImageResource(R.drawable.circle_status_open);
                if (calendarItem.getCustomDescription() == null) {
                    textDescription.setText(getString(R.string.calendar_open_default_description));
                }

                // Only open days replace a missing title with the normal-day string.
                if (calendarItem.getTitle() == null) {
                    textTitle.setText(getString(R.string.calendar_normal_day));
                }
                break;
            case CLOSED:
                imageStatus.setImageResource(R.drawable.circle_status_closed);
                if (calendarItem.getCustomDescription() == null) {
                    textDescription.setText(getString(R.string.calendar_closed_default_description));
                }
                break;
            case CUSTOM:
                imageStatus.setImageResource(R.drawable.circle_status_custom);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because AlertDialog attaches the view itself.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_calendar_detail, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Binding has to come before populateViews, which writes to the bound fields.
        ButterKnife.bind(this, view);

        populateViews();

        builder.setView(view);
        builder.setPositiveButton(com.appodeal.ads.R.string.ok, null);

        final AlertDialog dialog = builder.create();
        // The positive button exists only once the dialog is shown, so its colour is set in the
        // show listener rather than here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int color = getResources().getColor(R.color.dialog_button_color);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            }
        });
        return dialog;
    }
}
