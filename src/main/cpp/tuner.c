/*
 * Note names for TunerJni: the nearest equal-tempered note (A4 = 440 Hz) of a pitch, in sharps.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

static const char *NAMES[12] = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

static double frequency(int midi) {
    return 440.0 * pow(2, (midi - 69) / 12.0);
}

/* The MIDI number of the nearest note, or -1 for a pitch <= 0 or NaN. */
static int nearest(double pitch) {
    if (!(pitch > 0)) return -1;
    return (int) lround(69 + 12 * log2(pitch / 440.0));
}

static jbyteArray bytes(JNIEnv *env, const char *s) {
    jsize len = (jsize) strlen(s);
    jbyteArray array = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) s);
    return array;
}

/* form 0: "A4", 1: "A4 +12" (cents), 2: "A" */
static jbyteArray name(JNIEnv *env, double pitch, int form) {
    char s[32] = "";
    int midi = nearest(pitch);
    if (midi >= 0) {
        int cents = (int) lround(1200 * log2(pitch / frequency(midi)));
        if (form == 2) snprintf(s, sizeof s, "%s", NAMES[midi % 12]);
        else snprintf(s, sizeof s, form ? "%s%d %+d" : "%s%d", NAMES[midi % 12], midi / 12 - 1, cents);
    }
    return bytes(env, s);
}

JNIEXPORT jbyteArray JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getNote(JNIEnv *env, jclass cls, jdouble pitch) {
    return name(env, pitch, 0);
}

JNIEXPORT jbyteArray JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getNoteInAccuracyForm(JNIEnv *env, jclass cls, jdouble pitch) {
    return name(env, pitch, 1);
}

JNIEXPORT jbyteArray JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getNoteInRawForm(JNIEnv *env, jclass cls, jdouble pitch) {
    return name(env, pitch, 2);
}

/* The frequency of a note written as getNote writes it, or -1 for anything else. */
JNIEXPORT jdouble JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getPitchByNote(JNIEnv *env, jclass cls, jstring note) {
    const char *s = (*env)->GetStringUTFChars(env, note, NULL);
    int octave, used = 0, i, midi = -1;
    for (i = 11; i >= 0 && midi < 0; i--) {
        size_t len = strlen(NAMES[i]);
        if (strncmp(s, NAMES[i], len) == 0 && sscanf(s + len, "%d%n", &octave, &used) == 1 && s[len + used] == 0) {
            midi = (octave + 1) * 12 + i;
        }
    }
    (*env)->ReleaseStringUTFChars(env, note, s);
    return midi < 0 ? -1 : frequency(midi);
}
