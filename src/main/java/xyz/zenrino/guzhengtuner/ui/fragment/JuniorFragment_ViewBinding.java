/*
 * Wires JuniorFragment's view fields to the views in its layout, and later releases them. The
 * constructor looks up each view by id under the given root and assigns it to the matching field
 * on the fragment. unbind nulls those fields so the fragment stops holding the views. Each
 * instance can be unbound once.
 */
package xyz.zenrino.guzhengtuner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.zenrino.guzhengtuner.R;

public class JuniorFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private JuniorFragment target;

  @UiThread
  public JuniorFragment_ViewBinding(JuniorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not the stated type, so
    // the layout must contain all nine views.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.junior_rv, "field 'mRv'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.junior_tune_tv, "field 'tv'", TextView.class);
    target.dir = Utils.findRequiredViewAsType(source, R.id.junior_dir, "field 'dir'", TextView.class);
    target.mLowIv = Utils.findRequiredViewAsType(source, R.id.junior_low_iv, "field 'mLowIv'", ImageView.class);
    target.mLowTv = Utils.findRequiredViewAsType(source, R.id.junior_low_tv, "field 'mLowTv'", TextView.class);
    target.mOkIv = Utils.findRequiredViewAsType(source, R.id.junior_ok_iv, "field 'mOkIv'", ImageView.class);
    target.mOkTv = Utils.findRequiredViewAsType(source, R.id.junior_ok_tv, "field 'mOkTv'", TextView.class);
    target.mHighIv = Utils.findRequiredViewAsType(source, R.id.junior_high_iv, "field 'mHighIv'", ImageView.class);
    target.mHighTv = Utils.findRequiredViewAsType(source, R.id.junior_high_tv, "field 'mHighTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuniorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the null check above and throws
    // instead of running again.
    this.target = null;

    target.mRv = null;
    target.tv = null;
    target.dir = null;
    target.mLowIv = null;
    target.mLowTv = null;
    target.mOkIv = null;
    target.mOkTv = null;
    target.mHighIv = null;
    target.mHighTv = null;
  }
}
