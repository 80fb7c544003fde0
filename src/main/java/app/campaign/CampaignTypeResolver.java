/*
 * Classifies a profile's campaign and decides whether that campaign is eligible, using only static
 * methods and no shared state. The classification picks which discount offers the eligibility
 * check reads: the profile's own offer for acquisition, or the offers attached to its policies for
 * retention.
 */
package app.campaign;

import androidx.annotation.NonNull;

import io.peltaren.safedriving.enums.CampaignType;
import io.peltaren.sdk.android.model.O7DiscountOffer;
import io.peltaren.sdk.android.model.O7Profile;
import io.peltaren.sdk.android.model.O7ProfilePolicy;

import java.util.ArrayList;

public class CampaignTypeResolver {

  public static CampaignType resolveCampaignType(O7Profile profile) {
    ArrayList<O7ProfilePolicy> policies = profile.getPolicies();
    // Having any policy wins over having an offer, and a null policy list counts as empty. A
    // profile with one policy and an offer is RETENTION; no policies plus an offer is ACQUISITION.
    return policies != null && policies.size() > 0 ? CampaignType.RETENTION : (profile.getDiscountOffer() != null ? CampaignType.ACQUISITION : CampaignType.NONE);
  }

  public static boolean isCampaignEligible(O7Profile profile) {
    boolean eligible = false;
    // A null profile gives false before resolveCampaignType is called, since that method reads the
    // profile without a null check.
    if (profile != null) {
      switch (resolveCampaignType(profile)) {
        case ACQUISITION: {
          O7DiscountOffer discountOffer = profile.getDiscountOffer();
          if (discountOffer != null && discountOffer.isEligible()) {
            eligible = true;
          }
          break;
        }
        case RETENTION:
          // The profile-level discount offer is ignored here, even when one is present.
          return hasEligibleRetentionPolicy(profile);
        default:
          break;
      }
    }

    return eligible;
  }

  // Stops at the first policy without a discount offer
  private static boolean hasEligibleRetentionPolicy(@NonNull O7Profile profile) {
    // The list is non-null and non-empty here, because this method is reached only through
    // RETENTION.
    for (O7ProfilePolicy policy : profile.getPolicies()) {
      O7DiscountOffer discountOffer = policy.getDiscountOffer();
      if (discountOffer == null) {
        return false;
      }
      // The first eligible offer decides. Policies [ineligible offer, eligible offer] give true,
      // while [no offer, eligible offer] give false.
      if (discountOffer.isEligible()) {
        return true;
      }
    }

    return false;
  }
}
