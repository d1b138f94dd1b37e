package xyz.zenrino.guzhengtuner.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.LinkedList;

import xyz.zenrino.guzhengtuner.R;

/**
 * Tuning strip in the order of R.array.tune_map, so a body index is the tuning index that
 * ProfessionFragment switches on.
 */
public class ProfessionTunesAdapter extends BaseSwiftAdapter {
    public View fl;
    private boolean isFirstFresh = true;

    public ProfessionTunesAdapter(Context context, ItemClick cb) {
        super(context, cb);
    }

    @Override
    void fillBody(LinkedList<ItemBean> list) {
        String[] data = mContext.getResources().getStringArray(R.array.tune_map);
        for (int i = 0; i < data.length; i++) {
            list.add(new ItemBean(data[i]));
        }
    }

    @Override
    <T extends BaseViewHolder> T getViewHolder(@NonNull ViewGroup viewGroup) {
        return (T) new TuneViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profession_tune, viewGroup, false));
    }

    @Override
    <T extends BaseViewHolder> void init(ItemBean b, T t, int pos) {
        final TuneViewHolder h = (TuneViewHolder) t;
        h.tv.setText(b.name);
        h.tv.setSelected(b.isSel);
        h.itemView.setOnClickListener(v -> onItemClick(b, h.itemView.getWidth(), pos));

        // Keeps the first bound "D" item, so the fragment can click it once after the first layout.
        if (isFirstFresh && b.name.equals("D")) {
            fl = h.itemView;
            isFirstFresh = false;
        }
    }

    public class TuneViewHolder extends BaseViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public TuneViewHolder(View itemView) {
            super(itemView);
        }
    }
}
