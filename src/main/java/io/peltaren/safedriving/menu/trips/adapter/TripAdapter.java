/*
 * Shows trip records from a Realm collection as RecyclerView cards, in the reverse of the
 * collection's order. Each bind schedules a delayed mark-as-read check and then draws one of three
 * card states. A trip the server has answered gets a full card with score, a rejected trip gets
 * its rejection reason and a scheduled deletion, and any other trip gets an upload status icon
 * chosen from packet counts and connectivity. Click handlers are set again on every bind and lead
 * to trip details, a characterization dialog, an invalid-trip dialog or an info snackbar. The
 * primary vehicle is looked up lazily and then reused for the driver check.
 */
package io.peltaren.safedriving.menu.trips.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.remoteconfig.AnalyticsLogger;
import app.remoteconfig.AnalyticsScreens;
import app.ui.binding.CellTripBinding;
import app.config.AppHelpers;
import app.config.ServiceLocator;
import app.config.TextSpans;
import app.config.TripCharacterizationHelper;
import app.config.TripIcons;
import app.config.ViewUtils;
import app.core.validation.AppFormatter;
import app.core.validation.DateFormatter;
import app.core.validation.ViewBinders;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.menu.trips.activity.TripDetailsActivity;
import io.peltaren.safedriving.menu.trips.fragment.InvalidTripDialogFragment;
import io.peltaren.safedriving.menu.trips.fragment.TripCharacterizationDialogFragment;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.models.VehicleInfo;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.safedriving.scheduler.DeleteRejectedTripScheduler;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7TripRejectionReason;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.GenUtil;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-row state: each bind rewrites the visibility, text and click listeners it relies
 * on, because view holders are recycled between trips.
 */
public final class TripAdapter extends RealmRecyclerViewAdapter<TripRealm, TripAdapter.TripViewHolder> {

    private final Logger logger = LoggerFactory.getLogger(TripAdapter.class);
    private final FragmentActivity activity;
    private final Realm realm;
    /**
     * Resolved by PrimaryVehicleLoader on the first getVehicleInfo call, which happens on the
     * first card-body click, and then cached by kotlin.Lazy for the adapter's lifetime.
     */
    private final Lazy<VehicleInfo> vehicleInfo = LazyKt.lazy(new PrimaryVehicleLoader());

    /**
     * The realm given here is the one later handed to TripRealmDao.markTripRead from
     * postMarkAsRead.
     */
    public TripAdapter(OrderedRealmCollection<TripRealm> data, FragmentActivity activity, Realm realm) {
        // No auto update: its notices count positions in data order, while rows show the data
        // reversed; TripsFragment's own listener notifies the reversed positions.
        super(data, false);
        this.activity = activity;
        this.realm = realm;
    }

