/*
 * Stand-in for the TextSurface library's Delay animation (no registry serves it); see
 * SurfaceAnimation.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class Delay extends SurfaceAnimation {
    private Delay(Text... texts) {
        super(texts);
    }

    public static Delay duration(int duration) {
        return new Delay();
    }
}
