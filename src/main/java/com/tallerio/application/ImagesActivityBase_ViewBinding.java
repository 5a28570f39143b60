/*
 * Wires the views of an ImagesActivityBase layout into the activity's fields and sends user events
 * back to it. The constructor runs once with the activity and the root view. It looks up each view
 * by id, casts it when the field needs a specific type, and stores it on the target. Views that
 * also drive a handler get a listener that calls the matching target method. Subclasses such as
 * ImagesActivity_ViewBinding run this constructor first and then bind their own extra views.
 */
package com.tallerio.application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.tallerio.application.common.viewRelated.ProgressView;
import com.tallerio.application.view.pagers.MyViewPager;
import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ImagesActivityBase_ViewBinding implements Unbinder {
  /**
   * Holds the same view as target.pager, kept as a plain View so the page listener can be attached
   * to it through a ViewPager cast.
   */
  private View pagerView;

  /**
   * The page listener added to pagerView, kept so this binding holds a reference to the exact
   * listener it registered.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  private View currentPageView;

  private View saveButtonView;

  private View shareButtonView;

  private View fabView;

  private View addItemButtonView;

  private View cancelItemButtonView;

  public ImagesActivityBase_ViewBinding(final ImagesActivityBase target, View source) {
    View view;
    // A view that feeds both a field and a handler is fetched once as a plain View and then cast
    // for the field, so one reference serves both the field and the listener. The label names the
    // field and method it serves.
    view = ViewFinder.findRequiredView(source, R.id.ImagesActivityPager, "field 'pager' and method 'pageSelected'");
    target.pager = ViewFinder.castView(view, R.id.ImagesActivityPager, "field 'pager'", MyViewPager.class);
    pagerView = view;
    // Only onPageSelected does any work, so scrolls and scroll-state changes never reach the
    // activity. Only a change of selected page does, passing the new page index.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.pageSelected(position);
      }
    };
    ((ViewPager) pagerView).addOnPageChangeListener(pageChangeListener);
    // Tapping the current-page label calls jumpToPageButtonClicked, so the label is bound both as
    // a text field and as a click target.
    view = ViewFinder.findRequiredView(source, R.id.ImagesActivityCurrentPageField, "field 'currentPageText' and method 'jumpToPageButtonClicked'");
    target.currentPageText = ViewFinder.castView(view, R.id.ImagesActivityCurrentPageField, "field 'currentPageText'", TextView.class);
    currentPageView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpToPageButtonClicked();
      }
    });
    // The field named descriptionTextView is bound to the view with id ImagesActivityPeriodField.
    // OfflineImagesActivity_ViewBinding binds that same id to headerTextView.
    target.descriptionTextView = ViewFinder.findRequiredViewAsType(source, R.id.ImagesActivityPeriodField, "field 'descriptionTextView'", TextView.class);
    target.recommendationsHeaderTextView = ViewFinder.findRequiredViewAsType(source, R.id.recommendationsHeaderTextView, "field 'recommendationsHeaderTextView'", TextView.class);
    target.adContainerView = ViewFinder.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
    target.adLayout = ViewFinder.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.ImagesActivitySaveButton, "field 'saveButton' and method 'savePageButtonClicked'");
    target.saveButton = ViewFinder.castView(view, R.id.ImagesActivitySaveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.savePageButtonClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ImagesActivityShareButton, "field 'shareButton' and method 'shareClick'");
    target.shareButton = ViewFinder.castView(view, R.id.ImagesActivityShareButton, "field 'shareButton'", Button.class);
    shareButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareClick();
      }
    });
    target.addShoppingListForm = ViewFinder.findRequiredViewAsType(source, R.id.shoppingListAddContainer, "field 'addShoppingListForm'", ConstraintLayout.class);
    target.shoppingListItemNameText = ViewFinder.findRequiredViewAsType(source, R.id.itemName, "field 'shoppingListItemNameText'", EditText.class);
    // fab is stored as a plain View without a cast, so any view type carrying the
    // fab_shopping_list id is accepted.
    view = ViewFinder.findRequiredView(source, R.id.fab_shopping_list, "field 'fab' and method 'onFabClick'");
    target.fab = view;
    fabView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFabClick();
      }
    });
    // The id for container comes from another library's R class instead of the app's own, so the
    // inflated layout must contain a view carrying that library id.
    target.container = ViewFinder.findRequiredViewAsType(source, com.appodeal.ads.R.id.container, "field 'container'", ViewGroup.class);
    target.shoppingListPicker = ViewFinder.findRequiredViewAsType(source, R.id.shoppingListItemInput, "field 'shoppingListPicker'", AutoCompleteTextView.class);
    target.progressView = ViewFinder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressView.class);
    // The add and cancel buttons are bound only for clicks. The activity gets no field for them,
    // and only this binding keeps a reference to each.
    view = ViewFinder.findRequiredView(source, R.id.addButton, "method 'onLeafletItemSaveClick'");
    addItemButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeafletItemSaveClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cancelButton, "method 'onLeafletItemCancelClick'");
    cancelItemButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeafletItemCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
