/*
 * Shows the award of a won challenge. When the award has a subtitle, it offers a button that opens
 * PromoWalletDetailsActivity with that subtitle as the promo code id. The challenge comes from the
 * AcceptChallengeViewModel in the host activity's store, the same instance
 * ChallengeOfferedFragment reads when both sit in one activity. onCreateView inflates the binding
 * before bindAward runs, because bindAward throws when the binding is unset.
 */
package app.challenge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.challenge.Award;
import app.challenge.Challenge;
import app.core.validation.SingleClickUtil;
import app.ui.binding.FragmentChallengeWonBinding;

import challenge.viewmodel.AcceptChallengeViewModel;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.promowallet.activity.PromoWalletDetailsActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ChallengeWonFragment extends Fragment {

    /**
     * Resolved on first read in onCreateView, through the activity's store and default factory.
     */
    private final Lazy challengeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AcceptChallengeViewModel.class), new ChallengeWonFragment$StoreProvider(this), new ChallengeWonFragment$FactoryProvider(this));
    private FragmentChallengeWonBinding binding;
    private HashMap viewCache;

    private final AcceptChallengeViewModel getChallengeViewModel() {
        return (AcceptChallengeViewModel)this.challengeViewModel.getValue();
    }

   /**
    * Starts the details screen with the code under the promoCodeId extra.
    * overridePendingTransition is called right after startActivity so the enter_in and stay
    * animations apply to that transition, and it is skipped when the fragment has no activity.
    */
   private void startPromoWalletDetails(String promoCodeId) {
        Intent promoWalletIntent = new Intent(getActivity(), PromoWalletDetailsActivity.class);
       promoWalletIntent.putExtra("promoCodeId", promoCodeId);
        this.startActivity(promoWalletIntent);
       Activity activity = this.getActivity();
       if(activity != null) {
            activity.overridePendingTransition(R.anim.enter_in, R.anim.stay);
       }

    }

    /**
     * Does nothing when the challenge is null or the fragment has no activity. A null award fails
     * the check below. The subtitle is captured as promoCode for the click handler.
     */
    private final void bindAward(final Challenge challenge) {
        if (challenge != null && this.getActivity() != null) {
            Award award = challenge.getAward();
            Intrinsics.checkNotNullExpressionValue(award, "challenge.award");
            final String promoCode = award.getSubtitle();
            FragmentChallengeWonBinding currentBinding = this.binding;
          if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            Button collectButton = currentBinding.collectAwardButton;
            Intrinsics.checkNotNullExpressionValue(collectButton, "binding.collectAwardButton");
            // Visibility follows the subtitle: non-null gives VISIBLE (0), null gives GONE (8). A
            // GONE button takes no taps, so the click handler in practice runs only with a
            // non-null promoCode.
            collectButton.setVisibility(promoCode != null ? 0 : 8);
            currentBinding = this.binding;
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            collectButton = currentBinding.collectAwardButton;
            Intrinsics.checkNotNullExpressionValue(collectButton, "binding.collectAwardButton");
            final class CollectAwardClick extends Lambda implements Function1 {
                CollectAwardClick() {
                    super(1);
                }

                public Object invoke(Object view) {
                    this.onClick((View)view);
                    return Unit.INSTANCE;
                }

                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    ChallengeWonFragment fragment = ChallengeWonFragment.this;
                    String code = promoCode;
                    Intrinsics.checkNotNullExpressionValue(code, "promoCode");
                    fragment.startPromoWalletDetails(code);
                }
            }
            // The listener is attached whether or not the button is shown.
            SingleClickUtil.setSingleClickAction(collectButton, 0L, new CollectAwardClick(), 1, null);
        }
    }

    /**
     * Empties the view cache map when one exists; a null map is left as is.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (this.viewCache != null) {
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
       this.binding = FragmentChallengeWonBinding.inflate(inflater, container, false);
        // First read of the shared ViewModel. bindAward needs the binding assigned on the line
        // above.
        this.bindAward(this.getChallengeViewModel().getChallenge());
        FragmentChallengeWonBinding currentBinding = this.binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ConstraintLayout root = currentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
