// Stand-in for ML Kit translation (not served here; there is no model): downloads succeed and are remembered, translate hands back the source text.
package com.google.mlkit.nl.translate;

/**
 * ML Kit's TranslateLanguage defines many more language codes; only these five are here.
 */
public final class TranslateLanguage {
    public static final String CHINESE = "zh";
    public static final String ENGLISH = "en";
    public static final String JAPANESE = "ja";
    public static final String KOREAN = "ko";
    public static final String THAI = "th";
}
