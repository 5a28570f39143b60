/*
 * Ties a paging leaflet screen to a selection presenter. onCreate can switch to fullscreen,
 * injects dependencies, and then initViews builds the data binding, the suggestion dropdown, the
 * overlay inside the ad container and a LeafletSelectionPresenter. The presenter calls back
 * through the listener and view methods to show or hide the item input panel, fill suggestions,
 * confirm removals and report saved items. The FAB adds a square selection to the current page,
 * and the save button names and stores it. onPause, onResume and onDestroy pass each lifecycle
 * step on to the overlay, the view model, the presenter and the subscriptions.
 */
package com.tallerio.application.view.multiMagazinesSites;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Iterables;
import com.tallerio.application.App;
import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.LeafletViewUtils;
import com.tallerio.application.common.Analytics;
import com.tallerio.application.common.Size;
import com.tallerio.application.common.viewRelated.Dimens;
import com.tallerio.application.common.viewRelated.ShoppingListView;
import com.tallerio.application.common.viewRelated.Snackbars;
import com.tallerio.application.database.LeafletDatabase;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.models.ShoppingListItem;
import com.tallerio.application.modules.AppSettings;
import com.tallerio.application.view.common.BaseActivity;
import com.tallerio.application.view.tallerio.share.ShareLeafletFragment;
import com.tallerio.application.view.shoppinglist.ShoppingListRepository;
import com.tallerio.application.view.shoppinglist.data.LeafletSelectionPresenter;
import com.tallerio.application.view.shoppinglist.data.ShoppingListDataSource;
import com.tallerio.application.view.shoppinglist.leaflet.ItemSuggestionAdapter;
import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView;
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity;
import com.ricosti.gazetka.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import unnamed.ActivityMultiMagazineBinding;
import unnamed.KeyboardUtils;

/**
 * Screen that pages through several tallerio. It lets the user mark areas of a page and save them
 * as shopping-list items.
 */
public class MultiMagazineActivity extends BaseActivity implements LeafletSelectionPresenter.ShoppingListListener, ShoppingListView {
    /**
     * These four fields are not assigned in this class, but initViews reads them, so they must be
     * set before it runs; onCreate calls App.component.inject just before.
     */
    MultiMagazineViewModel leafletPresenter2;
    LeafletDatabase leafletDatabase;
    ShoppingListRepository shoppingListRepository;
    ShoppingListDataSource shoppingListSource;

    ActivityMultiMagazineBinding binding;
    private ItemSuggestionAdapter suggestionAdapter;
    /**
     * Holds the analytics subscription made in initViews; onDestroy disposes it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private View overlayView;
    LeafletSelectionPresenter listPresenter;
    /**
     * Bound to the main looper so showItemInput can post the delayed focus request onto the UI
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private void onSuggestionClick(
            AdapterView<?> adapterView, View view, int index, long viewId) {
        // The adapter here is the ItemSuggestionAdapter set in setupSuggestions, so each item is
        // cast to ShoppingListItem before it reaches the presenter.
        listPresenter.onSuggestionSelected((ShoppingListItem) adapterView.getAdapter().getItem(index));
    }

    /**
     * Receives every analytics event the view model emits and passes its fields unchanged to
     * Analytics, with this activity as the context.
     */
    private void showLeaflet(MultiMagazineViewModel.LeafletEvent magazineValues) {
        Analytics.logMultiMagazineEvent(
                magazineValues.name,
                magazineValues.category,
                magazineValues.action,
                magazineValues.label,
                magazineValues.value,
                this
        );
    }

    private void showLeafletContent() {
        binding.adContainer.setVisibility(View.VISIBLE);
        // The overlay created in initViews stays attached but hidden while the ad container itself
        // is made visible.
        LeafletViewUtils.INSTANCE.setVisible(overlayView, false);
    }

    private void setupSuggestions() {
        suggestionAdapter = new ItemSuggestionAdapter(this);
        suggestionAdapter.setDropDownViewResource(R.layout.dropdown_menu_popup_item);
        AutoCompleteTextView suggestionsView = binding.itemInputPanel.findViewById(R.id.shoppingListItemInput);
        suggestionsView.setAdapter(suggestionAdapter);
        // Tapping a dropdown entry sends the chosen item to the presenter through
        // onSuggestionClick.
        suggestionsView.setOnItemClickListener((a, v, i, l) -> onSuggestionClick(a, v, i, l));
    }

