/*
 * Describes one selectable definition entry: display name, bitrate text, resolution, whether it is
 * selected, and optional icons.
 */
package cn.belrafen.player.ui.view.pop_view

/**
 * 可配置的清晰度列表数据结构定义
 * */
interface AbsDefinitionItem {
    /** 清晰度名称 */
    fun getDefinitionName(): String

    /** 清晰度文件码流 */
    fun getDefinitionByteStr(): String

    /** 分辨率 */
    fun getMediaResolution(): String

    /** 是否为当前选择 */
    fun isSelectItem(): Boolean

    fun getDefinitionChooseIcon(): String?

    fun getDefinitionDefaultIcon(): String?
}
