// Stand-in for the Aliyun player SDK (no decoder here): the player settings the code reads and writes.
package com.aliyun.player;

public class PlayerConfig {
    public boolean mClearFrameWhenStop = false;
    public int mNetworkRetryCount = 2;
}
