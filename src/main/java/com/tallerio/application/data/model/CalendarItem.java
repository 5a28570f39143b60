/*
 * Holds one Parcelable calendar entry: a date, a Status, a title, optional text overrides and a
 * day tip. equals and hashCode cover all seven fields and treat null as equal to null, so items
 * can be compared and used as hash keys. The formatting methods render the date in the default
 * locale and time zone. writeToParcel and the Parcel constructor must write and read the fields in
 * the same order.
 */
package com.tallerio.application.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarItem implements Parcelable {
    private Date date;
    private Status status;
    private String title;
    private String customDescription;
    private String customDrawerSubtitle;
    private String customDrawerSubtitleColor;
    private String dayTip;

    /**
     * Any argument may be null here, but writeToParcel and the date-formatting methods need date
     * and status to be set.
     */
    public CalendarItem(Date date, Status status, String title, String customDescription, String customDrawerSubtitle, String customDrawerSubtitleColor, String dayTip) {
        this.date = date;
        this.status = status;
        this.title = title;
        this.customDescription = customDescription;
        this.customDrawerSubtitle = customDrawerSubtitle;
        this.customDrawerSubtitleColor = customDrawerSubtitleColor;
        this.dayTip = dayTip;
    }

    public String getCustomDescription() {
        return customDescription;
    }

    public String getCustomDrawerSubtitle() {
        return customDrawerSubtitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a plain CalendarItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CalendarItem calendarItem = (CalendarItem) o;
        Date date = this.date;
        if (date != null ? !date.equals(calendarItem.date) : calendarItem.date != null) {
            return false;
        }
        // Status is an enum, so comparing references is enough.
        if (this.status != calendarItem.status) {
            return false;
        }
        String title = this.title;
        if (title != null ? !title.equals(calendarItem.title) : calendarItem.title != null) {
            return false;
        }
        String customDescription = this.customDescription;
        if (customDescription != null ? !customDescription.equals(calendarItem.customDescription) : calendarItem.customDescription != null) {
            return false;
        }
        String customDrawerSubtitle = this.customDrawerSubtitle;
        if (customDrawerSubtitle != null ? !customDrawerSubtitle.equals(calendarItem.customDrawerSubtitle) : calendarItem.customDrawerSubtitle != null) {
            return false;
        }
        String customDrawerSubtitleColor = this.customDrawerSubtitleColor;
        if (customDrawerSubtitleColor != null ? !customDrawerSubtitleColor.equals(calendarItem.customDrawerSubtitleColor) : calendarItem.customDrawerSubtitleColor != null) {
            return false;
        }
        String dayTip = this.dayTip;
        String otherDayTip = calendarItem.dayTip;
        // The last field decides the result directly: both tips null gives true, and only one tip
        // null gives false.
        if (dayTip != null) {
            return dayTip.equals(otherDayTip);
        }
        if (otherDayTip == null) {
            return true;
        }
        return false;
    }

    public String getCustomDrawerSubtitleColor() {
        return this.customDrawerSubtitleColor;
    }

    @Override
    public int hashCode() {
        Date date = this.date;
        int i = 0;
        int dateHash = (date != null ? date.hashCode() : 0) * 31;
        Status status = this.status;
        int statusHash = (dateHash + (status != null ? status.hashCode() : 0)) * 31;
        String title = this.title;
        int titleHash = (statusHash + (title != null ? title.hashCode() : 0)) * 31;
        String customDescription = this.customDescription;
        int descriptionHash = (titleHash + (customDescription != null ? customDescription.hashCode() : 0)) * 31;
        String customDrawerSubtitle = this.customDrawerSubtitle;
        int subtitleHash = (descriptionHash + (customDrawerSubtitle != null ? customDrawerSubtitle.hashCode() : 0)) * 31;
        String customDrawerSubtitleColor = this.customDrawerSubtitleColor;
        int subtitleColorHash = (subtitleHash + (customDrawerSubtitleColor != null ? customDrawerSubtitleColor.hashCode() : 0)) * 31;
        String dayTip = this.dayTip;
        if (dayTip != null) {
            i = dayTip.hashCode();
        }
        return subtitleColorHash + i;
    }

    public Date getDate() {
        return this.date;
    }

    public String formatFullDate() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. Day and month are always two digits, padded with a leading zero.
        return new SimpleDateFormat("dd.MM.yyyy").format(getDate());
    }

    public String formatShortDate() {
        return new SimpleDateFormat("dd.MM").format(getDate());
    }

    public String getDayLabel(boolean shouldMarkTomorrow, String appendToTomorrowString) {
        // "EEEE" gives the full weekday name in the device locale.
        StringBuilder sb = new StringBuilder((CharSequence) DateFormat.format("EEEE", getDate()));
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // shift to tomorrow (Calendar.DATE)
        gregorianCalendar.add(5, 1);
        // Comparing yyyyMMdd strings ignores the time of day, so any time on tomorrow's date gets
        // the marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        if (shouldMarkTomorrow && simpleDateFormat.format(getDate()).equals(simpleDateFormat.format(gregorianCalendar.getTime()))) {
            sb.append(" (");
            sb.append(appendToTomorrowString);
            sb.append(")");
        }
        // In locales that give weekday names in lowercase, this makes the label start with a
        // capital letter.
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    public String getDayTip() {
        return this.dayTip;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isToday() {
        // DateUtils.isToday checks the date against the device's current day in its default time
        // zone.
        return DateUtils.isToday(getDate().getTime());
    }

    @Override
    public String toString() {
        return "CalendarItem{date=" + this.date + ", status=" + this.status + ", title='" + this.title + '\'' + ", customDescription='" + this.customDescription + '\'' + ", customDrawerSubtitle='" + this.customDrawerSubtitle + '\'' + ", customDrawerSubtitleColor='" + this.customDrawerSubtitleColor + '\'' + ", dayTip='" + this.dayTip + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The date is stored as epoch milliseconds and the status as its ordinal. A null date or
        // status makes this throw, and reordering the Status constants changes what
        // already-written ordinals mean.
        parcel.writeLong(this.date.getTime());
        parcel.writeInt(this.status.ordinal());
        parcel.writeString(this.title);
        parcel.writeString(this.customDescription);
        parcel.writeString(this.customDrawerSubtitle);
        parcel.writeString(this.customDrawerSubtitleColor);
        parcel.writeString(this.dayTip);
    }

    protected CalendarItem(Parcel parcel) {
        this.date = new Date(parcel.readLong());
        // An ordinal outside the range of Status.values() throws ArrayIndexOutOfBoundsException.
        this.status = Status.values()[parcel.readInt()];
        this.title = parcel.readString();
        this.customDescription = parcel.readString();
        this.customDrawerSubtitle = parcel.readString();
        this.customDrawerSubtitleColor = parcel.readString();
        this.dayTip = parcel.readString();
    }

    /**
     * Android uses this creator to rebuild items from a Parcel through the protected constructor.
     */
    public static final Creator<CalendarItem> CREATOR = new Creator<CalendarItem>() {
        @Override
        public CalendarItem createFromParcel(Parcel parcel) {
            return new CalendarItem(parcel);
        }

        @Override
        public CalendarItem[] newArray(int size) {
            return new CalendarItem[size];
        }
    };

    /**
     * The position of each constant is what goes into a Parcel, so new constants should be added
     * only at the end.
     */
    public enum Status {
        OPENED,
        CLOSED,
        CUSTOM
    }
}
