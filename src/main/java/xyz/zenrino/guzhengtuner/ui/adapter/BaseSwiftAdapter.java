/*
 * Base for a horizontal strip of selectable items framed by two spacer entries, whose widths pad
 * the selected item toward the screen center. The constructor builds mList as spacer, then the
 * subclass body items from fillBody, then spacer, and view types, binding and click handling all
 * index into that list. A click marks the item selected, resizes the spacers from getMargin and,
 * 300 ms later on the main thread, reports the position and body index to ItemClick. With
 * isReverse set, body items are shown mirrored while the spacers keep their own slots.
 */
package xyz.zenrino.guzhengtuner.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.utils.PhoneUtil;

public abstract class BaseSwiftAdapter extends RecyclerView.Adapter<BaseSwiftAdapter.BaseViewHolder> {
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_BODY = 1;

    private static final int DIRECT_LEFT = -1;
    private static final int DIRECT_CENTER = 0;
    private static final int DIRECT_RIGHT = 1;

    protected LinkedList<ItemBean> mList;
    protected Context mContext;

    /**
     * Adapter position of the last clicked item, or -1 before any click; the next click uses it to
     * clear the old selection.
     */
    private int mLastSelIndex = -1;
    private int mMargin;
    private int mMaxWidth = 0;
    private int mDirect;
    private ItemClick mCb;
    protected boolean isReverse = false;


    /**
     * mContext must be set before fillBody, because subclasses load resources there. fillBody runs
     * inside this constructor, before subclass field initializers and constructor bodies, so
     * isReverse is still false at that point.
     */
    BaseSwiftAdapter(Context context, ItemClick cb) {
        mContext = context;
        mCb = cb;
        // Half the screen width, the distance from the strip's left edge to its center.
        mMaxWidth = PhoneUtil.getPhoneWidth(context) / 2;
        mList = new LinkedList<>();
        mList.add(new ItemBean(0));
        fillBody(mList);
        mList.add(new ItemBean(0));
    }
    public interface ItemClick {
        void onItemClick(int pos, int index);
    }

    abstract <T extends BaseViewHolder> T getViewHolder(@NonNull ViewGroup viewGroup);
    abstract <T extends BaseViewHolder> void init(ItemBean b, T t, final int pos);
    abstract void fillBody(LinkedList<ItemBean> list);

    /**
     * Items in the first half of mList get padding on the left, the rest on the right.
     */
    private int getMarginDirect(int pos){
        if(pos < mList.size()/2){
            return DIRECT_LEFT;
        }else {
            return DIRECT_RIGHT;
        }
    }

    /**
     * cur is the distance from the item's center to its nearer end of the body. With 23 entries,
     * width 100 and pos 2, cur is 1*100+50=150, so a half-width of 540 gives a margin of 390. For
     * pos 11, cur is 10*100+50=1050, which gives 0.
     */
    private int getMargin(int pos, int width){
        int cur;
        if(pos < mList.size()/2){
            cur = (pos-1) * width + width/2;
        }else {
            cur = (mList.size()-pos-2) * width + width/2;
        }
        int margin = mMaxWidth - cur;

        return margin > 0 ? margin : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Spacers sit at both ends, so the type at pos always equals the type at the mirrored
        // position used when isReverse is set.
        return mList.get(position).type;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if(i == VIEW_TYPE_BODY){
           return getViewHolder(viewGroup);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_base_empty, viewGroup, false);
            return new EmptyViewHolder(view);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int pos) {
        // actPos mirrors the position, so pos 1 of 23 shows body entry 21. Spacers are bound from
        // their own slot, so the first and last entries stay at the two ends.
        if(isReverse){
            final int actPos = mList.size() - pos -1;
            if(mList.get(actPos).type == VIEW_TYPE_BODY){
                init(mList.get(actPos), baseViewHolder, pos);
            }else{
                init(mList.get(pos), (EmptyViewHolder)baseViewHolder);
            }
        }else {
            if(mList.get(pos).type == VIEW_TYPE_BODY){
                init(mList.get(pos), baseViewHolder, pos);
            }else {
                init(mList.get(pos), (EmptyViewHolder)baseViewHolder);
            }
        }

    }

    private void init(ItemBean b, EmptyViewHolder hd) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) hd.v.getLayoutParams();
        params.width = b.width;
        hd.v.setLayoutParams(params);
    }

    /**
     * Once position 1 or size-2 has scrolled out of view, its spacer's width is set to 0. No
     * notify is sent, so the new width applies when that spacer is next bound.
     */
    public void setFirstLastVisiblePos(int first, int last){
        if(first > 1) {
            mList.getFirst().width = 0;
        }
        if(last < mList.size()-2){
            mList.getLast().width = 0;
        }
    }

    protected void onItemClick(ItemBean b, int width, int pos){
        b.isSel = true;
        notifyItemChanged(pos);
        if(mLastSelIndex >= 0 && mLastSelIndex != pos){
            if(isReverse){
                // In reverse mode, the bean behind adapter position mLastSelIndex sits at the
                // mirrored index.
                mList.get(mList.size()-1-mLastSelIndex).isSel = false;
            }else {
                mList.get(mLastSelIndex).isSel = false;
            }

            notifyItemChanged(mLastSelIndex);
        }
        mLastSelIndex = pos;
        mMargin = getMargin(pos, width);
        // A zero margin means the item can already reach the center, so both spacers collapse.
        mDirect = mMargin > 0 ? getMarginDirect(pos) : DIRECT_CENTER;

        if(mDirect == DIRECT_LEFT){
            mList.getFirst().width = mMargin;
            mList.getLast().width = 0;
        }else if(mDirect == DIRECT_RIGHT){
            mList.getFirst().width = 0;
            mList.getLast().width = mMargin;
        }else{
            mList.getFirst().width = 0;
            mList.getLast().width = 0;
        }
        // Both spacers are rebound so their new widths take effect.
        notifyItemChanged(0);
        notifyItemChanged(mList.size()-1);
        if(isReverse){
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if(mCb != null){
                            // Reports the mirrored list position and its body index: in a 23-entry
                            // list, adapter pos 1 gives 21 and 20.
                            mCb.onItemClick(mList.size()-pos-1, mList.size()-pos-2);
                        }
                    });
        }else {
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if(mCb != null){
                            // The second argument drops the leading spacer, so pos 1 becomes body
                            // index 0.
                            mCb.onItemClick(pos, pos -1);
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    protected class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields of the concrete holder subclass from its item
            // view.
            ButterKnife.bind(this, itemView);
        }
    }

    protected class EmptyViewHolder extends BaseViewHolder{
        @BindView(R.id.item_base_empty)
        FrameLayout v;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Either a body item built from a name or a spacer (VIEW_TYPE_EMPTY) built from a width; only
     * spacers use width, and only body items use name and isSel.
     */
    protected class ItemBean {
        int type;
        String name;
        boolean isSel;
        int width;
        ItemBean(String name){
            this.name = name;
            this.isSel = false;
            this.type = VIEW_TYPE_BODY;
        }
        ItemBean(int width){
            this.type = VIEW_TYPE_EMPTY;
            this.width = width;
        }
    }
}
