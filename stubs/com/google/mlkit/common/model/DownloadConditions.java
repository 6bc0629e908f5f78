// Stand-in for ML Kit translation (not served here; there is no model): downloads succeed and are remembered, translate hands back the source text.
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
