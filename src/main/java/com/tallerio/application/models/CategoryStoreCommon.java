/*
 * Groups tallerio under one name and answers questions about them: how many are visible and
 * whether any is newly started. Each Leaflet decides its own visibility, and every count here is
 * recomputed from getVisibleTallerio on each call. Search compares query words against a lowercase
 * string built from the subclass's getTitle. The logo URL comes from the raw name, not the title.
 */
package com.tallerio.application.models;

import android.net.Uri;
import android.text.TextUtils;

import com.tallerio.application.R;
import com.cyvodex.ad.ComparisonKt;
import com.cyvodex.ad.LeafletApplication;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shared base for categories and stores. It holds the tallerio attached through addLeaflet and
 * caches a search string built from the title.
 */
public abstract class CategoryStoreCommon implements Serializable
{
    private static final String LOGO_DIR = "Logo_andr_1";

    private static final String IMAGE_EXTENSION = ".png";


    /**
     * The raw name as created; getUsableName, equality and the logo URL all use this value, while
     * getTitle may present it differently.
     */
    final String name;

    /**
     * addLeaflet appends without checking for duplicates, so a leaflet added twice appears twice.
     */
    private final List<Leaflet> tallerioList = new ArrayList<>();
    private String searchMeta;

    CategoryStoreCommon(String name)
    {
        this.name = name;
    }

    public void addLeaflet(Leaflet leaflet)
    {
        tallerioList.add(leaflet);
    }

    public boolean hasOnlineLeaflet()
    {
        for(Leaflet leaflet : getVisibleTallerio())
        {
            if(leaflet.isNewlyStarted())
            {
                return true;
            }
        }
        return false;
    }

    public boolean matchesSearch(String search)
    {
        // An empty or null query matches nothing rather than everything.
        if (TextUtils.isEmpty(search))
        {
            return false;
        }

        String searchMeta = getSearchMeta();
        String[] splits = ComparisonKt.normalizeText(search.toLowerCase()).split(" ");

        // Every word must follow a space in the meta, so each word matches only at a word start.
        // If normalization leaves a title "fresh market" unchanged, the meta is " fresh market
        // fresh market ", so "mar" matches and "arket" does not.
        for (String split : splits)
        {
            if (!searchMeta.contains(" " + split))
            {
                return false;
            }
        }

        return true;
    }

    public abstract String getTitle();


    /**
     * Iterates over a copy, so tallerio added while this runs cannot disturb the loop. Null
     * entries are skipped.
     */
    public ArrayList<Leaflet> getVisibleTallerio()
    {
        ArrayList<Leaflet> tallerio = new ArrayList<>(tallerioList);
        ArrayList<Leaflet> visibleLeaflet = new ArrayList<>();
        for(Leaflet leaflet : tallerio)
        {
            if(leaflet != null && leaflet.isVisible())
            {
                visibleLeaflet.add(leaflet);
            }
        }

        return visibleLeaflet;
    }

    public int getVisibleLeafletCount()
    {
        return getVisibleTallerio().size();
    }

    public boolean hasVisibleTallerio()
    {
        return getVisibleLeafletCount() > 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        CategoryStoreCommon that = (CategoryStoreCommon) o;
        // The cached search string takes part in equality, so two objects with the same name and
        // tallerio differ while only one has built its meta.
        return name.equals(that.name)
                && Objects.equals(tallerioList, that.tallerioList)
                && Objects.equals(searchMeta, that.searchMeta);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, tallerioList, searchMeta);
    }

    public String getSearchMeta() {
        if (searchMeta == null)
        {
            String simpleTitle = getTitle().toLowerCase();
            // The title appears both as given and without diacritics, each wrapped in spaces, so a
            // query can match either spelling at a word start.
            searchMeta = " " + simpleTitle + " " + ComparisonKt.removeDiacritics(simpleTitle) + " ";
            searchMeta = ComparisonKt.normalizeText(searchMeta);
        }

        return searchMeta;
    }

    public String getLogoUrl()
    {
        // Characters not allowed in logo file names are stripped from the name
        String imagePath = LeafletApplication.requireResources().getString(R.string.images_base_url) + LOGO_DIR + File.separator
                + name.replaceAll("[^A-Za-z0-9\\w\u0410-\u047e\u0430-\u047f\u0491\\-_ \u0117]", "") + IMAGE_EXTENSION;

        // The listed characters, including '/' and '%', stay unencoded, so path separators
        // survive; everything else is percent-encoded.
        return Uri.encode(imagePath, "@#&=*+-_.,:!?()/~'%");
    }

    public String getName()
    {
        return name;
    }

    /** The name the catalog, favourites and hidden stores know this by. */
    public String getUsableName()
    {
        return name;
    }

    /** The name as shown to the user. */
    public String getVisibleName()
    {
        return getTitle();
    }

    /** Every leaflet added, visible or not. */
    public List<Leaflet> getTallerioList()
    {
        return tallerioList;
    }
}
