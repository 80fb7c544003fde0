/*
 * Shows the promo codes stored in Realm in a two-column grid, filtered by three tabs (active,
 * used, all), and loads them page by page through the view model. Resume, tab clicks,
 * swipe-to-refresh and the adapter's load-more callback all call viewModel.refreshWalletData with
 * a PromoWalletData. The walletData observer then toggles the loading views and hands results to
 * displayResults, which calls showPromoCodes to build a new adapter. The fields walletState,
 * requestCount, refreshing, firstLoad and hasMorePages are shared by these paths and decide which
 * page is asked for and what is shown. A promo code id passed in the arguments is found in the
 * first list shown, and its cell is clicked automatically to open the details screen.
 */
package io.peltaren.safedriving.menu.promowallet.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.config.AppHelpers
import app.config.UserPrefs
import app.core.validation.DateFormatter
import app.core.validation.ViewBinders
import app.promo.wallet.data.PromoWalletData
import app.promo.wallet.viewmodel.PromoWalletViewModel
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.PromoWalletFragmentBinding
import app.ui.listeners.ActionCallback
import app.ui.listeners.PromoCallback
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.PromoWalletState
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.menu.promowallet.activity.PromoWalletDetailsActivity
import io.peltaren.safedriving.menu.promowallet.adapter.PromoWalletAdapter
import io.peltaren.safedriving.models.PromoCodeRealm
import io.peltaren.safedriving.realm.PromoCodeRealmDao
import io.realm.Realm
import io.realm.RealmResults
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date
import java.util.Objects

class PromoWalletFragment : Fragment() {
    private lateinit var binding: PromoWalletFragmentBinding
    private var adapter: PromoWalletAdapter? = null
    /**
     * selectedPromoCode is set when a cell is tapped. usedPromoCode is compared with it in
     * updateWalletState, and its id and usedAt are written to Realm by markPromoUsed and
     * ScrollToPromoTask.
     */
    private var selectedPromoCode: PromoCodeRealm? = null
    private var usedPromoCode: PromoCodeRealm? = null
    /**
     * Adapter position of the last tapped cell, so markPromoUsed refreshes only that item.
     */
    private var selectedIndex = 0
    /**
     * Page index sent to the view model. It is reset to 0 on resume and on tab switch, and
     * increased by displayResults after each result that did not come from pull-to-refresh.
     */
    private var requestCount = 0
    /**
     * Becomes true once the first grid layout animation has had time to run. After that, rebuilt
     * grids use DefaultItemAnimator with no layout animation.
     */
    private var animationPlayed = false
    /**
     * Id read from the arguments. While it is set, the resume request passes true as its first
     * flag. scrollToPendingPromo clears it after the first list is shown.
     */
    private var pendingPromoCodeId: String? = null
    /**
     * Index of the pending promo code in the shown results, or -1 when it is not there.
     */
    private var scrollPosition = 0
    /**
     * True only between a swipe-to-refresh and its successful result. It picks the spinner over
     * the loading cell, and it stops requestCount from advancing.
     */
    private var refreshing = false

    private val spanCount = 2
    /**
     * A result of at least 100 rows keeps hasMorePages true; 99 or fewer ends paging.
     */
    private val pageLimit = 100

    private var walletState: PromoWalletState = PromoWalletState.active
    private var hasMorePages = true
    /**
     * Set true on every loading event and false after a success. While true, displayResults shows
     * the rows the observer delivered instead of querying the view model again.
     */
    private var firstLoad = true

    private val viewModel: PromoWalletViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = PromoWalletFragmentBinding.inflate(inflater, container, false)
        readPromoCodeArgument(arguments)
        setTabClickListeners()
        setupRefreshListener()
        updateLastUpdatedText()

