/*
 * Stand-in for the TextSurface library's Slide animation (no registry serves it); see
 * SurfaceAnimation.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class Slide extends SurfaceAnimation {
    private Slide(Text... texts) {
        super(texts);
    }

    public static Slide showFrom(int side, Text text, int duration) {
        return new Slide(text);
    }
}
