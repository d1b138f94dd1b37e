/*
 * View side of the pairing, which binds and releases its presenter.
 */
package xyz.zenrino.guzhengtuner.modules;

public interface IBaseView {
    void bindPresenter();

    void unBindPresenter();
}
