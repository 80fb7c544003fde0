/*
 * Keeps the launcher icon badge in step with the persisted BadgeCounts. Consent and alert counts
 * are recomputed from Realm on each refresh. The total is applied to the icon or removed, and the
 * counts are saved back to UserPrefs.
 */
package app.badge;

import android.content.Context;

import app.config.UserPrefs;

import me.leolin.shortcutbadger.ShortcutBadger;

import io.peltaren.safedriving.realm.MessageRealmDao;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.realm.Realm;

import java.util.Objects;

public final class BadgeManager {
   public static final BadgeManager INSTANCE = new BadgeManager();

   private BadgeManager() {
   }

   public final void refreshBadges(Context context) {
      // requireNonNull makes a null context fail here, before Realm is opened.
      BadgeCounts badges = UserPrefs.getBadges(Objects.requireNonNull(context));

      try (Realm realm = Realm.getDefaultInstance()) {
         badges.setConsentCount(TripRealmDao.countAcknowledged(realm));
         badges.setAlertCount(MessageRealmDao.countUnread(realm));
      }

      int totalCount = badges.getTotalCount(context);
      // A total of zero or less removes the icon badge instead of showing a number.
      if (totalCount > 0) {
         ShortcutBadger.applyCount(context, totalCount);
      } else {
         ShortcutBadger.removeCount(context);
      }

      UserPrefs.setBadges(context, badges);
   }

   /**
    * Clears only the icon. The stored counts stay, so the next refresh can show the badge again.
    */
   public final void resetBadges(Context context) {
      ShortcutBadger.removeCount(context);
   }

   public final void setAlertBadge(Context context, boolean show) {
      BadgeCounts badges = UserPrefs.getBadges(Objects.requireNonNull(context));
      int count;
      if (show) {
         count = 1;
      } else {
         count = 0;
      }

      // This writes the trip count, shown as 1 or 0.
      badges.setTripCount(count);
      // Saved before refreshing because refreshBadges reloads the counts from UserPrefs and would
      // otherwise miss this change.
      UserPrefs.setBadges(context, badges);
      INSTANCE.refreshBadges(context);
   }

   public final void setConsentBadge(Context context, boolean show) {
      BadgeCounts badges = UserPrefs.getBadges(Objects.requireNonNull(context));
      int count;
      if (show) {
         count = 1;
      } else {
         count = 0;
      }

      // This writes the report count. It is saved first for the same reload reason as above.
      badges.setReportCount(count);
      UserPrefs.setBadges(context, badges);
      INSTANCE.refreshBadges(context);
   }

   public final void updateBadgeState(Context context, boolean show) {
   }
}
