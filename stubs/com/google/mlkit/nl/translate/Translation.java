// Stand-in for ML Kit translation (not served here; there is no model): downloads succeed and are remembered, translate hands back the source text.
package com.google.mlkit.nl.translate;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
