/*
 * Reads an SRT-style file one line at a time. Each line that matches the timing pattern has its
 * start and end parsed into milliseconds. The next line is then decoded as JSON into a
 * SubtitlesEntity, which gets those times and a one-based sequence number. Any exception is logged
 * and ends parsing, and the entries built so far are returned.
 */
package com.belrafen.base.player.subtitles

import cn.belrafen.base.util_lib.LogUtil

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrafen.base.player.log.PLog

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.regex.Pattern

class SrtParser {

    /**
     * Matches only a whole timing line of the form "HH:MM:SS,mmm --> HH:MM:SS,mmm", with exactly
     * one space on each side of the arrow.
     */
    val equalStringExpress = "\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d"

    val oneSecond = 1000
    val oneMinute = 60 * oneSecond
    val oneHour = 60 * oneMinute

    /**
     * Where GsonBuilder.setLenient is missing at runtime, the NoSuchMethodError falls back to a
     * default Gson.
     */
    var gson: Gson = try {
        GsonBuilder().setLenient().create()
    } catch (e: NoSuchMethodError) {
        Gson()
    }

    /**
     * For "00:01:02,500" the result is 0 + 60000 + 2000 + 500 = 62500 ms; any field that fails to
     * parse makes it return -1.
     */
    fun getTime(line: String): Int {
        try {
            val hour = line.substring(0, 2).toInt() * oneHour
            val minute = line.substring(3, 5).toInt() * oneMinute
            val second = line.substring(6, 8).toInt() * oneSecond
            val surPlus = line.substring(9, line.length).toInt()
            return hour + minute + second + surPlus
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    fun parserSrtFile(filePath: String): List<SubtitlesEntity> {
        LogUtil.d("SubtitlesSignView", "start parser srt")
        val subtitlesEntityList = ArrayList<SubtitlesEntity>()
        var fileInputStream: FileInputStream? = null
        var fileInputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            fileInputStream = FileInputStream(filePath)
            fileInputStreamReader = InputStreamReader(fileInputStream)
            bufferedReader = BufferedReader(fileInputStreamReader)

            var line = bufferedReader.readLine()
            while (line != null) {
                if (Pattern.matches(equalStringExpress, line)) {
                    //开始命中
                    val startTimeString = line.substring(0, 12)
                    val startTime = getTime(startTimeString)
                    val endTimeString = line.substring(17, 29)
                    val endTime = getTime(endTimeString)
                    // 时间行的下一行是字幕的 JSON 内容
                    val jsonLine = bufferedReader.readLine()
                    // A decoding exception leaves the loop through the catches below, so the list
                    // keeps only the entries added before it.
                    val subtitlesEntity: SubtitlesEntity = gson.fromJson(jsonLine, SubtitlesEntity::class.java)
                    subtitlesEntity.startTime = startTime
                    subtitlesEntity.endTime = endTime
                    // node is the entry's one-based position in the result list.
                    subtitlesEntity.node = subtitlesEntityList.size + 1
                    subtitlesEntityList.add(subtitlesEntity)
                    PLog.d("SubtitlesSignView", subtitlesEntity.toString())
                }
                line = bufferedReader.readLine()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtil.e("SubtitlesSignView", "file not found  ：  $e")
        } catch (e: IOException) {
            LogUtil.e("SubtitlesSignView", "parser io exception  ：  $e")
            e.printStackTrace()
        } catch (e: Exception) {
            LogUtil.e("SubtitlesSignView", "parser commen exception  ：  $e")
            e.printStackTrace()
        } finally {
            fileInputStream?.close()
            fileInputStreamReader?.close()
            bufferedReader?.close()
        }
        return subtitlesEntityList
    }

}
