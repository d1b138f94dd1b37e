/*
 * Binds the fragment's NumberPicker and MeterView fields to the views with ids average_picker and
 * average_mv, and clears both on unbind; a second unbind throws IllegalStateException.
 */
package xyz.zenrino.guzhengtuner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.ui.view.MeterView;

public class AverageFragment_ViewBinding implements Unbinder {
  private AverageFragment target;

  @UiThread
  public AverageFragment_ViewBinding(AverageFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the view is missing or not of the expected type.
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.average_picker, "field 'mPicker'", NumberPicker.class);
    target.mMeterView = Utils.findRequiredViewAsType(source, R.id.average_mv, "field 'mMeterView'", MeterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AverageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;
    target.mMeterView = null;
  }
}
