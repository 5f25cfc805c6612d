/*
 * Declares one parameterless callback that implementers run when it is invoked.
 */
package zalvodex.shahla.askroohaniwazaif1.Interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
