/*
 * Stand-in for the TextSurface library's view (no registry serves it, and it is a text animation
 * renderer): a plain TextView that shows, one per line, the texts an animation plays, in the
 * first text's size and colour, without animating.
 */
package su.levenetc.android.textsurface;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.List;

import su.levenetc.android.textsurface.animations.SurfaceAnimation;

public class TextSurface extends TextView {
    public TextSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(SurfaceAnimation animation) {
        List<Text> texts = animation.getTexts();
        StringBuilder shown = new StringBuilder();
        for (Text t : texts) {
            shown.append(shown.length() == 0 ? "" : "\n").append(t.value);
        }
        if (!texts.isEmpty()) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, texts.get(0).size);
            setTextColor(texts.get(0).color);
        }
        setText(shown);
    }

    public void reset() {
        setText("");
    }
}
