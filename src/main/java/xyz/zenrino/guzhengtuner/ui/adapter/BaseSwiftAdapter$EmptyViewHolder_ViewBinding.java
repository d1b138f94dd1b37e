/*
 * Binds the empty spacer holder's FrameLayout field to the view with id item_base_empty when a
 * holder is created, and clears that field again on unbind.
 */
package xyz.zenrino.guzhengtuner.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.zenrino.guzhengtuner.R;

public class BaseSwiftAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private BaseSwiftAdapter.EmptyViewHolder target;

  @UiThread
  public BaseSwiftAdapter$EmptyViewHolder_ViewBinding(BaseSwiftAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.v = Utils.findRequiredViewAsType(source, R.id.item_base_empty, "field 'v'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSwiftAdapter.EmptyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v = null;
  }
}
