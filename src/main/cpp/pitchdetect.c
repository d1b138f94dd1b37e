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
static double *sDiff = NULL;

JNIEXPORT void JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_initTuner(JNIEnv *env, jclass cls, jdouble sampleRate, jint size) {
    free(sDiff);
    sSampleRate = sampleRate;
    sSize = size;
    sDiff = calloc(size / 2, sizeof(double));
}

JNIEXPORT void JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_deinitTuner(JNIEnv *env, jclass cls) {
    free(sDiff);
    sDiff = NULL;
    sSize = 0;
}

/* The fundamental in Hz of the first size samples, or -1 with no clear period (silence: NaN). */
static double yin(const double *x, int n) {
    int half = n / 2, tau, best = -1;
    double sum = 0;
    sDiff[0] = 1;
    for (tau = 1; tau < half; tau++) {
        double d = 0;
        for (int j = 0; j < half; j++) {
            double delta = x[j] - x[j + tau];
            d += delta * delta;
        }
        sum += d;
        sDiff[tau] = sum > 0 ? d * tau / sum : 1;
    }
    for (tau = 2; tau < half - 1; tau++) {
        if (sDiff[tau] < YIN_THRESHOLD) {
            while (tau + 1 < half - 1 && sDiff[tau + 1] < sDiff[tau]) tau++;
            best = tau;
            break;
        }
    }
    if (best < 0) return -1;
    double a = sDiff[best - 1], b = sDiff[best], c = sDiff[best + 1];
    double den = a - 2 * b + c;
    double period = best + (den != 0 ? (a - c) / (2 * den) : 0);
    return sSampleRate / period;
}

JNIEXPORT jdouble JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getPitch(JNIEnv *env, jclass cls, jdoubleArray data) {
    int n = (*env)->GetArrayLength(env, data);
    if (sDiff == NULL || n < sSize) return -1;
    double *x = (*env)->GetDoubleArrayElements(env, data, NULL);
    double pitch = yin(x, sSize);
    (*env)->ReleaseDoubleArrayElements(env, data, x, JNI_ABORT);
    return pitch;
}
