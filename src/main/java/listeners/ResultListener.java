/*
 * Callback for returning a result tagged with request and result keys, carried either as any
 * object or as a Bundle.
 */
package listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onResultObject(@NonNull String requestKey, @NonNull String resultKey, Object obj);

    void onResultBundle(@NonNull String requestKey, @NonNull String resultKey, Bundle bundle);
}