    /**
     * Draws a rejected trip: it hides the completed-card views, shows the invalid group and hides
     * the upload group. The text and click listener are cleared first, so a recycled holder never
     * keeps an earlier reason or dialog.
     */
    private void showInvalidTrip(CellTripBinding binding, TripRealm trip) {
        resetCardViews(binding);

        Group invalidTripGroup = binding.invalidTripGroup;
        invalidTripGroup.setVisibility(View.VISIBLE);

        Group uploadTripGroup = binding.uploadTripGroup;
        uploadTripGroup.setVisibility(View.GONE);

        String tripRejectionReason = trip.getTripRejectionReason();
        binding.invalidTripTextView.setText("");
        binding.mainLayout.setOnClickListener(null);
        // A null or empty reason leaves the invalid group visible with no text and no click
        // handler.
        if (AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, tripRejectionReason)) {
            return;
        }
        // The stored reason must be the exact name of an O7TripRejectionReason constant, because
        // valueOf throws for any other string. Constants other than the two handled cases leave
        // the text blank and the card without a click handler.
        switch (O7TripRejectionReason.valueOf(tripRejectionReason)) {
            case SHORT_TRIP:
                TextView invalidTripTextView = binding.invalidTripTextView;
                invalidTripTextView.setText(activity.getString(R.string.short_trip));
                binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // SHORT_TRIP opens the dialog with false and INVALID_DATA with true. Both
                        // use the same fragment tag.
                        InvalidTripDialogFragment.newInstance(false).show(getActivity().getSupportFragmentManager(), "InvalidTripDialogFragment");
                    }
                });
                break;

            case INVALID_DATA:
                invalidTripTextView = binding.invalidTripTextView;
                invalidTripTextView.setText(activity.getString(R.string.invalid_trip));
                binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        InvalidTripDialogFragment.newInstance(true).show(getActivity().getSupportFragmentManager(), "InvalidTripDialogFragment");
                    }
                });
                break;
        }

    }

    /**
     * Draws a trip the server has answered. The icon click goes through handleTripClick. A body
     * click opens details only when the trip's vehicle type matches the primary vehicle's type and
     * isDriver is exactly TRUE. Otherwise it shows one of two passenger snackbars, depending on
     * whether the trip can still be characterized.
     */
    private void bindTripCard(CellTripBinding binding, final TripRealm trip) {
        Group invalidTripGroup = binding.invalidTripGroup;
        invalidTripGroup.setVisibility(View.GONE);

        Group uploadTripGroup = binding.uploadTripGroup;
        uploadTripGroup.setVisibility(View.GONE);

        ImageView driverImageView = binding.driverImageView;
        driverImageView.setVisibility(View.VISIBLE);
        binding.driverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                handleTripClick(trip);
            }
        });
        binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Compares type codes of two VehicleInfo lookups: one for the trip's own type and
                // one for the lazily loaded primary type.
                VehicleInfo vehicleInfo = AppHelpers.getVehicleInfoByType(activity, trip.getVehicleType());
                if ((vehicleInfo.getVehicleType() == getVehicleInfo().getVehicleType()) && Boolean.TRUE.equals(trip.isDriver())) {
                    openTripDetails(trip);
                    return;
                }
                if (TripCharacterizationHelper.instance.isAvailableForCharacterization(trip)) {
                    String string = getActivity().getString(R.string.new_trip_passenger);
                    showContentSnackBar(string);
                } else {
                    String string = getActivity().getString(R.string.trip_passenger);
                    showContentSnackBar(string);
                }
            }
        });

        // The icon is set on every bind, and the tint below is chosen again too, so a recycled
        // card never keeps the previous trip's highlight.
        driverImageView.setImageResource(TripIcons.companion.getTripIcon(activity, trip));

        // Trips still open to characterization get the highlight tint, and all others the main
        // tint.
        if (TripCharacterizationHelper.instance.isAvailableForCharacterization(trip)) {
            binding.driverImageView.setColorFilter(ContextCompat.getColor(activity, R.color.highlight));
        } else {
            binding.driverImageView.setColorFilter(ContextCompat.getColor(activity, R.color.main));
        }

        TextView dateTextView = binding.dateTextView;
        setTripDate(dateTextView, trip);

        // A null isDriver is treated like false: only the date stays visible and the address,
        // distance and score views are hidden.
        if (trip.isDriver() == null || !trip.isDriver()) {
            dateTextView.setVisibility(View.VISIBLE);

            TextView addressTextView = binding.addressTextView;
            addressTextView.setVisibility(View.GONE);

            TextView kmAndTimeTextView = binding.kmAndTimeTextView;
            kmAndTimeTextView.setVisibility(View.GONE);

            TextView scoreTextView = binding.scoreTextView;
            scoreTextView.setVisibility(View.GONE);

            TextView finalScoreTextView = binding.finalScoreTextView;
            finalScoreTextView.setVisibility(View.GONE);

        } else {
            dateTextView.setVisibility(View.VISIBLE);

            TextView addressTextView = binding.addressTextView;
            addressTextView.setVisibility(View.VISIBLE);

            TextView kmAndTimeTextView = binding.kmAndTimeTextView;
            kmAndTimeTextView.setVisibility(View.VISIBLE);

            TextView scoreTextView = binding.scoreTextView;
            scoreTextView.setVisibility(View.VISIBLE);

            TextView finalScoreTextView = binding.finalScoreTextView;
            finalScoreTextView.setVisibility(View.VISIBLE);

            AppFormatter appFormatter = AppFormatter.INSTANCE;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            kmAndTimeTextView.setText(appFormatter.getDistanceAndTimeFormatted(stringCompanion, activity, trip.getTotalDistance(), trip.getTotalDuration()));
            // The locality line shows only when the trip has locality data and maps are enabled.
            // Otherwise it is hidden again, even though it was made visible just above.
            if (!trip.hasLocality() || !AppHelpers.isMapEnabled(activity)) {
                addressTextView.setVisibility(View.GONE);
            } else {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(appFormatter.getLocalityFormatted(stringCompanion, activity, trip.getStartLocality(), trip.getStopLocality()));

            }
            // getScore() must be non-null for driver trips here. intValue() drops any fractional
            // part before display.
            scoreTextView.setText(String.valueOf(trip.getScore().intValue()));
            finalScoreTextView.setText(appFormatter.applyMaxScoreFormatted(stringCompanion));
        }
    }

    /**
     * Anchors the snackbar to this card's root layout. It is used for upload-state messages tied
     * to one card.
     */
    private void showCardSnackBar(CellTripBinding binding, String message) {
        ViewBinders viewBinders = ViewBinders.INSTANCE;
        RelativeLayout mainLayout = binding.mainLayout;
        viewBinders.showSnackBar(mainLayout, activity, SnackBarType.info, message, 3000);

    }

    /**
     * Anchors the snackbar to the activity's content view, so it does not depend on any card's
     * layout. It is used by the driver and passenger checks on click.
     */
    private void showContentSnackBar(String message) {

        ViewBinders viewBinders = ViewBinders.INSTANCE;
        View view = activity.findViewById(android.R.id.content);
        viewBinders.showSnackBar(view, activity, SnackBarType.info, message, 3000);
    }

    /**
     * Logs the trip-details analytics event, then opens TripDetailsActivity with the trip id under
     * "trip_id". overridePendingTransition must follow startActivity directly for the
     * enter_in/stay animation to apply to this transition.
     */
    private void openTripDetails(TripRealm realm) {
        AnalyticsLogger.logEvent(activity, AnalyticsScreens.companion.getTripDetailsEvent(), null);

        Intent intent = new Intent(activity, TripDetailsActivity.class);
        intent.putExtra("trip_id", realm.getId());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_in, R.anim.stay);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showUploadState(CellTripBinding binding, final TripRealm realm) {
        resetCardViews(binding);

        Group invalidTripGroup = binding.invalidTripGroup;
        invalidTripGroup.setVisibility(View.GONE);

        Group uploadTripGroup = binding.uploadTripGroup;
        uploadTripGroup.setVisibility(View.VISIBLE);

        TextView uploadDateTextView = binding.uploadDateTextView;
        setTripDate(uploadDateTextView, realm);

        final int npk = realm.getNumberOfPackets();
        Integer numberOfPacketsUploaded = realm.getNumberOfPacketsUploaded();
        // Example: 5 packets with 5 uploaded counts as waiting on the server, while 5 with 3
        // uploaded, or a null uploaded count, falls to the connectivity checks.
        if (numberOfPacketsUploaded != null && npk == numberOfPacketsUploaded.intValue()) {
            // wait the response from server
            binding.tripInProgressImageView.setImageResource(R.drawable.ic_download_trip_);
            binding.tripInProgressImageView.setColorFilter(ContextCompat.getColor(activity, R.color.success));
            binding.tripInProgressImageView.startAnimation(ViewUtils.createFadeAnimation());

            binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    String string = getActivity().getString(R.string.trip_awaiting);
                    showCardSnackBar(binding, string);
                }
            });
        } else {
            // ready to upload
            if (AppHelpers.isNetworkConnected(activity) && GenUtil.hasEligibleNetworkConnection(activity)) {
                // The fade started in the waiting branch would otherwise keep running on a
                // recycled holder that now shows a static icon.
                binding.tripInProgressImageView.clearAnimation();
                binding.tripInProgressImageView.setImageResource(R.drawable.ic_upload_trip);
                binding.tripInProgressImageView.setColorFilter(ContextCompat.getColor(activity, R.color.main));
                binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        String string = getActivity().getString(R.string.trip_data_uploading);
                        showCardSnackBar(binding, string);
                    }
                });
            } else {
                binding.tripInProgressImageView.clearAnimation();
                // When cellular upload is allowed, the missing-connection case shows the
                // no-internet icon and message. Otherwise it shows the no-wifi ones.
                if (PreferencesHelper.isTripUploadViaCellular(activity)) {
                    binding.tripInProgressImageView.setImageResource(R.drawable.ic_no_internet);
                    binding.tripInProgressImageView.setColorFilter(ContextCompat.getColor(activity, R.color.alert));
                    binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            String string = getActivity().getString(R.string.trip_no_internet);
                            showCardSnackBar(binding, string);
                        }
                    });
                } else {
                    binding.tripInProgressImageView.setImageResource(R.drawable.ic_no_wifi);
                    binding.tripInProgressImageView.setColorFilter(ContextCompat.getColor(activity, R.color.alert));
                    binding.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            String string = getActivity().getString(R.string.trip_no_wifi);
                            showCardSnackBar(binding, string);
                        }
                    });
                }
            }
        }
    }

    /**
     * Checks run in a fixed order. A trip with one or more characterizations opens details for
     * drivers or shows the passenger snackbar. Failing that, a trip started outside the last two
     * weeks opens details for drivers or shows the confirmed-past snackbar. Failing both, a count
     * of exactly 0 logs the analytics event and opens the characterization dialog. Example: count
     * 0 and a start 20 days ago takes the second branch. A null or negative count within two weeks
     * does nothing.
     */
    private final void handleTripClick(TripRealm trip) {
        Integer characterizationsNumber = trip.getCharacterizationsNumber();
        if (characterizationsNumber != null && characterizationsNumber >= 1) {
            if (Boolean.TRUE.equals(trip.isDriver())) {
                openTripDetails(trip);
            } else {
                String string = activity.getString(R.string.trip_passenger);
                showContentSnackBar(string);
            }
        } else if (!AppHelpers.isWithinLastTwoWeeks(trip.getTripStartDate())) {
            if (Boolean.TRUE.equals(trip.isDriver())) {
                openTripDetails(trip);
            } else {
                String string = activity.getString(R.string.trip_type_confirmed_past);
                showContentSnackBar(string);
            }
        } else if (characterizationsNumber != null && characterizationsNumber.intValue() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "trip list");
            AnalyticsLogger.logEvent(activity, AnalyticsScreens.CHARACTERIZATION_DIALOG_SHOWN, bundle);

            // Uses a different fragment tag from InvalidTripDialogFragment, so each dialog is
            // registered with the fragment manager under its own name.
            TripCharacterizationDialogFragment.Factory.newInstance(trip.getId()).show(activity.getSupportFragmentManager(), "TripCharacterizationDialogFragmentNew");
        }
    }

    /**
     * Counts the whole collection, which the reversed indexing in onBindViewHolder depends on to
     * keep every position in range.
     */
    @Override
    public int getItemCount() {
        List list = getData();
        return list.size();
    }

    /**
     * Example: with 10 trips, position 0 reads index 9 and position 9 reads index 0.
     */
    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        // items are shown in reverse order of the data
        TripRealm tripRealm = getData().get(getData().size() - position - 1);
        holder.bind(tripRealm);
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CellTripBinding binding = CellTripBinding.inflate(layoutInflater);
        return new TripViewHolder(binding);
    }

    private final VehicleInfo getVehicleInfo() {
        return vehicleInfo.getValue();
    }

    /**
     * Hides the driver icon and all completed-card text views. The invalid and upload states call
     * it first so nothing from a previously bound completed trip shows through. bindTripCard needs
     * no reset because it sets each of these views itself.
     */
    private final void resetCardViews(CellTripBinding binding) {
        ImageView driverImageView = binding.driverImageView;
        driverImageView.setVisibility(View.GONE);

        TextView dateTextView = binding.dateTextView;
        dateTextView.setVisibility(View.GONE);

        TextView addressTextView = binding.addressTextView;
        addressTextView.setVisibility(View.GONE);

        TextView kmAndTimeTextView = binding.kmAndTimeTextView;
        kmAndTimeTextView.setVisibility(View.GONE);

        TextView scoreTextView = binding.scoreTextView;
        scoreTextView.setVisibility(View.GONE);

        TextView finalScoreTextView = binding.finalScoreTextView;
        finalScoreTextView.setVisibility(View.GONE);
    }

    /**
     * Runs 50 ms later on the main looper. By then the managed object may have been deleted or its
     * Realm closed, so isValid is checked before any field is read. Only answered, unread,
     * non-rejected trips are marked read, and their messages are then deleted by id. Any exception
     * is logged at debug level and swallowed, so a failed update never reaches the bind.
     */
    private void postMarkAsRead(FragmentActivity activity, Realm realm, TripRealm trip) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (trip.isValid() && trip.serverHasResponded() && !trip.isRead() && !trip.isRejected()) {
                    try {
                        TripRealmDao.markTripRead(activity, realm, trip.getId());
                        ServiceLocator.Companion companion = ServiceLocator.Companion;
                        String id = trip.getId();
                        companion.deleteMessagesForTrip(id);
                    } catch (Exception e) {
                        // Passes the exception both as the message text and as the throwable, so
                        // the stack trace is logged too.
                        logger.debug(e.toString(), e);
                    }
                }

            }
        }, 50L);
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final Realm getRealm() {
        return realm;
    }

    /**
     * Parses the trip start once to choose a label. Today gets the "today" string and yesterday
     * the "yesterday" string. Any other date gets a day-and-month form, with the year added only
     * when the trip falls outside the current year. Each case passes its label and the short date
     * to applyBoldSpan.
     */
    private void setTripDate(TextView textView, TripRealm trip) {
        String string;
        Calendar calendar = DateUtil.getCalendarFromDateString(trip.getTripStart());
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            TextSpans.Companion companion = TextSpans.companion;
            string = activity.getString(R.string.today);
            String dateShort = DateUtil.getDateShort(activity, trip.getTripStart());
            companion.applyBoldSpan(textView, string, dateShort);
        } else {
            // Example: a trip from the previous calendar year, neither today nor yesterday, takes
            // the with-year format, while one from earlier this year omits the year.
            if (!DateUtil.isYesterday(calendar)) {
                DateFormatter dateFormatter = DateFormatter.instance;
                Date date = new Date();
                Date tripStartDate = trip.getTripStartDate();
                String dayAndMonthFormatWithYear;
                if (dateFormatter.isInSameYear(date, tripStartDate)) {
                    dayAndMonthFormatWithYear = DateFormatter.instance.getDayAndMonthFormat(new Date(), activity, trip.getTripStart());
                } else {
                    dayAndMonthFormatWithYear = DateFormatter.instance.getDayAndMonthFormatWithYear(new Date(), activity, trip.getTripStart());
                }

                TextSpans.Companion companion = TextSpans.companion;
                String dateShort = DateUtil.getDateShort(activity, trip.getTripStart());
                companion.applyBoldSpan(textView, dayAndMonthFormatWithYear, dateShort);
                return;
            }
            TextSpans.Companion companion2 = TextSpans.companion;
            string = activity.getString(R.string.yesterday);
            String dateShort = DateUtil.getDateShort(activity, trip.getTripStart());
            companion2.applyBoldSpan(textView, string, dateShort);
        }
    }

    /**
     * Keeps its CellTripBinding for reuse. As an inner class it reaches the adapter's private
     * drawing helpers.
     */
    public final class TripViewHolder extends RecyclerView.ViewHolder {

        private final CellTripBinding binding;

        public TripViewHolder(CellTripBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Schedules the mark-as-read check for every trip first, because the delayed runnable
         * filters states itself. serverHasResponded is tested before isRejected, so a trip with
         * both set draws as a completed card. A rejected trip asks for deletion on every bind that
         * shows it.
         */
        public final void bind(TripRealm trip) {
            TripAdapter tripAdapter = TripAdapter.this;
            FragmentActivity activity = tripAdapter.getActivity();
            Realm realm = tripAdapter.getRealm();
            tripAdapter.postMarkAsRead(activity, realm, trip);

            if (trip.serverHasResponded()) {
                bindTripCard(binding, trip);
            } else if (trip.isRejected()) {
                showInvalidTrip(binding, trip);
                DeleteRejectedTripScheduler.scheduleDelete(TripAdapter.this.getActivity(), trip.getId());
            } else {
                showUploadState(binding, trip);
            }
        }

    }

    /**
     * The initializer behind LazyKt.lazy: it reads the primary vehicle type from O7Settings and
     * resolves it through the same lookup used for each trip's own type, so the two VehicleInfo
     * values can be compared.
     */
    private final class PrimaryVehicleLoader implements Function0<VehicleInfo> {
        @Override
        public VehicleInfo invoke() {
            return AppHelpers.getVehicleInfoByType(getActivity(), O7Settings.Companion.getPrimaryVehicleType(getActivity()));
        }
    }
}
