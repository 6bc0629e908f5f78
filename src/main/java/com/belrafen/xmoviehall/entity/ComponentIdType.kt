package com.belrafen.xmoviehall.entity

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * ---------------------------------------------------------
 * 构件Id的常量类型以及对应关系
 * -----------------------------------------------------------
 *
 */
@Retention(RetentionPolicy.RUNTIME)
annotation class ComponentIdType
