/*
 * Stand-in for the TextSurface library's ShapeReveal animation (no registry serves it); see
 * SurfaceAnimation.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class ShapeReveal extends SurfaceAnimation {
    private ShapeReveal(Text... texts) {
        super(texts);
    }

    public static ShapeReveal create(Text text, int duration, SideCut sideCut, boolean hideOnEnd) {
        return new ShapeReveal(text);
    }
}
