/*
 * One page of the shopping list: its RecyclerView shows selections, done-only or not according to
 * the "ARG_DONE_ONLY" argument that newInstance writes. User actions go to a ListUseCase, which
 * calls back through the ListOutput methods to refresh the list, open leaflets and ask for
 * confirmations. onViewCreated does all setup and takes the ShoppingListManager from the host, so
 * the fragment must live in ShoppingListActivity. A floating button opens an add form over a
 * fading overlay, and back presses close that form first. Swiping removes a row, and a snackbar
 * offers to add it back.
 */
package com.tallerio.application.view.shoppinglist;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.common.viewRelated.AnimationEndListener;
import com.tallerio.application.common.viewRelated.DimensionUtils;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.modules.shoppinglist.ListUseCase;
import com.tallerio.application.modules.shoppinglist.ShoppingListManager;
import com.tallerio.application.view.shoppinglist.data.ShoppingListAdapter;
import com.ricosti.gazetka.R;

import java.util.List;

import unnamed.BackPressHandler;
import unnamed.KeyboardUtils;
import unnamed.ShoppingListPrefs;

public class ShoppingListFragment extends Fragment implements BackPressHandler, ListUseCase.ListOutput, ShoppingListListener
{
    RecyclerView recyclerView;
    View shoppingListAddContainer;
    View overlay;
    EditText otherItemNameInput;
    View fab;
    View emptyTutorialHeader;
    View emptyTutorialContent;
    TextView listTutorialPart;
    TextView listTutorialAppbarTitle;

    /**
     * Bound to the main looper. It is used only to delay showing the keyboard after the add form
     * opens.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created in onViewCreated, so onResume and onDestroyView, which run after it in the fragment
     * lifecycle, can use it.
     */
    private ListUseCase useCase;
    private ShoppingListAdapter adapter;
    /**
     * Read from the arguments. When true, onViewCreated hides the fab and swaps the tutorial
     * texts.
     */
    private boolean doneOnly;


    /**
     * Undoes showAddItemForm and clears the typed text, so the next opening starts empty.
     */
    private void hideAddItemForm()
    {
        shoppingListAddContainer.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
        otherItemNameInput.getText().clear();
        // The overlay fades out over 200 ms and becomes GONE only when the fade ends.
        setOverlayVisibility(overlay, View.GONE);
        KeyboardUtils.hideKeyboard(getActivity());
    }


