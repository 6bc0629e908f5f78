// Stand-in for the Play services Task that ML Kit answers with (not served here): a finished result whose listeners run on the main looper.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
