/*
 * Finds the subtitle whose start-to-end window contains a playback position by binary search,
 * which relies on the list being sorted by time without overlaps. The public override passes its
 * arguments to the private search and returns the match, or null when none is found.
 */
package com.belrafen.base.player.subtitles

class DefaultSubtitlesFinder : ISubtitlesFinder {

    val TAG = "DefaultSubtitlesFinder"

    private fun searchSub(playCurrentPosition: Int, subtitlesEntityList: List<SubtitlesEntity>?): SubtitlesEntity? {
        if (subtitlesEntityList == null) {
            return null
        }
        if (subtitlesEntityList.isEmpty()) {
            return null
        }
        //比第一条字幕的开始时间还小
        if (playCurrentPosition < subtitlesEntityList[0].startTime) {
            return null
        }
        //比最后一条字幕的结束时间还大
        if (playCurrentPosition > subtitlesEntityList[subtitlesEntityList.size - 1].endTime) {
            return null
        }
        var left = 0
        var right = subtitlesEntityList.size - 1
        // Both bounds are inclusive, so a position equal to a cue's start or end time matches that
        // cue. For cues 0–1000 and 1500–2000 at position 1200, the search goes from mid=0 to
        // left=1, then from mid=1 to right=0, and returns null for the gap.
        while (left <= right) {
            val mid = (left + right) / 2
            when {
                playCurrentPosition < subtitlesEntityList[mid].startTime -> {
                    right = mid - 1
                }
                playCurrentPosition > subtitlesEntityList[mid].endTime -> {
                    left = mid + 1
                }
                else -> {
                    return subtitlesEntityList[mid]
                }
            }
        }
        return null
    }


    override fun searchSubContent(playCurrentPosition: Int, subtitlesEntityList: List<SubtitlesEntity>): SubtitlesEntity? {
        val entity = searchSub(playCurrentPosition, subtitlesEntityList)
        if (entity == null) {
            return null
        }
        return entity
    }
}
