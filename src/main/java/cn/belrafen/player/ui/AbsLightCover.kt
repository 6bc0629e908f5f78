/*
 * Adds end-of-playback and start-position handling on top of ControlCover. onPlayerEvent runs the
 * inherited handling first, then the start-position check, then the completion check. Each of
 * these checks reacts to a single event code only.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.os.Bundle
import com.belrafen.base.player.assist.SinglePlayerLibrary

abstract class AbsLightCover(context: Context) : ControlCover(context) {

	/**
	 * 是否可以自动播放下一集
	 * */
	open fun enableAutoPlayNextEpisode(): Boolean = true

	/**
	 * 是否可以循环播放
	 * */
	open fun enableLoopPlayWithEpisodeStatus(): Boolean = true

	/**
	 * 播放器结束播放的事件
	 *
	 *结束播放的时候，尝试播放下一集的内容
	 * 没有下一集时从头重新播放
	 * 播放新的剧集
	 **/
	private fun playerEventOnPlayComplete(eventCode: Int, bundle: Bundle?) {
		if (eventCode == -99016) {
			if (enableAutoPlayNextEpisode()) {

				val nextEpisodeCodeAndName = episodeDataHelper.getNextEpisode()

				// With no next episode the current item seeks to 0 and resumes, so it loops.
				// Otherwise the listener gets the next season and episode ids, and the episode
				// buttons are refreshed.
				if (nextEpisodeCodeAndName == null) {
					requestSeek(0)
					SinglePlayerLibrary.resume()
				} else {
					playActionListener?.onCompleteShouldPlayNextEpisode(
						nextEpisodeCodeAndName.first,
						nextEpisodeCodeAndName.second
					)
					updateNextEpisodeViewState()
				}
			}
		}
	}

	/**
	 * 展示上一次播放
	 * */
	private fun playerEventOnPrepare(eventCode: Int, bundle: Bundle?) {
		if (eventCode == -99018) {
			val dataSource = SinglePlayerLibrary.mDataSource ?: return
			// Example: a duration of 3,600,000 ms and a startPos of 3,595,000 ms differ by 5,000,
			// which is under 10,000, so the item starts from 0 instead.
			if (Math.abs(dataSource.startPos - SinglePlayerLibrary.getDuration()) < 10000L) {
				//起播位置距片尾不足10秒时，从头开始播放
				SinglePlayerLibrary.setStartPosition(0)
			}
		}
	}

	override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
		super.onPlayerEvent(eventCode, bundle)
		playerEventOnPrepare(eventCode, bundle)
		playerEventOnPlayComplete(eventCode, bundle)
	}
}
