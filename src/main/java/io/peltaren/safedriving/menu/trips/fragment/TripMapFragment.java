/*
 * Shows a trip's route as a static preview on a Google map. onCreateView inflates the layout,
 * requests the route for the trip_id argument, fills the locality text, starts observing the route
 * and asks the child SupportMapFragment for the map. The route and the map arrive independently: a
 * successful route that comes first is parked in pendingRoute and drawn from onMapReady; otherwise
 * fitCameraToRoute animates to the route bounds and draws the line and markers once the animation
 * finishes. Trip details come from an activity-wide TripViewModel and the route from a
 * Koin-resolved RouteViewModel. Map taps go to analytics and to the host's MapTapListener.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import app.ui.binding.SimpleMapBinding;
import app.sdk.error.SdkErrorType;
import app.remoteconfig.AnalyticsLogger;
import app.remoteconfig.AnalyticsScreens;
import app.data.result.ApiResult;
import menu.trips.characterization.RouteViewModel;
import menu.trips.characterization.TripViewModel;
import app.core.validation.AppFormatter;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.sdk.android.model.O7MapPointPreview;
import io.peltaren.sdk.android.model.O7Route;
import io.peltaren.sdk.android.model.O7RouteResponse;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TripMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    private final Logger logger;

    /**
     * TripViewModel kept in the activity's ViewModelStore, so other fragments of the same activity
     * see the same instance; its trip decides the map style, the initial camera and the locality
     * text.
     */
    private final Lazy shareViewModel;
    /**
     * Resolved through Koin on the first getRouteViewModel call and owned by this fragment via
     * ScopeProvider; its route LiveData drives the loading, retry and drawing states.
     */
    private final Lazy routeViewModel;
    /**
     * Null until onMapReady and again after onDestroyView; each map call checks it, and
     * fitCameraToRoute treats null as the signal to defer into pendingRoute.
     */
    private GoogleMap map;
    /**
     * Route that arrived while map was null; onMapReady takes it, clears it and fits the camera,
     * so it is drawn at most once.
     */
    private O7Route pendingRoute;
    private TripMapFragment.MapTapListener listener;
    private HashMap viewCache;
    /**
     * Set in onCreateView; each reader throws UninitializedPropertyAccessException if it is still
     * unset.
     */
    private SimpleMapBinding binding;

    /**
     * Only lazy handles are created here; neither ViewModel is resolved until first use, and that
     * use needs the fragment attached because the activity store is reached through
     * requireActivity.
     */
    public TripMapFragment() {
        final ScopeProvider owner = new ScopeProvider(this);
        this.routeViewModel = LazyKt.lazy(new SharedViewModelProvider(this, null, null, owner, null));
        this.shareViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TripViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityViewModelFactoryProvider(this));
        this.logger = LoggerFactory.getLogger(TripMapFragment.class);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        if (googleMap != null) {
            // Clearing removes polylines and markers already on this map, so a repeated callback
            // does not stack a second route.
            googleMap.clear();
        }

        // Uses raw style map_style_day when the trip is in daylight and map_style_night otherwise;
        // with no trip the default style stays. The resource is loaded with the application's base
        // context.
        if (this.getShareViewModel().getTrip() != null) {
            GoogleMap styledMap = this.map;
            if (styledMap == null) {
                Intrinsics.throwNpe();
            }

            Application application = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(application, "PeltaRenApplication.getInstance()");
            Context baseContext = application.getBaseContext();
            TripRealm trip = this.getShareViewModel().getTrip();
            if (trip == null) {
                Intrinsics.throwNpe();
            }

            styledMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(baseContext, trip.isDaylight() ? R.raw.map_style_day : R.raw.map_style_night));
        }

        // The toolbar and every gesture are turned off, so the map cannot be panned or zoomed;
        // taps still reach the click listener set in onMapLoaded.
        GoogleMap current = this.map;
        UiSettings uiSettings = current != null ? current.getUiSettings() : null;
        if (uiSettings != null) {
            uiSettings.setMapToolbarEnabled(false);
        }

        current = this.map;
        uiSettings = current != null ? current.getUiSettings() : null;
        if (uiSettings != null) {
            uiSettings.setAllGesturesEnabled(false);
        }

        current = this.map;
        if (current != null) {
            // Registering here means the click listener is attached only after the map has
            // finished loading.
            current.setOnMapLoadedCallback(this);
        }

        // Centring needs both stop coordinates: the camera jumps to the stop, then animates to
        // zoom 6. A later fitCameraToRoute moves the camera again to the route bounds.
        if (this.getShareViewModel().getTrip() != null && this.map != null) {
            TripRealm trip = this.getShareViewModel().getTrip();
            if ((trip != null ? trip.getStopLocationLat() : null) != null) {
                trip = this.getShareViewModel().getTrip();
                if ((trip != null ? trip.getStopLocationLng() : null) != null) {
                    trip = this.getShareViewModel().getTrip();
                    Double stopLocationLat = trip != null ? trip.getStopLocationLat() : null;
                    if (stopLocationLat == null) {
                        Intrinsics.throwNpe();
                    }

                    double latitude = stopLocationLat;
                    trip = this.getShareViewModel().getTrip();
                    Double stopLocationLng = trip != null ? trip.getStopLocationLng() : null;
                    if (stopLocationLng == null) {
                        Intrinsics.throwNpe();
                    }

                    double longitude = stopLocationLng;
                    LatLng stopLocation = new LatLng(latitude, longitude);
                    current = this.map;
                    if (current == null) {
                        Intrinsics.throwNpe();
                    }

                    current.moveCamera(CameraUpdateFactory.newLatLng(stopLocation));
                    current = this.map;
                    if (current == null) {
                        Intrinsics.throwNpe();
                    }

                    current.animateCamera(CameraUpdateFactory.newLatLngZoom(stopLocation, 6.0F));
                }
            }
        }

        // The route is cleared before fitting; because map is non-null here, fitCameraToRoute
        // draws it rather than storing it again.
        if (this.pendingRoute != null && this.map != null) {
            O7Route pending = this.pendingRoute;
            this.pendingRoute = null;
            this.fitCameraToRoute(pending);
        }

    }

    private final void initMap() {
        // The layout must contain a SupportMapFragment with id map among the child fragments, or a
        // NullPointerException follows; getMapAsync later calls onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            Intrinsics.throwNpe();
        }
        mapFragment.getMapAsync(this);
    }

    private final void setupViews() {
        // The locality text is filled only when a trip is present; both start and stop localities
        // must be non-null, or checkExpressionValueIsNotNull throws IllegalStateException.
        if (this.getShareViewModel().getTrip() != null) {
            SimpleMapBinding currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            TextView localityTextView = currentBinding.localityTextView;
            Intrinsics.checkExpressionValueIsNotNull(localityTextView, "binding.localityTextView");
            AppFormatter formatter = AppFormatter.INSTANCE;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Context context = this.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");

            TripRealm trip = this.getShareViewModel().getTrip();
            if (trip == null) {
                Intrinsics.throwNpe();
            }

            String startLocality = trip.getStartLocality();
            Intrinsics.checkExpressionValueIsNotNull(startLocality, "shareViewModel.trip!!.startLocality");
            trip = this.getShareViewModel().getTrip();
            if (trip == null) {
                Intrinsics.throwNpe();
            }

            String stopLocality = trip.getStopLocality();
            Intrinsics.checkExpressionValueIsNotNull(stopLocality, "shareViewModel.trip!!.stopLocality");
            localityTextView.setText(formatter.getLocalityFormatted(stringCompanion, context, startLocality, stopLocality));
        }

        SimpleMapBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Retry re-requests the route for the current trip id; with no trip or no id the tap does
        // nothing. The resulting view changes come through observeRoute.
        currentBinding.tapToRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TripRealm trip = TripMapFragment.this.getShareViewModel().getTrip();
                if (trip != null) {
                    String id = trip.getId();
                    if (id != null) {
                        TripMapFragment.this.getRouteViewModel().requestRoute(id);
                    }
                }

            }
        });
    }

    private final void observeRoute() {
        // Bound to the view lifecycle, so updates stop at onDestroyView and a recreated view
        // registers again. LiveData hands the latest value to a newly active observer, so a result
        // posted before observation is not lost.
        this.getRouteViewModel().getRoute().observe(this.getViewLifecycleOwner(), new Observer<ApiResult<O7RouteResponse>>() {
            @Override
            public void onChanged(ApiResult<O7RouteResponse> result) {
                // Loading shows the spinner and hides retry. Success hides the spinner and fits
                // the route, passing null on to fitCameraToRoute, which ignores it. Failure hides
                // the spinner and shows retry.
                result.onLoading(response -> {
                    TripMapFragment.this.showLoading(true);
                    return Unit.INSTANCE;
                });
                result.onSuccess(response -> {
                    TripMapFragment.this.showLoading(false);
                    TripMapFragment.this.fitCameraToRoute(response != null ? response.getRoute() : null);
                    return Unit.INSTANCE;
                });
                result.onFailure((error, sdkError) -> {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    TripMapFragment.this.showLoading(false);
                    TripMapFragment.this.showRetry(true);
                    // Only SdkErrorType failures are logged; other errors just switch the views.
                    if (sdkError instanceof SdkErrorType) {
                        TripMapFragment.this.logger.debug("");
                    }
                    return Unit.INSTANCE;
                });
            }
        });
    }

    private final void showLoading(boolean isLoading) {
        SimpleMapBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        FrameLayout loadingMapView = currentBinding.loadingMapView;
        Intrinsics.checkExpressionValueIsNotNull(loadingMapView, "binding.loadingMapView");
        // 0 is View.VISIBLE and 8 is View.GONE. Showing the spinner also hides retry, but hiding
        // it leaves retry untouched, which is why the failure path calls showRetry afterwards.
        loadingMapView.setVisibility(isLoading ? 0 : 8);
        if (isLoading) {
            currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            FrameLayout tapToRetryView = currentBinding.tapToRetryView;
            Intrinsics.checkExpressionValueIsNotNull(tapToRetryView, "binding.tapToRetryView");
            tapToRetryView.setVisibility(View.GONE);
        }

    }

    private final void showRetry(boolean visible) {
        SimpleMapBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        FrameLayout tapToRetryView = currentBinding.tapToRetryView;
        Intrinsics.checkExpressionValueIsNotNull(tapToRetryView, "binding.tapToRetryView");
        tapToRetryView.setVisibility(visible ? 0 : 8);
    }

    /**
     * Routes with fewer than two points are ignored and not kept as pending. Example: points (10,
     * 20) and (11, 22) give bounds from (10, 20) to (11, 22), framed with 100 pixels of padding.
     */
    private final void fitCameraToRoute(O7Route route) {
        if (route != null && route.getPoints().size() >= 2) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            // The same list is handed to drawRoute, so the polyline and markers use exactly the
            // points that set the bounds.
            final ArrayList<LatLng> points = this.extractLatLngs(route);
            for (LatLng point : points) {
                boundsBuilder.include(point);
            }

            GoogleMap current = this.map;
            if (current != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100);
                // The route is drawn once the camera has finished moving
                current.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        TripMapFragment.this.drawRoute(points);
                    }

                    @Override
                    public void onCancel() {
                        // If the animation is cancelled, the event is only logged and the route
                        // stays undrawn.
                        TripMapFragment.this.logger.debug("onCancel() called");
                    }
                });
            } else {
                // The map is not ready yet, so onMapReady will fit and draw this route.
                this.pendingRoute = route;
            }
        }

    }

    private final void drawRoute(ArrayList<LatLng> points) {
        // Builds a 45-pixel geodesic line in colour secondary1 through the points in route order.
        // Callers pass at least two points, which the marker methods rely on when they index the
        // first and last point.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(45);
        polylineOptions.color(ContextCompat.getColor(this.requireContext(), R.color.secondary1));
        polylineOptions.geodesic(true);
        for (LatLng point : points) {
            polylineOptions.add(point);
        }

        GoogleMap current = this.map;
        if (current != null) {
            current.addPolyline(polylineOptions);
        }

        this.addStartMarker(points);
        this.addEndMarker(points);
    }

    private final void addStartMarker(ArrayList<LatLng> points) {
        float bearing = this.computeBearing(points);
        // Top-centre point of the icon, rotated around its centre by the bearing
        double radians = -bearing * 3.141592653589793 / 180;
        // Example: bearing 0 gives anchor (0.5, 0), the top centre; bearing 90 gives radians −π/2
        // and anchor (0, 0.5), the left centre.
        double anchorX = Math.sin(radians) * 0.5 + 0.5;
        double anchorY = -(Math.cos(radians) * 0.5 - 0.5);
        GoogleMap current = this.map;
        if (current != null) {
            // The marker is anchored at its centre, rotated by the bearing and flat, so the start
            // icon points along the route's opening direction and turns with the map.
            MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(points.get(0).latitude, points.get(0).longitude)).anchor(0.5F, 0.5F).rotation(bearing).flat(true).infoWindowAnchor((float) anchorX, (float) anchorY).icon(BitmapDescriptorFactory.fromResource(R.drawable.trips_tripdetail_map_start));
            current.addMarker(markerOptions);
        }

    }

    private final void addEndMarker(ArrayList<LatLng> points) {
        GoogleMap current = this.map;
        if (current != null) {
            // The end icon sits centred on the last point without rotation.
            MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude)).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromResource(R.drawable.trips_tripdetail_map_end));
            current.addMarker(markerOptions);
        }

    }

    // Bearing from the first point towards the first later point that differs from it
    private final float computeBearing(ArrayList<LatLng> points) {
        if (points.size() < 2) {
            return 0.0F;
        } else {
            Location start = new Location("");
            start.setLatitude(points.get(0).latitude);
            start.setLongitude(points.get(0).longitude);
            int size = points.size();

            for (int index = 1; index < size; ++index) {
                Location end = new Location("");
                end.setLatitude(points.get(index).latitude);
                end.setLongitude(points.get(index).longitude);
                // A point counts only when both its latitude and its longitude differ from the
                // start, so a point that changes just one coordinate is skipped; if none
                // qualifies, the bearing is 0. bearingTo gives degrees east of true north.
                if (start.getLatitude() != end.getLatitude() && start.getLongitude() != end.getLongitude()) {
                    return start.bearingTo(end);
                }
            }

            return 0.0F;
        }
    }

    private final ArrayList<LatLng> extractLatLngs(O7Route route) {
        ArrayList<LatLng> points = new ArrayList<>();

        // Keeps route order, which the polyline and the first and last markers depend on.
        for (O7MapPointPreview preview : route.getPoints()) {
            points.add(preview.getLatLng());
        }

        return points;
    }

    private final TripViewModel getShareViewModel() {
        // The first call resolves the activity-scoped instance and throws if the fragment is not
        // attached.
        return (TripViewModel) this.shareViewModel.getValue();
    }

    private final RouteViewModel getRouteViewModel() {
        return (RouteViewModel) this.routeViewModel.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // A context that doesn't implement MapTapListener leaves listener null, so taps only reach
        // analytics.
        this.listener = context instanceof TripMapFragment.MapTapListener ? (TripMapFragment.MapTapListener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        SimpleMapBinding inflated = SimpleMapBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentSimpleMapBinding\u2026flater, container, false)");
        this.binding = inflated;
        // requireArguments throws when the fragment has no arguments. A null or empty trip_id
        // skips the request, leaving the map without a route until retry.
        String tripId = this.requireArguments().getString("trip_id");
        if (!AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, tripId) && tripId != null) {
            this.getRouteViewModel().requestRoute(tripId);
        }

        // setupViews and observeRoute both read the binding assigned above.
        this.setupViews();
        this.observeRoute();
        this.initMap();
        SimpleMapBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is dropped with the view, so later callbacks skip map work instead of touching
        // the old map.
        this.map = null;
        this.clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onMapLoaded() {
        GoogleMap current = this.map;
        if (current != null) {
            // Each tap logs the trip map analytics event with type tap when a context is
            // available, then notifies the listener if there is one.
            current.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public final void onMapClick(LatLng latLng) {
                    Context context = TripMapFragment.this.getContext();
                    if (context != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        String event = AnalyticsScreens.INSTANCE.getTripMapEvent();
                        Bundle params = new Bundle();
                        params.putString("type", "tap");
                        AnalyticsLogger.logEvent(context, event, params);
                    }

                    TripMapFragment.MapTapListener mapTapListener = TripMapFragment.this.listener;
                    if (mapTapListener != null) {
                        mapTapListener.onMapTap();
                    }

                }
            });
        }

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /** Notified when the map is tapped. */
    public interface MapTapListener {
        /**
         * Called on every map tap once the map has loaded.
         */
        void onMapTap();
    }
}
