/*
 * Stand-in for the TextSurface library's animations (no registry serves it): an animation only
 * names the texts it plays, and the stand-in surface shows them.
 */
package su.levenetc.android.textsurface.animations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.levenetc.android.textsurface.Text;

public class SurfaceAnimation {
    private final List<Text> texts = new ArrayList<>();

    SurfaceAnimation(Text... texts) {
        this.texts.addAll(Arrays.asList(texts));
    }

    /**
     * Each text once, in the order it is first played.
     */
    public List<Text> getTexts() {
        return texts;
    }
}
