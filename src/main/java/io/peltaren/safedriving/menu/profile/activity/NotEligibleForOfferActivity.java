/*
 * Shows the eligibility criteria in a screen with a close icon; both the close icon and back leave
 * with a slide-down transition.
 */
package io.peltaren.safedriving.menu.profile.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity;
import io.peltaren.safedriving.fragments.EligibilityCriteriaFragment;

public class NotEligibleForOfferActivity extends GeneralForceLocaleActivity {

    /**
     * Adds the criteria fragment to criteriaFrameLayout, which must exist in the layout set in
     * onCreate.
     */
    private void showCriteriaFragment() {
        EligibilityCriteriaFragment fragment = EligibilityCriteriaFragment.newInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.criteriaFrameLayout, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass back handling and replaces the default exit animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @OnClick(R.id.closeImageView)
    void onCloseImageViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window background cleared, only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_not_eligible_for_offer);
        ButterKnife.bind(this);
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showCriteriaFragment();
        }
    }
}
