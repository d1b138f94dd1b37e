/*
 * Stand-in for the TextSurface library's Alpha animation (no registry serves it); see
 * SurfaceAnimation.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class Alpha extends SurfaceAnimation {
    private Alpha(Text... texts) {
        super(texts);
    }

    public static Alpha hide(Text text, int duration) {
        return new Alpha(text);
    }
}
