package io.peltaren.safedriving.menu.trips.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.remoteconfig.AnalyticsScreens
import app.shared.core.analytics.logAnalyticsEvent
import app.ui.binding.DialogFragmentTripCharacterizationNewBinding
import app.core.validation.ViewBinders
import app.sheet.FullHeightBottomSheetFragment
import menu.trips.characterization.TripCharacterizationViewModel
import menu.trips.characterization.TripCharacterizationViewModel.Action.ErrorAction
import menu.trips.characterization.TripCharacterizationViewModel.Action.IdleAction
import menu.trips.characterization.TripCharacterizationViewModel.Action.UpdateAction
import menu.trips.characterization.TripCharacterizationViewModel.Selection.ActorType.DriverActor
import menu.trips.characterization.TripCharacterizationViewModel.Selection.ActorType.NoActor
import menu.trips.characterization.TripCharacterizationViewModel.Selection.ActorType.PassengerActor
import menu.trips.characterization.TripCharacterizationViewModel.Selection.TripType.DriverTrip
import menu.trips.characterization.TripCharacterizationViewModel.Selection.TripType.OtherTrip
import menu.trips.characterization.TripCharacterizationViewModel.Selection.TripType.PersonalTrip
import menu.trips.characterization.TripCharacterizationViewModel.Selection.VehicleType.BicycleVehicle
import menu.trips.characterization.TripCharacterizationViewModel.Selection.VehicleType.CarVehicle
import menu.trips.characterization.TripCharacterizationViewModel.Selection.VehicleType.MassTransitVehicle
import menu.trips.characterization.TripCharacterizationViewModel.Selection.VehicleType.MotorcycleVehicle
import menu.trips.characterization.TripCharacterizationViewModel.Selection.VehicleType.UnknownVehicle
import io.peltaren.safedriving.R
import io.peltaren.safedriving.enums.SnackBarType
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel

class TripCharacterizationDialogFragment : FullHeightBottomSheetFragment() {

