/*
 * Checks whether a campaign's eligibility criteria have all been achieved, through a single shared
 * instance.
 */
package eligibility;

import io.peltaren.sdk.android.model.O7CampaignInfo;
import io.peltaren.sdk.android.model.O7EligibilityCriteria;

import kotlin.jvm.internal.Intrinsics;

public final class EligibilityChecker {
    public static final EligibilityChecker instance = new EligibilityChecker();

    private EligibilityChecker() {
    }

    /**
     * True only when info is non-null and its criteria list is non-empty with every entry
     * achieved; the loop returns false at the first unachieved one.
     */
    public final boolean isEligible(O7CampaignInfo info) {
        if (info != null && !info.getO7EligibilityCriteriaList().isEmpty()) {
            for (O7EligibilityCriteria o7EligibilityCriteria : info.getO7EligibilityCriteriaList()) {
                Intrinsics.checkExpressionValueIsNotNull(o7EligibilityCriteria ,"o7EligibilityCriteria");
                if (!o7EligibilityCriteria.isAchieved()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
