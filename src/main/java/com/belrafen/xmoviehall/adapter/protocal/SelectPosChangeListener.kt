package com.belrafen.xmoviehall.adapter.protocal

//Implement the element monitor of List
// 监控列表的元素监听器
interface SelectPosChangeListener {
    //Season switch
    fun seasonPosChanged(pos: Int)

    //游标切换
    fun seriesPosChanged(pos: Int)
}
