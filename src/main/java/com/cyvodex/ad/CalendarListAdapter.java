/*
 * Feeds a RecyclerView with calendar days, one row for each CalendarItem in the adapter's list.
 * getItemViewType returns 1 for every position. onCreateViewHolder inflates calendar_list_item for
 * that type and wraps it in a CalendarItemViewHolder, and onBindViewHolder hands the item at the
 * position to the holder's bind. Each holder takes a Context from its row view in BaseViewHolder
 * and uses it for strings and colours. bind writes the texts first, then lets the item's status
 * choose an icon and tint or a card background, and fills in a default description for open or
 * closed days that have none.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.R;
import com.tallerio.application.data.model.CalendarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row type only. The adapter keeps its own list, which addItems grows and submitList replaces.
 */
public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.BaseViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until a list arrives; submitList swaps in a fresh
     * copy, and addItems appends to whichever list is current.
     */
    private List<CalendarItem> items = new ArrayList<>();

    public CalendarListAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends the given elements after the current rows in their order; an item already shown is
     * kept twice, and the caller's list object itself is not stored.
     */
    public void addItems(List<CalendarItem> items) {
        this.items.addAll(items);
    }

    /**
     * Shows the given days in place of the ones shown (the list as the calendar's view model emits it).
     */
    public void submitList(List<CalendarItem> items) {
        // Copying means later changes to the caller's list never alter the rows, and addItems
        // never writes into the caller's list.
        this.items = new ArrayList<>(items);
        // Redraws every row, since nothing here works out which days changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 fails at once; as getItemViewType always answers 1, this branch
        // only runs if that method changes.
        if (viewType != 1) {
            throw new IllegalStateException("Unsupported type");
        }
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_list_item, parent, false);
        return new CalendarItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Header row that sets its card background by status; its view fields are assigned from
     * outside the class, and onCreateViewHolder never creates this holder.
     */
    static class CalendarHeaderViewHolder extends BaseViewHolder {
        View cardContainer;
        TextView textDate;
        TextView textDay;
        TextView textStatus;
        TextView textDescription;

        @Override
        void bind(CalendarItem item) {
            textDate.setText(item.formatShortDate());
            textDay.setText(item.getDayLabel(false, null));
            textStatus.setText(item.getTitle());
            textDescription.setText(item.getCustomDescription());

            // With no status, the texts just set stay and the card keeps whatever background it
            // already had.
            if (item.getStatus() == null) {
                return;
            }

            switch (item.getStatus()) {
                case OPENED:
                    // Falls back only on null; an empty custom description still counts as the
                    // item's own text.
                    if (item.getCustomDescription() == null) {
                        textDescription.setText(context.getString(R.string.calendar_open_default_description));
                    }
                    cardContainer.setBackgroundResource(R.drawable.calendar_open_header_background);
                    break;
                case CLOSED:
                    if (item.getCustomDescription() == null) {
                        textDescription.setText(context.getString(R.string.calendar_closed_default_description));
                    }
                    cardContainer.setBackgroundResource(R.drawable.calendar_closed_header_background);
                    break;
                // Custom days keep their own description as set above, even when it is null.
                case CUSTOM:
                    cardContainer.setBackgroundResource(R.drawable.calendar_custom_header_background);
                    break;
            }
        }

        protected CalendarHeaderViewHolder() {
            super(null);
        }
    }

    /**
     * Looks up its five views once per inflated row, so each later bind only sets content.
     */
    static class CalendarItemViewHolder extends BaseViewHolder {
        ImageView imageType;
        TextView textDate;
        TextView textDay;
        TextView textDayTitle;
        TextView textDescription;

        public CalendarItemViewHolder(View view) {
            super(view);
            imageType = view.findViewById(R.id.image_type);
            textDate = view.findViewById(R.id.text_date);
            textDay = view.findViewById(R.id.text_day);
            textDayTitle = view.findViewById(R.id.text_day_title);
            textDescription = view.findViewById(R.id.text_description);
        }

        @Override
        public void bind(CalendarItem item) {
            textDayTitle.setText(item.getTitle());
            textDescription.setText(item.getCustomDescription());
            // Passes true and the localized tomorrow_label to getDayLabel, while the header row
            // passes false and null.
            textDay.setText(item.getDayLabel(true, context.getString(R.string.tomorrow_label)));
            textDate.setText(item.formatShortDate());

            // A recycled row may still show the previous day's icon and tint, so both are cleared
            // when the status is null.
            if (item.getStatus() == null) {
                imageType.setImageDrawable(null);
                imageType.clearColorFilter();
                return;
            }


            switch (item.getStatus()) {
                case OPENED:
                    imageType.setImageResource(R.drawable.ic_circle_check);
                    // SRC_IN paints the status colour over the icon's opaque pixels only, keeping
                    // its shape.
                    imageType.setColorFilter(ContextCompat.getColor(context, R.color.status_open), PorterDuff.Mode.SRC_IN);
                    if (item.getCustomDescription() == null) {
                        textDescription.setText(context.getString(R.string.calendar_open_default_description));
                    }
                    break;
                case CLOSED:
                    imageType.setImageResource(R.drawable.ic_circle_cross);
                    imageType.setColorFilter(ContextCompat.getColor(context, R.color.status_closed), PorterDuff.Mode.SRC_IN);
                    if (item.getCustomDescription() == null) {
                        textDescription.setText(context.getString(R.string.calendar_closed_default_description));
                    }
                    break;
                case CUSTOM:
                    // Custom days reuse the check icon; only the status_custom tint tells them
                    // apart from open days.
                    imageType.setImageResource(R.drawable.ic_circle_check);
                    imageType.setColorFilter(ContextCompat.getColor(context, R.color.status_custom), PorterDuff.Mode.SRC_IN);
                    break;
            }
        }
    }

    /**
     * Stores the row view's Context once at construction for the getString and getColor calls that
     * subclasses make in bind.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected Context context;

        public BaseViewHolder(View view) {
            super(view);
            this.context = view.getContext();
        }

        abstract void bind(CalendarItem item);
    }
}
