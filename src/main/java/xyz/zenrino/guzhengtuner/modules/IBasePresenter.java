/*
 * Presenter side of the view-presenter pairing: attaches and detaches a view.
 */
package xyz.zenrino.guzhengtuner.modules;

public interface IBasePresenter {
    void bindView(IBaseView view);

    void unBindView();
}
