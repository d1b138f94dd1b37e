/*
 * Stand-in for the TextSurface library's TextBuilder (no registry serves it). Alpha and position
 * are taken and not used: the stand-in surface shows its texts one per line.
 */
package su.levenetc.android.textsurface;

public class TextBuilder {
    private final String value;
    private int size;
    private int color;

    private TextBuilder(String value) {
        this.value = value;
    }

    public static TextBuilder create(String value) {
        return new TextBuilder(value);
    }

    public TextBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public TextBuilder setAlpha(int alpha) {
        return this;
    }

    public TextBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public TextBuilder setPosition(int align) {
        return this;
    }

    public TextBuilder setPosition(int align, Text relative) {
        return this;
    }

    public Text build() {
        return new Text(value, size, color);
    }
}
