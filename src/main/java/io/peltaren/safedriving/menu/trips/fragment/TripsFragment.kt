/*
 * Shows trip records in a list filtered by period (all, week, month or year), driven by a view
 * model whose trips LiveData emits loading, success and failure results that carry Realm query
 * results. Each emission first sets the progress and content views through updateLoadingState,
 * then updateTripsView chooses between the empty state and the list, updates the filter label and
 * rebuilds the adapter over the new results. A Realm change listener on the current results keeps
 * the adapter in step with later database writes and asks the view model to refresh when the trip
 * count changes. Tab taps, pull-to-refresh and the filter dialog all write the view model's filter
 * state and call refresh, so the screen changes only through the next emission. viewModel.tripId
 * and viewModel.isLoaded are shared flags: the first opens a trip dialog once, the second keeps
 * the full-screen progress bar hidden during a pull-to-refresh.
 */
package io.peltaren.safedriving.menu.trips.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.remoteconfig.AnalyticsScreens
import app.remoteconfig.AnalyticsLogger
import app.ui.binding.TripsBinding
import app.sdk.error.SdkErrorType as NetworkError
import app.config.AppHelpers.cancelNotification
import io.peltaren.safedriving.views.overscroll.decoration.ItemSpacingDecoration
import app.history.model.Period
import app.history.listener.DateRangeListener
import app.history.state.DateRangeState
import menu.trips.characterization.TripsViewModel
import app.core.validation.DateFormatter
import app.core.validation.ViewBinders.showSnackBar
import app.core.validation.AppFormatter.isStringEmptyOrNull as isNullOrEmpty
import app.core.validation.AppFormatter.setAllOnClickListener
import io.peltaren.safedriving.R
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.menu.trips.adapter.TripAdapter
import io.peltaren.safedriving.models.TripRealm
import io.realm.OrderedCollectionChangeSet
import io.realm.RealmResults
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.slf4j.LoggerFactory
import java.util.Date

class TripsFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: TripsBinding

    private val viewModel: TripsViewModel by viewModel()
    private val logger = LoggerFactory.getLogger(TripsFragment::class.java)
    /**
     * Stays null until the first non-empty result arrives; setupRecyclerView uses that null to add
     * the spacing decoration only once.
     */
    private var tripsAdapter: TripAdapter? = null
    /**
     * Kept so the change listener registered on these results can be removed when they are
     * replaced or the fragment is destroyed.
     */
    private var tripsResults: RealmResults<TripRealm>? = null
    /**
     * Trip count last seen by the change listener, compared on each callback to tell a size change
     * from in-place edits.
     */
    private var tripCount = 0

    /**
     * Runs on every success and failure emission, so anything done here repeats unless it is
     * guarded by state.
     */
    private fun updateTripsView(trips: RealmResults<TripRealm>?) {
        // tripId is cleared right after the dialog is shown, so only the first emission after the
        // fragment receives a "tripID" argument opens it.
        if (!String.isNullOrEmpty(viewModel.tripId)) {
            TripCharacterizationDialogFragment.newInstance(viewModel.tripId!!)
                .show(requireActivity().supportFragmentManager, "TripCharacterizationDialogFragmentNew")
            viewModel.tripId = null
        }
        updateFilterImage()
        if (trips == null || trips.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.noTripsGroup.visibility = View.VISIBLE
            updateFilterText(null)
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.noTripsGroup.visibility = View.GONE
            // The first result's start date matters only for the All label; the other periods take
            // their label from the view model's range.
            updateFilterText(if (trips.size > 0) trips[0]?.tripStartDate else null)
            setupRecyclerView(trips)
        }
    }

    private fun observeTrips() {
        viewModel.trips.observe(viewLifecycleOwner, { result ->
            result.onLoading { updateLoadingState(true) }
            result.onSuccess { updateLoadingState(false); updateTripsView(it) }
            // A failure that still carries data renders that data like a success; the snackbar is
            // added only when the error type is a NetworkError.
            result.onFailureWithData { error, errorType, data ->
                updateLoadingState(false)
                updateTripsView(data)
                if (errorType is NetworkError)
                    showSnackBar(getString(R.string.no_internet_connection_message))
            }
        })
    }

    /**
     * Called on every non-empty emission, so it replaces the adapter and moves the change listener
     * to the new results each time.
     */
    private fun setupRecyclerView(trips: RealmResults<TripRealm>) {
        when (tripsAdapter) {
            // The adapter is null only before the first setup, so the spacing decoration is not
            // stacked again on later calls.
            null -> binding.recyclerView.addItemDecoration(
                ItemSpacingDecoration(requireContext(),
                    resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
                )
            )
        }
        // Before the new adapter adds its own listener, which the same results may carry
        tripsResults?.removeAllChangeListeners()
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // A fresh adapter per emission means the list is rebound in full whenever the view model
        // emits.
        tripsAdapter = TripAdapter(trips, requireActivity(), viewModel.realm)
        binding.recyclerView.adapter = tripsAdapter

        // We register to any trips update and refresh them from the back-end
        // to make sure they are up to date
        val activity = requireActivity()

        tripsResults = trips
        tripCount = trips.size
        // The adapter position is the mirrored result index: with 10 trips, a change at result
        // index 2 is notified at position 10 - 2 - 1 = 7.
        tripsResults?.addChangeListener { collection: RealmResults<TripRealm>, changeSet: OrderedCollectionChangeSet ->
            val changes = changeSet.changes
            // Only modified indices are read from the change set. A callback with no modified
            // indices and no size change does nothing here.
            if (changes.isEmpty() && tripCount == collection.size) return@addChangeListener
            if (tripCount != collection.size) {
                // The count is stored before refresh, so the next callback compares against the
                // new size and not the old one.
                tripCount = collection.size
                tripsAdapter?.notifyDataSetChanged()
                // A trip added or removed locally triggers a backend refresh without the
                // pull-to-refresh flag.
                viewModel.refresh(activity, false)
            } else { // There might be changes to the trips if there aren't any additions
                for (i in changes) {
                    tripsAdapter?.notifyItemChanged(collection.size - i - 1)
                }
            }
        }
    }

    /**
     * The four tabs follow one pattern: set the period, refresh, color the chosen tab with widgets
     * and the others with main, and slide the selector to the tab's index times the week tab's
     * width.
     */
    private fun setupListeners() {
        binding.tabsLayout.allTextView.setOnClickListener {
            viewModel.filterType = Period.All
            viewModel.refresh(requireContext(), false)
            // ViewPropertyAnimator starts on its own on the next frame, so no start() call is
            // needed for the selector to move.
            binding.tabsLayout.select.animate()
                .x(0f)
                .setDuration(100)
            binding.tabsLayout.allTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.widgets
                )
            )
            binding.tabsLayout.weekTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.monthTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.yearTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
        }
        binding.tabsLayout.weekTextView.setOnClickListener { view: View? ->
            viewModel.filterType = Period.Week
            viewModel.refresh(requireContext(), false)
            binding.tabsLayout.allTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.weekTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.widgets
                )
            )
            binding.tabsLayout.monthTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.yearTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.select.animate()
                .x(binding.tabsLayout.weekTextView.width.toFloat())
                .setDuration(100)
        }
        binding.tabsLayout.monthTextView.setOnClickListener { view: View? ->
            viewModel.filterType = Period.Month
            viewModel.refresh(requireContext(), false)
            binding.tabsLayout.allTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.weekTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.monthTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.widgets
                )
            )
            binding.tabsLayout.yearTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            // The selector offset assumes equal tab widths; with a week tab 200 px wide, the month
            // tab puts it at x = 400.
            binding.tabsLayout.select.animate()
                .x((2 * binding.tabsLayout.weekTextView.width).toFloat())
                .setDuration(100)
        }
        binding.tabsLayout.yearTextView.setOnClickListener { view: View? ->
            viewModel.filterType = Period.Year
            viewModel.refresh(requireContext(), false)
            binding.tabsLayout.allTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.weekTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.monthTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
            binding.tabsLayout.yearTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.widgets
                )
            )
            binding.tabsLayout.select.animate()
                .x((3 * binding.tabsLayout.weekTextView.width).toFloat())
                .setDuration(100)
        }

        // Setting isLoaded before refreshing makes updateLoadingState keep the progress bar hidden
        // and the content visible, leaving only the swipe spinner on screen.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.isLoaded = true
            viewModel.refresh(requireContext(), true)
        }

        // The analytics event is logged on every tap, but the dialog opens only for a period other
        // than All, matching the filter icon hidden for All.
        binding.filtersGroup.setAllOnClickListener(View.OnClickListener {
            context?.let { context ->
                AnalyticsLogger.logEvent(context, AnalyticsScreens.tripsFilterEvent, null)
                if (viewModel.filterType != Period.All) {
                    val dialog = TripsFilterDialogFragment()
                    val bundle = Bundle()
                    bundle.putInt("filterType", viewModel.filterType.type)
                    bundle.putInt("weekPickerPosition", viewModel.currentRange.week)
                    bundle.putInt("monthPickerPosition", viewModel.currentRange.month)
                    bundle.putInt("monthYearPickerPosition", viewModel.currentRange.year)
                    bundle.putInt("yearPickerPosition", viewModel.currentRange.day)
                    dialog.arguments = bundle
                    dialog.show(
                        requireActivity().supportFragmentManager,
                        TripsFilterDialogFragment.TAG
                    )
                    // The chosen range goes to the view model, which refreshes the trips, and the
                    // list updates through the observer.
                    dialog.setPickerListener(object : DateRangeListener {
                        override fun onDateRangeChanged(values: DateRangeState) {
                            viewModel.setRange(requireContext(), values)
                        }
                    })
                }
            }
        })
    }

    /**
     * Returns without showing anything when the message is empty, the fragment has no activity, or
     * the activity has no content view to anchor the snackbar.
     */
    private fun showSnackBar(message: String) {
        if (String.isNullOrEmpty(message)) return
        activity?.let {
            val view: View = activity?.findViewById(android.R.id.content) ?: return
            showSnackBar(view, it, SnackBarType.error, message, 4000)
        }
    }

    /**
     * The label is hidden only when there is no date under All, which is the empty-list case; the
     * other periods always show their range even with no trips.
     */
    private fun updateFilterText(date: Date?) {
        if (date == null && viewModel.filterType == Period.All)
            binding.filterTextView.visibility = View.GONE
        else
            binding.filterTextView.visibility = View.VISIBLE

        val dateRange = viewModel.currentRange
        when (viewModel.filterType) {
            Period.All -> {
                binding.filterImageView.visibility = View.GONE
                // The All label is built from the current time and the first trip's start date,
                // which may be null.
                binding.filterTextView.text = DateFormatter.instance.getFilterLabelForAll(Date(), requireContext(), date)
            }
            Period.Week ->
                run {
                    binding.filterImageView.visibility = View.VISIBLE
                    binding.filterTextView.text =
                        DateFormatter.instance.getWeekFilterLabel(Date(), requireContext(), dateRange)
                }
            Period.Month ->
                run {
                    binding.filterImageView.visibility = View.VISIBLE
                    binding.filterTextView.text =
                        DateFormatter.instance.getMonthAndYear(dateRange.startDate, requireContext())
                }
            Period.Year ->
                run {
                    binding.filterImageView.visibility = View.VISIBLE
                    binding.filterTextView.text =
                        DateFormatter.instance.getYearFormatted(dateRange.startDate, requireContext())
                }
            else -> {

            }
        }
    }

    /**
     * Keeps the filter icon in step with the period on every emission, because the filter dialog
     * cannot be opened under All.
     */
    private fun updateFilterImage() {
        when (viewModel.filterType) {
            Period.All -> binding.filterImageView.visibility = View.GONE
            else -> binding.filterImageView.visibility = View.VISIBLE
        }
    }

    /**
     * With loading=true and isLoaded=false the progress bar shows and the content and filter icon
     * are hidden; with isLoaded=true, set by a pull-to-refresh, the content stays visible and no
     * progress bar shows.
     */
    private fun updateLoadingState(loading: Boolean) {
        binding.progressBar.visibility = if (loading && !viewModel.isLoaded) View.VISIBLE else View.GONE
        if (loading && viewModel.filterType == Period.All && binding.filterTextView.visibility == View.GONE) {
            binding.viewsGroup.visibility = if (loading && !viewModel.isLoaded) View.GONE else View.VISIBLE
            binding.filterTextView.visibility = View.GONE
        } else
            binding.viewsGroup.visibility = if (loading && !viewModel.isLoaded) View.GONE else View.VISIBLE
        if (loading && !viewModel.isLoaded)
            binding.filterImageView.visibility = View.GONE

        // Finishing a load stops the swipe spinner and clears isLoaded, so the next non-swipe load
        // shows the progress bar again.
        if (!loading) {
            binding.swipeRefreshLayout.isRefreshing = false
            viewModel.isLoaded = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TripsBinding.inflate(inflater, container, false)

        // A trip id passed in the arguments is stored in the view model so that the first emission
        // opens its characterization dialog.
        if (arguments != null && requireArguments().containsKey("tripID"))
            viewModel.tripId = requireArguments().getString("tripID", "")

        // Listeners and the observer are set up before the root is returned; the observer is tied
        // to the view lifecycle, so it stops when the view is destroyed.
        setupListeners()
        observeTrips()

        cancelNotification(context, 0)

        val currentContext = context!!
        val bundle = Bundle()
        // Logs a screen_view event tagged with the trips screen name each time the view is
        // created.
        bundle.putString("screen_name", AnalyticsScreens.tripsScreenName)
        AnalyticsLogger.logEvent(currentContext, "screen_view", bundle)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Besides setupRecyclerView, this is the only place the change listener is removed; it is
        // not removed when just the view is destroyed.
        tripsResults?.removeAllChangeListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
