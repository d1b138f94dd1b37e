package xyz.zenrino.tunersdk.jni;

public class TunerJni {
    static {
        System.loadLibrary("tuner");
        System.loadLibrary("pitchdetect");
    }

    public static native void initTuner(double sampleRate, int size);

    public static native void deinitTuner();

    public static native double getPitch(double[] data);

    public static native byte[] getNote(double pitch);

    public static native byte[] getNoteInAccuracyForm(double pitch);

    public static native byte[] getNoteInRawForm(double pitch);

    public static native double getPitchByNote(String note);


    /**
     * Scales by the largest positive sample, so that sample maps to Integer.MAX_VALUE. With a peak
     * of 16384, a sample of 8192 becomes about 1073741823.5. A block with no positive sample is
     * scaled as if its peak were 1, so silence stays all zeros.
     */
    public static double[] convertShort2Double(short[] data) {
        double[] doubleData = new double[data.length];
        short shortMax = 1;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > shortMax) {
                shortMax = data[i];
            }
        }
        for (int i = 0; i < data.length; i++) {
            doubleData[i] = (double) data[i] * Integer.MAX_VALUE / shortMax;
        }
        return doubleData;
    }

}
