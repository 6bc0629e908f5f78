// Stand-in for Google Mobile Ads (not served here; there is no ad server): every load answers "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    /** Code of the failure every load answers with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
