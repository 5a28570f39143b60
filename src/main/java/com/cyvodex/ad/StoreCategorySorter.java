/*
 * Builds display lists of stores, categories and leaflets from the TallerioModule and
 * OfflineLeafletDownloader singletons. Each method first copies the source collection into a new
 * list, then filters and sorts that copy, so the modules' own collections are never reordered.
 * Titles are compared with TextComparator.compareText. sortStores is the one exception: it sorts
 * the list it is given in place.
 */
package com.cyvodex.ad;

import com.tallerio.application.models.Category;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.OfflineLeaflet;
import com.tallerio.application.models.Store;
import com.tallerio.application.modules.OfflineLeafletDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class StoreCategorySorter {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final StoreCategorySorter INSTANCE = new StoreCategorySorter();

    private StoreCategorySorter() {
    }

    public static StoreCategorySorter getInstance() {
        return INSTANCE;
    }

    /**
     * Orders leaflets by store name, ignoring case; among leaflets with the same name, the later
     * start date sorts first. For example, two leaflets for the same store come out newest first,
     * and a store named "apple" still sorts before one named "Banana".
     */
    private static int compareByNameThenDate(OfflineLeaflet item1, OfflineLeaflet item2) {
        int result = item1.getVisibleStoreName().compareToIgnoreCase(item2.getVisibleStoreName());
        if (result == 0) {
            return item2.getStartDate().toDate().compareTo(item1.getStartDate().toDate());
        }
        return result;
    }

    /**
     * Sorts the given list in place, so the caller's list is changed. Stores flagged to show first
     * lead, then favourites, then the rest by title. For example, a favourite "Zeta" sorts before
     * a non-favourite "Alpha", but a first-place non-favourite sorts before both.
     */
    public static void sortStores(List<Store> listOfStoresToSort) {
        Collections.sort(listOfStoresToSort, new Comparator<Store>() {
            @Override
            public int compare(Store lhs, Store rhs) {
                if (lhs.isShowStoreAtFirstPlace() && !rhs.isShowStoreAtFirstPlace()) {
                    return -1;
                } else if (!lhs.isShowStoreAtFirstPlace() && rhs.isShowStoreAtFirstPlace()) {
                    return 1;
                } else if (lhs.isFavourite() && !rhs.isFavourite()) {
                    return -1;
                } else if (!lhs.isFavourite() && rhs.isFavourite()) {
                    return 1;
                } else {
                    // Only stores that tie on both flags are ordered by title.
                    return TextComparator.compareText(lhs.getTitle(), rhs.getTitle());
                }
            }
        });
    }

    /**
     * Returns a new list of the categories that have visible tallerio, ordered by title.
     */
    public ArrayList<Category> getSortedCategories() {
        final ArrayList<Category> categoriesToShow = new ArrayList<>();
        // The module's category map values are copied into a new list, so filtering and sorting
        // never touch the map.
        ArrayList<Category> categories = new ArrayList<>(TallerioModule.getInstance().getCategories().values());
        for (Category category : categories) {
            if (category.hasVisibleTallerio()) {
                categoriesToShow.add(category);
            }
        }

        Collections.sort(categoriesToShow, new Comparator<Category>() {
            @Override
            public int compare(Category lhs, Category rhs) {
                return TextComparator.compareText(lhs.getTitle(), rhs.getTitle());
            }
        });
        return categoriesToShow;
    }

    public ArrayList<Store> getVisibleStores() {
        ArrayList<Store> stores = new ArrayList<>();
        ArrayList<Store> storesAll = new ArrayList<>(TallerioModule.getInstance().getStores().values());
        for (Store s : storesAll) {
            // A store flagged isForceShowInFavs is kept even when it is hidden or not a favourite;
            // any other store must be a favourite and not hidden.
            if ((s.isFavourite() && !s.isHidden()) || s.isForceShowInFavs()) {
                stores.add(s);
            }
        }
        // Forced stores come first, then everything is ordered by title; being a favourite gives
        // no extra rank here.
        Collections.sort(stores, new Comparator<Store>() {
            @Override
            public int compare(Store l1, Store l2) {
                if (l1.isForceShowInFavs() && !l2.isForceShowInFavs()) {
                    return -1;
                } else if (!l1.isForceShowInFavs() && l2.isForceShowInFavs()) {
                    return 1;
                } else {
                    return TextComparator.compareText(l1.getTitle(), l2.getTitle());
                }
            }
        });
        return stores;
    }

    public ArrayList<Store> getSortedStores() {
        ArrayList<Store> storesCopy = new ArrayList<>(TallerioModule.getInstance().getStores().values());
        // Stores are removed through the iterator, because removing from storesCopy inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<Store> iterator = storesCopy.iterator();
        while (iterator.hasNext()) {
            // A store whose isShowAnyway is true is dropped from this list.
            if (iterator.next().isShowAnyway()) {
                iterator.remove();
            }
        }
        Collections.sort(storesCopy, new Comparator<Store>() {
            @Override
            public int compare(Store lhs, Store rhs) {
                return TextComparator.compareText(lhs.getTitle(), rhs.getTitle());
            }
        });
        return storesCopy;
    }

    /**
     * Keeps only visible tallerio, in the module's original order.
     */
    public ArrayList<Leaflet> getValidTallerio() {
        ArrayList<Leaflet> filteredTallerio = new ArrayList<>(TallerioModule.getInstance().getTallerio());
        ArrayList<Leaflet> validTallerio = new ArrayList<>();
        for (Leaflet leaflet : filteredTallerio) {
            // Leaflets that are not visible are skipped; the order of the rest is unchanged.
            if (leaflet.isVisible()) {
                validTallerio.add(leaflet);
            }
        }
        return validTallerio;
    }

    public List<OfflineLeaflet> getSortedOfflineTallerio() {
        // The map's iteration order does not matter, because compareByNameThenDate fully decides
        // the final order.
        List<OfflineLeaflet> leafletList = new ArrayList<>(OfflineLeafletDownloader.getInstance().getOfflineTallerio().values());
        Collections.sort(leafletList, (OfflineLeaflet item1, OfflineLeaflet item2) -> compareByNameThenDate(item1, item2));

        return leafletList;
    }

    /**
     * Only stores with visible tallerio, in sortStores order.
     */
    public ArrayList<Store> getSortedStoresFiltered() {
        ArrayList<Store> storeList = new ArrayList<>();
        ArrayList<Store> allStores = new ArrayList<>(TallerioModule.getInstance().getStores().values());
        for (Store store : allStores) {
            // Stores with no visible leaflets are dropped before sortStores orders the rest.
            if (store.hasVisibleTallerio()) {
                storeList.add(store);
            }
        }
        sortStores(storeList);
        return storeList;
    }
}
