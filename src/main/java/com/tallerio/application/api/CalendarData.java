/*
 * Holds calendar data that Gson maps from JSON: a list of days, each with a date, a status from a
 * fixed set of three JSON strings, a colour string and several string-to-string maps. Both classes
 * give value semantics through equals, hashCode and toString over all their fields. A null field
 * counts as equal only to another null, so parsed instances can be compared or used as hash keys.
 */
package com.tallerio.application.api;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarData
{
    /**
     * Read from the JSON key "days". It stays null if the key is absent, and equals and hashCode
     * both handle that case.
     */
    @SerializedName(value = "days")
    public List<CalendarDay> days;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CalendarData that = (CalendarData) o;

        // Null-safe list comparison: two null lists are equal, but a null list and an empty list
        // are not, since only one side is null.
        return days != null ? days.equals(that.days) : that.days == null;

    }

    @Override
    public int hashCode()
    {
        // A null list hashes to 0 so the result agrees with equals.
        return days != null ? days.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "CalendarData{" +
                "days=" + days +
                '}';
    }

    public static class CalendarDay
    {
        @SerializedName("dayDate")
        public Date dayDate;

        @SerializedName("dayStatus")
        public Status dayStatus;

        @SerializedName("dayTitle")
        public HashMap<String, String> dayTitle;

        @SerializedName("dayCustomDescription")
        public HashMap<String, String> dayCustomDescription;

        @SerializedName("customDrawerSubtitle")
        public HashMap<String, String> customDrawerSubtitle;

        @SerializedName("customDrawerSubtitleColor")
        public String customDrawerSubtitleColor;

        @SerializedName("dayTip")
        public HashMap<String, String> dayTip;


        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            CalendarDay that = (CalendarDay) o;

            // Each field is compared null-safely in declaration order, and the first mismatch
            // returns false.
            if (dayDate != null ? !dayDate.equals(that.dayDate) : that.dayDate != null)
                return false;
            // Enum constants are singletons, so identity comparison is exact and also covers two
            // null statuses.
            if (dayStatus != that.dayStatus)
                return false;
            if (dayTitle != null ? !dayTitle.equals(that.dayTitle) : that.dayTitle != null)
                return false;
            if (dayCustomDescription != null ? !dayCustomDescription.equals(that.dayCustomDescription) : that.dayCustomDescription != null)
                return false;
            if (customDrawerSubtitle != null ? !customDrawerSubtitle.equals(that.customDrawerSubtitle) : that.customDrawerSubtitle != null)
                return false;
            if (customDrawerSubtitleColor != null ? !customDrawerSubtitleColor.equals(that.customDrawerSubtitleColor) : that.customDrawerSubtitleColor != null)
                return false;
            return dayTip != null ? dayTip.equals(that.dayTip) : that.dayTip == null;

        }

        @Override
        public int hashCode()
        {
            // Combines the seven fields in the same order as equals with the usual multiply-by-31
            // chain, so equal days get equal hashes. A day with every field null hashes to 0.
            int result = dayDate != null ? dayDate.hashCode() : 0;
            result = 31 * result + (dayStatus != null ? dayStatus.hashCode() : 0);
            result = 31 * result + (dayTitle != null ? dayTitle.hashCode() : 0);
            result = 31 * result + (dayCustomDescription != null ? dayCustomDescription.hashCode() : 0);
            result = 31 * result + (customDrawerSubtitle != null ? customDrawerSubtitle.hashCode() : 0);
            result = 31 * result + (customDrawerSubtitleColor != null ? customDrawerSubtitleColor.hashCode() : 0);
            result = 31 * result + (dayTip != null ? dayTip.hashCode() : 0);
            return result;
        }

        @Override
        public String toString()
        {
            return "CalendarDay{" +
                    "dayDate=" + dayDate +
                    ", dayStatus=" + dayStatus +
                    ", dayTitle=" + dayTitle +
                    ", dayCustomDescription=" + dayCustomDescription +
                    ", customDrawerSubtitle=" + customDrawerSubtitle +
                    ", customDrawerSubtitleColor='" + customDrawerSubtitleColor + '\'' +
                    ", dayTip='" + dayTip + '\'' +
                    '}';
        }

        /**
         * Gson maps the JSON strings "storesOpened", "storesClosed" and "custom" onto these
         * constants through their annotations, not through the constant names.
         */
        public enum Status
        {
            @SerializedName("storesOpened")
            OPENED,
            @SerializedName("storesClosed")
            CLOSED,
            @SerializedName("custom")
            CUSTOM
        }
    }
}
