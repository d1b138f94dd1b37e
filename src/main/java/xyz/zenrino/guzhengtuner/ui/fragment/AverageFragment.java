/*
 * Shows pitch for the average-tuning mode by picking a note name on a NumberPicker and moving a
 * MeterView needle. An AverageTunePresenter, created once, is bound in initView and unbound in
 * deinitView. It calls onAverage with the detected note and pitches, which set the meter and the
 * picker.
 */
package xyz.zenrino.guzhengtuner.ui.fragment;

import android.util.Log;

import butterknife.BindView;

import com.shawnlin.numberpicker.NumberPicker;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.modules.tune.AverageTunePresenter;
import xyz.zenrino.guzhengtuner.modules.tune.ITuneContract;
import xyz.zenrino.guzhengtuner.ui.view.MeterView;

public class AverageFragment extends BaseFragment implements ITuneContract.IView {
    private static final String TAG = AverageFragment.class.getSimpleName();
    @BindView(R.id.average_picker)
    NumberPicker mPicker;
    @BindView(R.id.average_mv)
    MeterView mMeterView;
    private ITuneContract.IPresenter mPresenter;


    /**
     * Picker values run from 48 to 48+11=59, one for each name in mTunesName.
     */
    private final int TUNE_LV4_OFFSET = 48;
    private String[] mTunesName = new String[]{"c","c#","d","d#","e","f","f#","g","g#","a","a#","b"};

    @Override
    protected void initView() {
        bindPresenter();
        mPicker.setMinValue(TUNE_LV4_OFFSET);
        mPicker.setMaxValue(TUNE_LV4_OFFSET + mTunesName.length -1);
        mPicker.setDisplayedValues(mTunesName);
        mPicker.setWrapSelectorWheel(false);
        mMeterView.setCurrentNum(0);
        // 53 is 48+5, and index 5 of mTunesName is "f".
        mPicker.setValue(53); //默认定位到f
    }

    @Override
    protected void deinitView() {
        unBindPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_average;
    }


    @Override
    public void onJuniorRes(int res) { }

    @Override
    public void onAverage(String note, float pitch, float nearestPitch) {
        // Negative values from the presenter are skipped, leaving the meter and picker unchanged.
        if(nearestPitch < 0){
            return;
        }
        if(pitch < 0){
            return;
        }

        Log.i("TAG", "onAverage note=" + note + "   pitch=" + pitch + "  nearestPitch=" + nearestPitch);
        mMeterView.setCenterNum(nearestPitch);
        mMeterView.setCurrentNum(pitch);
        int i;
        // Matches the note against mTunesName ignoring case; its index i plus the offset gives the
        // picker value.
        for(i  = 0; i <  mTunesName.length; i ++){
            if(mTunesName[i].equalsIgnoreCase(note)){
                break;
            }
        }
        mPicker.setValue(i + TUNE_LV4_OFFSET);
    }

    @Override
    public void bindPresenter() {
        // The presenter is kept after unBindPresenter, so a later initView rebinds the same
        // instance without calling init again.
        if(mPresenter == null){
            mPresenter = new AverageTunePresenter();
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
}
