/*
 * Looks up the chord item's row view, TextView and ImageView by id when a ChordViewHolder is
 * created, and fails with an exception if a view is missing or has the wrong type; unbind nulls
 * all three fields.
 */
package xyz.zenrino.guzhengtuner.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.zenrino.guzhengtuner.R;

public class JuniorChordsAdapter$ChordViewHolder_ViewBinding implements Unbinder {
  private JuniorChordsAdapter.ChordViewHolder target;

  @UiThread
  public JuniorChordsAdapter$ChordViewHolder_ViewBinding(JuniorChordsAdapter.ChordViewHolder target,
      View source) {
    this.target = target;

    // rl is found as a plain View, so no type check applies to it.
    target.rl = Utils.findRequiredView(source, R.id.item_junior_chord_rl, "field 'rl'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_junior_chord_tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_junior_chord_iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuniorChordsAdapter.ChordViewHolder target = this.target;
    // Unbinding twice throws, since the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tv = null;
    target.iv = null;
  }
}