    companion object Factory {
        private const val ARGS_TRIP_ID = "args_trip_id"

        /**
         * The trip id is kept in the arguments bundle so it is still present when the fragment is
         * recreated by the system.
         */
        fun newInstance(tripId: String): TripCharacterizationDialogFragment =
            TripCharacterizationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TRIP_ID, tripId)
                }
            }
    }

    private val viewModel by viewModel<TripCharacterizationViewModel>()

    private var tripId: String? = null

    private lateinit var binding: DialogFragmentTripCharacterizationNewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentTripCharacterizationNewBinding.inflate(inflater, container, false)
        // This throws if the fragment is not attached. A screen_view event is logged each time the
        // view is created.
        val hostContext = context!!
        logAnalyticsEvent(
            hostContext,
            "screen_view",
            Bundle().apply {
                putString("screen_name", AnalyticsScreens.tripCharacterizationScreen)
            }
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before loadTrip, which reads the field that it fills.
        readTripId()
        observeTripState()
        // loadTrip receives tripId, which is null when the arguments lack it. A false result
        // dismisses the sheet before any click listener is attached, so nothing can be selected or
        // submitted.
        val proceed = viewModel.loadTrip(tripId)
        if (!proceed) {
            dismiss()
            return
        }
        setClickListeners()
    }

    private fun readTripId() {
        tripId = arguments?.getString(ARGS_TRIP_ID)
    }

    private fun setClickListeners() {
        binding.run {
            meansOfTransportationCarImageView.setOnClickListener {
                viewModel.select(CarVehicle)
            }
            meansOfTransportationMotorcycleImageView.setOnClickListener {
                viewModel.select(MotorcycleVehicle)
            }
            meansOfTransportationBicycleImageView.setOnClickListener {
                viewModel.select(BicycleVehicle)
            }
            meansOfTransportationBusImageView.setOnClickListener {
                viewModel.select(MassTransitVehicle)
            }
            typeDriverImageView.setOnClickListener {
                viewModel.select(DriverActor)
            }
            typePassengerImageView.setOnClickListener {
                viewModel.select(PassengerActor)
            }
            tripTypePersonalImageView.setOnClickListener {
                viewModel.select(PersonalTrip)
            }
            tripTypeBusinessImageView.setOnClickListener {
                viewModel.select(OtherTrip)
            }
            submitButton.setOnClickListener {
                // A click that arrives after detachment is ignored without logging or submitting.
                val clickContext = context ?: return@setOnClickListener
                logAnalyticsEvent(
                    clickContext,
                    AnalyticsScreens.tripCharacterizationSubmitEvent,
                    null
                )
                viewModel.submit()
            }
        }
    }

    private fun observeTripState() {
        // Collection is suspended while the fragment is below STARTED, so actions are only
        // rendered when the view can show them.
        lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect { action ->
                when {
                    action is UpdateAction -> renderState(action)
                    action is ErrorAction -> showErrorSnackBar(action.errorRes)
                    // IdleAction is matched by equality rather than type and closes the sheet.
                    action == IdleAction -> dismiss()
                }
            }
        }
    }

    private fun renderState(action: UpdateAction) {
        when (action.vehicleType) {
            UnknownVehicle -> updateMeansOfTransportation(
                car = false,
                motorcycle = false,
                bicycle = false,
                bus = false
            )
            CarVehicle -> updateMeansOfTransportation(
                car = true,
                motorcycle = false,
                bicycle = false,
                bus = false
            )
            MotorcycleVehicle -> updateMeansOfTransportation(
                car = false,
                motorcycle = true,
                bicycle = false,
                bus = false
            )
            BicycleVehicle -> updateMeansOfTransportation(
                car = false,
                motorcycle = false,
                bicycle = true,
                bus = false
            )
            MassTransitVehicle -> updateMeansOfTransportation(
                car = false,
                motorcycle = false,
                bicycle = false,
                bus = true
            )
        }
        when (action.actorType) {
            NoActor -> updateTypeHighlight(driver = false, passenger = false)
            DriverActor -> updateTypeHighlight(driver = true, passenger = false)
            PassengerActor -> updateTypeHighlight(driver = false, passenger = true)
            // A null actor greys out the driver/passenger row and makes it unclickable. Any
            // non-null actor, including NoActor, re-enables it through updateTypeHighlight.
            null -> updateDriverPassengerState(false)
        }
        when (action.tripType) {
            // DriverTrip enables the trip-type row but highlights neither of its two icons.
            DriverTrip -> updateTripTypeHighlight(personal = false, business = false)
            PersonalTrip -> updateTripTypeHighlight(personal = true, business = false)
            OtherTrip -> updateTripTypeHighlight(personal = false, business = true)
            // A null trip type disables the trip-type row in the same way a null actor disables
            // the actor row.
            null -> updateTripTypeState(false)
        }
        // Enabled, clickable and focusable state are all driven by the single submitEnabled flag.
        binding.submitButton.apply {
            isEnabled = action.submitEnabled
            isClickable = action.submitEnabled
            isFocusable = action.submitEnabled
        }
    }

    private fun updateMeansOfTransportation(
        car: Boolean,
        motorcycle: Boolean,
        bicycle: Boolean,
        bus: Boolean
    ) = binding.run {
        meansOfTransportationCarImageView.highlightImage(car)
        meansOfTransportationMotorcycleImageView.highlightImage(motorcycle)
        meansOfTransportationBicycleImageView.highlightImage(bicycle)
        meansOfTransportationBusImageView.highlightImage(bus)
    }

    /**
     * When enabled is false, the title and both icons take the secondary1 color and the icons stop
     * taking clicks or focus. Nothing changes if the fragment has no activity.
     */
    private fun updateDriverPassengerState(enabled: Boolean) {
        val hostActivity = activity ?: return
        val colorId = if (enabled) R.color.main else R.color.secondary1
        binding.run {
            typeTitleTextView.setTextColor(ContextCompat.getColor(requireContext(), colorId))
            typeDriverImageView.setColorFilter(ContextCompat.getColor(hostActivity, colorId))
            typePassengerImageView.setColorFilter(ContextCompat.getColor(hostActivity, colorId))
            typeDriverImageView.apply {
                isClickable = enabled
                isFocusable = enabled
            }
            typePassengerImageView.apply {
                isClickable = enabled
                isFocusable = enabled
            }
        }
    }

    private fun updateTypeHighlight(driver: Boolean, passenger: Boolean) = binding.run {
        // The row is enabled first because its color filter is applied to both icons. The
        // highlight calls after it must come last, or the row color would overwrite the highlight.
        updateDriverPassengerState(true)
        typeDriverImageView.highlightImage(driver)
        typePassengerImageView.highlightImage(passenger)
    }

    private fun updateTripTypeState(enabled: Boolean) {
        val hostActivity = activity ?: return
        val colorId = if (enabled) R.color.main else R.color.secondary1
        binding.run {
            tripTypeTitleTextView.setTextColor(ContextCompat.getColor(requireContext(), colorId))
            tripTypePersonalImageView.setColorFilter(ContextCompat.getColor(hostActivity, colorId))
            tripTypeBusinessImageView.setColorFilter(ContextCompat.getColor(hostActivity, colorId))
            tripTypePersonalImageView.apply {
                isClickable = enabled
                isFocusable = enabled
            }
            tripTypeBusinessImageView.apply {
                isClickable = enabled
                isFocusable = enabled
            }
        }
    }

    private fun updateTripTypeHighlight(personal: Boolean, business: Boolean) = binding.run {
        // The same order applies here: the row state comes first and the per-icon highlight
        // follows.
        updateTripTypeState(true)
        tripTypePersonalImageView.highlightImage(personal)
        tripTypeBusinessImageView.highlightImage(business)
    }

    /**
     * Selected icons are tinted with the highlight color and all others with main.
     */
    private fun ImageView.highlightImage(highlight: Boolean) = setColorFilter(
        ContextCompat.getColor(
            requireContext(),
            if (highlight) {
                R.color.highlight
            } else {
                R.color.main
            }
        )
    )

    private fun showErrorSnackBar(@StringRes errorRes: Int) {
        val hostActivity = activity ?: return
        // The snackbar is attached to the dialog window's decor view so it appears over the bottom
        // sheet. No snackbar is shown when the fragment is detached or has no dialog.
        val rootView = dialog?.window?.decorView ?: return
        ViewBinders.showSnackBar(
            rootView,
            hostActivity,
            SnackBarType.error,
            getString(errorRes),
            4000
        )
    }
}
