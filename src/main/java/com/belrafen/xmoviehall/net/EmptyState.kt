/*
 * Marker view state with no data, usable as BaseViewModel's state type.
 */
package com.belrafen.xmoviehall.net

class EmptyState : IViewState
