package com.belrafen.basic.view

/**
 * Touch on a progress bar. Progress is the touched fraction of the bar, 0 to 1.
 */
interface OnProgressListener {

    /**
     * While the finger is down or moving on the bar.
     */
    fun onProgressTouchChange(progress: Float)

    /**
     * When the finger is lifted.
     */
    fun onProgressTouchEnd(progress: Float)
}
