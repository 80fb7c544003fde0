/*
 * Shows the contact screen. After setting the layout it loads runtime params, styles the toolbar
 * and fills the phone, email and address rows from the params' contact data. Each row is a
 * ConstraintLayout Group shown only when its backing value is present. A tap on any view in a
 * group fires a dial, mail or maps intent. Each intent starts only if an installed app resolves
 * it, so a tap with no handler does nothing.
 */
package io.peltaren.safedriving.menu.profile.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.models.PeltaRenRuntimeParams
import app.config.RuntimeParamsLoader
import app.config.ViewUtils

class ContactActivity : BaseActivity() {

    private var toolbar: Toolbar? = null
    private var telephoneGroup: Group? = null
    private var telephoneTextView: TextView? = null
    private var mailGroup: Group? = null
    private var mailTextView: TextView? = null
    private var addressGroup: Group? = null
    private var addressTextView: TextView? = null

    private var runtimeParams: PeltaRenRuntimeParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        // Params must be loaded before setupContactInfo. A null result or a null contact hides all
        // three rows.
        runtimeParams = RuntimeParamsLoader.loadRuntimeParams(baseContext)
        setupToolbar()
        setupContactInfo(runtimeParams)
    }

    private fun setupContactInfo(
        runtimeParams: PeltaRenRuntimeParams?
    ) {
        val contact = runtimeParams?.contact

        telephoneGroup = findViewById(R.id.telephoneGroup)
        telephoneTextView = findViewById(R.id.telephoneTextView)
        telephoneGroup?.visibility = if (contact?.phone != null) View.VISIBLE else View.GONE
        telephoneTextView?.text = contact?.phone

        mailGroup = findViewById(R.id.mailGroup)
        mailTextView = findViewById(R.id.mailTextView)
        mailGroup?.visibility = if (contact?.email != null) View.VISIBLE else View.GONE
        mailTextView?.text = contact?.email

        addressGroup = findViewById(R.id.addressGroup)
        addressTextView = findViewById(R.id.addressTextView)
        // The address label comes from a string resource, not the contact data; only the row's
        // visibility depends on latLng.
        addressTextView?.text = getString(R.string.app_address)
        addressGroup?.visibility = if (contact?.latLng == null) View.GONE else View.VISIBLE

        // Listeners are attached even to hidden groups, but GONE views get no taps, so a null
        // phone never reaches the tel: URI.
        telephoneGroup?.let {
            it.setGroupClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${contact?.phone}")

                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        mailGroup?.let {
            it.setGroupClickListener {
                val uri = "mailto:${contact?.email}"
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse(uri)

                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        addressGroup?.let {
            it.setGroupClickListener {
                // A poi string, when present, is used as the URI as is. Otherwise the daddr query
                // is built from latLng; for example, 59.3 and 18.0 give daddr=59.3,18.0. The row
                // shows only when latLng is set.
                val uri = contact?.poi ?: "http://maps.google.com/maps?daddr=${contact?.latLng?.latitude},${contact?.latLng?.longitude}"
                val gmmIntentUri = Uri.parse(uri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pinning the Maps package makes resolveActivity return null when that app is
                // missing, so the tap is ignored.
                mapIntent.setPackage("com.google.android.apps.maps")

                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                }
            }
        }
    }

    /**
     * A Group gets no touches itself, so the listener goes on each view whose id it references,
     * found from the root view.
     */
    private fun Group.setGroupClickListener(action: ((View) -> Unit)?) {
        referencedIds.forEach { viewId ->
            rootView.findViewById<View>(viewId).setOnClickListener(action)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewUtils.styleHighlightToolbar(
            this,
            toolbar,
            supportActionBar,
            true
        )
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbar?.setNavigationOnClickListener {
            this.onBackPressed()
        }
    }
}
