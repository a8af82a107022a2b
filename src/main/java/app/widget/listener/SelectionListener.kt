package app.widget.listener

/**
 * 选择监听器
 */
interface SelectionListener {

    fun onSelected() {}

    /**
     * Position meaning is set by the caller; nothing here checks its range.
     */
    fun onSelectedChanged(position: Int) {}

    /** The web page asks the host to hide its native top bar (JS command hideNativeTop). */
    fun hideNativeTop() {}

    /** The web page asks the host to show (1) or hide (0) its share button (JS command displayNavShare). */
    fun displayNavShare(display: Int) {}
}
