/*
 * Lets the user pick a feedback category in a spinner, type a message and send it, uploading
 * device logs first when the chosen category asks for them. Spinner selection stores the chosen
 * category and shows or hides the consent section. The send button routes to a plain send or to a
 * logs path, which may first ask about the log size off Wi‑Fi. Only after a logs upload succeeds
 * is the feedback text sent. Separately, a learn-more link from the remote-config view model
 * restyles the consent description.
 */
package io.peltaren.safedriving.menu.profile.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import app.config.AppHelpers
import app.config.TextSpans
import app.config.ViewUtils
import app.config.DialogHelper
import app.ui.binding.SendFeedbackBinding
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.remoteconfig.RemoteConfigViewModel
import app.core.validation.ViewBinders
import app.feedback.adapter.FeedbackCategoryAdapter
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.models.FeedbackCategory
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.restapi.O7UserApi
import io.peltaren.sdk.android.util.PreferencesHelper
import org.koin.android.ext.android.inject
import org.slf4j.LoggerFactory

class SendFeedbackActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any setup method runs; every other method reads views through
     * it, so calling them earlier would throw.
     */
    private lateinit var binding: SendFeedbackBinding

    private val feedbackViewModel: RemoteConfigViewModel by inject()
    /**
     * Rebuilt by setupCategorySpinner; list indices match spinner positions, which onItemSelected
     * and preselectLogsCategory rely on.
     */
    private var feedbackCategories: ArrayList<FeedbackCategory> = arrayListOf()
    /**
     * Null until the spinner reports its first selection; after that it holds whatever entry is at
     * the selected position, including the placeholder.
     */
    private var selectedCategory: FeedbackCategory? = null

    private fun setupCategorySpinner() {
        feedbackCategories = arrayListOf()
        // Placeholder at index 0 with id -1; isFormValid rejects it by position 0, not by id.
        feedbackCategories.add(FeedbackCategory(getString(R.string.select_category), -1, false))
        feedbackCategories.add(
            FeedbackCategory(
                getString(R.string.usability),
                FeedbackCategory.USABILITY,
                false
            )
        )
        feedbackCategories.add(FeedbackCategory(getString(R.string.score), FeedbackCategory.SCORE, false))
        feedbackCategories.add(
            FeedbackCategory(
                getString(R.string.suggestions),
                FeedbackCategory.SUGGESTIONS,
                false
            )
        )
        // The only entry built with isSendLogs true, so it alone leads to the consent section and
        // the logs path.
        feedbackCategories.add(
            FeedbackCategory(
                getString(R.string.technical_issues),
                FeedbackCategory.TECHNICAL_ISSUES,
                true
            )
        )
        feedbackCategories.add(FeedbackCategory(getString(R.string.other), FeedbackCategory.OTHER, false))

        val adapter = FeedbackCategoryAdapter(this, feedbackCategories)
        binding.spinner.adapter = adapter
        binding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position indexes straight into feedbackCategories, so adapter and list must
                    // stay in the same order.
                    selectedCategory = feedbackCategories[position]
                    // For a logs category the send button follows the consent checkbox, e.g.
                    // unchecked means disabled; any other category re-enables it and hides the
                    // consent group.
                    if (selectedCategory!!.isSendLogs) {
                        setSendButtonEnabled(binding.acceptConsentCheckBox.isChecked)
                        binding.consentGroup.visibility = View.VISIBLE
                    } else {
                        setSendButtonEnabled(true)
                        binding.consentGroup.visibility = View.GONE
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Do nothing
                }
            }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.categoryTitleTextView.text =
            String.format("%s:", resources.getString(R.string.category))

        // The button listener is attached before the spinner exists, but it reads selectedCategory
        // only at click time.
        setupSendButton()
        setupCategorySpinner()

        // Must come after setupCategorySpinner, since preselection needs the adapter and list
        // filled; a missing extra counts as false.
        if (intent.extras?.getBoolean("technicalIssues", false) == true) {
            preselectLogsCategory()
        }

        // Sets the plain consent text first; the learn-more version replaces it when the observed
        // link arrives.
        setupLogsDetail(null)

        // Keeps the button in step with consent while a logs category is shown.
        binding.acceptConsentCheckBox.setOnClickListener {
            setSendButtonEnabled(binding.acceptConsentCheckBox.isChecked)
        }
    }

    private fun observeViewModel() {
        // A null link is skipped, leaving the plain consent text in place.
        feedbackViewModel.getLearnMoreLink().observe(this, { learnMoreLink ->
            learnMoreLink?.run { setupLogsDetail(this) }
        })
        feedbackViewModel.requestLearnMore()
    }

    /**
     * A thrown SdkException shows an error and keeps the screen open. If no category is selected,
     * nothing is sent, yet the same confirmation
     * still appears.
     */
    private fun sendFeedback2() {
        try {
            val category = selectedCategory
            if (category != null) {
                // Sent synchronously; only a thrown SdkException counts as failure here.
                O7UserApi.getInstance()
                    .sendFeedback(
                        applicationContext,
                        category.id,
                        binding.feedbackEditText.text.toString()
                    )
            }
        } catch (e: SdkException) {
            ViewBinders.showSnackBar(
                binding.root,
                this,
                SnackBarType.error,
                getString(R.string.try_again_later),
                3000
            )
            return
        }

        ViewBinders.showSnackBar(
            binding.root,
            this,
            SnackBarType.info,
            getString(R.string.feedback_sent_message),
            null
        )
        // Blocks a second send during the delay before the screen closes.
        binding.sendButton.isEnabled = false

        // Closes the screen 3000 ms after the confirmation, on the main thread.
        val timer = Handler(Looper.getMainLooper())
        timer.postDelayed({
            finish()
        }, 3000)
    }

    private fun sendLogs() {
        try {
            setLoading(true)
            // The feedback text goes out only from onSuccess, so a failed upload sends nothing and
            // leaves the form as typed.
            O7UserApi.getInstance()
                .sendLogsManually(PeltaRenApplication.getInstance(), object : OnServerResponded<Int, O7Error> {
                    // The response code is not checked; any success callback continues to the
                    // feedback send.
                    override fun onSuccess(code: Int) {
                        setLoading(false)
                        sendFeedback2()
                    }

                    override fun onFailure(error: O7Error) {
                        setLoading(false)
                        ViewBinders.showSnackBar(
                            binding.root,
                            this@SendFeedbackActivity,
                            SnackBarType.error,
                            getString(R.string.try_again_later),
                            3000
                        )
                    }
                })
        } catch (e: SdkException) {
            setLoading(false)
            ViewBinders.showSnackBar(
                binding.root,
                this,
                SnackBarType.error,
                getString(R.string.try_again_later),
                3000
            )
        }
    }

    /**
     * Formats the consent text with the stored log config's rollingWindow. With a link, the
     * learn-more text is coloured and the whole view opens the link screen; without one, the click
     * listener is cleared so an earlier link stops working.
     */
    private fun setupLogsDetail(learnMore: String?) {
        val config = PreferencesHelper.getLogConfigFromPreference(PeltaRenApplication.getInstance())
        if (learnMore.isNullOrEmpty()) {
            binding.logsDetailTextView.text =
                getString(R.string.logs_consent_description, config.rollingWindow)
            binding.logsDetailTextView.setOnClickListener(null)
        } else {
            TextSpans.applyColoredSpan(
                binding.logsDetailTextView,
                getString(R.string.logs_consent_description, config.rollingWindow),
                getString(R.string.learn_more),
                ContextCompat.getColor(this, R.color.highlight)
            )
            binding.logsDetailTextView.setOnClickListener {
                val intent = Intent(this, FeedBackLearnMoreActivity::class.java)
                // The link screen reads the URL from the "link" extra.
                intent.putExtra("link", learnMore)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.stay)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * True only when the trimmed-or-not text check in AppHelpers finds content and the spinner is
     * off position 0; e.g. text "hi" at position 0 is invalid.
     */
    private val isFormValid: Boolean
        get() {
            val isCategorySelected = binding.spinner.selectedItemPosition != 0
            return !AppHelpers.isNullOrEmpty(binding.feedbackEditText.text.toString()) && isCategorySelected
        }

    private fun submitFeedback() {
        // Returns silently with no message when nothing has been selected yet.
        if (selectedCategory == null) {
            return
        } else if (isFormValid) {
            sendFeedback2()
        } else {
            ViewBinders.showSnackBar(
                binding.root,
                this,
                SnackBarType.error,
                getString(R.string.feedback_empty),
                3000
            )
        }
    }

    private fun submitFeedbackWithLogs() {
        // Validation runs before any network or loading work, so an empty form never triggers a
        // log upload.
        if (!isFormValid) {
            ViewBinders.showSnackBar(
                binding.root,
                this,
                SnackBarType.error,
                getString(R.string.feedback_empty),
                3000
            )
            return
        }

        // On Wi‑Fi logs are uploaded without asking about their size.
        if (AppHelpers.isWifiConnected(this)) {
            sendLogs()
        } else {
            // Loading shows while the log size is fetched and is cleared on every outcome below.
            setLoading(true)
            try {
                O7UserApi.getInstance().getLogsSize(PeltaRenApplication.getInstance(), object :
                    OnServerResponded<Long, O7Error> {
                    override fun onSuccess(logsSize: Long?) {
                        setLoading(false)
                        // The size callback value is forced non-null; a null size would throw
                        // here.
                        val logsSizeMegaBytes = AppHelpers.bytesToMegabytes(logsSize!!)
                        // A size of 1 MB or more asks first; anything smaller uploads straight
                        // away.
                        if (logsSizeMegaBytes >= 1) {
                            DialogHelper.showAlertDialog(this@SendFeedbackActivity,
                                null,
                                null,
                                getString(
                                    R.string.logs_size_message,
                                    logsSizeMegaBytes.toString()
                                ),
                                false,
                                false,
                                getString(R.string.yes),
                                {
                                    it.dismiss()
                                    // Yes uploads the logs, and the feedback follows only if that
                                    // succeeds.
                                    sendLogs()
                                },
                                getString(R.string.no),
                                {
                                    // No deletes the stored logs and sends no feedback; the screen
                                    // stays open with the text kept.
                                    it.dismiss()
                                    try {
                                        val instance = PeltaRenApplication.getInstance()
                                        O7SDK.getInstance(instance).clearLogsData()
                                    } catch (ignored: SdkException) {
                                    }
                                }
                            )
                        } else {
                            sendLogs()
                        }
                    }

                    override fun onFailure(error: O7Error?) {
                        setLoading(false)
                        ViewBinders.showSnackBar(
                            binding.root,
                            this@SendFeedbackActivity,
                            SnackBarType.error,
                            getString(R.string.try_again_later),
                            3000
                        )
                    }
                })
            } catch (ignore: SdkException) {
                setLoading(false)
                ViewBinders.showSnackBar(
                    binding.root,
                    this,
                    SnackBarType.error,
                    getString(R.string.try_again_later),
                    3000
                )
            }
        }
    }

    /**
     * Enabled, clickable and focusable are always set together so the button cannot be triggered
     * while disabled.
     */
    private fun setSendButtonEnabled(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
        binding.sendButton.isClickable = enabled
        binding.sendButton.isFocusable = enabled
    }

    /**
     * Selects every logs category in turn, so with several the last one wins; the animated
     * selection fires onItemSelected, which shows the consent section.
     */
    private fun preselectLogsCategory() {
        for (i in feedbackCategories.indices) {
            val category = feedbackCategories[i]
            if (category.isSendLogs) {
                binding.spinner.setSelection(i, true)
            }
        }
    }

    private fun setupSendButton() {
        binding.sendButton.setOnClickListener {
            // Hides the keyboard before any check so a following snackbar is not covered.
            ViewUtils.hideKeyboard(PeltaRenApplication.getInstance(), binding.root)
            // Connectivity is checked before anything else, so with no network neither path runs.
            if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance().applicationContext)) {
                ViewBinders.showSnackBar(
                    binding.root,
                    this,
                    SnackBarType.error,
                    getString(R.string.no_internet_connection_message),
                    3000
                )
                return@setOnClickListener
            }

            if (selectedCategory == null) {
                return@setOnClickListener
            }

            // The logs path applies only to categories marked isSendLogs; every other category,
            // including the placeholder, goes to submitFeedback.
            if (selectedCategory?.isSendLogs == true) {
                submitFeedbackWithLogs()
            } else {
                submitFeedback()
            }
        }
    }

    override fun onBackPressed() {
        // The exit animation is set after the base class starts finishing the screen.
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SendFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registering the observer here is fine because LiveData delivers values only once the
        // screen is started, after setupToolbar has set the plain text.
        observeViewModel()
        setupToolbar()

        // Logs a screen_view event tagged with this screen's analytics name on every creation,
        // including recreation.
        val bundle = Bundle().apply {
            putString("screen_name", AnalyticsScreens.SEND_FEEDBACK.logText)
        }
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    companion object {

        private val logger = LoggerFactory.getLogger(SendFeedbackActivity::class.java)
    }
}
