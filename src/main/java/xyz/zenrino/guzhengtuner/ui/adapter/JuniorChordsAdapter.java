/*
 * Chord-string adapter that fills the body from the chords string array and binds each item to a
 * ChordViewHolder showing its name, an icon and a selected state. Clicks go to the base class's
 * onItemClick with the row width and adapter position. The first row bound for 8弦 is kept in rl so
 * the fragment can click it after the first layout.
 */
package xyz.zenrino.guzhengtuner.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.LinkedList;

import xyz.zenrino.guzhengtuner.R;

/**
 * Chord strip shown in reverse (isReverse), so the last entry of R.array.chords appears first on
 * screen.
 */
public class JuniorChordsAdapter extends BaseSwiftAdapter {
    public View rl;
    private boolean isFirstFresh = true;
    public JuniorChordsAdapter(Context context, ItemClick cb) {
        super(context, cb);
        // This is set after super returns, so the base constructor's fillBody and list build ran
        // with isReverse false.
        isReverse = true;
    }

    @Override
    void fillBody(LinkedList<ItemBean> list) {
        String[] data = mContext.getResources().getStringArray(R.array.chords);
        for(int i = 0; i < data.length ; i ++){
            list.add(new ItemBean(data[i]));
        }
    }

    @Override
    <T extends BaseViewHolder> T getViewHolder(@NonNull ViewGroup viewGroup) {
        return (T)new ChordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_junior_chord, viewGroup, false));
    }


    @Override
    <T extends BaseViewHolder> void init(ItemBean b, T t, int pos) {
        final ChordViewHolder h = (ChordViewHolder) t;
        h.tv.setText(b.name);
        // These four names get the green icon; every other name gets the normal one.
        if(b.name.equals("3弦") || b.name.equals("8弦") || b.name.equals("13弦") || b.name.equals("18弦")){
            h.iv.setImageResource(R.drawable.sel_green_chord);
        }else{
            h.iv.setImageResource(R.drawable.sel_normal_chord);
        }
        // Selected items get a different top padding, item_chord_sel_padding instead of
        // item_chord_padding.
        h.iv.setPadding(0, mContext.getResources().getDimensionPixelSize(b.isSel ? R.dimen.item_chord_sel_padding : R.dimen.item_chord_padding),0,0);
        h.tv.setSelected(b.isSel);
        h.iv.setSelected(b.isSel);
        h.rl.setOnClickListener(v -> onItemClick(b, h.rl.getWidth(), pos));

        // isFirstFresh makes this capture happen only once for the adapter's lifetime.
        if(isFirstFresh && b.name.equals("8弦")){
            rl = h.rl;
            isFirstFresh = false;
        }
    }


    public class ChordViewHolder extends BaseViewHolder{
        @BindView(R.id.item_junior_chord_rl)
        View rl;
        @BindView(R.id.item_junior_chord_tv)
        TextView tv;
        @BindView(R.id.item_junior_chord_iv)
        ImageView iv;

        public ChordViewHolder(View itemView) {
            super(itemView);
        }
    }
}
