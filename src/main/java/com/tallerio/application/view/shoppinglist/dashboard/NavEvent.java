/*
 * Models one-shot navigation requests from the shopping-list dashboard. Each subclass is tagged
 * with a NavType and carries what the target screen needs. The static factories wrap each request
 * in an Event, and a consumer can switch on type and then cast to the matching subclass.
 */
package com.tallerio.application.view.shoppinglist.dashboard;

import com.cyvodex.ad.Event;
import com.cyvodex.ad.ShoppingListEntry;

public abstract class NavEvent {
    /**
     * Each constant is set by exactly one subclass constructor below.
     */
    enum NavType {
        SHOW_DETAILS, SHOW_RENAME, SHOW_SHARING_FORM, SHOW_DELETE_CONFIRM
    }

    /**
     * Lets a consumer choose which subclass to cast to without instanceof checks.
     */
    public final NavType type;

    NavEvent(NavType type) {
        this.type = type;
    }

    static Event<NavEvent> showRename(ShoppingListEntry listEntry) {
        return new Event<>(new ShowRenameEvent(listEntry));
    }

    static Event<NavEvent> showDetails(ShoppingListEntry listEntry) {
        return new Event<>(new ShowDetailsEvent(listEntry));
    }

    static Event<NavEvent> showDeleteConfirm(ShoppingListEntry listEntry) {
        return new Event<>(new ShowDeleteConfirmEvent(listEntry));
    }

    /**
     * Unlike the other three factories, this one takes a list id and a flag instead of a
     * ShoppingListEntry.
     */
    static Event<NavEvent> showSharingForm(long sharedListId, boolean wasSharedBefore) {
        return new Event<>(new ShowSharingFormEvent(sharedListId, wasSharedBefore));
    }

    static class ShowDetailsEvent extends NavEvent {
        public final ShoppingListEntry listEntry;

        public ShowDetailsEvent(ShoppingListEntry listEntry) {
            super(NavType.SHOW_DETAILS);

            this.listEntry = listEntry;
        }
    }

    static class ShowRenameEvent extends NavEvent {
        public final ShoppingListEntry listEntry;

        public ShowRenameEvent(ShoppingListEntry listEntry) {
            super(NavType.SHOW_RENAME);

            this.listEntry = listEntry;
        }
    }

    static class ShowSharingFormEvent extends NavEvent {
        public final long sharedListId;
        /**
         * Tells the sharing form whether the list had already been shared before the form opened.
         */
        public final boolean wasSharedBefore;

        public ShowSharingFormEvent(long sharedListId, boolean wasSharedBefore) {
            super(NavType.SHOW_SHARING_FORM);

            this.sharedListId = sharedListId;
            this.wasSharedBefore = wasSharedBefore;
        }
    }

    static class ShowDeleteConfirmEvent extends NavEvent {
        public final ShoppingListEntry listEntry;

        public ShowDeleteConfirmEvent(ShoppingListEntry listEntry) {
            super(NavType.SHOW_DELETE_CONFIRM);

            this.listEntry = listEntry;
        }
    }
}
