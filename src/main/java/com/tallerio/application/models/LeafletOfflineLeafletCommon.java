/*
 * Holds the identity and date window shared by online and offline tallerio, and checks those dates
 * against today: started, expired, and days until start or end. The end text is either a
 * dd.MM.yyyy date or one of four resource labels that mark the leaflet open-ended, and in that
 * case isExpired and getDaysUntilEnd skip the end date. Subclasses fill the package-visible fields
 * directly or through the setters, and supply their own page count.
 */
package com.tallerio.application.models;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tallerio.application.R;
import com.cyvodex.ad.LeafletApplication;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shared base for online and offline tallerio. Dates are kept both as their source text and as
 * parsed LocalDate values.
 */
public abstract class LeafletOfflineLeafletCommon implements Serializable
{
    private static final long serialVersionUID = -3854032125181389343L;

    /**
     * These labels are read from the application's resources when the class is first loaded, so
     * those resources must already be available then.
     */
    private static final String TO_END_OF_STAFF_LABEL_1 = LeafletApplication.requireResources().getString(R.string.Rc);
    private static final String TO_END_OF_STAFF_LABEL_2 = LeafletApplication.requireResources().getString(R.string.Sc);
    private static final String TO_END_OF_STAFF_LABEL_3 = LeafletApplication.requireResources().getString(R.string.Tc);
    private static final String TO_END_OF_STAFF_LABEL_4 = LeafletApplication.requireResources().getString(R.string.Uc);

    /**
     * Set only by setDateTo; while true, dateTo and dateDateTo are ignored for expiry and for the
     * end text.
     */
    private boolean toEndOfStaff;

    String id;
    String additionalInfo1;
    String additionalInfo1Normalized;
    String additionalInfo2;
    int numberOfPages;
    LocalDate dateDateFrom;
    LocalDate dateDateTo;


    private String dateFrom;
    private String dateTo;


    @Nullable
    public String getAdditionalInfo1()
    {
        return additionalInfo1;
    }

    @Nullable
    public String getAdditionalInfo2()
    {
        return additionalInfo2;
    }

    public LocalDate getStartDate()
    {
        return dateDateFrom;
    }

    public LocalDate getEndDate()
    {
        return dateDateTo;
    }

    public String getDateFromText()
    {
        return dateFrom;
    }

    /**
     * Open-ended tallerio always report label 2, whichever label was parsed; setDateTo recognizes
     * it again.
     */
    public String getDateToText()
    {
        return !toEndOfStaff ? dateTo : TO_END_OF_STAFF_LABEL_2;
    }

    /**
     * Negative once the end date has passed; always 0 for open-ended tallerio.
     */
    public int getDaysUntilEnd()
    {
        if (!isToEndOfStaff())
        {
            final LocalDate todayDate = LocalDate.now();
            return Days.daysBetween(todayDate, dateDateTo).getDays();
        }

        return 0;
    }

    public int getDaysUntilStart()
    {
        final LocalDate todayDate = LocalDate.now();
        return Days.daysBetween(todayDate, dateDateFrom).getDays();
    }

    public String formatDateRange(DateTimeFormatter dateTimeFormatter)
    {
        // Same range as Leaflet.getDateRangeText but without parentheses and using the caller's
        // formatter; a non-null start text still gates it.
        if (getDateFromText() != null)
        {
            return getStartDate().toString(dateTimeFormatter) + " - " + (getEndDate() != null ? getEndDate().toString(dateTimeFormatter) : LeafletApplication
                    .requireResources().getString(R.string.Z3));
        }
        else
        {
            return "";
        }
    }

    /**
     * The leaflet's own name (its first additional info), without the store name.
     */
    @Nullable
    public String getTitle()
    {
        return getAdditionalInfo1();
    }

    public String getId()
    {
        return id;
    }

    public abstract int getPageCount();

    /**
     * Open-ended tallerio never expire. A leaflet expires only on the day after dateDateTo, not on
     * that day itself.
     */
    public boolean isExpired()
    {
        if (isToEndOfStaff())
        {
            return false;
        }
        else
        {
            final LocalDate todayDate = LocalDate.now();
            return todayDate.isAfter(dateDateTo);
        }
    }

    public boolean isStarted()
    {
        final LocalDate todayDate = LocalDate.now();
        // A leaflet counts as started on the start day itself, not only after it.
        return todayDate.isAfter(dateDateFrom) || todayDate.isEqual(dateDateFrom);
    }

    public boolean isToEndOfStaff()
    {
        return toEndOfStaff;
    }

    public void setStartDate(LocalDate date)
    {
        dateDateFrom = date;
    }

    public void setEndDate(LocalDate date)
    {
        dateDateTo = date;
    }

    public void setDateFrom(String dateText)
    {
        dateFrom = dateText;
        // Parses with the dd.MM.yyyy pattern. Unlike setDateTo, a text that does not parse throws
        // IllegalArgumentException to the caller, and dateFrom has already been updated by then.
        dateDateFrom = DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(dateText);
    }

    public void setDateTo(String dateText)
    {
        // Any of the four labels marks the leaflet open-ended, and dateTo and dateDateTo keep
        // whatever they held before. A null text fails at this comparison.
        if (dateText.equals(TO_END_OF_STAFF_LABEL_1) || dateText.equals(TO_END_OF_STAFF_LABEL_2) || dateText.equals(TO_END_OF_STAFF_LABEL_3) ||
                dateText.equals(TO_END_OF_STAFF_LABEL_4))
        {
            toEndOfStaff = true;
        }
        else
        {
            toEndOfStaff = false;
            dateTo = dateText;

            DateTimeFormatter fmt = DateTimeFormat.forPattern("dd.MM.yyyy");
            try
            {
                dateDateTo = fmt.parseLocalDate(dateText);
            }
            catch (IllegalArgumentException exception)
            {
                // An unparseable end is reported to Crashlytics and replaced by today, so the
                // leaflet counts as ending today and isExpired stays false until tomorrow.
                FirebaseCrashlytics.getInstance().recordException(exception);
                dateDateTo = LocalDate.now();
            }
        }
    }
}
