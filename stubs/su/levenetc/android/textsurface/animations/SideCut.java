/*
 * Stand-in for the TextSurface library's SideCut animation (no registry serves it); see
 * SurfaceAnimation.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class SideCut extends SurfaceAnimation {
    private SideCut(Text... texts) {
        super(texts);
    }

    public static SideCut hide(int side) {
        return new SideCut();
    }
}
