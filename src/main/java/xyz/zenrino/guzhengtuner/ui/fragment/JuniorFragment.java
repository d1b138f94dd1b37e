/*
 * Beginner tuning screen with a reversed horizontal strip of chord strings, three low/ok/high
 * indicators and a clickable direction text. initView binds a JuniorTunePresenter, builds the
 * strip once, and resets the indicators and the direction text. A chord click scrolls the strip,
 * looks up the string's frequency, tells the presenter which string is chosen and clears the
 * indicators; the presenter then reports results through onJuniorRes. After the first layout the
 * 8弦 row is clicked, which gives a default selection.
 */
package xyz.zenrino.guzhengtuner.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.action.TuneMap;
import xyz.zenrino.guzhengtuner.model.net.bean.DirInfoBean;
import xyz.zenrino.guzhengtuner.modules.main.MainPresenter;
import xyz.zenrino.guzhengtuner.modules.tune.ITuneContract;
import xyz.zenrino.guzhengtuner.modules.tune.JuniorTunePresenter;
import xyz.zenrino.guzhengtuner.ui.adapter.JuniorChordsAdapter;
import xyz.zenrino.guzhengtuner.ui.widget.CenterLayoutManager;
import xyz.zenrino.guzhengtuner.utils.SystemUtil;

public class JuniorFragment extends BaseFragment implements ITuneContract.IView {
    @BindView(R.id.junior_tune_tv)
    TextView tv;
    @BindView(R.id.junior_ok_iv)
    ImageView mOkIv;
    @BindView(R.id.junior_low_iv)
    ImageView mLowIv;
    @BindView(R.id.junior_dir)
    TextView dir;
    @BindView(R.id.junior_ok_tv)
    TextView mOkTv;
    @BindView(R.id.junior_low_tv)
    TextView mLowTv;
    @BindView(R.id.junior_high_tv)
    TextView mHighTv;
    @BindView(R.id.junior_high_iv)
    ImageView mHighIv;
    @BindView(R.id.junior_rv)
    RecyclerView mRv;
    private JuniorChordsAdapter mAdapter;
    /**
     * Frequency of the chosen string, looked up from TuneMap by body index.
     */
    private float mSelFeq = 0.0f;
    private ITuneContract.IPresenter mPresenter;
    private Uri dirUri;

    @Override
    protected void initView() {
        bindPresenter();
        if(mAdapter == null) {
            // index is the body index into R.array.chords, as the adapter passes it in reverse
            // mode.
            mAdapter = new JuniorChordsAdapter(getContext(), (pos, index) -> {
                mRv.smoothScrollToPosition(23 - pos - 1);
                String[] data = getContext().getResources().getStringArray(R.array.chords);
                mSelFeq = TuneMap.getInstance().getTuneDFeq(index);
                Log.i("123", "index=" + index + "  text=" + data[index] + "  feq=" + mSelFeq);
                // The presenter gets the new string index, and initRes then clears the previous
                // string's result.
                mPresenter.juniorSelChord(index);
                initRes();
            });
            CenterLayoutManager manager = new CenterLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRv.setLayoutManager(manager);
            mRv.setAdapter(mAdapter);
            // Each scroll passes the visible range to the adapter, so spacers that have left the
            // screen shrink to width 0.
            mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager mgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPos = mgr.findLastVisibleItemPosition();
                    int firstItemPos = mgr.findFirstVisibleItemPosition();
                    mAdapter.setFirstLastVisiblePos(firstItemPos, lastItemPos);
                }
            });

        //首次布局后默认选中第8弦
            ViewTreeObserver vto2 = mRv.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the default click runs only on
                            // the first layout.
                            mRv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // rl is checked to still show 8弦, since a reused row can show another
                            // chord. Clicking it runs the normal selection path, and rl is dropped
                            // afterward.
                            if (mAdapter.rl != null && ((TextView)mAdapter.rl.findViewById(R.id.item_junior_chord_tv)).getText().toString().equals("8弦")) {
                                mAdapter.rl.callOnClick();
                                mAdapter.rl = null;
                            }
                        }
                    });
        }
        // Runs on every initView, including when the strip was built on an earlier call.
        initRes();
        initDir();
    }

    @Override
    protected void deinitView() {
        unBindPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_junior;
    }

    @Override
    public void onJuniorRes(int res) {
        // All indicators are reset first, so only the one matching res stays lit; any other res
        // value leaves all three off.
        initRes();
        switch (res){
            case ITuneContract.JUNIOR_RES_LOW:
                mLowIv.setSelected(true);
                mLowTv.setSelected(true);
                mLowTv.setVisibility(View.VISIBLE);
                break;
            case ITuneContract.JUNIOR_RES_OK:
                mOkTv.setSelected(true);
                mOkIv.setSelected(true);
                mOkTv.setVisibility(View.VISIBLE);
                break;
            case ITuneContract.JUNIOR_RES_HIGH:
                mHighTv.setSelected(true);
                mHighIv.setSelected(true);
                mHighTv.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onAverage(String note, float pitch, float nearestPitch) {

    }


    private void initRes() {
        mLowIv.setSelected(false);
        mLowTv.setSelected(false);
        mOkIv.setSelected(false);
        mOkTv.setSelected(false);
        mHighIv.setSelected(false);
        mHighTv.setSelected(false);
        mLowTv.setVisibility(View.INVISIBLE);
        mOkTv.setVisibility(View.INVISIBLE);
        mHighTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindPresenter() {
        if(mPresenter == null){
            mPresenter = new JuniorTunePresenter();
            mPresenter.init(getContext());
        }
        mPresenter.bindView(this);
    }


    @Override
    public void unBindPresenter() {
        if(mPresenter != null){
            mPresenter.unBindView();
        }
    }


    private void initDir(){
        DirInfoBean info = null;
        // SystemUtil.info is consumed by clearing it after reading, so its settings apply once.
        // Text, size in sp, color and link are each applied only when present.
        if(SystemUtil.info != null){
            info = SystemUtil.info;
            SystemUtil.info = null;
            if(info.getText() != null){
                dir.setText(info.getText());
            }
            if(info.getSize() != null){
                dir.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.getSize().intValue());
            }
            if(info.getColor() != null){
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                dir.setTextColor(Color.parseColor(info.getColor()));
            }
            if(info.getJumpUrl() != null){
                dirUri = Uri.parse(info.getJumpUrl());
            }
        }
        // dirUri persists in the field, so a link set earlier is kept; the fixed default applies
        // only when none was ever given.
        if(dirUri == null){
            dirUri = Uri.parse("https://tuner.example/tyq/tyq_dir_count");
        }

        dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported through a new MainPresenter before the link opens with
                // ACTION_VIEW.
                new MainPresenter().clickDir("10310");
                startActivity(new Intent(Intent.ACTION_VIEW, dirUri));
            }
        });

    }
}