    private void showAddItemForm()
    {
        shoppingListAddContainer.setVisibility(View.VISIBLE);
        fab.setVisibility(View.GONE);
        // Focus is requested at once, and the keyboard follows 300 ms later, after the form has
        // been made visible.
        otherItemNameInput.requestFocus();
        setOverlayVisibility(overlay, View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(getContext());
            }
        }, 300);
    }


    public void hideEmptyTutorial()
    {
        emptyTutorialHeader.setVisibility(View.GONE);
        emptyTutorialContent.setVisibility(View.GONE);
    }


    public void showEmptyTutorial()
    {
        emptyTutorialHeader.setVisibility(View.VISIBLE);
        emptyTutorialContent.setVisibility(View.VISIBLE);
    }


    // Add item form handling
    public void onAddItemConfirm()
    {
        if (adapter.getItemCount() == 0) {
            hideEmptyTutorial();
        }
        final String itemName = otherItemNameInput.getText().toString();
        // Only a zero-length name is rejected: a toast appears and the form stays open. A name of
        // spaces passes this check.
        if (itemName.isEmpty()) {
            Toast.makeText(getActivity(), R.string.shopping_list_rename_dialog_error, Toast.LENGTH_SHORT).show();
            return;
        }

        useCase.addOtherItem(itemName);
        ShoppingListPrefs.onOtherItemAdded(itemName);
        hideAddItemForm();
        // Scrolls to the last row of whatever the adapter holds at this moment.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }


    public void onAddItemCancel()
    {
        hideAddItemForm();
    }


    @Override
    public boolean onBackPressed()
    {
        // An open form consumes the press and closes. Returning false lets the activity try other
        // handlers or fall back to the default behaviour.
        if (shoppingListAddContainer.getVisibility() == View.VISIBLE) {
            onAddItemCancel();
            return true;
        } else {
            return false;
        }
    }


    public void onClickFab()
    {
        showAddItemForm();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Views are bound later, in onViewCreated, not here.
        return inflater.inflate(R.layout.fragment_shopping_list, container, false);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Ends the use case's work with the view. The next onViewCreated builds a new ListUseCase.
        useCase.dispose();
    }


    @Override
    public void onPause()
    {
        super.onPause();

        // Closes the keyboard if the add form left it open when the page is paused.
        KeyboardUtils.hideKeyboard(getActivity());
    }


    @Override
    public void onResume()
    {
        super.onResume();

        useCase.clearCache();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The flag comes from the bundle written by newInstance.
        doneOnly = getArguments().getBoolean("ARG_DONE_ONLY");
        // This cast works only when the host is ShoppingListActivity and its onCreate has already
        // set the manager.
        ShoppingListManager shoppingListManager = ((ShoppingListActivity)getActivity()).shoppingListManager;

        useCase = new ListUseCase(doneOnly, shoppingListManager, this);

        // Uses the nested manager, which swallows IndexOutOfBoundsException thrown during layout.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new ShoppingListAdapter(getContext(), useCase);
        recyclerView.setAdapter(adapter);

        // Swipe-to-delete applies only to ItemViewHolder rows; other row types are ignored. The
        // selection passed on is built from the holder's itemId alone.
        SwipeToDeleteCallback swipeToDismissCallback = new SwipeToDeleteCallback(getContext())
        {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
                if (viewHolder instanceof ShoppingListAdapter.ItemViewHolder) {
                    ShoppingListAdapter.ItemViewHolder selectionHolder = (ShoppingListAdapter.ItemViewHolder) viewHolder;
                    LeafletSelection selection = new LeafletSelection(selectionHolder.itemId);
                    useCase.removeSelection(selection, ListUseCase.RemoveActionSource.SWIPE);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDismissCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Loading starts once the adapter is attached, so showSelections has an adapter to fill.
        useCase.loadSelections();
        if (doneOnly) {
            fab.setVisibility(View.GONE);
        }

        // On the done-only page, the tutorial header and app-bar title switch to their second
        // texts.
        if (doneOnly) {
            listTutorialPart.setText(R.string.shopping_list_tutorial_list_header2);
            listTutorialAppbarTitle.setText(R.string.shopping_list_tutorial_appbar_title2);
        }
    }


    /**
     * The only path that sets "ARG_DONE_ONLY", which onViewCreated reads.
     */
    public static ShoppingListFragment newInstance(boolean doneOnly)
    {
        Bundle args = new Bundle();
        args.putBoolean("ARG_DONE_ONLY", doneOnly);

        ShoppingListFragment fragment = new ShoppingListFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Fades from alpha 0 to 1 when the target is VISIBLE, otherwise from 1 to 0. The new
     * visibility is applied only when the 200 ms animation ends; for example, GONE fades 1 to 0
     * and then hides the view.
     */
    private void setOverlayVisibility(final View view, final int visibility)
    {
        float startAlpha = visibility == View.VISIBLE ? 0f : 1f;
        float endAlpha   = visibility == View.VISIBLE ? 1f : 0f;

        AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setDuration(200);
        animation.setAnimationListener(new AnimationEndListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.setVisibility(visibility);
            }
        });
        view.startAnimation(animation);
    }


    @Override
    public void showLeaflet(Leaflet leaflet)
    {
        ImagesActivityBase.start(leaflet, getActivity());
    }


    @Override
    public void showMessage(final String message)
    {
        // The message is inserted as the format argument of the clear-dialog title.
        String confirmText = getString(R.string.shopping_list_store_clear_dialog_title, message);

        new AlertDialog.Builder(getActivity())
                .setMessage(confirmText)
                .setPositiveButton(R.string.shopping_list_store_clear_dialog_confirm, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The localized "others" label is mapped to the tag "OTHERS", and any
                        // other name is passed as is. Confirming calls countByStore with that tag.
                        String clearTag = message;
                        if (message.equals(getString(R.string.shopping_list_others_name))) {
                            clearTag = "OTHERS";
                        }
                        useCase.countByStore(clearTag);
                    }
                })
                .setNegativeButton(R.string.shopping_list_store_clear_dialog_cancel, null)
                .show();
    }


    @Override
    public void showOtherSelection(final LeafletSelection selection)
    {
        // The rename editor starts with the current name and has 16 dp of padding converted to
        // pixels.
        final EditText editText = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int dimen16 = DimensionUtils.dpToPx(16);
        editText.setPadding(dimen16, dimen16, dimen16, dimen16);
        editText.setLayoutParams(lp);
        editText.setText(selection.name);
        editText.setHint(R.string.shopping_list_rename_dialog_hint);

        new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setMessage(R.string.shopping_list_rename_dialog_title)
                .setPositiveButton(R.string.shopping_list_rename_dialog_confirm, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        final String itemName = editText.getText().toString();
                        // An empty name shows a toast and saves nothing. The positive button still
                        // closes the dialog.
                        if (itemName.isEmpty()) {
                            Toast.makeText(getActivity(), R.string.shopping_list_rename_dialog_error, Toast.LENGTH_SHORT).show();
                        } else {
                            // The selection returned by withName with the typed name is what gets
                            // saved.
                            LeafletSelection newSelection = selection.withName(itemName);
                            useCase.saveSelection(newSelection);
                        }
                    }
                })
                .setNegativeButton(R.string.shopping_list_rename_dialog_cancel, null)
                .show();
    }


    @Override
    public void showSelections(List<LeafletSelection> list)
    {
        // The tutorial shows for an empty list and hides otherwise, after the adapter has taken
        // the new items.
        boolean wasEmpty = list.isEmpty();

        adapter.updateItems(list);

        if (wasEmpty) {
            showEmptyTutorial();
        } else {
            hideEmptyTutorial();
        }
    }


    @Override
    public void onSelectionAdded(final LeafletSelection selection)
    {
        // Asks for confirmation. Only the positive button removes the selection, tagged with the
        // LONG_PRESS source.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.shopping_list_remove_dialog_title)
                .setPositiveButton(R.string.shopping_list_remove_dialog_confirm, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        useCase.removeSelection(selection, ListUseCase.RemoveActionSource.LONG_PRESS);
                    }
                })
                .setNegativeButton(R.string.shopping_list_remove_dialog_cancel, null)
                .show();
    }


    @Override
    public void onSelectionRemoved(final LeafletSelection selection)
    {
        final View activityView = getView();
        // getView is null once the view is destroyed, and then no snackbar is shown.
        if (activityView == null) return;

        String message = getString(R.string.shopping_list_remove_snackbar_cancel_text, selection.name);
        Snackbar snackbar = Snackbar.make(activityView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.shopping_list_remove_snackbar_cancel_button, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Undo adds back the same selection object that was removed and records the
                // restore in the prefs.
                useCase.addSelection(selection);
                ShoppingListPrefs.onSelectionRestored(selection);
            }
        });
        snackbar.show();
    }


    @Override
    public void close()
    {
        // Confirming the clear dialog calls observeCount; cancelling does nothing.
        new AlertDialog.Builder(getActivity())
            .setMessage(R.string.shopping_list_clear_dialog_title)
            .setPositiveButton(R.string.shopping_list_clear_dialog_confirm, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    useCase.observeCount();
                }
            })
            .setNegativeButton(R.string.shopping_list_clear_dialog_cancel, null)
            .show();
    }


    // Ignores RecyclerView inconsistency errors thrown during layout
    public static class WrapContentLinearLayoutManager extends LinearLayoutManager
    {
        public WrapContentLinearLayoutManager(Context context)
        {
            super(context);
        }


        @Override
        public boolean supportsPredictiveItemAnimations()
        {
            // Turns off predictive item animations for this list.
            return false;
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // When an IndexOutOfBoundsException is thrown, that layout pass stops where it was and
            // the next pass starts again.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }
}
