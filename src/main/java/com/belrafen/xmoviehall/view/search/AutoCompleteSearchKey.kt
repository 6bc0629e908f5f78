/*
 * Declares the contract between a text input and a suggestion view: text changes go in, and
 * clicked words come back through AutoCompleteActionListener.
 */
package com.belrafen.xmoviehall.view.search

/**
 * 联想词的接口
 */
interface AutoCompleteSearchKey {
    /**
     * 当文本发生变化时会实时通知
     */
    fun onEditTextChange(editTextText: CharSequence)

    /**
     * 点击事件
     */
    fun setAutoCompleteItemClickListener(autoCompleteActionListener: AutoCompleteActionListener)

    /**
     * 点击tag或者联想词的事件
     */
    interface AutoCompleteActionListener {
        fun onAutoCompleteKeyItemClick(autoCompleteKeyText: String)
    }

}
