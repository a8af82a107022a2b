package app.widget.listener

/**
 * 选择监听器
 */
interface SelectionListener {

    fun onSelectionCleared();

    /**
     * Position meaning is set by the caller; nothing here checks its range.
     */
    fun onItemSelected(position: Int);
}