        // Tied to viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.walletData.observe(viewLifecycleOwner, Observer { result ->
            result.onLoading {
                firstLoad = true
                // Runs only when the full-screen progress bar is hidden: pull-to-refresh shows the
                // swipe spinner, and any other load shows the loading cell.
                if (binding.progressBar.visibility == GONE) {
                    binding.swipeRefreshLayout.isRefreshing = refreshing
                    binding.loadingCellLayout.visibility = if (!refreshing) VISIBLE else GONE
                }
            }
            result.onSuccess { realmResults ->
                hideLoadingIndicators()
                // refreshing is passed before being reset on the next lines, so displayResults can
                // tell a pull-to-refresh result from a page load.
                displayResults(realmResults, refreshing)
                firstLoad = false
                refreshing = false
            }
            result.onFailure { message, _ ->
                hideLoadingIndicators()
                showLoadError(message)
                binding.progressBar.visibility = GONE
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Logs the screen view on every resume, and only while the fragment has a context.
        context?.let {
            val params = Bundle()
            params.putString("screen_name", AnalyticsScreens.promoWalletScreen)
            AnalyticsLogger.logEvent(it, "screen_view", params)
            try {
                // After 100 ms, reloads the current tab from page 0, so returning from the details
                // screen shows fresh data and paging starts over.
                Handler(Looper.getMainLooper()).postDelayed({
                    requestCount = 0
                    viewModel.refreshWalletData(PromoWalletData(pendingPromoCodeId != null, walletState, 0))
                }, 100)
            } catch (e: Exception) {
                Log.d("", "")
            }
        }
    }

    private fun readPromoCodeArgument(bundle: Bundle?) {
        // The bundle is checked first, so requireArguments is reached only when arguments exist.
        if (bundle != null && requireArguments().containsKey("key_promo_code")) {
            pendingPromoCodeId = requireArguments().getString("key_promo_code", "")
        }
    }

    /**
     * Maps a tab to its DAO query. ScrollToPromoTask uses it to count the codes left on the tab
     * after one is marked used.
     */
    private fun queryPromoCodes(realm: Realm, state: PromoWalletState): RealmResults<PromoCodeRealm> {
        return when (state) {
            PromoWalletState.active -> PromoCodeRealmDao.findActivePromoCodes(realm)
            PromoWalletState.used -> PromoCodeRealmDao.findUsedPromoCodes(realm)
            PromoWalletState.all -> PromoCodeRealmDao.findAllPromoCodes(realm)
        }
    }

