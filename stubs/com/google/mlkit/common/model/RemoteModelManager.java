// Stand-in for ML Kit translation (not served here; there is no model): downloads succeed and are remembered, translate hands back the source text.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

/** Keeps the models "downloaded" in this process. */
public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private final Set<RemoteModel> downloaded = new HashSet<>();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.add(model);
        return Task.forResult(null);
    }

    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new HashSet<>();
        for (RemoteModel model : downloaded) {
            if (type.isInstance(model)) {
                models.add(type.cast(model));
            }
        }
        return Task.forResult(models);
    }
}
