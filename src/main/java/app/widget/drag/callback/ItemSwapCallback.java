package app.widget.drag.callback;

/**
 * An adapter whose rows a drag helper may swap.
 */
public interface ItemSwapCallback {

    /** Swaps the rows at the two positions. */
    void swapItems(int oldPosition, int newPosition);
}
