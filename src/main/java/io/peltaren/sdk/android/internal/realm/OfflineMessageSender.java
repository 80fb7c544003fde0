/*
 * Sends stored offline messages and tracks their retry state in Realm. resendPending takes a
 * snapshot of every stored message and posts one ContextTag event per primary key. onEvent handles
 * each event on an EventBus background thread, where PendingMessageTask opens its own Realm,
 * reloads the message, and routes it either to an SQS queue through sendMessage or to
 * ApiService.syncOfflineRequest. After an SQS attempt, saveOrRetry deletes the record or raises
 * its retry count inside a RealmTransaction. An instance must exist, and so be registered, before
 * resendPending posts, or its onEvent never runs.
 */
package io.peltaren.sdk.android.internal.realm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.SendMessageRequest;

import io.peltaren.sdk.android.internal.modelrealm.OfflineRealmObject;
import io.peltaren.sdk.android.internal.request2.ApiService;
import io.peltaren.sdk.android.internal.request2.SessionPreferences;
import io.peltaren.sdk.android.trip.ContextTag;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.RunTimeConfiguration;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type Offline message sender.
 */
public class OfflineMessageSender {

    private static final Logger logger = LoggerFactory.getLogger(OfflineMessageSender.class);

    /**
     * Instantiates a new Offline message sender and registers it on the event bus.
     */
    public OfflineMessageSender() {
        // Registration is what lets onEvent receive ContextTag events; every registered instance
        // gets each posted event.
        EventBus.getDefault().register(this);
    }

    /**
     * Gets all offline messages.
     *
     * @param realm the realm
     * @return the all offline messages
     */
    @NonNull
    public static RealmResults<OfflineRealmObject> queryAllOfflineMessages(@NonNull Realm realm) {
        return realm.where(OfflineRealmObject.class).findAll();
    }

    /**
     * Builds a new SQS client per call from the session's stored key pair, pointed at the runtime
     * base URL, then records the outcome through saveOrRetry.
     */
    private void sendMessage(Context context, OfflineRealmObject messageToSend) {
        BasicAWSCredentials credentials = new BasicAWSCredentials(SessionPreferences.getAccessKey(context), SessionPreferences.getSecretKey(context));
        SendMessageRequest request;
        String messageId;
        AmazonSQSClient client = new AmazonSQSClient(credentials);
        client.setEndpoint(RunTimeConfiguration.getBaseUrl(context));
        try {
            request = new SendMessageRequest();
            request.setQueueUrl(messageToSend.getUrl());
            request.setMessageBody(messageToSend.getPayload());
            messageId = client.sendMessage(request).getMessageId();
            // A send that returns without a message id counts as a failure, the same as a thrown
            // exception.
            if (PeltaRenHelper.isStringEmptyOrNull(messageId)) {
                logger.debug("O7Message not sent to SNS");
                try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context))) {
                    saveOrRetry(realm, messageToSend, false);
                }
            } else {
                logger.debug("O7Message sent to SNS queue");
                try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context))) {
                    saveOrRetry(realm, messageToSend, true);
                } catch (Exception e) {
                    logger.debug(e.toString(), e);
                }
            }
        } catch (Exception e) {
            // Every failure path passes false, so a stored message's retry count grows instead of
            // the record being removed.
            logger.debug(e.toString());
            try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context))) {
                saveOrRetry(realm, messageToSend, false);
            }
        }
    }

    /**
     * Save or retry.
     *
     * @param realm           the realm
     * @param message         the message
     * @param successfullSent the successfull sent
     */
    public static void saveOrRetry(Realm realm, OfflineRealmObject message, boolean successfullSent) {
        // The transaction makes the lookup and the delete or update one atomic change.
        new RealmTransaction() {

            @Override
            protected Void perform() {
                OfflineRealmObject persistedMessage = OfflineMessageSender.findByPrimaryKey(message.getPrimaryKey(), realm);
                if (persistedMessage != null) {
                    // A success deletes the record at once; a failure deletes it only once the
                    // count has reached 5. A message at 4 retries becomes 5, and the next failure
                    // at 5 deletes it.
                    if (successfullSent || persistedMessage.getNumberOfRetries() >= 5) {
                        OfflineMessageSender.deleteByPrimaryKey(persistedMessage.getPrimaryKey(), realm);
                    } else {
                        persistedMessage.setNumberOfRetries(persistedMessage.getNumberOfRetries() + 1);
                    }
                } else {
                    // A message not yet stored is saved with its current retry count rather than
                    // counted as a retry.
                    realm.copyToRealm(message);
                }
                return null;
            }
        }.execute(realm);
    }

    /**
     * Delete by primary key.
     *
     * @param primaryKey the primary key
     * @param realm      the realm
     */
    public static void deleteByPrimaryKey(String primaryKey, Realm realm) {
        RealmObject peltaRenMessage = OfflineMessageSender.findByPrimaryKey(primaryKey, realm);
        if (peltaRenMessage != null) {
            peltaRenMessage.deleteFromRealm();
        }
    }

    /**
     * Returns the first message whose primaryKey field matches, or null when none does.
     */
    private static OfflineRealmObject findByPrimaryKey(String primaryKey, @NonNull Realm realm) {
        RealmQuery<OfflineRealmObject> query = realm.where(OfflineRealmObject.class);
        query.equalTo("primaryKey", primaryKey);
        return query.findFirst();
    }

    /**
     * Resend pending.
     *
     * @param context the context
     * @param realm   the realm
     */
    public void resendPending(Context context, Realm realm) {

        RealmResults<OfflineRealmObject> realmResults = OfflineMessageSender.queryAllOfflineMessages(realm);
        // Copies the live results into a plain list so the loop is not affected by records deleted
        // while events are handled.
        ArrayList<OfflineRealmObject> offlineRealmObjects = new ArrayList<>(realmResults.subList(0, realmResults.size()));

        if (offlineRealmObjects.size() > 0) {
            for (OfflineRealmObject offlineRealmObject : offlineRealmObjects) {
                final String id = offlineRealmObject.getPrimaryKey();
                // Only the primary key is posted, so the handler reloads the object on its own
                // thread instead of using this Realm's object.
                EventBus.getDefault().post(new ContextTag(context, id));
            }
        }
    }

    /**
     * On event.
     *
     * @param contextTag the context tag
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ContextTag contextTag) {
        Context context = contextTag.getContext();
        String id = contextTag.getTag();
        // run is called directly, so the work happens on the ASYNC thread EventBus picked, not on
        // a new thread.
        new PendingMessageTask(context, id).run();
    }

    private class PendingMessageTask implements Runnable {

        private final Context context;
        private final String primaryKey;

        PendingMessageTask(Context context, String primaryKey) {
            this.context = context;
            this.primaryKey = primaryKey;
        }

        @Override
        public void run() {
            // Realm instances are confined to the thread that opened them, so the task opens its
            // own and closes it when done.
            try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context))) {

                OfflineRealmObject messageToSend = findByPrimaryKey(primaryKey, realm);
                // isValid is false once the object has been deleted or its Realm closed, which
                // skips messages already removed by an earlier event.
                if (messageToSend != null && messageToSend.isValid()) {
                    try {
                        if (messageToSend.isSQSQueue()) {
                            sendMessage(context, messageToSend);
                        } else {
                            new ApiService().syncOfflineRequest(context, messageToSend);
                        }
                    } catch (Exception e) {
                        // Errors from either route are only logged; the SQS route has already
                        // updated the record inside sendMessage.
                        logger.debug(e.toString(), e);
                    }
                }
            }
        }
    }
}
