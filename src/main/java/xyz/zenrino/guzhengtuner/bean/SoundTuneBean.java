/*
 * Carries one detection: the note name, the measured pitch and the corrected pitch. Equality is by
 * note only, so successive readings of the same note count as matching.
 */
package xyz.zenrino.guzhengtuner.bean;

public class SoundTuneBean {
    /**
     * Note name; the only field that equals compares.
     */
    String note;

    /**
     * 当前采集的音
     */
    float pitch;
    /**
     * 校正后的音
     */
    float nearestPitch;

    public SoundTuneBean(String note, float pitch, float nearestPitch) {
        this.note = note;
        this.pitch = pitch;
        this.nearestPitch = nearestPitch;
    }

    public SoundTuneBean() {
    }

    @Override
    public String toString() {
        return "SoundTuneBean{" +
                "note='" + note + '\'' +
                ", pitch=" + pitch +
                ", nearestPitch=" + nearestPitch +
                '}';
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getNearestPitch() {
        return nearestPitch;
    }

    public void setNearestPitch(float nearestPitch) {
        this.nearestPitch = nearestPitch;
    }

    /**
     * Pitch values are ignored. A bean whose own note is null is never equal to anything, and any
     * argument that is not a SoundTuneBean is unequal. The same reference matches through the
     * hashCode test before the note comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.note == null) {
            return false;
        }
        if (!(obj instanceof SoundTuneBean)) {
            return false;
        }
        if (this.hashCode() == obj.hashCode()) {
            return true;
        }
        if (this.note.equals(((SoundTuneBean) obj).note)) {
            return true;
        }
        return false;
    }
}
