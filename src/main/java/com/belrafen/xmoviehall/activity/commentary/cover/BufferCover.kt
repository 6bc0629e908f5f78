/*
 * Declares an empty class with no members, state or behavior.
 */
package com.belrafen.xmoviehall.activity.commentary.cover

class BufferCover
{
}
