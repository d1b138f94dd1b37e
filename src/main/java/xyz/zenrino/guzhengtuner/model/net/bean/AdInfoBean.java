package xyz.zenrino.guzhengtuner.model.net.bean;

/**
 * One ad slot: the image, the link it opens and the image size.
 */
public class AdInfoBean {
    String imgUrl;
    String jumpUrl;
    int width;
    int height;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
