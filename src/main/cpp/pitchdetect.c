/*
 * Pitch detection for TunerJni: the YIN method (difference function, cumulative mean normalised
 * difference, absolute threshold, parabolic interpolation) on one block of samples.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define YIN_THRESHOLD 0.15

static double sSampleRate = 0;
static int sSize = 0;

/* Only the rate and block length are kept: each getPitch has its own work buffer, so a reading
   still running on the recording thread is safe while the tuner is set up anew or released. */
JNIEXPORT void JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_initTuner(JNIEnv *env, jclass cls, jdouble sampleRate, jint size) {
    sSampleRate = sampleRate;
    sSize = size;
}

JNIEXPORT void JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_deinitTuner(JNIEnv *env, jclass cls) {
    sSize = 0;
}

/* The fundamental in Hz of the first size samples, or -1 with no clear period (silence too). */
static double yin(const double *x, int n, double rate, double *diff) {
    int half = n / 2, tau, best = -1;
    double sum = 0;
    diff[0] = 1;
    for (tau = 1; tau < half; tau++) {
        double d = 0;
        for (int j = 0; j < half; j++) {
            double delta = x[j] - x[j + tau];
            d += delta * delta;
        }
        sum += d;
        diff[tau] = sum > 0 ? d * tau / sum : 1;
    }
    for (tau = 2; tau < half - 1; tau++) {
        if (diff[tau] < YIN_THRESHOLD) {
            while (tau + 1 < half - 1 && diff[tau + 1] < diff[tau]) tau++;
            best = tau;
            break;
        }
    }
    if (best < 0) return -1;
    double a = diff[best - 1], b = diff[best], c = diff[best + 1];
    double den = a - 2 * b + c;
    double period = best + (den != 0 ? (a - c) / (2 * den) : 0);
    return rate / period;
}

JNIEXPORT jdouble JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getPitch(JNIEnv *env, jclass cls, jdoubleArray data) {
    int size = sSize;
    double rate = sSampleRate;
    if (size < 4 || (*env)->GetArrayLength(env, data) < size) return -1;
    double *diff = malloc(size / 2 * sizeof(double));
    double *x = (*env)->GetDoubleArrayElements(env, data, NULL);
    double pitch = yin(x, size, rate, diff);
    (*env)->ReleaseDoubleArrayElements(env, data, x, JNI_ABORT);
    free(diff);
    return pitch;
}
