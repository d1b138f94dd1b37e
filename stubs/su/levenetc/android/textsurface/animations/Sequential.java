/*
 * Stand-in for the TextSurface library's Sequential animation (no registry serves it): plays its
 * steps one after another, so it plays each of their texts.
 */
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class Sequential extends SurfaceAnimation {
    public Sequential(SurfaceAnimation... steps) {
        for (SurfaceAnimation step : steps) {
            for (Text t : step.getTexts()) {
                if (!getTexts().contains(t)) {
                    getTexts().add(t);
                }
            }
        }
    }
}
