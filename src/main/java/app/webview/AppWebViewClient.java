/*
 * WebView client that adds nothing to the default WebViewClient behaviour.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
    //region Constructors
    public AppWebViewClient(final Context context) {
    }
    //endregion
}
