package xyz.zenrino.guzhengtuner.bean;

import java.io.Serializable;

/**
 * The main-screen banner handed from the splash in an Intent extra; x and y are the image's
 * width and height.
 */
public class AdBean implements Serializable {
    private String imageUrl;
    private String adUrl;
    private int x;
    private int y;

    public AdBean(String imageUrl, String adUrl, int x, int y) {
        this.imageUrl = imageUrl;
        this.adUrl = adUrl;
        this.x = x;
        this.y = y;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
