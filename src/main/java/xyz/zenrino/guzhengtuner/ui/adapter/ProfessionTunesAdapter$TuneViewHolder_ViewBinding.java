package xyz.zenrino.guzhengtuner.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.zenrino.guzhengtuner.R;

/**
 * Fills tv from the item; a missing id or another type throws naming the field.
 */
public class ProfessionTunesAdapter$TuneViewHolder_ViewBinding implements Unbinder {
  private ProfessionTunesAdapter.TuneViewHolder target;

  @UiThread
  public ProfessionTunesAdapter$TuneViewHolder_ViewBinding(ProfessionTunesAdapter.TuneViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionTunesAdapter.TuneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
