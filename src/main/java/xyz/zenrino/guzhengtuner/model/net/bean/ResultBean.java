package xyz.zenrino.guzhengtuner.model.net.bean;

/**
 * The server's reply: status 1 is success, info a text or value, data the payload.
 */
public class ResultBean<T> {
    int status;
    String info;
    T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
