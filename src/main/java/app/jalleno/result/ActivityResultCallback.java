package app.jalleno.result;

import android.content.Intent;

/**
 * Interface for callback classes to be added to ActivityResultHelper
 */
public interface ActivityResultCallback {
    /**
     * Called when activity launched for result returns
     *
     * @param resultCode OS result code
     * @param data  result data
     */
    void onActivityResult(int resultCode, Intent data);

    /**
     * Returns the request code used when launching the activity
     * @return request code
     */
    int getRequestCode();
}
