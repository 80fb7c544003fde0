/*
 * onCreate sets up the toolbar and passes the "id" extra to showMessage. showMessage reads the
 * message from the default Realm inside use, so that instance is closed afterwards. The
 * notification is cancelled on every open. Only an unread message triggers the local mark, the
 * server call through ServiceLocator and a badge refresh.
 */
package io.peltaren.safedriving.menu.messages.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.badge.BadgeManager
import app.config.AppHelpers
import app.config.DateFormatHelper
import app.config.ServiceLocator.Companion as ServiceLocator
import app.config.ViewUtils

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.realm.MessageRealmDao
import io.realm.Realm

/**
 * Shows the stored message named by the "id" extra. Opening an unread message marks it read,
 * here and on the server, and its notification is cleared.
 */
class MessageDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewUtils.styleToolbar(this, toolbar, supportActionBar, true)
        // The toolbar arrow goes through onBackPressed so it also plays the exit animation.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        showMessage(intent.getStringExtra("id"))
    }

    private fun showMessage(id: String?) {
        Realm.getDefaultInstance().use { realm ->
            val message = MessageRealmDao.findById(realm, id) ?: return
            findViewById<TextView>(R.id.subjectTextView).text = message.subject
            findViewById<TextView>(R.id.titleTextView).text = message.title
            findViewById<TextView>(R.id.dateTextView).text =
                DateFormatHelper.instance.getRelativeDateLabel(this, message.createdAt)
            findViewById<TextView>(R.id.contentTextView).text = message.content
            AppHelpers.cancelNotification(this, message.notificationId)
            // Re-opening an already read message sends nothing to the server and leaves the badges
            // alone.
            if (!message.isRead) {
                MessageRealmDao.markAsRead(realm, message.id)
                ServiceLocator.markMessageRead(message.id)
                BadgeManager.INSTANCE.refreshBadges(this)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Placed after super to animate the close: this screen exits while the previous one stays.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }
}
