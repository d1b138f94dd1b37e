package xyz.zenrino.guzhengtuner.model.net.bean;

/**
 * The directory link on the junior screen: its text, size in sp, colour such as "#RRGGBB" and
 * target.
 */
public class DirInfoBean {
    String text;
    Float size;
    String color;
    String jumpUrl;

    public String getText() {
        return text;
    }

    public Float getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
