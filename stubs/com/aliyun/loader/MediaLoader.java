// Stand-in for the Aliyun media preloader: nothing is downloaded here; it keeps the urls asked for.
package com.aliyun.loader;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaLoader {
    private static final MediaLoader INSTANCE = new MediaLoader();
    final Map<String, Long> loaded = new LinkedHashMap<>();

    public static MediaLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, long duration) {
        loaded.put(url, duration);
    }
}
