/*
 * Wires ProfessionFragment's view fields to the views in its layout, and later releases them. The
 * constructor looks up each view by id under the given root and assigns it to the matching
 * fragment field. unbind nulls those fields so the fragment stops holding the views. Each instance
 * can be unbound once.
 */
package xyz.zenrino.guzhengtuner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.ui.widget.Points;

public class ProfessionFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private ProfessionFragment target;

  @UiThread
  public ProfessionFragment_ViewBinding(ProfessionFragment target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing under source or the view is not the stated
    // type, so the layout must contain all of these views.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.profession_rv, "field 'mRv'", RecyclerView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    target.greenPoint = Utils.findRequiredViewAsType(source, R.id.green_point, "field 'greenPoint'", ImageView.class);
    target.betweenPoint = Utils.findRequiredViewAsType(source, R.id.between_point, "field 'betweenPoint'", ImageView.class);
    target.pointFl = Utils.findRequiredViewAsType(source, R.id.point_fl, "field 'pointFl'", FrameLayout.class);
    target.tune = Utils.findRequiredViewAsType(source, R.id.tune, "field 'tune'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", Points.class);
    // This view is fetched without a type check because the field is a plain View.
    target.mMiddleView = Utils.findRequiredView(source, R.id.profession_tune_bg_middle, "field 'mMiddleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the null check above and throws
    // instead of running again.
    this.target = null;

    target.mRv = null;
    target.redPoint = null;
    target.greenPoint = null;
    target.betweenPoint = null;
    target.pointFl = null;
    target.tune = null;
    target.points = null;
    target.mMiddleView = null;
  }
}
