/*
 * Empty marker interface; declaring it adds no members to a type.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface IInsertAdElement
