/*
 * Read-only view of player state: ReceiverGroup holds one, and covers read it through
 * getPlayerStateGetter.
 */
package com.belrafen.base.player.receiver;

public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}
