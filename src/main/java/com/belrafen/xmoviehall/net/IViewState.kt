/*
 * Marker interface that bounds BaseViewModel's state type; it declares no members.
 */
package com.belrafen.xmoviehall.net

interface IViewState
