/*
 * Records mono 16-bit microphone audio in fixed-size blocks on a worker thread. Each block goes
 * through the native tuner to get a pitch, note names and the note's frequency, which are handed
 * to every registered callback. One shared instance is used: init picks a recording rate and sizes
 * the buffer, start begins recording and the loop, stop halts both, and deinit releases the
 * recorder and the native tuner. The worker thread reads mRecorder and mData, so init must run
 * before start.
 */
package xyz.zenrino.tunersdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import xyz.zenrino.tunersdk.jni.TunerJni;

public class TunerApi {
    private static final int SAMPLES = 16384;
    private static final int OVERSAMPLE = 16;
    /**
     * Per-divisor floor for the recorder buffer in bytes: divisor 2 asks for at least 8192 bytes,
     * or the platform minimum if that is larger.
     */
    private static final int SIZE = 4096;
    /**
     * Samples per analysis block per divisor: divisor 2 gives 2048-sample reads, the same length
     * given to the native tuner.
     */
    private static final int STEP = 1024;

    private int mSampleRate;
    /**
     * Set from the divisors resource at the same position as the rate being tried, so it ends up
     * paired with the accepted rate.
     */
    private int divisor = 1;
    /**
     * Shared block buffer, overwritten by each read on the worker thread.
     */
    private short[] mData;

    private AudioRecord mRecorder;
    private HandleTask mTask;

    private static TunerApi sInstance = null;

    /**
     * Copy-on-write, so callbacks can be added or removed while the worker thread is iterating
     * without breaking that loop.
     */
    private Set<ICallback> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TunerApi getInstance() {
        if (sInstance == null) {
            sInstance = new TunerApi();
        }
        return sInstance;
    }

    private TunerApi() {

    }

    public TunerApi addCallback(ICallback cb) {
        mListeners.add(cb);
        return this;
    }

    public TunerApi removeCallback(ICallback cb) {
        mListeners.remove(cb);
        return this;
    }

    /**
     * Runs on the worker thread, so callbacks are not on the main thread. Callbacks run in the
     * order they were added, and a callback added twice is called once.
     */
    private void post(double pitch, String note, String accuracyNote, String rawNote, double nearestFeq) {
        for (ICallback cb : mListeners) {
            cb.onTune(pitch, note, accuracyNote, rawNote, nearestFeq);
        }
    }

    public TunerApi init(Context context) {
        // Rates are tried in resource order, and each is paired by index with an entry of the
        // divisors resource.
        int rates[] = context.getResources().getIntArray(R.array.sample_rates);
        int divisors[] = context.getResources().getIntArray(R.array.divisors);
        int index = 0;

        for (int rate : rates) {
            int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // This rate is not supported, so the next one is tried.
            if (size == AudioRecord.ERROR_BAD_VALUE) {
                index++;
                continue;
            }
            // A general error ends init before mData and mTask are created, so a later start does
            // nothing.
            if (size == AudioRecord.ERROR) {
                Log.e("123", "Tuner init error");
                return this;
            }
            divisor = divisors[index];

            try {
                mRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, rate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(size, divisor * SIZE));
            } catch (Exception e) {
                e.printStackTrace();
                return this;
            }
            if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                // A recorder that failed to initialise is released before the next rate is tried.
                mRecorder.release();
                index++;
                continue;
            }

            mSampleRate = rate;

            // stop at the first usable rate so the recorder is not replaced and leaked
            break;
        }

        // Block length follows the chosen divisor: divisor 4 gives 4096 samples per read.
        mData = new short[divisor * STEP];
        mTask = new HandleTask();

        // The native tuner gets the same block length as mData, so each analysed block matches
        // what it was set up for.
        TunerJni.initTuner(mSampleRate, divisor * STEP);

        return this;
    }


    public void start() {
        Log.i("123", "Task start: task=" + mTask + "  isLooping=" + (mTask != null && mTask.isLooping()));
        // The state checks let start be called again without restarting a running recorder or
        // starting the same thread twice.
        if (mRecorder != null
                && mRecorder.getState() == AudioRecord.STATE_INITIALIZED
                && mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            mRecorder.startRecording();
        }
        if (mTask != null && !mTask.isLooping()) {
            Log.i("123", "Task start");
            mTask.start();
        }
    }

    public void stop() {
        if (mRecorder != null
                && mRecorder.getState() == AudioRecord.STATE_INITIALIZED
                && mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            mRecorder.stop();
        }
        if (mTask != null && mTask.isLooping()) {
            mTask.cancel();
            // The block in hand is finished before the recorder and native tuner can be released.
            try {
                mTask.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A thread runs only once, so the next start needs a new task.
            mTask = new HandleTask();
        }
    }

    /**
     * Afterwards mRecorder and mTask are null, so start does nothing until init runs again.
     */
    public void deinit() {
        stop();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mTask != null) {
            mTask = null;
        }
        TunerJni.deinitTuner();
    }

    private int getMaxValidSampleRate() {
        int sampleRates[] = {
                8000, 11025, 16000, 22050, 44100, 48000
        };

        int maxRate = 0;

        for (int sampleRate : sampleRates) {
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize > 0) {
                maxRate = sampleRate;
            }
        }
        return maxRate;

    }

    public interface ICallback {
        void onTune(double pitch,        //音高
                                  String note,         //音符名称
                                  String accuracyNote,  //音符名称+ 偏差信息
                                  String rawNote,
                                  double nearestFeq);   //最接近的频率
    }

    private class HandleTask extends Thread {
        /**
         * Set true just before the thread starts and false on cancel. The loop checks it before
         * each block.
         */
        private boolean mIsLoop = false;

        HandleTask() {

        }

        @Override
        public synchronized void start() {
            // The flag is set before the thread starts, so the loop condition already holds when
            // run begins.
            mIsLoop = true;
            super.start();
        }

        public synchronized void cancel() {
            mIsLoop = false;
            // The loop ends at its next check on either the cleared flag or the interrupt status.
            interrupt();
        }

        public synchronized boolean isLooping() {
            return mIsLoop;
        }

        @Override
        public void run() {
            super.run();
            try {
                while (mIsLoop) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }

                    // Fills the shared buffer with one block before the conversion and analysis
                    // below.
                    mRecorder.read(mData, 0, mData.length);

                    // A failure in any native call or callback on one block is logged here, and
                    // the loop moves on to the next block.
                    try {
                        double[] data = TunerJni.convertShort2Double(mData);
                        double pitch = TunerJni.getPitch(data);
                        String note = new String(TunerJni.getNote(pitch));
                        String accNote = new String(TunerJni.getNoteInAccuracyForm(pitch));
                        String rawNote = new String(TunerJni.getNoteInRawForm(pitch));
                        // The returned frequency is looked up from the note name, not from the
                        // measured pitch.
                        double feq = TunerJni.getPitchByNote(note);
                        post(pitch, note, accNote, rawNote, feq);
                    } catch (Exception e) {
                        Log.i("123", "解析失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

}
