/*
 * Holds one home-screen movie item for display only. String fields default to empty and status
 * fields to 0 or false, so two unfilled instances compare equal. Collect and praise states are
 * stored as ints and read as booleans through isCollect and isPraise. Equality and hashing cover
 * the same thirteen fields, which keeps equal items on equal hashes in hash-based collections;
 * praise_count and prevue_status are left out, so items differing only there compare equal.
 */
package com.belrafen.xmoviehall.entity.examine

/**
 * 非数据表对象, 项目中只作显示使用,不做存储
 */
class HomeDataEntity {
    var movie_id: String = ""
    val movie_name: String = ""                  // 电影名字
    val movie_desc: String = ""                // 描述：电影简介
    val movie_season_id: String = ""           // 季 ID（如果电影只有一季，则为-1）
    val horizontal_img: String = ""            // 横向图命名（包含 oss 的地址只要文件名）
    val vertical_img: String = ""              // 竖向图命名（包含 oss 的地址只要文件名）
    val movie_score: String = ""               // 评分图片命名（包含 oss 的地址只要文件名）
    /**
     * The setter is private, so only this class can change the value, yet equals and hashCode
     * still include it.
     */
    var movie_duration: Long = 0L                 // 电影时长（总集数）
        private set
    val movie_name_img: String = ""           // 电影名字图（包含 oss 的地址只要文件名）
    val movie_type: String = ""                // 0 A 全部电影，1 A 精选电影，2 A 最新电影，3 电影推荐， 4 综艺推荐
    var collect_status: Int = 0             //收藏状态(1:收藏;0不收藏)
    var praise_status: Int = 0              //当前会员是否点赞(0:未点赞 1:已点赞)
    var praise_count: Int = 0               //点赞数
        private set
    var prevue_status: Boolean = false
        private set      //预告类是否开播

    fun isCollect(): Boolean
    {
        // Any value other than 1, including 0 or an unexpected code, reads as not collected.
        return collect_status == 1
    }

    fun isPraise() : Boolean
    {
        // As with collect_status, only exactly 1 counts as praised.
        return praise_status == 1
    }
    /** equals 与 hashCode 不比较 praise_count 和 prevue_status*/

    val movie_index: String = ""

    /**
     * Checks the same fields hashCode mixes, in a similar order, returning false at the first
     * mismatch.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HomeDataEntity) return false
        val homeDataEntity: HomeDataEntity = o
        if (movie_id != homeDataEntity.movie_id) return false
        if (movie_name != homeDataEntity.movie_name) return false
        if (movie_duration != homeDataEntity.movie_duration) return false
        if (movie_desc != homeDataEntity.movie_desc) return false
        if (movie_season_id != homeDataEntity.movie_season_id) return false
        if (horizontal_img != homeDataEntity.horizontal_img) return false
        if (vertical_img != homeDataEntity.vertical_img) return false
        if (movie_score != homeDataEntity.movie_score) return false
        if (movie_name_img != homeDataEntity.movie_name_img) return false
        if (movie_type != homeDataEntity.movie_type) return false
        if (collect_status != homeDataEntity.collect_status) return false
        if (praise_status != homeDataEntity.praise_status) return false
        return if (movie_index != homeDataEntity.movie_index) false else true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field; the Int status fields are added
        // directly.
        var result = movie_id.hashCode()
        result = 31 * result + movie_name.hashCode()
        result = 31 * result + movie_duration.hashCode()
        result = 31 * result + movie_desc.hashCode()
        result = 31 * result + movie_season_id.hashCode()
        result = 31 * result + horizontal_img.hashCode()
        result = 31 * result + vertical_img.hashCode()
        result = 31 * result + movie_score.hashCode()
        result = 31 * result + movie_name_img.hashCode()
        result = 31 * result + movie_type.hashCode()
        result = 31 * result + collect_status
        result = 31 * result + praise_status
        result = 31 * result + movie_index.hashCode()
        return result
    }

}
