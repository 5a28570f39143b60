/*
 * Presents pages picked from several tallerio as one leaflet, with one selection per page. Its
 * category comes from the catalog and gets this leaflet added. Selection lookups come in two index
 * forms: getSelection, getPageImage, getPagePreviewUrl, getPageStoreName and
 * getPageAdditionalInfo1 use the position as given. getSelectionId, getSelectionPageNumber,
 * getSelectionSearchText, getLeafletIdForPage, getPageDescription and getPageImageUrl subtract one
 * first.
 */
package com.tallerio.application.models;

import androidx.annotation.Nullable;
import com.cyvodex.ad.UrlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingListLeaflet extends Leaflet
{
    private List<LeafletSelection> leafletSelectionList = new ArrayList<>();
    private final Long shoppingListId;
    private final int initialPage;

    public ShoppingListLeaflet(List<LeafletSelection> selectedList, LeafletSelection initialLeaflet, @Nullable Long shopListId)
    {
        leafletSelectionList.addAll(selectedList);
        // setStore is used instead of setStoreByName, so the empty-named Store is not a catalog
        // store and this leaflet is not added to any store's list.
        super.setStore(new Store(""));
        setCategoryByName("Shopping list");
        this.shoppingListId = shopListId;
        int index = 0;
        // initialPage is the index of the first selection whose URL equals the initial selection's
        // URL, or 0 when none does; a selection with a null URL checked before the match throws
        // here.
        for (int i = 0; i < selectedList.size(); i++)
        {
            if (selectedList.get(i).getUrl().equals(initialLeaflet.getUrl()))
            {
                index = i;
                break;
            }
        }
        initialPage = index;
    }

    @Override
    public String getLeafletIdForPage(int contentPosition)
    {
        final String leafletId = getSelectionId(contentPosition);

        return leafletId == null ? getSelection(contentPosition - 1).getUrl().split("/")[3] : leafletId;
    }

    @Override
    public String getPageImageUrl(int contentPosition)
    {
        return getPageImage(contentPosition - 1);
    }

    @Override
    public String getPageAdditionalInfo1(int contentPosition)
    {
        return getSelection(contentPosition).getLeafletName();
    }

    @Override
    public String getPageStoreName(int contentPosition)
    {
        return getSelection(contentPosition).getStoreName();
    }

    public LeafletSelection getSelection(int contentPosition)
    {
        return leafletSelectionList.get(contentPosition);
    }

    @Override
    public String getPageDescription(int contentPosition)
    {
        if (contentPosition == -1)
        {
            return "";
        }
        LeafletSelection selection = leafletSelectionList.get(contentPosition - 1);
        return selection.getStoreName() + " - " + selection.getLeafletName();
    }

    public int getInitialPage()
    {
        return initialPage;
    }

    public Date getFirstSelectionDate()
    {
        // Returns the end date (getLeafletDateTo) of the first selection that has one, or null
        // when none has.
        for (LeafletSelection selection : leafletSelectionList)
        {
            if (selection.getLeafletDateTo() != null)
            {
                return selection.getLeafletDateTo();
            }
        }
        return null;
    }

    public String getSelectionId(int contentPosition)
    {
        return leafletSelectionList.get(contentPosition - 1).getLeafletId();
    }

    public int getSelectionPageNumber(int contentPosition)
    {
        return leafletSelectionList.get(contentPosition - 1).getPage();
    }

    public String getSelectionSearchText(int contentPosition)
    {
        return leafletSelectionList.get(contentPosition - 1).getStoreId();
    }

    public List<LeafletSelection> getSelections()
    {
        return leafletSelectionList;
    }

    @Nullable
    public Long getShoppingListId()
    {
        return shoppingListId;
    }

    @Override
    public int getPageCount()
    {
        return leafletSelectionList.size();
    }

    @Override
    public boolean isNotAllowShoppingList()
    {
        return false;
    }

    @Override
    public boolean hasPageDescription(int contentPosition)
    {
        // True for every position up to getPageCount, counting from 1.
        return contentPosition - 1 < leafletSelectionList.size();
    }

    @Override
    public Boolean isDownloadable() {
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ShoppingListLeaflet (");
        builder.append(leafletSelectionList.size());

        // A single selection reads "1 page"; any other count, including 0, uses "pages".
        if (leafletSelectionList.size() == 1)
        {
            builder.append(" page)");
        }
        else
        {

            builder.append(" pages)");
        }

        return builder.toString();
    }

    @Override
    public String getPageImage(int contentPosition)
    {
        return leafletSelectionList.get(contentPosition).getUrl();
    }

    @Override
    public String getPagePreviewUrl(int contentPosition)
    {
        LeafletSelection selection = leafletSelectionList.get(contentPosition);
        return UrlUtils.buildPageUrl(selection.getLeafletId(), selection.getPage(), true);
    }

}
