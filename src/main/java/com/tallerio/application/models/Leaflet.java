/*
 * Models one online leaflet: its store and category links, per-page redirections, descriptions and
 * inserts, and the URLs of its page images. setStoreByName and setCategoryByName fetch shared
 * objects from the catalog and add this leaflet to them. isFavourite, isNewlyStarted, toString and
 * setStoreId then reach the store, so a store must be set before they are used. Pages are
 * addressed by content position, but insert lookups use position plus one as the key;
 * getPageNumber, getPageImage and getPagePreviewUrl translate between the two.
 */
package com.tallerio.application.models;

import android.text.TextUtils;

import com.tallerio.application.R;
import com.tallerio.application.modules.SettingsModule;
import com.cyvodex.ad.ComparisonKt;
import com.cyvodex.ad.FavouritesModule;
import com.cyvodex.ad.LeafletApplication;
import com.cyvodex.ad.LeafletDisplayable;
import com.cyvodex.ad.TallerioModule;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.UrlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Leaflet extends LeafletOfflineLeafletCommon implements LeafletDisplayable
{
    public static final String LEAFLET_TYPE = "leaflet";
    public static final String LEAFLET_PAGE_TYPE = "leaflet_page";

    /**
     * Set through setStoreByName or setStore; null until one of them runs.
     */
    private Store store;

    String storeId;
    private String longUrl;
    private String zipCodes;
    private String replaceValidityText;

    private String thumbnailTrackingUrl;
    private boolean forceShowInFavourites = false;
    private boolean hasRecipe;
    private String groupId;
    private String mzAppLeafletLink;
    private String redirectUrl;
    private boolean showOnlineBadge;
    private String searchMeta;

    private float distanceKm = 0;
    boolean notAllowShoppingList;
    boolean notShowAdInserts = false;
    private boolean fromThisLocation;


    private Category category;

    private static final String COVER_IMAGE_NAME = "image00.jpg";
    /**
     * Redirections and descriptions are keyed by content position.
     */
    public final Map<Integer, String> pageRedirections = new HashMap<>();
    public final Map<Integer, String> pageDescriptions = new HashMap<>();
    /**
     * An insert exists at a key only when both insertNames and insertImageUrls contain that key.
     */
    public final Map<Integer, String> insertNames = new HashMap<>();
    public final Map<Integer, String> insertImageUrls = new HashMap<>();
    /**
     * Returned live by getLongUrls, so callers fill it in directly.
     */
    private final Map<Integer, String> longUrls = new HashMap<>();

    /**
     * Every page belongs to this leaflet, so the position is ignored; ShoppingListLeaflet
     * overrides this to return each page's source leaflet.
     */
    public String getLeafletIdForPage(int contentPosition)
    {
        return getId();
    }

    public String getLeafletType()
    {
        return LEAFLET_TYPE;
    }

    public void setRedirectUrl(String redirectUrl)
    {
        this.redirectUrl = redirectUrl;
    }

    /**
     * The store must be set first, because the id is also pushed to the store.
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
        store.setStoreId(storeId);
    }

    /**
     * Calling this again replaces the store reference but leaves this leaflet in the previous
     * store's list.
     */
    public void setStoreByName(String name)
    {
        store = TallerioModule.getCatalog().getOrCreateStore(name);
        store.addLeaflet(this);
    }

    public void setCategoryByName(String categoryName)
    {
        category = TallerioModule.getCatalog().getOrCreateCategory(categoryName);
        category.addLeaflet(this);

    }
    public void setStore(Store store)
    {
        this.store = store;
    }

    public Store getStore()
    {
        return store;
    }

    public float getDistanceKm() {
        return distanceKm;
    }

    public void setDistanceKm(float distanceKm) {
        this.distanceKm = distanceKm;
    }


    public void setHasRecipe(boolean hasRecipe)
    {
        this.hasRecipe = hasRecipe;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLongUrl(String longUrl)
    {
        this.longUrl = longUrl;
    }

    /**
     * Writes the same field as setLongUrl; there is no separate short URL.
     */
    public void setUrl(String url)
    {
        setLongUrl(url);
    }

    public void setNotShowAdInserts(boolean notShowAdInserts)
    {
        this.notShowAdInserts = notShowAdInserts;
    }

    public void setNumberOfPages(int numberOfPages)
    {
        this.numberOfPages = numberOfPages;
    }

    public void setReplaceValidityText(String replaceValidityText)
    {
        this.replaceValidityText = replaceValidityText;
    }

    @Nullable
    public String getReplaceValidityText()
    {
        return replaceValidityText;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    @Nullable
    public String getGroupId()
    {
        return groupId;
    }

    public void setMzAppLeafletLink(String mzAppLeafletLink)
    {
        this.mzAppLeafletLink = mzAppLeafletLink;
    }

    public String getMzAppLeafletLink()
    {
        return mzAppLeafletLink;
    }

    public void setNotAllowShoppingList(boolean enabled)
    {
        this.notAllowShoppingList = enabled;
    }

    public boolean isNotAllowShoppingList()
    {
        return notAllowShoppingList;
    }


    public void setAdditionalInfo1(String additionalInfo1)
    {
        this.additionalInfo1 = additionalInfo1;
    }

    public void setAdditionalInfo1Normalized(String normalizedName)
    {
         this.additionalInfo1Normalized= normalizedName;
    }

    public void setAdditionalInfo2(String additionalInfo2)
    {
        this.additionalInfo2 = additionalInfo2;
    }

    public void setThumbnailTrackingUrl(String thumbnailTrackingUrl)
    {
        this.thumbnailTrackingUrl = thumbnailTrackingUrl;
    }

    public void setZipCodes(String zipCodes)
    {
        this.zipCodes = zipCodes;
    }

    public String getZipCodes()
    {
        return zipCodes;
    }

    /**
     * The range appears only when the start text is non-null, and a missing end date is shown with
     * the R.string.Z3 text. The d.MM pattern gives an unpadded day and a two-digit month, so the
     * 3rd of July gives 3.07.
     */
    public String getDateRangeText()
    {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("d.MM");
        if (getDateFromText() != null)
        {
            return "(" + getStartDate().toString(dateTimeFormatter) + " - " + (getEndDate() != null ? getEndDate().toString(dateTimeFormatter) : LeafletApplication
                    .requireResources().getString(R.string.Z3)) + ")";
        }
        else
        {
            return "";
        }
    }

    public Category getCategory()
    {
        return category;
    }

    public String getAdditionalInfo1Normalized() {
        return additionalInfo1Normalized;
    }

    /**
     * Always true here; ShoppingListLeaflet returns false.
     */
    public Boolean isDownloadable() {
        return true;
    }

    public boolean isVisible()
    {
        // With the location prompt enabled, a leaflet is visible when it is from this location and
        // its store is not hidden. Otherwise it must also have started. The store is consulted
        // only when fromThisLocation is true, so a leaflet without a store and without that flag
        // is simply invisible.
        if (SettingsModule.getInstance().isLocationPromptEnabled())
        {
            return !isFromThisLocation() || getStore().isHidden() ? false : true;
        }
        else
        {
            return isStarted() ? !isFromThisLocation() || getStore().isHidden() ? false : true : false;
        }
    }

    public String getStoreId()
    {
        return storeId;
    }

    /** The image host, a setting (R.string.images_base_url) ending in "/". */
    private static String imagesBaseUrl()
    {
        return LeafletApplication.requireResources().getString(R.string.images_base_url);
    }

    public String getCoverImageUrl()
    {
        return imagesBaseUrl() + id + File.separator + COVER_IMAGE_NAME;
    }

    private String getImageName(int contentPosition)
    {
        int pageNumber = getPageNumber(contentPosition);

        // Numbers below 10 are zero-padded: page 5 gives image05 and page 12 gives image12. An
        // insert slot has page number 0 and so maps to image00, the cover's file name.
        return pageNumber > 9 ? "image" + pageNumber : "image0" + pageNumber;
    }

    public String getThumbnailTrackingUrl()
    {
        return thumbnailTrackingUrl;
    }

    public String getFormattedLongUrl()
    {
        return UrlUtils.formatUrl(longUrl);
    }

    public boolean hasRecipe()
    {
        return hasRecipe;
    }

    public boolean hasInserts()
    {
        // Both maps must be non-empty; the insert arithmetic below depends on this check.
        return !insertNames.isEmpty() && !insertImageUrls.isEmpty();
    }

    public String getInsertName(int inserPagerPosition)
    {
        return insertNames.get(inserPagerPosition);
    }

    public String getInsertImageUrl(int inserPagerPosition)
    {
        return insertImageUrls.get(inserPagerPosition);
    }

    public int getInsertCountUpTo(int upToIncludingPagerPosition)
    {
        if (hasInserts())
        {
            int count = 0;
            int i = 0;
            // Each insert found pushes the end of the window one step further, so inserts count as
            // extra pager positions. With inserts at 1 and 2 and an argument of 1: i=0 has none;
            // i=1 is an insert and the end becomes 2; i=2 is an insert and the end becomes 3; i=3
            // has none; the result is 2.
            while (i <= upToIncludingPagerPosition)
            {
                if (hasInsertAt(i))
                {
                    count++;
                    i++;
                    upToIncludingPagerPosition++;
                }
                else
                {
                    i++;
                }
            }
            return count;
        }

        return 0;
    }

    public int getInsertCount()
    {
        return insertImageUrls.size();
    }

    /**
     * Counts insert keys from 0 through contentPosition inclusive, or returns 0 when hasInserts is
     * false.
     */
    public int getInsertOffset(int contentPosition)
    {
        if (hasInserts())
        {
            int insertCount = 0;
            for (int index = 0; index <= contentPosition; index++)
            {
                if (hasInsertAt(index))
                {
                    insertCount++;
                }
            }
            return insertCount;
        }

        return 0;
    }

    @Override
    public int getPageCount()
    {
        return numberOfPages;
    }

    public int getPageNumber(int contentPosition)
    {
        if (!hasInserts())
        {
            return contentPosition + 1;
        }

        int toInclude = contentPosition + 1;
        // Without inserts the page number is position plus one. If an insert is keyed at position
        // plus one, the slot is an insert and 0 is returned; otherwise the earlier inserts are
        // subtracted. With one insert at key 2, position 1 gives 0, and position 2 gives 3 minus
        // 1, which is page 2.
        return hasInsertAt(toInclude) ? 0 : toInclude - getInsertOffset(contentPosition);
    }

    public String getPageImageUrl(int contentPosition)
    {
        String leafletPageImageFileName;

        // The file is named from contentPosition itself, with no plus one and no insert
        // adjustment: position 3 gives image03.jpg and position 10 gives image10.jpg.
        if (contentPosition > 9)
        {
            leafletPageImageFileName = "image" + contentPosition;
        }
        else
        {
            leafletPageImageFileName = "image0" + contentPosition;
        }

        return imagesBaseUrl() + getId() + "/" + leafletPageImageFileName + ".jpg";
    }

    public String getPageImage(int contentPosition)
    {
        String imageUrl;

        int leafletPage = contentPosition + 1;

        // An insert at position plus one supplies its own full URL; any other position uses the
        // page number's image file under this leaflet's folder.
        if (hasInsertAt(leafletPage))
        {
            imageUrl = getInsertImageUrl(leafletPage);
        }
        else
        {
            imageUrl = imagesBaseUrl() + getId() + "/" + getImageName(contentPosition) + ".jpg";
        }
        return imageUrl;
    }

    /**
     * One third of the day span, with a minimum of 1, and 3 for open-ended tallerio. A 10-day span
     * gives 3, and a 2-day span gives 1. dateDateTo must be set unless the leaflet is open-ended.
     */
    public int getPreviewPageCount()
    {
        if (isToEndOfStaff())
        {
            return 3;
        }
        int dayCount = Days.daysBetween(dateDateFrom, dateDateTo).getDays();
        return Math.max(1, dayCount / 3);
    }

    /**
     * 0 on the start day and negative before it; dateDateFrom must be set.
     */
    public int getDaysSinceStart()
    {
        final LocalDate todayDate = LocalDate.now();
        return Days.daysBetween(this.dateDateFrom, todayDate).getDays();
    }

    /**
     * Days since start is negative before the start, so tallerio that have not started also count
     * as new. Favourites never count as new.
     */
    public boolean isNewlyStarted()
    {
        return getDaysSinceStart() <= getPreviewPageCount() && !isFavourite();
    }

    public boolean isFromThisLocation()
    {
        return fromThisLocation;
    }

    public void setFromThisLocation(boolean fromThisLocation)
    {
        this.fromThisLocation = fromThisLocation;
    }

    public String getPagePreviewUrl(int contentPosition)
    {
        // Insert slots have no preview and return null. Page 1 uses the cover image directly, and
        // other pages are built by UrlUtils.buildPageUrl.
        if (hasInsertAt(contentPosition + 1))
        {
            return null;
        }

        final int leafletPage = getPageNumber(contentPosition);
        if (leafletPage == 1)
        {
            return imagesBaseUrl() + getId() + "/" + COVER_IMAGE_NAME;
        }
        return UrlUtils.buildPageUrl(getId(), leafletPage, true);
    }

    @Override
    public String toString()
    {
        // A store is required. The text is the store title, each non-empty additional info in
        // parentheses, then the from and to texts joined by a hyphen; open-ended tallerio show the
        // label from getDateToText.
        StringBuilder leafletTextBuilder = new StringBuilder(getStore().getTitle());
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

    public boolean matchesSearch(String search)
    {
        if (TextUtils.isEmpty(search))
        {
            return false;
        }

        String searchMeta = getSearchMeta();
        String[] splits = ComparisonKt.normalizeText(search.toLowerCase()).split(" ");

        for (String split : splits)
        {
            if (!searchMeta.contains(" " + split))
            {

                return false;
            }
        }

        return true;
    }

    public String getSearchMeta()
    {
        // Built once and cached, so later changes to the store or the additional infos do not
        // refresh it. A missing store or title contributes an empty string.
        if (searchMeta == null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            // The leading space lets the first word pass the " " + word test in matchesSearch.
            stringBuilder.append(" ");
            String storeTitle = "";
            if (store != null)
            {
                if (store.getTitle() != null)
                {
                    storeTitle = store.getTitle().toLowerCase();
                }
            }
            stringBuilder.append(storeTitle);
            stringBuilder.append(" ");
            stringBuilder.append(ComparisonKt.removeDiacritics(storeTitle));
            stringBuilder.append(" ");

            // Each info is added both lowercased and without diacritics, the same way as the store
            // title.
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

            searchMeta = ComparisonKt.normalizeText(stringBuilder.toString());
        }

        return searchMeta;
    }

    public String getPageDescription(int contentPosition)
    {
        return pageDescriptions.get(contentPosition);
    }

    public boolean hasInsertAt(int contentPosition)
    {
        return insertNames.containsKey(contentPosition) && insertImageUrls.containsKey(contentPosition);
    }

    public boolean hasPageDescription(int contentPosition)
    {
        return pageDescriptions != null && !pageDescriptions.isEmpty() ? pageDescriptions.containsKey(contentPosition) : false;
    }

    public String getFormattedRedirectUrl()
    {
        return UrlUtils.formatUrl(redirectUrl);
    }

    public String getPageRedirection(int contentPosition)
    {
        // The raw map value, null for a position with no redirection, is passed with the position
        // to UrlUtils.formatPageUrl.
        return UrlUtils.formatPageUrl(pageRedirections.get(contentPosition), contentPosition);
    }

    public boolean hasPageRedirection(int contentPosition)
    {
        return pageRedirections != null && !pageRedirections.isEmpty() ? pageRedirections.containsKey(contentPosition) : false;
    }

    public Map<Integer, String> getLongUrls()
    {
        return longUrls;
    }

    public String getPageLongUrl(int contentPosition)
    {
        return UrlUtils.formatPageUrl(getLongUrls().get(contentPosition), contentPosition);
    }

    public boolean isShowOnlineBadge()
    {
        return showOnlineBadge;
    }

    public void setShowOnlineBadge(boolean showOnlineBadge)
    {
        this.showOnlineBadge = showOnlineBadge;
    }

    public boolean isFavourite()
    {
        // Favourite status is looked up by the store's usable name, so it applies per store rather
        // than per leaflet; a store must be set.
        return FavouritesModule.getInstance().isFavouriteName(getStore().getUsableName());
    }

    public boolean isForceShowInFavourites()
    {
        return forceShowInFavourites;
    }

    public void setForceShowInFavourites(boolean forceShowInFavourites)
    {
        this.forceShowInFavourites = forceShowInFavourites;
    }

    public boolean isNotShowAdInserts()
    {
        return notShowAdInserts;
    }

    public boolean isLeafletUrl(@NonNull String url)
    {
        // True for any URL that begins with the images base followed by this leaflet's id.
        return url.startsWith(imagesBaseUrl() + getId());
    }

    public String getPageStoreName(int contentPosition)
    {
        // The position is ignored here and in getPageAdditionalInfo1; ShoppingListLeaflet answers
        // both per selection.
        return store.getTitle();
    }

    public String getPageAdditionalInfo1(int contentPosition)
    {
        return getAdditionalInfo1();
    }
}