    private fun hideLoadingIndicators() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingCellLayout.visibility = GONE
        binding.progressBar.visibility = GONE
    }

    /**
     * Builds a new layout manager and adapter on every call. Null or empty results show the empty
     * layout, with text chosen for the current tab.
     */
    private fun showPromoCodes(promoCodeRealms: RealmResults<PromoCodeRealm>?) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.progressBar.visibility = GONE

        val layoutManager = GridLayoutManager(PeltaRenApplication.getInstance(), spanCount)

        binding.recyclerView.layoutManager = layoutManager
        if (!animationPlayed) {
            val animation = AnimationUtils.loadLayoutAnimation(
                PeltaRenApplication.getInstance(), R.anim.grid_layout_animation_from_bottom)
            binding.recyclerView.layoutAnimation = animation
            // The layout animation only plays until it has run once
            Handler(Looper.getMainLooper()).postDelayed({ animationPlayed = true },
                resources.getInteger(R.integer.animationTimeLong).toLong())
        } else {
            binding.recyclerView.layoutAnimation = null
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
        }

        if (promoCodeRealms != null && promoCodeRealms.size > 0) {
            binding.recyclerView.visibility = VISIBLE
            binding.emptyLayout.visibility = GONE

            // A tap records the promo and its position, then opens PromoWalletDetailsActivity with
            // the promo id as both the id and the transition name.
            adapter = PromoWalletAdapter(this, binding.recyclerView, promoCodeRealms,
                object : PromoCallback {
                    override fun onPromoSelected(position: Int, promo: PromoCodeRealm, imageView: ImageView, transitionName: String) {
                        selectedPromoCode = promo
                        selectedIndex = position
                        val intent = Intent(requireActivity(), PromoWalletDetailsActivity::class.java)
                        intent.putExtra("promoCodeId", promo.id)
                        intent.putExtra("transitionName", promo.id)
                        startActivity(intent)
                        activity?.overridePendingTransition(R.anim.enter_in, R.anim.stay)
                    }
                })
            binding.recyclerView.adapter = adapter
            // Load-more fetches only while hasMorePages is true. Setting refreshing to false makes
            // the next displayResults advance requestCount, so the request after page 0 asks for
            // page 1.
            adapter!!.setLoadMoreListener(object : ActionCallback {
                override fun onActionConfirmed() {
                    if (hasMorePages) {
                        refreshing = false
                        viewModel.refreshWalletData(PromoWalletData(true, walletState, requestCount))
                    }
                }
            })
            // Runs after the new adapter is attached, because both calls act on the adapter and
            // its bound cells.
            updateWalletState()
            scrollToPendingPromo(promoCodeRealms)
        } else {
            binding.recyclerView.visibility = GONE
            binding.emptyLayout.visibility = VISIBLE

            when (walletState) {
                PromoWalletState.active -> binding.emptyPWTextView.text = getString(R.string.empty_active_pw)
                PromoWalletState.used -> binding.emptyPWTextView.text = getString(R.string.empty_used_pw)
                PromoWalletState.all -> binding.emptyPWTextView.text = getString(R.string.empty_pw)
                else -> {
                }
            }
        }
    }

    /**
     * The selected tab gets the widgets color and the others get main. The indicator moves to 0
     * for active and to the used tab's width for used. For all, it animates to 0 and then to twice
     * the all tab's width.
     */
    private fun setTabClickListeners() {
        binding.tabsLayout.activeTextView.setOnClickListener {
            walletState = PromoWalletState.active
            // Switching tabs starts the page counter again from the first page.
            requestCount = 0
            viewModel.refreshWalletData(PromoWalletData(false, walletState, requestCount))
            binding.tabsLayout.select.animate().x(0f).duration = 100
            binding.tabsLayout.activeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.widgets))
            binding.tabsLayout.usedTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
            binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
        }

        binding.tabsLayout.usedTextView.setOnClickListener {
            walletState = PromoWalletState.used
            requestCount = 0
            viewModel.refreshWalletData(PromoWalletData(false, walletState, requestCount))
            binding.tabsLayout.activeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
            binding.tabsLayout.usedTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.widgets))
            binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
            binding.tabsLayout.select.animate().x(binding.tabsLayout.usedTextView.width.toFloat()).duration = 100
        }

        binding.tabsLayout.allTextView.setOnClickListener {
            walletState = PromoWalletState.all
            requestCount = 0
            viewModel.refreshWalletData(PromoWalletData(false, walletState, requestCount))
            binding.tabsLayout.select.animate().x(0f).duration = 100
            binding.tabsLayout.activeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
            binding.tabsLayout.usedTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
            binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.widgets))
            binding.tabsLayout.select.animate().x((2 * binding.tabsLayout.allTextView.width).toFloat()).duration = 100
        }
    }

    /**
     * Finds the pending id by linear search. After 50 ms it clicks the cell if it is already
     * bound. Otherwise it scrolls there and tries again after 100 ms, and the safe call skips the
     * click if the cell is still not bound.
     */
    private fun scrollToPendingPromo(promoCodeRealms: RealmResults<PromoCodeRealm>) {
        if (pendingPromoCodeId != null && adapter != null) {
            scrollPosition = -1

            for (i in promoCodeRealms.indices) {
                if (pendingPromoCodeId == Objects.requireNonNull<PromoCodeRealm>(promoCodeRealms[i]).id) {
                    scrollPosition = i
                    break
                }
            }

            if (scrollPosition != -1) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (binding.recyclerView.findViewHolderForAdapterPosition(scrollPosition) != null) {
                        binding.recyclerView.findViewHolderForAdapterPosition(scrollPosition)!!
                            .itemView.performClick()
                    } else {
                        binding.recyclerView.scrollToPosition(scrollPosition)
                        Handler().postDelayed({
                            binding.recyclerView.findViewHolderForAdapterPosition(scrollPosition)
                                ?.itemView?.performClick()
                        }, 100)
                    }
                }, 50)
            }
        }
        // Cleared whether or not a match was found, so the automatic open is tried only once.
        pendingPromoCodeId = null
    }

    /**
     * Writes the usage to Realm and redraws just the selected cell. The all tab uses this path
     * because a used code stays in its list.
     */
    private fun markPromoUsed() {
        Realm.getDefaultInstance().use { realm ->
            PromoCodeRealmDao.markUsed(realm, usedPromoCode!!.id, usedPromoCode!!.usedAt)
            adapter!!.notifyItemChanged(selectedIndex)
        }
    }

    /**
     * Blocks taps, then runs ScrollToPromoTask after the long animation time. The task closes the
     * Realm instance it receives.
     */
    private fun reloadPromoAdapter() {
        adapter!!.setClickEnabled(false)
        Realm.getDefaultInstance().let { realm ->
            Handler(Looper.getMainLooper()).postDelayed(ScrollToPromoTask(realm, this),
                resources.getInteger(R.integer.animationTimeLong).toLong())
        }
    }

    /**
     * Formats the stored last-update timestamp against the current date. It is skipped while the
     * fragment is detached.
     */
    private fun updateLastUpdatedText() {
        activity?.let {
            binding.lastUpdatedTextView.text = resources.getString(R.string.last_update,
                DateFormatter.instance.getLastUpdatedFormatted(Date(), requireActivity(),
                    AppHelpers.formatTimestamp(requireActivity(), UserPrefs.getPromoWalletLastUpdate(requireActivity()))))
        }
    }

    /**
     * A failure stops further paging and shows the rows the view model already has for the tab.
     * After 200 ms it tells the adapter that loading more has finished.
     */
    private fun showLoadError(message: String) {
        if (!AppHelpers.isNullOrEmpty(message)) {
            showErrorSnackBar(message)
        }
        hasMorePages = false
        showPromoCodes(viewModel.getPromoCodesByState(walletState))
        Handler(Looper.getMainLooper()).postDelayed({ adapter?.onLoadMoreFinished() }, 200)
    }

    /**
     * Example: a page of 100 rows sets hasMorePages to true and, outside pull-to-refresh, raises
     * requestCount from 0 to 1.
     */
    private fun displayResults(promoCodeRealms: RealmResults<PromoCodeRealm>?, refreshing: Boolean) {
        hasMorePages = promoCodeRealms != null && promoCodeRealms.size >= pageLimit

        if (!refreshing)
            requestCount++

        val scrollTo = if (adapter != null) adapter!!.getLastVisiblePosition() else 0

        val promos = if (firstLoad) promoCodeRealms else viewModel.getPromoCodesByState(walletState)
        showPromoCodes(promos)
        // Posted so it runs after the new adapter is attached. For page loads, change animations
        // are turned off and the grid jumps back to the captured position instead of staying at
        // the top.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!refreshing) {
                (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                binding.recyclerView.scrollToPosition(scrollTo)
            }
            Handler(Looper.getMainLooper()).postDelayed({ adapter?.onLoadMoreFinished() }, 200)
        }, 0)
        binding.loadingCellLayout.visibility = GONE
        updateLastUpdatedText()
    }

    /**
     * Pull-to-refresh asks for page 0 but leaves requestCount as it is.
     */
    private fun setupRefreshListener() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshing = true
            viewModel.refreshWalletData(PromoWalletData(true, walletState, 0))
        }
    }

    /**
     * Acts only when AppHelpers reports that the selected and used codes differ in usage state.
     * The active and used tabs rebuild through ScrollToPromoTask, since the code may leave them;
     * the all tab only updates the one cell.
     */
    private fun updateWalletState() {
        if (!AppHelpers.isSameUsageState(selectedPromoCode, usedPromoCode)) {
            when (walletState) {
                PromoWalletState.active -> reloadPromoAdapter()
                PromoWalletState.all -> markPromoUsed()
                PromoWalletState.used -> reloadPromoAdapter()
                else -> {
                }
            }
        }
    }

    /**
     * Shows the error for 4000 ms, and only while the fragment is attached to an activity.
     */
    private fun showErrorSnackBar(message: String) {
        activity?.let {
            ViewBinders.showSnackBar(binding.rootLayout, it,
                SnackBarType.error, message, 4000)
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment through the reference passed
     * in. It marks usedPromoCode as used, counts the codes left for the tab, and closes the Realm
     * through use. If none remain, it shows the empty layout with the active text on the active
     * tab and the generic text otherwise. In every case it then turns taps back on.
     */
    private class ScrollToPromoTask internal constructor(private val realm: Realm, private val fragment: PromoWalletFragment) : Runnable {

        override fun run() {
            val updatedPC = realm.use {
                PromoCodeRealmDao.markUsed(it, fragment.usedPromoCode!!.id, fragment.usedPromoCode!!.usedAt)
                fragment.queryPromoCodes(it, fragment.walletState).size
            }
            if (updatedPC < 1) {
                fragment.binding.recyclerView.visibility = GONE
                fragment.binding.emptyLayout.visibility = VISIBLE
                fragment.binding.emptyPWTextView.text = fragment.getString(if (fragment.walletState == PromoWalletState.active) R.string.empty_active_pw else R.string.empty_pw)
            }
            fragment.adapter!!.setClickEnabled(true)
        }
    }
}
