/*
 * Stand-in for the TextSurface library's Text (no registry serves it): one styled text, as
 * TextBuilder made it.
 */
package su.levenetc.android.textsurface;

public class Text {
    final String value;
    final int size;
    final int color;

    Text(String value, int size, int color) {
        this.value = value;
        this.size = size;
        this.color = color;
    }
}
