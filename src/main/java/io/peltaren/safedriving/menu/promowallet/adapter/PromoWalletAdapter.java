/*
 * Shows Realm-backed promo codes in a RecyclerView, one card per code, with a circular Picasso
 * logo and status colors and text chosen from the code's status. The constructor attaches a scroll
 * listener that calls the load-more listener when the last visible row comes within
 * prefetchThreshold of the end. After a request, loadingMore stays true until the owner calls
 * onLoadMoreFinished, so each load must end with that call or no further requests are made. Card
 * clicks go to the PromoCallback with the logo view and its transition name, unless
 * setClickEnabled(false) has blocked them. Each logo load, failed or not, starts the fragment's
 * postponed enter transition.
 */
package io.peltaren.safedriving.menu.promowallet.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.config.AppHelpers;
import app.image.CircleTransformation;
import app.ui.listeners.ActionCallback;
import app.ui.listeners.PromoCallback;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.LogoRealm;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromoWalletAdapter extends RealmRecyclerViewAdapter<PromoCodeRealm, PromoWalletAdapter.MyViewHolder> {
    private static final Logger LOG = LoggerFactory.getLogger(PromoWalletAdapter.class);
    private PromoCallback itemClickListener;
    private Fragment fragment;
    private boolean clickEnabled = true;
    private int lastVisiblePosition;
    private boolean loadingMore;
    private int itemCount; // item count
    private ActionCallback loadMoreListener;
    /**
     * Guards the scroll metrics and the load-more check so that each scroll event reads and
     * updates them as one step.
     */
    private final Object lock = new Object();
    /**
     * Rows left before the end that trigger a request: with 20 items and row 19 visible, 20 <= 19
     * + 1 requests more; with row 18 visible, 20 <= 19 does not.
     */
    private int prefetchThreshold = 1;

    public PromoWalletAdapter(Fragment fragment,
                              @NonNull RecyclerView recyclerView,
                              OrderedRealmCollection<PromoCodeRealm> data,
                              PromoCallback itemClickListener) {
        // autoUpdate is true, so the Realm adapter listens for changes to the collection and
        // refreshes the list itself.
        super(data, true);
        this.fragment = fragment;
        this.itemClickListener = itemClickListener;
        // The RecyclerView must already have a LinearLayoutManager set, because the cast and the
        // later item-count calls depend on it.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                synchronized (lock) {
                    // Updating adapter metrics
                    if (dy == 0) return;
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    if (!loadingMore && itemCount <= (lastVisiblePosition + prefetchThreshold)) {
                        requestLoadMore();
                    }
                }
            }
        });
    }

    private boolean isClickEnabled() {
        return clickEnabled;
    }

    private void requestLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onActionConfirmed();
        }
        // Set even when no listener is registered, which blocks further requests until
        // onLoadMoreFinished.
        loadingMore = true;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the promo code, when rows move.
        return position;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (getData() == null) return;
        PromoCodeRealm promoCode = getData().get(position);
        // The shared-element name is the promo id so the detail screen can match this logo; it is
        // set again once the image load ends.
        holder.logoImageView.setTransitionName(promoCode.getId());

        holder.cardView.setOnClickListener(view -> {
            if (!isClickEnabled()) return;
            if (itemClickListener != null) {
                // The position is read at click time because rows may have moved since binding;
                // NO_POSITION means the row is being removed or has no layout yet.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                itemClickListener.onPromoSelected(adapterPosition, promoCode, holder.logoImageView, ViewCompat.getTransitionName(holder.logoImageView));
            }
        });

        LogoRealm logoRealm = promoCode.getLogo();
        // Holders are recycled, so the background captured at creation is restored first to drop a
        // color left by an earlier row.
        holder.logoRelativeLayout.setBackground(holder.defaultLogoBackground);
        if (logoRealm != null) {
            String bgColor = logoRealm.getBackgroundColor();
            if (!AppHelpers.isNullOrEmpty(bgColor)) {
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse, which is caught below.
                    holder.logoRelativeLayout.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
                } catch (Exception e) {
                    // Invalid color, keep the default background
                }
            }

            String imagePath = logoRealm.getThumbnail();

            RequestCreator requestCreator = Picasso.get().load(imagePath);
            requestCreator.noFade();
            requestCreator.transform(new CircleTransformation());
            // Both outcomes start the postponed transition, so a failed image does not leave the
            // entering screen waiting.
            requestCreator.into(holder.logoImageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.logoImageView.setTransitionName(promoCode.getId());
                    fragment.startPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    holder.logoImageView.setTransitionName(promoCode.getId());
                    fragment.startPostponedEnterTransition();
                }

            });

        } else {
            // Cancels any pending load for this recycled view so an earlier row's logo cannot
            // appear here.
            Picasso.get().cancelRequest(holder.logoImageView);
            holder.logoImageView.setImageDrawable(null);
        }

        holder.tagLineTextView.setText(promoCode.getTitle());

        // Active and expiring show the days-left text, used and expired show a fixed string; other
        // statuses change nothing, so colors from the holder's previous row remain.
        switch (promoCode.getPromoCodeStatus()) {
            case active:
                holder.tagLineTextView.setTextColor(holder.colorW1);
                // Active rows show the date text in colorUsed, while expiring rows use the
                // expiring color for both text and badge.
                holder.expiringDateTextView.setText(promoCode.getDaysLeftForExpirationStringFormatted(PeltaRenApplication.getInstance(), false));
                holder.expiringDateTextView.setTextColor(holder.colorUsed);
                holder.statusCardView.setCardBackgroundColor(holder.colorActive);
                holder.topViewInStatusCardView.setBackgroundColor(holder.colorActive);
                break;
            case used:
                holder.tagLineTextView.setTextColor(holder.colorW2);
                holder.expiringDateTextView.setText(holder.used);
                holder.expiringDateTextView.setTextColor(holder.colorUsed);
                holder.statusCardView.setCardBackgroundColor(holder.colorUsed);
                holder.topViewInStatusCardView.setBackgroundColor(holder.colorUsed);
                break;
            case expiring:
                holder.tagLineTextView.setTextColor(holder.colorW1);
                holder.expiringDateTextView.setTextColor(holder.colorExpiring);
                holder.expiringDateTextView.setText(promoCode.getDaysLeftForExpirationStringFormatted(PeltaRenApplication.getInstance(), false));
                holder.statusCardView.setCardBackgroundColor(holder.colorExpiring);
                holder.topViewInStatusCardView.setBackgroundColor(holder.colorExpiring);
                break;
            case expired:
                holder.tagLineTextView.setTextColor(holder.colorW2);
                holder.expiringDateTextView.setText(holder.expired);
                holder.expiringDateTextView.setTextColor(holder.colorUsed);
                holder.statusCardView.setCardBackgroundColor(holder.colorExpired);
                holder.topViewInStatusCardView.setBackgroundColor(holder.colorExpired);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_promo_wallet, parent, false);
        return new MyViewHolder(view);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Must be called once each requested load is done, or the scroll listener never requests
     * again.
     */
    public void onLoadMoreFinished() {
        loadingMore = false;
    }

    public void setLoadMoreListener(ActionCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Its annotated fields are filled by the generated binding class when ButterKnife.bind runs in
     * the constructor.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.logoRelativeLayout)
        RelativeLayout logoRelativeLayout;

        @BindView(R.id.logoImageView)
        ImageView logoImageView;

        @BindView(R.id.tagLineTextView)
        TextView tagLineTextView;

        @BindView(R.id.expiringDateTextView)
        TextView expiringDateTextView;

        @BindView(R.id.statusCardView)
        CardView statusCardView;

        @BindView(R.id.topViewInStatusCardView)
        View topViewInStatusCardView;

        @BindColor(R.color.success)
        int colorActive;

        @BindColor(R.color.medium)
        int colorExpiring;

        @BindColor(R.color.alert)
        int colorExpired;

        @BindColor(R.color.secondary1)
        int colorUsed;

        @BindColor(R.color.main)
        int colorW1;

        @BindColor(R.color.secondary1)
        int colorW2;

        @BindString(R.string.expired)
        String expired;

        @BindString(R.string.single_used)
        String used;

        @BindString(R.string.expires_today)
        String expiresToday;

        @BindString(R.string.day_left)
        String oneDayLeft;

        /**
         * Taken from the layout after binding and restored on each bind before a logo color is
         * applied.
         */
        Drawable defaultLogoBackground;

        MyViewHolder(View view) {
            super(view);
            // A binding failure is logged and not rethrown, so the holder is still returned to the
            // adapter.
            try {
                ButterKnife.bind(this, view);
                defaultLogoBackground = logoRelativeLayout.getBackground();
            } catch (Exception e) {
                PromoWalletAdapter.LOG.error(e.toString(), e);
            }
        }
    }
}
