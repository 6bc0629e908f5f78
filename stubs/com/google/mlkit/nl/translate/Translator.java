// Stand-in for ML Kit translation (not served here; there is no model): downloads succeed and are remembered, translate hands back the source text.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

import java.io.Closeable;

public class Translator implements Closeable {
    private final TranslatorOptions options;
    private boolean closed;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    /** Records the source and target models as downloaded. */
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        if (closed) {
            return Task.forException(new IllegalStateException("Translator closed"));
        }
        RemoteModelManager manager = RemoteModelManager.getInstance();
        manager.download(new TranslateRemoteModel(options.sourceLanguage), conditions);
        return manager.download(new TranslateRemoteModel(options.targetLanguage), conditions);
    }

    /** Hands back the text unchanged: there is no model to translate with. */
    public Task<String> translate(String text) {
        if (closed) {
            return Task.forException(new IllegalStateException("Translator closed"));
        }
        return Task.forResult(text);
    }

    @Override
    public void close() {
        closed = true;
    }
}
