/*
 * Loads, syncs and updates inbox messages by combining the remote messages API, a local Realm
 * store, a stored last-updated timestamp and app badges. getMessages picks a load strategy and
 * answers through LiveData, either from the Realm cache or through fetchMessagesFromServer.
 * syncMessages and fetchMessage write into Realm without reporting back. Delete and mark-as-read
 * calls go to the server with no result and are skipped when the resolver reports no internet.
 */
package app.messages.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.badge.BadgeManager;
import app.config.RealmMapper;
import app.config.UserPrefs;
import app.data.result.ApiResult;
import app.data.source.LoadStrategies;
import app.data.source.LoadStrategy;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.MessageRealm;
import io.peltaren.safedriving.realm.MessageRealmDao;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7Message;
import io.peltaren.sdk.android.model.O7MessagesInfo;
import io.peltaren.sdk.android.restapi.O7MessagesApi;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessagesRepository {
    /**
     * Injected API used for list fetches; the single-message, delete and read calls use the shared
     * O7MessagesApi instance instead.
     */
    private final O7MessagesApi messageApi;

    public MessagesRepository(O7MessagesApi messageApi) {
        this.messageApi = messageApi;
    }

    /**
     * Sets data to the outcome of a server fetch; each path ends with the Realm contents newest
     * first, so a failure still shows the cached messages.
     */
    private final void fetchMessagesFromServer(Realm realm, MutableLiveData<ApiResult<RealmResults<MessageRealm>>> data) {
        try {
            // Lets the compiler accept the catch of the checked SdkException
            if (false) {
                throw (SdkException) null;
            }
            // Date(long) takes milliseconds, matching the getTime value stored on success, so only
            // messages since the last successful fetch are requested.
            Date date = new Date(UserPrefs.getMessagesLastUpdated(PeltaRenApplication.getInstance()));
            messageApi.getMessages(PeltaRenApplication.getInstance(), date, -1, -1, new OnServerResponded<O7MessagesInfo, O7Error>() {
                @Override
                public void onFailure(O7Error o7Error) {
                    // The empty text keeps the fragment's snackbar hidden while the cached list is
                    // still shown.
                    data.setValue(new ApiResult.FailureWithData<>("", o7Error, MessageRealmDao.findAllNewestFirst(realm)));
                }

                @Override
                public void onSuccess(O7MessagesInfo messageInfo) {
                    // The timestamp moves to now before the reply is checked, so a reply with no
                    // messages still makes the next request start from this moment.
                    UserPrefs.setMessagesLastUpdated(PeltaRenApplication.getInstance(), new Date().getTime());
                    List<MessageRealm> list = RealmMapper.toMessageRealms(messageInfo.getO7Messages());
                    if (list != null && !list.isEmpty()) {
                        MessageRealmDao.saveMessages(PeltaRenApplication.getInstance(), realm, list);
                        // Badges are refreshed only when unread messages remain after the save.
                        if (MessageRealmDao.countUnread(realm) > 0) {
                            BadgeManager.INSTANCE.refreshBadges(PeltaRenApplication.getInstance());
                        }
                    }
                    // Read after the save so the emitted results include the newly stored
                    // messages.
                    RealmResults messages = MessageRealmDao.findAllNewestFirst(realm);
                    data.setValue(new ApiResult.Success<>(messages));
                }
            });
        } catch (SdkException exception) {
            // No server error object exists on this path, so a blank O7Error goes out with the
            // cached list.
            O7Error e1 = new O7Error();
            RealmResults messages = MessageRealmDao.findAllNewestFirst(realm);
            data.setValue(new ApiResult.FailureWithData<>("", e1, messages));
        }
    }

    /**
     * Deletes the given messages on the server only; this method writes nothing to Realm and
     * discards any SDK exception.
     */
    public void deleteMessages(ArrayList<String> messageIdList) {
        if (LoadStrategies.resolver.resolveWithoutCache() == LoadStrategy.noInternet) {
            return;
        }
        try {
            // Lets the compiler accept the catch of the checked SdkException
            if (false) {
                throw (SdkException) null;
            }
            O7MessagesApi.Companion.getInstance().deleteMessages(PeltaRenApplication.getInstance(), messageIdList);
        } catch (SdkException exception) {}
    }

    /**
     * Background form of the server fetch: it uses the same timestamp, save and badge steps, but
     * it sets no LiveData, does nothing on failure and does not check connectivity first.
     */
    public final void syncMessages(Realm realm) {
        try {
            // Lets the compiler accept the catch of the checked SdkException
            if (false) {
                throw (SdkException) null;
            }
            Date date = new Date(UserPrefs.getMessagesLastUpdated(PeltaRenApplication.getInstance()));
            messageApi.getMessages(PeltaRenApplication.getInstance(), date, -1, -1, new OnServerResponded<O7MessagesInfo, O7Error>() {
                @Override
                public void onFailure(O7Error o7Error) {
                }

                @Override
                public void onSuccess(O7MessagesInfo messageInfo) {
                    UserPrefs.setMessagesLastUpdated(PeltaRenApplication.getInstance(), new Date().getTime());
                    List<MessageRealm> list = RealmMapper.toMessageRealms(messageInfo.getO7Messages());
                    if (list != null && !list.isEmpty()) {
                        MessageRealmDao.saveMessages(PeltaRenApplication.getInstance(), realm, list);
                        if (MessageRealmDao.countUnread(realm) > 0) {
                            BadgeManager.INSTANCE.refreshBadges(PeltaRenApplication.getInstance());
                        }
                    }
                }
            });
        } catch (SdkException exception) {}
    }

    /**
     * Stores one fetched message at position in Realm and refreshes badges after each save,
     * whatever the unread count; a null reply saves nothing.
     */
    public void fetchMessage(Realm realm, String messageId, int position) {
        if (LoadStrategies.resolver.resolveWithoutCache() == LoadStrategy.noInternet) {
            return;
        }
        try {
            // Lets the compiler accept the catch of the checked SdkException
            if (false) {
                throw (SdkException) null;
            }
            O7MessagesApi.Companion.getInstance().getMessage(PeltaRenApplication.getInstance(), messageId, new OnServerResponded<O7Message, O7Error>() {
                @Override
                public void onFailure(O7Error response) {
                }

                @Override
                public void onSuccess(O7Message message) {
                    if (message != null) {
                        MessageRealm messageRealm = RealmMapper.toMessageRealm(message);
                        MessageRealmDao.saveMessage(PeltaRenApplication.getInstance(), realm, messageRealm, position);
                        BadgeManager.INSTANCE.refreshBadges(PeltaRenApplication.getInstance());
                    }
                }
            });
        } catch (SdkException exception) {}
    }

    /**
     * Returns a new LiveData on each call, starting at Loading. The strategy comes from the pull
     * flag and the last-updated time: noInternet gives a Failure with the localized text,
     * doBackEndCall hands off to the server fetch, and loadFromDisk emits the cache at once.
     * Because a new observer gets only the latest value, a disk load replaces Loading before
     * anyone sees it. Any other strategy leaves Loading in place.
     */
    public LiveData<ApiResult<RealmResults<MessageRealm>>> getMessages(Realm realm, boolean pullToRefresh) {
        MutableLiveData data = new MutableLiveData<>();
        data.setValue(new ApiResult.Loading<>(null, 1, null));
        LoadStrategies.Resolver resolver = LoadStrategies.resolver;
        Long l1 = UserPrefs.getMessagesLastUpdated(PeltaRenApplication.getInstance());
        LoadStrategy strategy = resolver.resolveWithCache(pullToRefresh, l1);
        switch (strategy) {
            case noInternet:
                String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
                O7Error e1 = new O7Error();
                data.setValue(new ApiResult.Failure<>(string, e1));
                break;
            case doBackEndCall:
                fetchMessagesFromServer(realm, data);
                break;
            case loadFromDisk:
                RealmResults messages = MessageRealmDao.findAllNewestFirst(realm);
                data.setValue(new ApiResult.Success<>(messages));
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * Marks the message read on the server only; this method writes nothing to Realm.
     */
    public void markMessageAsRead(String messageId) {
        if (LoadStrategies.resolver.resolveWithoutCache() == LoadStrategy.noInternet) {
            return;
        }
        try {
            // Lets the compiler accept the catch of the checked SdkException
            if (false) {
                throw (SdkException) null;
            }
            O7MessagesApi.Companion.getInstance().markMessageAsRead(PeltaRenApplication.getInstance(), messageId);
        } catch (SdkException exception) {}
    }
}
