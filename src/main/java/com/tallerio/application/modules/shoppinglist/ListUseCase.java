/*
 * Drives the shopping-list screen: ShoppingListContract callbacks and the public actions run
 * ShoppingListManager queries and writes with WorkSchedulers.background() and report results to
 * the ListOutput, mostly after switching to UiSchedulers.mainThread(). Subscriptions are collected
 * in one container so that dispose() ends them together. Selections whose storeName is "OTHERS"
 * are free-text entries: they are kept out of leaflets and opened through showOtherSelection
 * instead. Many calls also record events through ShoppingListPrefs.
 */
package com.tallerio.application.modules.shoppinglist;

import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.models.ShoppingListLeaflet;
import com.tallerio.application.view.shoppinglist.data.ShoppingListContract;

import io.reactivex.l;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.Callable;

import unnamed.Condition;
import unnamed.ItemConsumer;
import unnamed.Mapper;
import unnamed.ShoppingListPrefs;
import unnamed.UiSchedulers;
import unnamed.WorkSchedulers;

/**
 * Handles shopping list selections and passes the results to {@link ListOutput}.
 */
public class ListUseCase implements ShoppingListContract, io.reactivex.disposables.b {
    /**
     * Fixed at construction; loadSelections reads getOfflineSelections when true and getSelections
     * otherwise.
     */
    public final boolean offline;
    private final ShoppingListManager repository;
    private final ListOutput output;
    /**
     * Collects the subscriptions started by the methods below, so dispose() can end them together.
     */
    private io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();
    /**
     * Tells removeSelection which removal event to log.
     */
    public enum RemoveActionSource {
        SWIPE,
        LONG_PRESS
    }

    public ListUseCase(boolean isOffline, ShoppingListManager repository, ListOutput output) {
        PublishSubject<LeafletSelection> ps = PublishSubject.d();

        this.repository = repository;
        this.output = output;

        offline = isOffline;
    }

    /**
     * Builds the leaflet for one clicked selection: it reloads all selections, drops the "OTHERS"
     * entries, and on the main thread passes the result together with the clicked selection to
     * ShoppingListLeaflet and then to output.showLeaflet. A selection with a null storeName would
     * make the filter throw.
     */
    private void sendShoppingList(final LeafletSelection selection) {
        disposables.b(
                repository.getAllSelections()
                        .b(new Mapper<List<LeafletSelection>, Iterable<LeafletSelection>>() {
                            @Override
                            public Iterable<LeafletSelection> apply(List<LeafletSelection> selections) throws Exception {
                                return selections;
                            }
                        })
                        .b(new Condition<LeafletSelection>() {
                            @Override
                            public boolean test(LeafletSelection selection) throws Exception {
                                return !selection.storeName.equals("OTHERS");
                            }
                        })
                        .a(new Mapper<LeafletSelection, String>() {
                            @Override
                            public String apply(LeafletSelection selection) throws Exception {
                                return selection.url;
                            }
                        })
                        .b()
                        .b(WorkSchedulers.background())
                        .a(UiSchedulers.mainThread())
                        .c(new ItemConsumer<List<LeafletSelection>>() {
                            @Override
                            public void accept(List<LeafletSelection> selections) throws Exception {
                                ShoppingListLeaflet leaflet = new ShoppingListLeaflet(selections, selection);
                                output.showLeaflet(leaflet);
                            }
                        })
        );
    }

