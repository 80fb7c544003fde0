/*
 * Keeps inbox messages in Realm: lookups, unread count, read marking and sync writes where an
 * action of "D" deletes the stored message instead of saving it. Every write opens its own
 * transaction on the given Realm, so none can be called while one is already open. The two save
 * methods refresh the app badges only after the commit.
 */
package io.peltaren.safedriving.realm;

import android.content.Context;

import app.badge.BadgeManager;

import io.peltaren.safedriving.models.MessageRealm;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmList;

import java.util.List;

public class MessageRealmDao {

    public static void deleteAll(Realm realm) {
        realm.beginTransaction();
        // Removes only MessageRealm rows; other classes are untouched.
        realm.where(MessageRealm.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static void deleteMessages(Realm realm, RealmList<MessageRealm> deletions) {
        // Null or empty input returns before a transaction is opened.
        if (deletions == null || deletions.size() == 0) {
            return;
        }

        realm.beginTransaction();
        for(MessageRealm deleted: deletions) {
            // Each deletion is matched by id against stored rows, so the list may hold detached
            // copies; ids with no stored match are skipped.
            RealmObject message = findById(realm, deleted.getId());
            if (message != null && message.isManaged()) {
                message.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    public static RealmResults<MessageRealm> findAllNewestFirst(Realm realm) {
        RealmQuery<MessageRealm> query = realm.where(MessageRealm.class);
        // Messages without createdAt are left out rather than sorted among the dated ones.
        query.isNotNull("createdAt");
        RealmQuery<MessageRealm> result = query;
        return result.findAll().sort("createdAt", Sort.DESCENDING);
    }

    public static MessageRealm findById(Realm realm, String id) {
        RealmQuery<MessageRealm> query = realm.where(MessageRealm.class);
        query.equalTo("id", id);
        RealmQuery<MessageRealm> result = query;
        return (MessageRealm) result.findFirst();
    }

    public static int countUnread(Realm realm) {
        RealmQuery<MessageRealm> query = realm.where(MessageRealm.class);
        // Counts rows whose isRead is false; the result is 0 when none are stored.
        query.equalTo("isRead", false);
        RealmQuery<MessageRealm> result = query;
        return result.findAll().size();
    }

	public static void saveMessage(Context context, Realm realm, MessageRealm message, int notificationId) {
        realm.beginTransaction();
        // Any action other than "D", including null, upserts the message with the notification id
        // stamped on it; "D" deletes the stored copy by id, and a missing copy is ignored.
        if (! "D".equals(message.getAction())) {
            message.setNotificationId(notificationId);
            realm.copyToRealmOrUpdate(message);
        } else {
            MessageRealm existing = findById(realm, message.getId());
            if (existing != null) {
                existing.deleteFromRealm();
            }
        }
        realm.commitTransaction();

		BadgeManager.INSTANCE.refreshBadges(context);
	}

	public static void saveMessages(Context context, Realm realm, List<MessageRealm> messages) {
        realm.beginTransaction();
        // All messages commit together in one transaction; unlike saveMessage, no notification id
        // is set.
        for(MessageRealm message: messages) {
            if (! "D".equals(message.getAction())) {
                realm.copyToRealmOrUpdate(message);
            } else {
                MessageRealm existing = findById(realm, message.getId());
                if (existing != null) {
                    existing.deleteFromRealm();
                }
            }
        }
        realm.commitTransaction();

		BadgeManager.INSTANCE.refreshBadges(context);
    }

    public static void markAsRead(Realm realm, String id) {
        MessageRealm m = findById(realm, id);
        // Unknown ids are ignored without opening a transaction.
        if (m != null) {
            realm.beginTransaction();
            m.setRead(true);
            realm.commitTransaction();
        }
    }
}
