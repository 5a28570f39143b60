/*
 * Holds one calendar day: a date, an open, closed or custom status, and optional texts, and turns
 * the date into display strings. getFormattedDate and getShortDate format the date with fixed
 * day-first patterns. getDayName builds a capitalised weekday name that can end with a tomorrow
 * label. equals and hashCode cover all seven fields and treat two nulls as equal. writeToParcel
 * and the Parcel constructor write and read the fields in one fixed order, so an item can travel
 * inside a Bundle.
 */
package com.tallerio.application.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarItem implements Parcelable {
    /**
     * Android uses this to rebuild items from a Parcel through the protected constructor, and to
     * size arrays of them.
     */
    public static final Creator<CalendarItem> CREATOR = new Creator<CalendarItem>() {
        @Override
        public CalendarItem createFromParcel(final Parcel in) {
            return new CalendarItem(in);
        }

        @Override
        public CalendarItem[] newArray(final int size) {
            return new CalendarItem[size];
        }
    };
    private Date date;
    private Status status;
    private String title;
    private String customDescription;
    private String customDrawerSubtitle;
    private String customDrawerSubtitleColor;
    private String dayTip;

    /**
     * Stores all seven values as given without checks; writeToParcel later needs date and status
     * to be non-null.
     */
    public CalendarItem(Date date, Status status, String title, String customDescription, String customDrawerSubtitle,
            String customDrawerSubtitleColor, String dayTip) {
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

    public String getCustomDrawerSubtitleColor() {
        return customDrawerSubtitleColor;
    }

    public Date getDate() {
        return this.date;
    }

    @SuppressLint("SimpleDateFormat")
    public String getFormattedDate() {
        // Gives two-digit day and month and a four-digit year joined by dots, e.g. day 5 of month
        // 3 starts 05.03.; a new formatter per call means no SimpleDateFormat, which isn't
        // thread-safe, is shared.
        return new SimpleDateFormat("dd.MM.yyyy").format(getDate());
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; objects of any other class, subclasses included,
        // never are, because getClass must match.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CalendarItem that = (CalendarItem) o;

        if (date != null ? !date.equals(that.date) : that.date != null)
            return false;
        // Status is an enum, so == is the whole comparison and two null statuses match.
        if (status != that.status)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (customDescription != null ? !customDescription.equals(that.customDescription) : that.customDescription != null)
            return false;
        if (customDrawerSubtitle != null ? !customDrawerSubtitle.equals(that.customDrawerSubtitle) : that.customDrawerSubtitle != null)
            return false;
        if (customDrawerSubtitleColor != null ? !customDrawerSubtitleColor.equals(that.customDrawerSubtitleColor) : that.customDrawerSubtitleColor != null)
            return false;
        return dayTip != null ? dayTip.equals(that.dayTip) : that.dayTip == null;

    }

    @SuppressLint("SimpleDateFormat")
    public String getShortDate() {
        // Day and month only, two digits each: day 5 of month 3 gives 05.03.
        return new SimpleDateFormat("dd.MM").format(getDate());
    }

    /**
     * tomorrowLabel is read only when tomorrowSuffix is true and the date falls on tomorrow.
     */
    public String getDayName(boolean tomorrowSuffix, String tomorrowLabel) {
        // EEEE gives the full weekday name in the device's locale through Android's DateFormat.
        StringBuilder stringBuilder = new StringBuilder(DateFormat.format("EEEE", getDate()));
        // Tomorrow is measured from the current clock and default time zone at each call.
        GregorianCalendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DATE, 1);

        // Comparing yyyyMMdd strings compares whole calendar days, so any time on the next day
        // matches tomorrow regardless of the hour.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        if (tomorrowSuffix && simpleDateFormat.format(getDate())
                .equals(simpleDateFormat.format(tomorrow.getTime()))) {
            stringBuilder.append(" (");
            stringBuilder.append(tomorrowLabel);
            stringBuilder.append(")");
        }

        // Uppercases only the first character, for locales whose weekday names come back in lower
        // case.
        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        return stringBuilder.toString();
    }

    public String getDayTip() {
        return dayTip;
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields as equals, in the same order, with the usual multiply-by-31
        // step, so equal items get equal hashes; null fields add 0.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (customDescription != null ? customDescription.hashCode() : 0);
        result = 31 * result + (customDrawerSubtitle != null ? customDrawerSubtitle.hashCode() : 0);
        result = 31 * result + (customDrawerSubtitleColor != null ? customDrawerSubtitleColor.hashCode() : 0);
        result = 31 * result + (dayTip != null ? dayTip.hashCode() : 0);
        return result;
    }

    /**
     * The ordinal is what goes into a Parcel, so reordering or inserting constants changes how
     * parceled statuses read back.
     */
    public enum Status {OPENED, CLOSED, CUSTOM}

    public Status getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "CalendarItem{" +
                "date=" + date +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", customDescription='" + customDescription + '\'' +
                ", customDrawerSubtitle='" + customDrawerSubtitle + '\'' +
                ", customDrawerSubtitleColor='" + customDrawerSubtitleColor + '\'' +
                ", dayTip='" + dayTip + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Date goes as epoch milliseconds and status as its ordinal; both must be non-null here,
        // or the call throws.
        dest.writeLong(date.getTime());
        dest.writeInt(status.ordinal());
        // The string fields may be null; Parcel writes null strings and reads them back as null.
        dest.writeString(title);
        dest.writeString(customDescription);
        dest.writeString(customDrawerSubtitle);
        dest.writeString(customDrawerSubtitleColor);
        dest.writeString(dayTip);
    }

    protected CalendarItem(final Parcel in) {
        // Reads in exactly the order writeToParcel wrote, so any change on one side must be
        // mirrored on the other.
        date = new Date(in.readLong());
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        status = Status.values()[in.readInt()];
        title = in.readString();
        customDescription = in.readString();
        customDrawerSubtitle = in.readString();
        customDrawerSubtitleColor = in.readString();
        dayTip = in.readString();
    }
}
