/*
 * Attaches MainActivity's annotated view fields to the views under a source view, and routes
 * clicks on both tab layouts to onViewClicked. The one-argument constructor uses the window's
 * decor view as the source. The required lookups fail if a view is missing or of the wrong type.
 * unbind clears the fields and the listeners, and it may run only once.
 */
package com.meldenex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener; the same applies to tabSetView.
   */
  private View tabPhotoView;

  private View tabSetView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.homeToolbarTitle = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'homeToolbarTitle'", TextView.class);
    target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'homeToolbar'", Toolbar.class);
    // This single lookup feeds both the mainLlTabPhoto field and the click handler.
    view = Utils.findRequiredView(source, R.id.main_ll_tab_photo, "field 'mainLlTabPhoto' and method 'onViewClicked'");
    target.mainLlTabPhoto = Utils.castView(view, R.id.main_ll_tab_photo, "field 'mainLlTabPhoto'", RelativeLayout.class);
    tabPhotoView = view;
    // The debouncing listener ignores clicks that arrive right after one is handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_tab_set, "field 'mainLlTabSet' and method 'onViewClicked'");
    target.mainLlTabSet = Utils.castView(view, R.id.main_ll_tab_set, "field 'mainLlTabSet'", RelativeLayout.class);
    tabSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainIvTabPhoto = Utils.findRequiredViewAsType(source, R.id.main_iv_tab_photo, "field 'mainIvTabPhoto'", ImageView.class);
    target.mainIvTabSet = Utils.findRequiredViewAsType(source, R.id.main_iv_tab_set, "field 'mainIvTabSet'", ImageView.class);
    // Kept as a plain View, so no cast is needed.
    target.mainLinePhoto = Utils.findRequiredView(source, R.id.main_line_photo, "field 'mainLinePhoto'");
    target.mainLineSet = Utils.findRequiredView(source, R.id.main_view_line_set, "field 'mainLineSet'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeToolbarTitle = null;
    target.homeToolbar = null;
    target.mainLlTabPhoto = null;
    target.mainLlTabSet = null;
    target.mainIvTabPhoto = null;
    target.mainIvTabSet = null;
    target.mainLinePhoto = null;
    target.mainLineSet = null;

    // Removing the listeners stops the views from calling back into the activity once the fields
    // are cleared.
    tabPhotoView.setOnClickListener(null);
    tabPhotoView = null;
    tabSetView.setOnClickListener(null);
    tabSetView = null;
  }
}
