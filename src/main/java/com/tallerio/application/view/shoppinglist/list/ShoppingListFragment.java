/*
 * Shows one shopping list as a swipeable RecyclerView with an add-item panel and dialogs,
 * snackbars and toasts for removals and renames. onViewCreated reads the fragment arguments,
 * builds a ShoppingListViewModel from the host activity's repository, loads selections, wires the
 * list and starts observing events. handleNavEvent turns each event into a dialog or message, and
 * their buttons call back into the view model. The loaded-selections stream feeds the adapter and
 * also toggles the tutorial views used as the empty state. binding is usable only between
 * onCreateView and onDestroyView, and the host activity must implement
 * ShoppingListRepositoryProvider.
 */
package com.tallerio.application.view.shoppinglist.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.common.Extensions;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.view.shoppinglist.list.adapter.ShoppingListAdapter;
import com.cyvodex.ad.BackPressHandler;
import com.cyvodex.ad.DensityUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyvodex.ad.EmptyStateHolder;
import com.cyvodex.ad.Event;
import androidx.core.graphics.Insets;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.ShoppingListTutorialBinding;
import com.cyvodex.ad.ShoppingListRepository;
import com.cyvodex.ad.ShoppingListRepositoryProvider;
import com.cyvodex.ad.SwipeToRemoveCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class ShoppingListFragment extends Fragment
implements BackPressHandler, EmptyStateHolder {
    /**
     * Argument keys written by newInstance and read in onViewCreated. If a key is absent, the read
     * falls back to false or 0.
     */
    private static final String ARG_DONE_ONLY = "ARG_DONE_ONLY";
    private static final String ARG_IS_READ_ONLY = "ARG_IS_READ_ONLY";
    private static final String ARG_SHOPPING_LIST_ID = "ARG_SHOPPING_LIST_ID";
    /**
     * Snackbar duration in milliseconds for the expired-products message. The undo snackbar uses
     * Snackbar.LENGTH_LONG.
     */
    private final int snackbarDuration = 8000;
    /**
     * These three views are looked up by id in onCreateView rather than through binding fields.
     */
    private Button addButton;
    private ShoppingListTutorialBinding binding;
    private Button closeButton;
    /**
     * When true, the FAB is hidden (so items cannot be added here) and the header and app bar
     * titles change.
     */
    private boolean doneOnly;
    private EditText inputField;
    /**
     * Bound to the main looper, so delayed work such as showing the keyboard runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Decides whether a leaflet opens read-only or editable.
     */
    private boolean readOnly;
    /**
     * Built directly in onViewCreated, not through a ViewModelProvider, so each new view gets a
     * new instance, which onDestroyView disposes.
     */
    private ShoppingListViewModel viewModel;

    /**
     * Sets margin to 16dp plus the system-bar bottom inset. For example, if dpToPx(16) gives 48
     * and the nav bar is 63 px, the margin is 111 px. The insets are returned unconsumed, so other
     * listeners still receive them.
     */
    private static WindowInsetsCompat applyBottomMargin(View view, WindowInsetsCompat insets) {
        Insets insetValues = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(16) + insetValues.bottom;
        view.setLayoutParams(layoutParams);
        return insets;
    }

    /**
     * Overwrites only the bottom padding rather than adding to it, so repeated inset dispatches do
     * not pile up.
     */
    private static WindowInsetsCompat applyBottomPadding(View view, WindowInsetsCompat insets) {
        Insets insetValues = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insetValues.bottom);
        return insets;
    }

    /**
     * Combining systemBars with ime takes the larger bottom inset of the two, so the add panel
     * stays 8dp above the keyboard while it is open.
     */
    private static WindowInsetsCompat applyBottomPaddingWithSpacing(View view, WindowInsetsCompat insets) {
        Insets insetValues = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insetValues.bottom + DensityUtils.dpToPx(8));
        return insets;
    }

    private void closeInputPanel() {
        this.hideInputPanel();
    }

    /**
     * Dispatches one event to its UI. A subtype with no branch here reaches the throw, so each new
     * ShoppingListEvent type needs a case.
     */
    private void handleNavEvent(ShoppingListEvent navEvent) {
        if (navEvent instanceof ShoppingListEvent.ShowClearConfirmDialog) {
            this.showRemoveBoughtDialog();
        } else if (navEvent instanceof ShoppingListEvent.ShowClearAllInStoreConfirmDialog) {
            this.showClearStoreDialog(((ShoppingListEvent.ShowClearAllInStoreConfirmDialog) navEvent).getName());
        } else if (navEvent instanceof ShoppingListEvent.ShowShoppingListLeaflet) {
            this.openLeaflet(((ShoppingListEvent.ShowShoppingListLeaflet) navEvent).getLeaflet());
        } else if (navEvent instanceof ShoppingListEvent.ShowItemRemoveConfirmDialog) {
            this.showItemOptionsDialog(((ShoppingListEvent.ShowItemRemoveConfirmDialog) navEvent).getLeafletSelection());
        } else if (navEvent instanceof ShoppingListEvent.ShowEditItemName) {
            this.showItemEditDialog(((ShoppingListEvent.ShowEditItemName) navEvent).getLeafletSelection());
        } else if (navEvent instanceof ShoppingListEvent.ShowRemoveCancelSnackBar) {
            this.showUndoRemoveSnackbar(((ShoppingListEvent.ShowRemoveCancelSnackBar) navEvent).getLeafletSelection());
        } else if (navEvent instanceof ShoppingListEvent.ShowClearExpiredInStoreConfirmDialog) {
            this.showClearExpiredInStoreDialog(((ShoppingListEvent.ShowClearExpiredInStoreConfirmDialog) navEvent).getName());
        } else if (navEvent instanceof ShoppingListEvent.ShowClearAllExpiredSnackBar) {
            this.showExpiredItemsSnackbar();
        } else {
            if (!(navEvent instanceof ShoppingListEvent.ShowNumberOfExpiredItemsRemovedToast)) {
                throw new IllegalArgumentException();
            }
            this.showRemovedItemsToast(((ShoppingListEvent.ShowNumberOfExpiredItemsRemovedToast) navEvent).getNumberOfRemoved());
        }
    }

    /**
     * Hides the keyboard before the container goes GONE and the FAB goes back to VISIBLE.
     * The text is cleared so the next open starts empty, and the overlay always ends up GONE.
     */
    private void hideInputPanel() {
        Extensions.hideSoftKeyboard(this.requireActivity());
        this.binding.shoppingListAddContainer.setVisibility(View.GONE);
        this.binding.fabShoppingList.setVisibility(View.VISIBLE);
        this.inputField.getText().clear();
        DensityUtils.setViewVisibility(this.binding.overlay, View.GONE);
    }

    private void showKeyboard() {
        Extensions.showSoftKeyboard(this.inputField);
    }

    private void observeNavEvents() {
        // Observed with the view lifecycle owner, so events stop arriving once the view is
        // destroyed, and observing starts again with the next view.
        this.viewModel.getCurrentState().observe(this.getViewLifecycleOwner(), new Event.EventObserver<>(event -> this.handleNavEvent(event)));
    }

    private void onClearStoreConfirmed(String storeName, DialogInterface dialogInterface, int which) {
        // The localized label of the catch-all group is mapped back to the stored key "OTHERS".
        // Every other name passes through unchanged.
        String storeKey = !storeName.equals(this.getString(R.string.Fb)) ? storeName : "OTHERS";
        this.viewModel.removeStoreItems(storeKey);
    }

    private void onClearExpiredInStoreConfirmed(String storeName, DialogInterface dialogInterface, int which) {
        // Same mapping as onClearStoreConfirmed: the localized catch-all label becomes "OTHERS".
        if (storeName.equals(this.getString(R.string.Fb))) {
            storeName = "OTHERS";
        }
        this.viewModel.removeExpiredStoreItems(storeName);
    }

    /**
     * Confirm path for the remove-bought dialog. Cancel uses a null listener and just dismisses.
     */
    private void onRemoveBoughtConfirmed(DialogInterface dialogInterface, int which) {
        this.viewModel.removeBoughtItems();
    }

    /**
     * Reached only from the expired-items snackbar action, through showRemoveExpiredDialog.
     */
    private void onRemoveExpiredConfirmed(DialogInterface dialogInterface, int which) {
        this.viewModel.removeExpiredItems();
    }

    private void onExpiredSnackbarRemoveClicked(View view) {
        this.showRemoveExpiredDialog();
    }

    private void onCloseInputClick(View view) {
        this.closeInputPanel();
    }

    /**
     * The name editor is not opened here. The view model is asked, and it comes back as a
     * ShowEditItemName event.
     */
    private void onItemEditNameChosen(LeafletSelection leafletSelection, DialogInterface dialogInterface, int which) {
        this.viewModel.showItemNameEditor(leafletSelection);
    }

    private void onItemRemoveConfirmed(LeafletSelection leafletSelection, DialogInterface dialogInterface, int which) {
        this.viewModel.removeItem(leafletSelection, ShoppingListViewModel.RemoveActionSource.LONG_PRESS);
    }

    /**
     * The positive button dismisses the dialog either way, so after the empty-name toast the user
     * has to reopen the editor.
     */
    private void onItemRenameConfirmed(EditText nameInput, LeafletSelection leafletSelection, DialogInterface dialogInterface, int which) {
        String name = nameInput.getText().toString();
        // Only a zero-length name is rejected, so whitespace-only names pass.
        if (name.isEmpty()) {
            Toast.makeText(this.getActivity(), R.string.Ub, Toast.LENGTH_SHORT).show();
        } else {
            this.viewModel.renameItem(LeafletSelection.Companion.copyWithName(leafletSelection, name));
        }
    }

    private void onShowInputClick(View view) {
        this.onShowInputRequested();
    }

    /**
     * Restores the selection first, then records the undo for analytics.
     */
    private void onUndoRemoveClicked(LeafletSelection leafletSelection, View view) {
        this.viewModel.restoreItem(leafletSelection);
        AppAnalytics.trackProductDeleteUndone(leafletSelection);
    }

    private void openLeaflet(Leaflet leaflet) {
        if (this.readOnly) {
            ImagesActivityBase.openReadOnly(leaflet, this.getActivity());
        } else {
            ImagesActivityBase.openLeaflet(leaflet, this.getActivity());
        }
    }

    /**
     * Sets up swipe-to-remove, the layout manager, dividers and the adapter, then binds the loaded
     * selections to the adapter and empty state. Must run after viewModel exists, since the
     * adapter and observer use it.
     */
    private void setupRecyclerView() {
        SwipeToRemoveCallback swipeCallback = new SwipeToRemoveCallback(this.getContext()){

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Only item rows can be removed this way. Any other holder type is ignored.
                if (!(viewHolder instanceof ShoppingListAdapter.ItemViewHolder)) {
                    return;
                }
                ShoppingListAdapter.ItemViewHolder itemViewHolder = (ShoppingListAdapter.ItemViewHolder) viewHolder;
                // The selection is rebuilt from the row's item id alone, not from the bound data,
                // and is removed with SWIPE as its source.
                LeafletSelection selection = LeafletSelection.Companion.create(itemViewHolder.itemId);
                ShoppingListFragment.this.viewModel.removeItem(selection, ShoppingListViewModel.RemoveActionSource.SWIPE);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(this.binding.shoppingListRecycler);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getContext());
        this.binding.shoppingListRecycler.setLayoutManager(layoutManager);
        // Vertical dividers, matching the vertical layout manager.
        this.binding.shoppingListRecycler.addItemDecoration(new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL));
        ShoppingListAdapter adapter = new ShoppingListAdapter(this.getContext(), this.viewModel);
        this.binding.shoppingListRecycler.setAdapter(adapter);
        // The adapter is captured by the lambda, so every emission goes to this adapter instance.
        this.viewModel.getLoadedSelections().observe(this.getViewLifecycleOwner(), list -> this.updateEmptyState(adapter, list));
    }

    /**
     * The store name is formatted into the message. Confirming maps the catch-all label back to
     * its key before removing.
     */
    private void showClearExpiredInStoreDialog(final String storeName) {
        String message = this.getString(R.string.nc, new Object[]{storeName});
        new MaterialAlertDialogBuilder(this.requireActivity()).setMessage(message).setPositiveButton(R.string.mc, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onClearExpiredInStoreConfirmed(storeName, dialogInterface, which);
            }
        }).setNegativeButton(R.string.lc, null).show();
    }

    /**
     * Same shape as the expired-items store dialog, but it removes every item for the store.
     */
    private void showClearStoreDialog(final String storeName) {
        String message = this.getString(R.string.kc, new Object[]{storeName});
        new MaterialAlertDialogBuilder(this.requireActivity()).setMessage(message).setPositiveButton(R.string.jc, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onClearStoreConfirmed(storeName, dialogInterface, which);
            }
        }).setNegativeButton(R.string.ic, null).show();
    }

    private void showRemoveBoughtDialog() {
        new MaterialAlertDialogBuilder(this.requireActivity()).setMessage(R.string.Sa).setPositiveButton(R.string.Ra, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onRemoveBoughtConfirmed(dialogInterface, which);
            }
        }).setNegativeButton(R.string.Qa, null).show();
    }

    /**
     * Built with a title and a message, unlike the other confirmations, which show only a message.
     */
    private void showRemoveExpiredDialog() {
        String title = this.getString(R.string.Nb);
        String message = this.getString(R.string.Kb);
        new MaterialAlertDialogBuilder(this.requireActivity()).setTitle(title).setMessage(message).setPositiveButton(R.string.Mb, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onRemoveExpiredConfirmed(dialogInterface, which);
            }
        }).setNegativeButton(R.string.Lb, null).show();
    }

    /**
     * Returns quietly when the view is gone, since a snackbar needs an anchor view. Uses the
     * custom 8000 ms duration.
     */
    private void showExpiredItemsSnackbar() {
        View view = this.getView();
        if (view == null) {
            return;
        }
        Snackbar.make(view, this.getString(R.string.Pb), this.snackbarDuration).setAction(R.string.Ob, new View.OnClickListener(){

            public void onClick(View view) {
                ShoppingListFragment.this.onExpiredSnackbarRemoveClicked(view);
            }
        }).show();
    }

    /**
     * The EditText is built in code, padded 16dp on every side and prefilled with the current
     * name. Select-all-on-focus lets typing replace the old name at once.
     */
    private void showItemEditDialog(final LeafletSelection item) {
        final EditText nameInput = new EditText(this.requireContext());
        // MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int padding = DensityUtils.dpToPx(16);
        nameInput.setPadding(padding, padding, padding, padding);
        nameInput.setLayoutParams(layoutParams);
        nameInput.setText(item.getName());
        nameInput.setHint(R.string.Vb);
        nameInput.setSelectAllOnFocus(true);
        new MaterialAlertDialogBuilder(this.requireContext()).setView(nameInput).setMessage(R.string.Wb).setPositiveButton(R.string.Tb, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onItemRenameConfirmed(nameInput, item, dialogInterface, which);
            }
        }).setNegativeButton(R.string.Sb, null).show();
    }

    /**
     * Offers three choices: remove (sourced as LONG_PRESS), edit name (neutral) and cancel
     * (negative, no listener).
     */
    private void showItemOptionsDialog(final LeafletSelection leafletSelection) {
        new MaterialAlertDialogBuilder(this.requireActivity()).setMessage(R.string.Jb).setPositiveButton(R.string.Hb, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onItemRemoveConfirmed(leafletSelection, dialogInterface, which);
            }
        }).setNeutralButton(R.string.Ib, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                ShoppingListFragment.this.onItemEditNameChosen(leafletSelection, dialogInterface, which);
            }
        }).setNegativeButton(R.string.Gb, null).show();
    }

    /**
     * getQuantityString picks the plural form from count and also formats count into it. For
     * example, count 1 selects the singular form in English.
     */
    private void showRemovedItemsToast(int count) {
        String message = this.getResources().getQuantityString(R.plurals.i, count, new Object[]{count});
        Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the removed item's name, and the action puts it back. Skipped when there is no view.
     */
    private void showUndoRemoveSnackbar(final LeafletSelection leafletSelection) {
        View view = this.getView();
        if (view == null) {
            return;
        }
        Snackbar.make(view, this.getString(R.string.Rb, new Object[]{leafletSelection.getName()}), Snackbar.LENGTH_LONG).setAction(R.string.Qb, new View.OnClickListener(){

            public void onClick(View view) {
                ShoppingListFragment.this.onUndoRemoveClicked(leafletSelection, view);
            }
        }).show();
    }

    /**
     * Reads the input, rejects a zero-length name with a toast, and otherwise adds the item, logs
     * analytics, closes the panel and scrolls to the end.
     */
    private void submitNewItem() {
        // Runs before the name is checked, so the empty state is hidden even when the name turns
        // out to be rejected.
        if (this.binding.shoppingListRecycler.getAdapter().getItemCount() == 0) {
            this.hideEmptyState();
        }
        String itemName = this.inputField.getText().toString();
        if (itemName.isEmpty()) {
            Toast.makeText(this.getActivity(), R.string.Ub, Toast.LENGTH_SHORT).show();
            return;
        }
        this.viewModel.addOtherItem(itemName);
        AppAnalytics.trackProductAddedManually(itemName);
        this.hideInputPanel();
        RecyclerView recyclerView = this.binding.shoppingListRecycler;
        // Scrolls to the last index the adapter reports at this moment. For example, 5 rows gives
        // position 4.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    /**
     * The list is passed to the adapter even when empty, so cleared lists clear the rows before
     * the empty state shows.
     */
    private void updateEmptyState(ShoppingListAdapter shoppingListAdapter, List list) {
        boolean isEmpty = list.isEmpty();
        shoppingListAdapter.submitSelections(list);
        if (isEmpty) {
            this.showEmptyState();
        } else {
            this.hideEmptyState();
        }
    }

    /**
     * The only path shown that fills the arguments that onViewCreated requires.
     */
    public static ShoppingListFragment newInstance(boolean doneOnly, long shoppingListId, boolean isReadOnlyShoppingList) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_DONE_ONLY, doneOnly);
        bundle.putLong(ARG_SHOPPING_LIST_ID, shoppingListId);
        bundle.putBoolean(ARG_IS_READ_ONLY, isReadOnlyShoppingList);
        ShoppingListFragment shoppingListFragment = new ShoppingListFragment();
        shoppingListFragment.setArguments(bundle);
        return shoppingListFragment;
    }

    private void onAddItemClick(View view) {
        this.submitNewItem();
    }

    /**
     * The keyboard opens 300 ms after the panel becomes visible, posted on the main-thread
     * handler.
     */
    private void showInputPanel() {
        this.binding.shoppingListAddContainer.setVisibility(View.VISIBLE);
        this.binding.fabShoppingList.setVisibility(View.GONE);
        DensityUtils.setViewVisibility(this.binding.overlay, View.VISIBLE);
        this.handler.postDelayed(new Runnable(){

            @Override
            public void run() {
                ShoppingListFragment.this.showKeyboard();
            }
        }, 300L);
    }

    @Override
    public void hideEmptyState() {
        this.binding.tutorialHeader.setVisibility(View.GONE);
        this.binding.tutorialContent.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only while the add panel is VISIBLE. Returning false leaves back
        // handling to the caller.
        if (this.binding.shoppingListAddContainer.getVisibility() == View.VISIBLE) {
            this.closeInputPanel();
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        this.binding = ShoppingListTutorialBinding.inflate(layoutInflater, viewGroup, false);
        this.inputField = (EditText)this.binding.getRoot().findViewById(R.id.h5);
        this.addButton = (Button)this.binding.getRoot().findViewById(R.id.F);
        this.closeButton = (Button)this.binding.getRoot().findViewById(R.id.j1);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView. Any callback that touches binding after this throws
        // NullPointerException.
        this.binding = null;
        this.viewModel.dispose();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the fragment pauses, so it does not outlive the screen.
        Extensions.hideSoftKeyboard(this.requireActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onViewCreated has already called
        // loadSelections.
        this.viewModel.refreshSelections();
    }

    public void onShowInputRequested() {
        this.showInputPanel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        this.doneOnly = this.requireArguments().getBoolean(ARG_DONE_ONLY);
        long shoppingListId = this.requireArguments().getLong(ARG_SHOPPING_LIST_ID);
        this.readOnly = this.requireArguments().getBoolean(ARG_IS_READ_ONLY);
        // Each view gets its own bottom-inset rule: padding for the list, margin for the FAB, and
        // padding plus spacing above the keyboard for the add panel.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.shoppingListRecycler, (insetView, insets) -> applyBottomPadding(insetView, insets));
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.fabShoppingList, (insetView, insets) -> applyBottomMargin(insetView, insets));
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.shoppingListAddContainer, (insetView, insets) -> applyBottomPaddingWithSpacing(insetView, insets));
        if (this.doneOnly) {
            this.binding.fabShoppingList.setVisibility(View.GONE);
        }
        if (this.doneOnly) {
            this.binding.headerList.setText(R.string.uc);
            this.binding.tutorialAppbarTitle.setText(R.string.qc);
        }
        // The host activity must implement ShoppingListRepositoryProvider, or this cast throws
        // ClassCastException.
        ShoppingListRepository shoppingListRepository = ((ShoppingListRepositoryProvider)this.requireActivity()).getShoppingListRepository();
        this.viewModel = new ShoppingListViewModel(this.doneOnly, shoppingListRepository, shoppingListId);
        // Loads before setupRecyclerView starts observing. The expired-items check runs only after
        // the event observer is attached.
        this.viewModel.loadSelections();
        this.setupRecyclerView();
        this.observeNavEvents();
        this.viewModel.checkUnnotifiedExpiredItems();
        // The FAB opens the panel, add submits the typed name, and close hides the panel and
        // clears the text.
        this.binding.fabShoppingList.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                ShoppingListFragment.this.onShowInputClick(view);
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                ShoppingListFragment.this.onAddItemClick(view);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                ShoppingListFragment.this.onCloseInputClick(view);
            }
        });
    }

    @Override
    public void showEmptyState() {
        this.binding.tutorialHeader.setVisibility(View.VISIBLE);
        this.binding.tutorialContent.setVisibility(View.VISIBLE);
    }

    /**
     * Linear layout manager with predictive item animations turned off and index errors during
     * child layout ignored.
     */
    public static class WrapContentLinearLayoutManager
    extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        // Index errors thrown while laying out children are ignored.
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
                return;
            }
            catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                return;
            }
        }
    }

}
