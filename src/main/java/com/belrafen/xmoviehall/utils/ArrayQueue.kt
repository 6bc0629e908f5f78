package com.belrafen.xmoviehall.utils

/**
 * 先进先出的任务队列
 */
typealias ArrayQueue<E> = java.util.ArrayDeque<E>
