/*
 * Room entity for the play_record table, one row per movieId because that field is the primary
 * key. insertTime defaults to the moment the object is constructed. The remaining fields map to
 * columns of the same name.
 */
package com.belrafen.xmoviehall.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 播放记录类
 */

@Entity(tableName = "play_record")
class PlayRecordEntity{

    @PrimaryKey
    var movieId: String = ""

    /**
     * 影片名称
     */
    @ColumnInfo(name = "movieName", typeAffinity = ColumnInfo.TEXT)
    var movieName: String = ""

    /**
     * 竖版图片
     */
    @ColumnInfo(name = "movieVerticalImage", typeAffinity = ColumnInfo.TEXT)
    var movieVerticalImage: String = ""

    /**
     * 横版图片
     */
    @ColumnInfo(name = "movieHorizontalImage", typeAffinity = ColumnInfo.TEXT)
    var movieHorizontalImage: String = ""

    /**
     * 国家
     */
    @ColumnInfo(name = "movieCountry", typeAffinity = ColumnInfo.TEXT)
    var movieCountry: String? = ""

    /**
     * 年份
     */
    @ColumnInfo(name = "movieYear", typeAffinity = ColumnInfo.TEXT)
    var movieYear: String? = ""

    /**
     * 最后的播放记录
     */
    @ColumnInfo(name = "playLength", typeAffinity = ColumnInfo.INTEGER)
    var playLength:Int = 0

    /**
     * 播放状态
     */
    @ColumnInfo(name = "playState", typeAffinity = ColumnInfo.INTEGER)
    var playState:Int = 1

    /**
     * 插入数据的时间
     */
    @ColumnInfo(name = "insertTime", typeAffinity = ColumnInfo.INTEGER)
    var insertTime:Long = System.currentTimeMillis()

    /**
     * 电影类型
     */
    @ColumnInfo(name = "movieType", typeAffinity = ColumnInfo.TEXT)
    var movieType:String = ""

    @ColumnInfo(name = "movieSeasonIsShow", typeAffinity = ColumnInfo.INTEGER)
    var movieSeasonIsShow:Int = 0

    /**
     * The series and season columns are nullable, so rows read back may carry null rather than the
     * empty default.
     */
    @ColumnInfo(name = "seriesId", typeAffinity = ColumnInfo.TEXT)
    var seriesId:String?= ""

    @ColumnInfo(name = "seriesName", typeAffinity = ColumnInfo.TEXT)
    var seriesName:String?= ""


    @ColumnInfo(name = "seasonId", typeAffinity = ColumnInfo.TEXT)
    var seasonId:String?= ""

    @ColumnInfo(name = "seasonName", typeAffinity = ColumnInfo.TEXT)
    var seasonName:String?= ""

    /**
     * Declared without typeAffinity, so the column type is taken from the Long field rather than
     * set explicitly like the columns above.
     */
    @ColumnInfo(name = "movieDuration")
    var movieDuration:Long = 0 //记录总时长


}