    private void initViews() {
        final MultiMagazineActivity activity = this;
        // Every other statement in this class uses binding, so the content view is set first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_multi_magazine);
        binding.setViewModel(leafletPresenter2);
        disposables.add(leafletPresenter2.getAnalyticsEvents().L(this::showLeaflet));
        setupSuggestions();
        // The same overlay instance is later paused, resumed and destroyed by the lifecycle
        // methods, so it has to be created here exactly once.
        overlayView = LeafletViewUtils.INSTANCE.create(this);
        binding.adContainer.addView(overlayView);
        String listName = getString(
                R.string.shopping_list_dashboard_default_list_name
        );
        // The presenter is subclassed so that its leaflet lookup ignores leafletId and returns the
        // view model's current leaflet, which can be null.
        listPresenter = new LeafletSelectionPresenter(
                shoppingListSource,
                shoppingListRepository,
                this,
                listName
        ) {
            @Override
            public Leaflet getLeaflet(int leafletId) {
                return leafletPresenter2.getLeaflet();
            }
        };
        // The pager receives the presenter before init is called on it.
        leafletPresenter2.setupPager(binding.viewPager, shoppingListSource, listPresenter);
        listPresenter.init();

        binding.imagesButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Leaflet multiMagazineLeaflet = leafletPresenter2.getLeaflet();
                        // Before a leaflet is available, the tap does nothing.
                        if (multiMagazineLeaflet != null) {
                            ImagesActivityBase.open(multiMagazineLeaflet, activity);
                        }
                    }
                }
        );

        binding.toggleButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leafletPresenter2.toggle();
                    }
                }
        );

        binding.fab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFabClick();
                    }
                }
        );

        binding.itemInputPanel.findViewById(R.id.addButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLeafletItemSaveClick();
                    }
                }
        );

        binding.itemInputPanel.findViewById(R.id.cancelButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLeafletItemCancelClick();
                    }
                }
        );

        binding.shareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLeaflet();
                    }
                }
        );
    }

    @Override
    public void showItemsAndSelect(List<ShoppingListItem> items, long selectedId) {
        // Iterables.find throws NoSuchElementException when no item in the list has selectedId.
        suggestionAdapter.addAll(items);
        ShoppingListItem selectedItem = Iterables.find(
                items,
                (i) -> i.getId() == selectedId
        );
        AutoCompleteTextView input = binding.itemInputPanel.findViewById(R.id.shoppingListItemInput);
        // The two-argument setText exists from API 17 onward; passing false fills the field
        // without filtering or opening the dropdown. Older versions fall back to the plain
        // setText.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            input.setText(selectedItem.getName(), false);
        } else {
            input.setText(selectedItem.getName());
        }
    }

    @Override
    public void confirmRemoveSelection(final LeafletSelection selection) {
        // A dialog is not shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder
                alertDialogBuilder =
                new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.shopping_list_selection__dialog_remove_title);
        alertDialogBuilder.setPositiveButton(
                R.string.shopping_list_selection__dialog_remove_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listPresenter.removeSelection(selection);
                        Analytics.logSelectionRemoved(selection);
                    }
                }
        );
        // A null listener means the cancel button just dismisses the dialog, and the selection
        // stays.
        alertDialogBuilder.setNegativeButton(R.string.shopping_list_selection__dialog_remove_cancel, null);
        alertDialogBuilder.show();
    }

    @Override
    public void hideItemInput() {
        // Undoes showItemInput step by step: hides the keyboard and the panel, drops the ad
        // container's elevation from 8 dp to 0 (API 21+ only) and shows the FAB again.
        KeyboardUtils.hideKeyboard(binding.viewPager);
        binding.itemInputPanel.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.adContainer.setElevation(Dimens.dpToPx(0));
        }
        binding.fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItemSavedSnackbar(LeafletSelection selection) {
        Snackbar snackbar = Snackbars.make(
                binding.viewPager,
                R.string.shopping_list_item_saved_confirm
        );
        snackbar.setAction(
                R.string.shopping_list_item_saved_confirm_see_more,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logSeeShoppingListClicked();
                        // The "see more" action opens the current list from a repository built on
                        // the app database, not from the injected repository.
                        ShoppingListRepository repository = new ShoppingListRepository(
                                App.component.getApp().getDatabase()
                        );
                        ShoppingListActivity.start(
                                MultiMagazineActivity.this, repository.getCurrentList(), false
                        );
                    }
                }
        );
        snackbar.show();
    }

    void shareLeaflet() {
        Leaflet leaflet = leafletPresenter2.getLeaflet();
        ShareLeafletFragment dialog = new ShareLeafletFragment();
        // The view model's selected page and the true flag are passed both to the dialog and to
        // the analytics call below.
        dialog.showForLeafletWithMode(
                getSupportFragmentManager(),
                dialog.getTag(),
                leaflet,
                leafletPresenter2.getSelectedPage(),
                true
        );
        Analytics.logShareClicked(leaflet, leafletPresenter2.getSelectedPage(), true);
    }

    @Override
    public View getItemInputView() {
        return binding.itemInputPanel;
    }

    @Override
    public void onBackPressed() {
        // While the item input panel is visible, back cancels the selection instead of leaving the
        // screen.
        if (binding.itemInputPanel.getVisibility() == View.VISIBLE) {
            onLeafletItemCancelClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppSettings.getInstance().isFullscreen()) {
            // requestWindowFeature has to run before the content view is set, which happens inside
            // initViews, so this block comes before initViews.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow()
                    .setFlags(
                            LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN
                    );
        }
        // Injection comes before initViews because initViews uses the injected view model, data
        // source and repository.
        App.component.inject(this);
        initViews();
        // This runs after initViews, which created overlayView.
        showLeafletContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is released and cleared, then the overlay is destroyed, and then the
        // presenter and the analytics subscription are disposed.
        leafletPresenter2.release();
        leafletPresenter2.clear();
        LeafletViewUtils.INSTANCE.destroy(overlayView);
        listPresenter.dispose();
        disposables.dispose();
    }

    // Places a new selection square in the middle of the currently shown page
    public void onFabClick() {
        Leaflet leaflet = leafletPresenter2.getLeaflet();
        if (leaflet == null) {
            return;
        }
        // The page number from getPageInfo is treated as 1-based, while getPageUrl takes a 0-based
        // index. Page 3, for example, reads the URL at index 2.
        int currentPage = leafletPresenter2.getPageInfo().page;
        String pageUrl = leaflet.getPageUrl(currentPage - 1);
        // Finds the current page's image through the tag "currentView" plus the pager's current
        // item index, so the pager's page views must carry that tag.
        SelectableTouchImageView currentView
                = binding.viewPager.findViewWithTag("currentView" + binding.viewPager.getCurrentItem());
        // If the page view is not found or its image has not loaded yet, no selection is added.
        if (currentView != null && currentView.getDrawable() != null) {
            Size imageSize = currentView.getOriginalSize();
            int imageWidth = imageSize.width;
            int imageHeight = imageSize.height;
            // The square's side is the image width divided by 2.3, and it is centred on the image.
            // For example, with a width of 1150 and a height of 1600 the side is 500, giving a
            // top-left corner of (575 - 250, 800 - 250) = (325, 550).
            final int fabSize = (int) (imageWidth / 2.3F);
            listPresenter.addSelection(
                    (imageWidth / 2F) - (fabSize / 2F),
                    (imageHeight / 2F) - (fabSize / 2F),
                    pageUrl,
                    currentPage,
                    false,
                    imageWidth,
                    imageHeight
            );
        }
    }

    void onLeafletItemCancelClick() {
        listPresenter.cancelSelection();
    }

    void onLeafletItemSaveClick() {
        EditText itemNameField
                = binding.itemInputPanel.findViewById(R.id.itemName);
        String entered = itemNameField.getText().toString();
        // An empty field falls back to the hint, which showItemInput set to the leaflet name.
        String name = entered.isEmpty() ? itemNameField.getHint().toString() : entered;
        // The field is cleared before saving, so the next selection starts with an empty field.
        itemNameField.getText().clear();
        LeafletSelection selection = listPresenter.saveSelection(name);

        Leaflet leaflet = leafletPresenter2.getLeaflet();
        Analytics.logItemSaved(
                leaflet,
                leafletPresenter2.origin,
                name,
                selection
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the overlay; onResume resumes the same overlay again.
        LeafletViewUtils.INSTANCE.pause(overlayView);
    }

    @Override
    public void onResume() {
        super.onResume();
        leafletPresenter2.onResume();
        LeafletViewUtils.INSTANCE.resume(overlayView);
        // The presenter refreshes on every resume, so its data is reloaded each time the screen
        // comes back.
        listPresenter.refresh();
    }

    @Override
    public void showItemInput(String leafletName) {
        final EditText itemName
                = binding.itemInputPanel.findViewById(R.id.itemName);
        binding.itemInputPanel.setVisibility(View.VISIBLE);
        // Focus is requested 200 ms after the panel becomes visible, posted on the main handler.
        mainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        itemName.requestFocus();
                    }
                },
                200
        );

        itemName.setHint(leafletName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Raises the ad container to 8 dp while the panel is open (API 21+); hideItemInput
            // sets it back to 0.
            binding.adContainer.setElevation(Dimens.dpToPx(8));
        }

        binding.fab.setVisibility(View.GONE);
    }
}
