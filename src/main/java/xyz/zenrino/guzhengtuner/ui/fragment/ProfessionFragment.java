/*
 * Shows a horizontal list of guzheng tunings and a pitch indicator comparing the played note with
 * the chosen tuning. initView binds the presenter and builds the list once. On first layout it
 * clicks the "D" item, and the item callback stores the tuning index in mIndex. Pitch readings
 * arrive through onAverage, which picks the TuneMap lookup by mIndex, clamps the offset to -50..50
 * for the Points widget, and shows the note name. Selecting a tuning resets the indicator, so the
 * middle view shows until the next reading.
 */
package xyz.zenrino.guzhengtuner.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.action.TuneMap;
import xyz.zenrino.guzhengtuner.bean.GuzhengTuneBean;
import xyz.zenrino.guzhengtuner.modules.tune.ITuneContract;
import xyz.zenrino.guzhengtuner.modules.tune.ProfressionTunePresenter;
import xyz.zenrino.guzhengtuner.ui.adapter.ProfessionTunesAdapter;
import xyz.zenrino.guzhengtuner.ui.widget.CenterLayoutManager;
import xyz.zenrino.guzhengtuner.ui.widget.Points;

public class ProfessionFragment extends BaseFragment implements ITuneContract.IView {

    @BindView(R.id.profession_rv)
    RecyclerView mRv;
    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.green_point)
    ImageView greenPoint;
    @BindView(R.id.between_point)
    ImageView betweenPoint;
    @BindView(R.id.point_fl)
    FrameLayout pointFl;
    @BindView(R.id.tune)
    TextView tune;
    @BindView(R.id.points)
    Points points;

    String TAG = "zeaze";
    private ProfessionTunesAdapter mAdapter;
    private ITuneContract.IPresenter mPresenter;
    /**
     * Holds the last offset sent to the Points widget, kept within -50..50 by the clamping in
     * onAverage.
     */
    private int pointProgress = 0;
    private String[] mChordsName;
    private boolean isForeground = false;
    private int numberOfChecks = 50;
    private int speedOfPoint = 1;
    private boolean isFreshPoint = false;
    @BindView(R.id.profession_tune_bg_middle)
    View mMiddleView;

    /**
     * Holds the index of the selected tuning, set by the adapter callback. It stays -1 until a
     * tuning is chosen, and onAverage drops readings while it matches no case.
     */
    private int mIndex = -1;

    public ProfessionFragment() {
    }

    @Override
    protected void initView() {
        // The presenter is bound before the list is built, so readings may arrive before any
        // tuning is selected; mIndex being -1 makes onAverage drop them.
        bindPresenter();
        points.setShow(false);
        mMiddleView.setVisibility(View.VISIBLE);
        // These note names are indexed by the bean's getAlphabetIndex in onAverage.
        mChordsName = getContext().getResources().getStringArray(R.array.chords);
        // The adapter and its RecyclerView listeners are set up only while no adapter exists, so a
        // later initView on the same fragment skips this block.
        if (mAdapter == null) {

            // In the item-click callback, pos is the list position to scroll to and index is the
            // tuning stored in mIndex for onAverage. Hiding points and showing the middle view
            // resets the indicator until a reading for the new tuning arrives.
            mAdapter = new ProfessionTunesAdapter(getContext(),(pos,index)->{
                if (mRv == null)
                    return;
                this.mRv.smoothScrollToPosition(pos);
                // This array is read here only to log the chosen tuning's text.
                final String[] chords = getContext().getResources().getStringArray(R.array.tune_map);
                this.mIndex = index;
                points.setShow(false);
                mMiddleView.setVisibility(View.VISIBLE);
                Log.i("123", "index=" + index + "  text=" + chords[index]);
            });
            CenterLayoutManager manager = new CenterLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            mRv.setLayoutManager(manager);
            mRv.setAdapter(mAdapter);
            mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The visible range is recomputed on every scroll step and handed to the
                    // adapter. The cast assumes the layout manager set above is a
                    // LinearLayoutManager.
                    LinearLayoutManager mgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPos = mgr.findLastVisibleItemPosition();
                    int firstItemPos = mgr.findFirstVisibleItemPosition();
                    mAdapter.setFirstLastVisiblePos(firstItemPos,lastItemPos);
                }
            });
            ViewTreeObserver vto2 = mRv.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so this check runs only on the first layout
                    // pass, after the adapter has had the chance to set fl.
                    mRv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Select the "D" tuning once the list has been laid out
                    if (mAdapter.fl != null && (((TextView)mAdapter.fl.findViewById(R.id.tv)).getText().toString().equals("D"))){
                        Log.d(TAG, "onGlobalLayout: "+((TextView)mAdapter.fl.findViewById(R.id.tv)).getText().toString());
                        // This fires fl's click listener as if it were tapped; the reference is
                        // then dropped so it is not clicked again.
                        mAdapter.fl.callOnClick();
                        mAdapter.fl = null;
                    }
                }
            });
        }
        // redPoint has no width until it is laid out, so the dot size is read in a one-shot layout
        // listener.
        ViewTreeObserver vto = pointFl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pointFl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                points.setPointWidth(redPoint.getWidth());
                // Once its width is handed to points, redPoint is hidden; INVISIBLE keeps its
                // space in the frame.
                redPoint.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void deinitView() {
        unBindPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_profession;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void bindPresenter() {
        // An existing presenter is reused, and init is called before bindView on every bind, even
        // on reuse.
        if (this.mPresenter == null)
            this.mPresenter = new ProfressionTunePresenter();

        this.mPresenter.init(this.getContext());
        this.mPresenter.bindView(this);
    }

    @Override
    public void unBindPresenter() {
        if (this.mPresenter != null) {
            this.mPresenter.unBindView();
            // Dropping the reference makes the next bindPresenter create a fresh presenter.
            this.mPresenter = null;
        }
    }

    @Override
    public void onJuniorRes(int res) {

    }

    @Override
    public void onAverage(String note, float pitch, float nearestPitch) {
        // A pitch of 0 is treated as no reading and leaves the indicator and label unchanged.
        if (pitch == 0)
            return;
        GuzhengTuneBean b;

        // mIndex picks the lookup: 0 D, 1 G, 2 C, 3 F, 4 bB, 5 B, 6 bE, 7 E, 8 A. Any other value,
        // including -1, drops the reading.
        switch (mIndex) {
            case 0:
                b = TuneMap.getInstance().getTuneDInfo(pitch);
                break;
            case 1:
                b = TuneMap.getInstance().getTuneGInfo(pitch);
                Log.i("547", "b=" + b);
                break;
            case 2:
                b = TuneMap.getInstance().getTuneCInfo(pitch);
                break;
            case 3:
                b = TuneMap.getInstance().getTuneFInfo(pitch);
                break;
            case 4:
                b = TuneMap.getInstance().getTunebBInfo(pitch);
                break;
            case 5:
                b = TuneMap.getInstance().getTuneBInfo(pitch);
                break;
            case 6:
                b = TuneMap.getInstance().getTunebEInfo(pitch);
                break;
            case 7:
                b = TuneMap.getInstance().getTuneEInfo(pitch);
                break;
            case 8:
                b = TuneMap.getInstance().getTuneAInfo(pitch);
                break;
            default:
                return;
        }
        // A bean whose getTheoryFeq is 0 is skipped without touching the indicator or the label.
        if (b.getTheoryFeq() == 0)
            return;

        // The offset is clamped to -50..50 for setPointProgress. For example, 73 becomes 50 and
        // -80 becomes -50, which pins the point at an end.
        int offset = b.getOffset();
        if (offset > 50)
            offset = 50;
        if (offset < -50)
            offset = -50;
        if (offset>-51 && offset<51){  //正常时才更新应该更新的
            pointProgress = offset;
            // The middle view is hidden once a reading is shown, reversing the reset done when a
            // tuning is selected.
            mMiddleView.setVisibility(View.INVISIBLE);
            points.setPointProgress(pointProgress);
            Log.d(TAG, "onAverage: "+pointProgress);
        }
        int index = b.getAlphabetIndex();
        // The bounds check keeps an out-of-range index from throwing; in that case the label keeps
        // its previous text.
        if (this.mChordsName != null && index >= 0 && index < this.mChordsName.length) {
            this.tune.setText(mChordsName[index]);

        }


    }


}