    /**
     * Wipes the repository on a background thread; the Callable's true result is not used.
     */
    public void clearCache() {
        disposables.b(io.reactivex.a_2.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                repository.clearAll();
                return true;
            }
        })
                .b(WorkSchedulers.background())
                .b()
        );
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    public void loadSelections() {
        l<List<LeafletSelection>> source = !offline ? repository.getSelections() : repository.getOfflineSelections();

        disposables.b(
                source
                        .b(WorkSchedulers.background())
                        .a(UiSchedulers.mainThread())
                        .a(new ItemConsumer<List<LeafletSelection>>() {
                            @Override
                            public void accept(List<LeafletSelection> selections) throws Exception {
                                // Runs on the main thread, so the output may update views
                                // directly.
                                output.showSelections(selections);
                            }
                        })
        );
    }

    @Override
    public void onClose() {
        output.close();
    }

    @Override
    public void onClearList(boolean done, String token) {
        // Both arguments are ignored; clearing the list always wipes the whole cache.
        clearCache();
    }

    @Override
    public void onAddSelection(Long id) {
        // Only notifies the output with a selection that holds just this id; nothing is written to
        // the repository here.
        output.onSelectionAdded(new LeafletSelection(id));
    }

    @Override
    public void onDoneChanged(final boolean repeat, long id) {
        // The flag is passed to updateDone unchanged, but the logged event follows the isDone
        // value of the selection the repository returns; there is no main-thread switch because
        // only logging follows.
        disposables.b(
                repository.updateDone(id, repeat)
                        .b(WorkSchedulers.background())
                        .c(new ItemConsumer<LeafletSelection>() {
                            @Override
                            public void accept(LeafletSelection selection) throws Exception {
                                if(selection.isDone) {
                                    ShoppingListPrefs.logSelectionDone(selection);
                                } else {
                                    ShoppingListPrefs.logSelectionUndone(selection);
                                }
                            }
                        })
        );
    }

    /**
     * Stores a free-text entry carrying the "OTHERS" string, which onSelectionClicked later tests
     * to open it with showOtherSelection instead of a leaflet.
     */
    public void addOtherItem(String itemDesc) {
        disposables.b(
                repository.addSelection(new LeafletSelection(null, -1, -1, null, null, -1, itemDesc, "OTHERS", null, false, 0, 0, null, null))
                        .b(WorkSchedulers.background())
                        .c()
        );
    }

    /**
     * Saves the selection.
     */
    public void saveSelection(LeafletSelection selection) {
        repository.saveSelection(selection)
                .b(WorkSchedulers.background())
                .c();
    }

    @Override
    public void onSelectionClicked(Long id) {
        disposables.b(
                repository
                        .getSelection(id)
                        .b(WorkSchedulers.background())
                        .a(UiSchedulers.mainThread())
                        .c(new ItemConsumer<LeafletSelection>() {
                            @Override
                            public void accept(LeafletSelection selection) throws Exception {
                                // "OTHERS" entries have no leaflet and go to showOtherSelection;
                                // every other selection triggers a second query through
                                // sendShoppingList. The opening is logged in both cases.
                                if (!selection.storeName.equals("OTHERS")) {
                                    sendShoppingList(selection);
                                } else {
                                    output.showOtherSelection(selection);
                                }
                                ShoppingListPrefs.logSelectionOpened(selection);
                            }
                        })
        );
    }

    /**
     * Reports the total number of selections.
     */
    public void observeCount() {
        // Logs the count from the background thread; nothing is passed to the output.
        disposables.b(
                repository.countSelections()
                        .b(WorkSchedulers.background())
                        .c(new ItemConsumer<Integer>() {
                            @Override
                            public void accept(Integer count) throws Exception {
                                ShoppingListPrefs.logSelectionCount(count);
                            }
                        })
        );
    }

    @Override
    public void onMessage(String text) {
        output.showMessage(text);
    }

    /**
     * Removes the selection from db, informs output
     */
    public void removeSelection(final LeafletSelection selection, final RemoveActionSource source) {
        // Reloads the selection by id and uses that copy, not the argument, for both the output
        // and the delete. The output is told on the main thread before the delete runs on a
        // background thread, so the UI change does not wait for the repository.
        disposables.b(
                repository.getSelection(selection.id)
                        .a(UiSchedulers.mainThread())
                        .c(new Mapper<LeafletSelection, LeafletSelection>() {
                            @Override
                            public LeafletSelection apply(LeafletSelection selection) throws Exception {
                                output.onSelectionRemoved(selection);
                                return selection;
                            }
                        })
                        .a(WorkSchedulers.background())
                        .a(new Mapper<LeafletSelection, io.reactivex.a_2>() {
                            @Override
                            public io.reactivex.a_2 apply(LeafletSelection selection) throws Exception {
                                // SWIPE and LONG_PRESS each log their own event; the default
                                // branch matches no current constant.
                                switch (source) {
                                    case SWIPE:
                                        ShoppingListPrefs.logSwipeRemoval(selection);
                                        break;
                                    case LONG_PRESS:
                                        ShoppingListPrefs.logLongPressRemoval(selection);
                                        break;
                                    default:
                                        break;
                                }
                                return repository.removeSelection(selection);
                            }
                        })
                        .b(WorkSchedulers.background())
                        .b()
        );
    }

    /**
     * Reports the number of selections for a store.
     */
    public void countByStore(final String storeId) {
        disposables.b(
                repository.countSelectionsByStore(storeId)
                        .b(WorkSchedulers.background())
                        .c(new ItemConsumer<Integer>() {
                            @Override
                            public void accept(Integer count) throws Exception {
                                ShoppingListPrefs.logStoreSelectionCount(storeId, count);
                            }
                        })
        );
    }

    /**
     * Repeat a particular selection
     */
    public void addSelection(LeafletSelection repeated) {
        // Builds a new selection from the repeated one, with null as the first constructor
        // argument, and stores it through addSelection.
        LeafletSelection newSelection = new LeafletSelection(null, repeated);
        disposables.b(
                repository.addSelection(newSelection)
                        .b(WorkSchedulers.background())
                        .c()
        );
    }

    @Override
    public boolean a() {
        return disposables.a();
    }

    /**
     * Callbacks through which this use case reports to the screen. showSelections, showLeaflet,
     * onSelectionRemoved and showOtherSelection are called after a switch to the main thread;
     * onSelectionAdded, close and showMessage are called directly on the caller's thread.
     */
    public interface ListOutput {
        void showSelections(List<LeafletSelection> selections);

        void showLeaflet(Leaflet leaflet);

        void onSelectionAdded(LeafletSelection selection);

        void onSelectionRemoved(LeafletSelection selection);

        void close();

        void showMessage(String message);

        void showOtherSelection(LeafletSelection selection);
    }
}
