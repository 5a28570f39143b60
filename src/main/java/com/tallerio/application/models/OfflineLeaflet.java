/*
 * A saved copy of a Leaflet that keeps only its id, visible store name, dates and additional
 * infos, plus the page numbers stored so far. Its page count is the number of stored pages, not
 * the source leaflet's page total. Search matches the whole query as one phrase against a meta
 * string that is not normalized.
 */
package com.tallerio.application.models;

import android.text.TextUtils;

import com.cyvodex.ad.ComparisonKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class OfflineLeaflet extends LeafletOfflineLeafletCommon implements Serializable
{
    private static final long serialVersionUID = 3835774094919014431L;

    private final String visibleStoreName;
    private String searchMeta;

    private final ArrayList<Integer> listOfPages;

    public OfflineLeaflet(Leaflet leaflet)
    {
        id = leaflet.id;
        // The source leaflet must have a store; its title is fixed here and does not follow later
        // changes.
        visibleStoreName = leaflet.getStore().getTitle();

        // Dates are parsed again from the source texts. An open-ended source reports label 2,
        // which setDateTo recognizes, so the open-ended flag carries over.
        setDateFrom(leaflet.getDateFromText());
        setDateTo(leaflet.getDateToText());

        additionalInfo1 = leaflet.additionalInfo1;
        additionalInfo2 = leaflet.additionalInfo2;

        listOfPages = new ArrayList<>();
    }

    @Override
    public int getPageCount()
    {
        return getListOfPages().size();
    }

    public void addPage(int page)
    {
        // Keeps the list sorted ascending with no duplicates; adding through getListOfPages
        // directly bypasses both rules.
        if (!listOfPages.contains(page))
        {
            listOfPages.add(page);
            Collections.sort(listOfPages);
        }
    }

    public boolean matchesSearch(String query)
    {
        // The query is neither split into words nor normalized. The meta has no leading space,
        // which is why startsWith is checked. For a store "Fresh Market" that removeDiacritics
        // leaves unchanged, "fresh mar" and "market" match but "arket" does not.
        return !TextUtils.isEmpty(query) && (getSearchMeta().startsWith(query.toLowerCase()) || getSearchMeta().contains(" " + query.toLowerCase()));
    }

    public String getVisibleStoreName()
    {
        return visibleStoreName;
    }

    @Override
    public String toString()
    {
        StringBuilder leafletTextBuilder = new StringBuilder("(offline) " + getVisibleStoreName());
        if (getAdditionalInfo1() != null && !getAdditionalInfo1().equals(""))
        {
            leafletTextBuilder.append(" (");
            leafletTextBuilder.append(getAdditionalInfo1());
            leafletTextBuilder.append(")");
        }
        if (getAdditionalInfo2() != null && !getAdditionalInfo2().equals(""))
        {
            leafletTextBuilder.append(" (");
            leafletTextBuilder.append(getAdditionalInfo2());
            leafletTextBuilder.append(")");
        }

        leafletTextBuilder.append(": ");
        leafletTextBuilder.append(getDateFromText());
        leafletTextBuilder.append("-");
        leafletTextBuilder.append(getDateToText());
        return leafletTextBuilder.toString();
    }

    public String getSearchMeta()
    {
        if (searchMeta == null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            String storeTitle = getVisibleStoreName().toLowerCase();
            stringBuilder.append(storeTitle);
            stringBuilder.append(" ");
            stringBuilder.append(ComparisonKt.removeDiacritics(storeTitle));
            stringBuilder.append(" ");

            if (!TextUtils.isEmpty(additionalInfo1))
            {
                String normalizedInfo = additionalInfo1.toLowerCase();

                stringBuilder.append(normalizedInfo);
                stringBuilder.append(" ");
                stringBuilder.append(ComparisonKt.removeDiacritics(normalizedInfo));
                stringBuilder.append(" ");
            }

            if (!TextUtils.isEmpty(additionalInfo2))
            {
                String normalizedInfo = additionalInfo2.toLowerCase();

                stringBuilder.append(normalizedInfo);
                stringBuilder.append(" ");
                stringBuilder.append(ComparisonKt.removeDiacritics(normalizedInfo));
                stringBuilder.append(" ");
            }

            // Unlike Leaflet's meta, this string is not passed through normalizeText.
            searchMeta = stringBuilder.toString();
        }

        return searchMeta;
    }

    public ArrayList<Integer> getListOfPages()
    {
        return listOfPages;
    }
}
