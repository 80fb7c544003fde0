/*
 * Holds a trip's vehicle, actor and trip-type choices, loaded from a Realm-stored trip, and lets
 * the UI change them through select. Each change is sent as an UpdateAction on a channel that the
 * UI collects through getActionFlow. The choices cascade: a vehicle resets the actor and trip
 * type, and an actor sets or clears the trip type. submit only acts after loadTrip has found a
 * trip, and sends the choices through ServiceLocator. onCleared closes the Realm.
 */
package menu.trips.characterization

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppHelpers
import app.config.ServiceLocator
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.safedriving.realm.TripRealmDao
import io.peltaren.sdk.android.enumeration.O7VehicleType
import io.realm.Realm
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow
import menu.trips.characterization.TripCharacterizationViewModel.TripSelection.ActorSelection
import menu.trips.characterization.TripCharacterizationViewModel.TripSelection.TripTypeSelection
import menu.trips.characterization.TripCharacterizationViewModel.TripSelection.VehicleSelection
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TripCharacterizationViewModel : ViewModel() {

	private val logger: Logger = LoggerFactory.getLogger(TripCharacterizationViewModel::class.java)

	/**
	 * Opened on first use, normally in loadTrip; onCleared also touches it, so it opens then if
	 * loadTrip never ran.
	 */
	private val realm: Realm by lazy {
		Realm.getDefaultInstance()
	}

	/**
	 * The buffer keeps actions sent before the UI starts collecting, and receiveAsFlow hands each
	 * action to a single collector.
	 */
	private val actions: Channel<TripAction> = Channel(Channel.BUFFERED)
	fun getActionFlow(): Flow<TripAction> = actions.receiveAsFlow()
	private fun triggerAction(action: TripAction) {
		// send can suspend when the buffer is full, so it runs in a coroutine and callers never
		// block.
		viewModelScope.launch {
			actions.send(action)
		}
	}

	private var trip: TripRealm? = null
	private var actorType: ActorSelection? = null
	private var tripType: TripTypeSelection? = null
	/**
	 * Starts as UnknownVehicle rather than null, unlike the actor and trip type.
	 */
	private var vehicleType: VehicleSelection = VehicleSelection.UnknownVehicle

	private fun pushUpdate() {
		triggerAction(TripAction.UpdateAction(vehicleType, actorType, tripType, isSubmitEnabled()))
	}

	sealed class TripSelection {
		sealed class VehicleSelection : TripSelection() {
			object UnknownVehicle : VehicleSelection()
			object MotorcycleVehicle : VehicleSelection()
			object CarVehicle : VehicleSelection()
			object BicycleVehicle : VehicleSelection()
			object MassTransitVehicle : VehicleSelection()
		}
		sealed class ActorSelection : TripSelection() {
			object NoActor : ActorSelection()
			object DriverActor : ActorSelection()
			object PassengerActor : ActorSelection()
		}
		sealed class TripTypeSelection : TripSelection() {
			object DriverTrip : TripTypeSelection()
			object PersonalTrip : TripTypeSelection()
			object OtherTrip : TripTypeSelection()
		}
	}

	sealed class TripAction {
		data class UpdateAction(
			val vehicleType: VehicleSelection,
			val actorType: ActorSelection?,
			val tripType: TripTypeSelection?,
			val submitEnabled: Boolean,
		) : TripAction()

		data class ErrorAction(@StringRes val errorRes: Int) : TripAction()

		object IdleAction : TripAction()
	}

	private fun isDriverActor(): Boolean {
		return actorType == ActorSelection.DriverActor
	}

	private fun isPersonalTrip(): Boolean {
		return tripType == TripTypeSelection.PersonalTrip
	}

	private fun getVehicleTypeValue(): Int {
		return when (vehicleType) {
			VehicleSelection.MotorcycleVehicle -> O7VehicleType.Motorcycle
			VehicleSelection.BicycleVehicle -> O7VehicleType.Bicycle
			VehicleSelection.MassTransitVehicle -> O7VehicleType.MassTransit
			else -> O7VehicleType.Car
		}.value
	}

	private fun setActorType(actorType: ActorSelection) {
		this.actorType = actorType
		// A driver gets DriverTrip as a placeholder, which isSubmitEnabled treats as not yet
		// chosen.
		this.tripType = when (actorType) {
			ActorSelection.DriverActor -> TripTypeSelection.DriverTrip
			ActorSelection.NoActor -> null
			ActorSelection.PassengerActor -> null
		}
		pushUpdate()
	}

	private fun setTripType(tripType: TripTypeSelection) {
		this.tripType = tripType
		pushUpdate()
	}

	private fun setVehicleType(vehicleType: VehicleSelection) {
		this.vehicleType = vehicleType
		// Only a car asks for an actor, and NoActor means the question is shown but unanswered.
		this.actorType = when (vehicleType) {
			VehicleSelection.CarVehicle -> ActorSelection.NoActor
			else -> null
		}
		this.tripType = null
		pushUpdate()
	}

	private fun applyDriverRole(tripRealm: TripRealm) {
		this.actorType = if (tripRealm.isDriver == true)
			ActorSelection.DriverActor else ActorSelection.PassengerActor
	}

	private fun applyTripType(tripRealm: TripRealm) {
		this.tripType = if (tripRealm.isPersonal == true)
			TripTypeSelection.PersonalTrip else TripTypeSelection.OtherTrip
	}

	private fun applyVehicleType(tripRealm: TripRealm) {
		// A stored value that fromIntValue does not map to one of these four falls back to
		// UnknownVehicle.
		this.vehicleType = when (O7VehicleType.fromIntValue(tripRealm.vehicleType)) {
			O7VehicleType.Car -> VehicleSelection.CarVehicle
			O7VehicleType.Motorcycle -> VehicleSelection.MotorcycleVehicle
			O7VehicleType.Bicycle -> VehicleSelection.BicycleVehicle
			O7VehicleType.MassTransit -> VehicleSelection.MassTransitVehicle
			else -> VehicleSelection.UnknownVehicle
		}
	}

	/**
	 * For example, a bicycle is always submittable. A car with DriverActor and DriverTrip is not,
	 * until PersonalTrip or OtherTrip is picked. A car with PassengerActor is submittable, but a
	 * car with NoActor is not.
	 */
	private fun isSubmitEnabled(): Boolean {
		return when {
			vehicleType != VehicleSelection.CarVehicle -> true
			actorType == ActorSelection.DriverActor -> tripType != null && tripType != TripTypeSelection.DriverTrip
			else -> actorType != null && actorType != ActorSelection.NoActor
		}
	}

	fun loadTrip(tripId: String?): Boolean {
		if (tripId != null) {
			TripRealmDao.findById(realm, tripId)?.let { tripRealm ->
				trip = tripRealm
				applyVehicleType(tripRealm)
				applyDriverRole(tripRealm)
				applyTripType(tripRealm)
				// These cleared fields match the state that setVehicleType produces for a non-car
				// vehicle.
				if (vehicleType != VehicleSelection.CarVehicle) {
					actorType = null
					tripType = null
				}
				// A passenger trip carries no trip type
				if (actorType == ActorSelection.PassengerActor) {
					tripType = null
				}
				pushUpdate()
				return true
			}
		}
		// Reached for a null id or an unknown trip; the state is left untouched and no update is
		// pushed.
		return false
	}


	fun submit() {
		// Does nothing if no trip was loaded or the application instance is null.
		trip?.let { trip ->
			PeltaRenApplication.getInstance()?.let { context ->
				if (!AppHelpers.isNetworkConnected(context)) {
					triggerAction(TripAction.ErrorAction(R.string.no_internet_connection_message))
					return
				}

				try {
					// A null actor or trip type makes both flags false, so non-car trips are sent
					// as non-driver and non-personal.
					ServiceLocator.instance.updateTrip(
						trip.id,
						getVehicleTypeValue(),
						isDriverActor(),
						isPersonalTrip(),
					)
					triggerAction(TripAction.IdleAction)
				} catch (e: Exception) {
					// Any failure is shown with the same message as the offline check.
					logger.debug(e.toString(), e)
					triggerAction(TripAction.ErrorAction(R.string.no_internet_connection_message))
				}
			}
		}
	}

	override fun onCleared() {
		// Listeners are removed before closing, while the instance is still open.
		realm.removeAllChangeListeners()
		realm.close()

		super.onCleared()
	}

	fun select(selection: TripSelection) {
		when (selection) {
			is VehicleSelection -> setVehicleType(selection)
			is ActorSelection -> setActorType(selection)
			is TripTypeSelection -> setTripType(selection)
		}
	}


}
