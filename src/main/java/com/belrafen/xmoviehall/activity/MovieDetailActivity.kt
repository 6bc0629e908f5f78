package com.belrafen.xmoviehall.activity

import android.os.Bundle
import com.belrafen.xmoviehall.R

/**
 * 影片详情页：extras "flag_movie_id"、"flag_view_source"
 */
class MovieDetailActivity : BaseActivity() {

    private var movieId = ""
    private var viewSource = ""

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_fragment_test

    override fun initView(savedInstanceState: Bundle?) {
        movieId = intent.getStringExtra("flag_movie_id") ?: ""
        viewSource = intent.getStringExtra("flag_view_source") ?: ""
    }

    override fun getServerData() {
    }
}
