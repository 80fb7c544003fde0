/*
 * Shows the app's terms as HTML fetched from the server, with a loading spinner, a tap-to-retry
 * error panel and a toolbar styled by sign-in state. onCreate binds the views and reads the
 * sign-in state and the changeAppType extra, then setupScreen styles the toolbar and calls
 * loadTerms. loadTerms checks connectivity and launches fetchTerms on an IO scope. fetchTerms
 * switches to the main thread to show loading, runs the blocking request, then returns to the main
 * thread to show either the terms or the error panel. The scope is cancelled in onDestroy.
 */
package io.peltaren.safedriving.activities

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.config.AppHelpers
import app.config.ViewUtils

import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7AppType
import io.peltaren.sdk.android.util.PeltaRenHelper
import io.peltaren.sdk.android.util.RunTimeConfiguration

import okhttp3.Request

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TermsActivity : GeneralForceLocaleActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var errorLayout: RelativeLayout
    private lateinit var errorTextView: TextView
    private lateinit var mainLayout: RelativeLayout
    private lateinit var webView: WebView

    /**
     * Set only from the intent extra in onCreate, and read through applicationType when the
     * request URL is built.
     */
    private var changeAppType = false
    /**
     * Read once in onCreate before setupScreen runs, and used only to choose the toolbar style.
     */
    private var signedIn = false

    // When changeAppType is set, the terms of the other app type are requested
    private val applicationType: O7AppType
        get() {
            val appType = O7Settings.getApplicationType(this)
            // For example, a stored individual becomes fleet and a stored fleet becomes
            // individual, while any other stored value maps to individual when the flag is set.
            return if (changeAppType) if (appType == O7AppType.individual) O7AppType.fleet else O7AppType.individual else appType
        }

    /**
     * Uses the IO dispatcher so the blocking execute in fetchTerms stays off the main thread,
     * while view changes go through withContext(Dispatchers.Main).
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun applyToolbarStyle() {
        if (signedIn) {
            findViewById<RelativeLayout?>(R.id.toolbarSimple)?.setBackgroundColor(ContextCompat.getColor(this, R.color.background))
            findViewById<TextView?>(R.id.toolbarTitleTextView)?.let { tv ->
                tv.setTextColor(ContextCompat.getColor(this, R.color.main))
                // Reuses the current typeface so only the style changes to bold.
                val tf = tv.typeface
                tv.setTypeface(tf, Typeface.BOLD)
            }
        } else {
            findViewById<RelativeLayout?>(R.id.toolbarSimple)?.setBackgroundColor(ContextCompat.getColor(this, R.color.tabBarCover))
            findViewById<TextView?>(R.id.toolbarTitleTextView)?.let { tv ->
                tv.setTextColor(ContextCompat.getColor(this, R.color.widgets))
                // A null typeface with NORMAL falls back to the default family, undoing the bold
                // set in the signed-in branch.
                tv.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    private fun setupScreen() {
        applyToolbarStyle()
        loadTerms()
    }

    private fun loadTerms() {
        // When offline, no coroutine is started and the no-internet message is shown at once;
        // tapping errorLayout calls loadTerms again.
        if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance().applicationContext)) {
            showErrorState(true)
            return
        }
        scope.launch {
            fetchTerms(PeltaRenApplication.getInstance().applicationContext)
        }
    }

    private fun showErrorState(noInternet: Boolean) {
        progressBar.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        mainLayout.visibility = View.GONE
        // trimIndent strips the shared indentation, leaving both messages with a blank line
        // between them.
        if (noInternet) errorTextView.text =
            """
                ${getString(R.string.no_internet_connection_message)}
                
                ${getString(R.string.error_tap_to_retry)}
                """.trimIndent() else
            errorTextView.text = getString(R.string.error_tap_to_retry)
    }

    private fun showLoadingState() {
        progressBar.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        mainLayout.visibility = View.GONE
    }

    private fun showWebTerms(terms: String) {
        progressBar.visibility = View.GONE
        errorLayout.visibility = View.GONE
        mainLayout.visibility = View.VISIBLE
        with(webView) {
            settings.javaScriptEnabled = true
            setBackgroundColor(getColor(R.color.widgets))
            // The HTML comes from a string, so an empty base URL is passed and nothing is loaded
            // over the network here.
            loadDataWithBaseURL("", terms, "text/html", "utf-8", null)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the slide-down animation applies to the closing transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_terms)

        progressBar = findViewById(R.id.progressBar)
        errorLayout = findViewById(R.id.errorRelativeLayout)
        errorTextView = findViewById(R.id.errorTextView)
        mainLayout = findViewById(R.id.mainLayout)
        webView = findViewById(R.id.webView)
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener { onBackPressed() }

        errorLayout.setOnClickListener { loadTerms() }

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.tabBarCover))
        signedIn = O7SDK.getInstance(this).isSignedIn

        // Without the extra, changeAppType keeps its default of false.
        if (intent != null && intent.hasExtra("changeAppType")) changeAppType = intent.getBooleanExtra("changeAppType", false)

        setupScreen()
    }

    private suspend fun fetchTerms(context: Context) {
        withContext(Dispatchers.Main) { showLoadingState() }

        // Remains empty on a non-200 code, an empty body or an IOException, and each of these
        // leads to the error panel without the no-internet text.
        var terms = ""
        try {
            val appType = applicationType
            val baseUrl = RunTimeConfiguration.getBaseUrl(context)
            val appId = PeltaRenHelper.getAppId(context)
            // Only the language code of the current locale is sent, such as en, with no country
            // part.
            val locale = context.resources.configuration.locale.language
            val appTypeName = appType.name

            val url =
                "$baseUrl/terms?appId=$appId&locale=$locale&appType=$appTypeName&vehicleType=${O7Settings.getPrimaryVehicleType(PeltaRenApplication.getInstance())}"
            val client = O7SDK.getOkHttpClient(context)
            val request = Request.Builder().url(url).build()

            val response = client!!.newCall(request).execute()
            // use closes the response, and only a 200 code fills terms.
            response.use { if (it.code == 200) terms = it.body?.string().orEmpty() }
        } catch (e: IOException) {
            logger.error(e.toString(), e)
        }

        withContext(Dispatchers.Main) {
            // Runs on the main thread because both branches change view visibility.
            if (!AppHelpers.isNullOrEmpty(terms)) showWebTerms(terms) else showErrorState(false)
        }
    }
}
