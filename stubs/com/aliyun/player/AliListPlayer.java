// Stand-in for the Aliyun list player (no decoder here): a stand-in AliPlayer that keeps its urls by uid
// and moves between them; moveTo prepares the chosen url. With no current url (an empty list, an unknown uid)
// there is nothing to prepare: no event, and the player waits for a moveTo to a known uid.
package com.aliyun.player;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliListPlayer extends AliPlayer {
    private final Map<String, String> urls = new LinkedHashMap<>();
    private int preloadCount;
    private int maxPreloadMemorySizeMB;

    AliListPlayer(Context context) {
        super(context);
    }

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    public void removeSource(String uid) {
        urls.remove(uid);
    }

    public void clear() {
        urls.clear();
    }

    public void moveTo(String uid) {
        stop();
        source = urls.get(uid);
        prepare();
    }

    @Override
    public void prepare() {
        if (source != null) super.prepare();
    }

    /**
     * Only stored: nothing is preloaded, unlike the SDK's list player.
     */
    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    public void setMaxPreloadMemorySizeMB(int size) {
        maxPreloadMemorySizeMB = size;
    }
}
