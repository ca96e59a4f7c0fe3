/*
 * Connects LiveFullActivity's back button, film mode and film main buttons, and flash overlay to
 * its fields. The back button also forwards clicks to onViewClicked through a debouncing listener.
 * The constructor looks up every view in the given root, and these lookups fail when an id is
 * missing. unbind clears the four fields and the back listener, and a second call throws.
 */
package com.meldenex.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldenex.R;

public class LiveFullActivity_ViewBinding implements Unbinder {
  private LiveFullActivity target;

  private View backView;

  @UiThread
  public LiveFullActivity_ViewBinding(LiveFullActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFullActivity_ViewBinding(final LiveFullActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.full_iv_back, "field 'fullIvBack' and method 'onViewClicked'");
    target.fullIvBack = Utils.castView(view, R.id.full_iv_back, "field 'fullIvBack'", ImageView.class);
    // Kept so unbind can remove the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fullIvFilmModeSelect = Utils.findRequiredViewAsType(source, R.id.full_iv_film_mode_select, "field 'fullIvFilmModeSelect'", ImageView.class);
    target.fullIvFilmMainBtn = Utils.findRequiredViewAsType(source, R.id.full_iv_film_main_btn, "field 'fullIvFilmMainBtn'", ImageView.class);
    // Bound as a plain View, since it is only shown, hidden and animated.
    target.vblink = Utils.findRequiredView(source, R.id.v_blink, "field 'vblink'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFullActivity target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullIvBack = null;
    target.fullIvFilmModeSelect = null;
    target.fullIvFilmMainBtn = null;
    target.vblink = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
