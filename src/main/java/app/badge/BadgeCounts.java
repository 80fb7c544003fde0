/*
 * Holds the launcher badge counters per category and sums them, adding used discount offers read
 * from UserPrefs at the time of the call.
 */
package app.badge;

import android.content.Context;

import app.config.UserPrefs;

public final class BadgeCounts {
   private int alertCount;
   private int consentCount;
   private int reportCount;
   private int tripCount;

   public final int getAlertCount() {
      return this.alertCount;
   }

   public final int getConsentCount() {
      return this.consentCount;
   }

   public final int getReportAndTripCount() {
      return this.tripCount + this.reportCount;
   }

   /**
    * For consent 2, report 1, trip 0, alert 3 and 1 used offer, this returns 7. The offer count is
    * read live and never stored in this object.
    */
   public final int getTotalCount(Context context) {
      return this.consentCount + this.reportCount + this.tripCount + this.alertCount + UserPrefs.countUsedDiscountOffers(context);
   }

   public final void setAlertCount(int alertCount) {
      this.alertCount = alertCount;
   }

   public final void setConsentCount(int consentCount) {
      this.consentCount = consentCount;
   }

   public final void setReportCount(int reportCount) {
      this.reportCount = reportCount;
   }

   public final void setTripCount(int tripCount) {
      this.tripCount = tripCount;
   }
}
