// Stand-in for ML Kit translation (not served here; there is no model): downloads succeed and are remembered, translate hands back the source text.
package com.google.mlkit.nl.translate;

import com.google.mlkit.common.model.RemoteModel;

/** The model of one language, equal to any other of the same language. */
public class TranslateRemoteModel extends RemoteModel {
    private final String language;

    /**
     * ML Kit builds this through TranslateRemoteModel.Builder; here there is only this package
     * constructor.
     */
    TranslateRemoteModel(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslateRemoteModel && ((TranslateRemoteModel) o).language.equals(language);
    }

    @Override
    public int hashCode() {
        return language.hashCode();
    }
}
