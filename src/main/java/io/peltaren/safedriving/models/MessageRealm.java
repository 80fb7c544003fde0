/*
 * Realm model for one message keyed by a string id, holding its text parts, creation time as a
 * string, a read flag and an integer notification id. Public getters and setters delegate to
 * realmGet$ and realmSet$ methods so a managed proxy subclass can serve values from the database,
 * while an unmanaged instance keeps them in its own fields. The constructor gives every new
 * message the same starting notification id.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_MessageRealmRealmProxyInterface;

public class MessageRealm extends RealmObject implements io_peltaren_safedriving_models_MessageRealmRealmProxyInterface {

    /**
     * Public, static and not final, so assigning it changes the notification id that every message
     * constructed afterwards starts with; the value is 100 until then.
     */
    public static int MIN_NOTIFICATION_ID = 100;

    /**
     * Realm primary key, so stored messages cannot share an id; nothing in this class assigns one,
     * so callers must call setId.
     */
    @PrimaryKey
    private String id;

    private int notificationId;
    private String createdAt;
    /**
     * Reads false on a new instance; setRead and isRead are the public pair for it.
     */
    private boolean isRead;
    private String title;
    private String preview;
    private String subject;
    private String content;
    private String action;

    public MessageRealm() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the context injection, so an unmanaged message starts at MIN_NOTIFICATION_ID,
        // for example 100 unless that static was changed, while createdAt and the text fields stay
        // null.
        realmSet$notificationId(MIN_NOTIFICATION_ID);
    }

    public String getAction() {
        return realmGet$action();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getNotificationId() {
        return realmGet$notificationId();
    }

    public String getPreview() {
        return realmGet$preview();
    }

    public String getSubject() {
        return realmGet$subject();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public int realmGet$notificationId() {
        return notificationId;
    }

    @Override
    public String realmGet$preview() {
        return preview;
    }

    @Override
    public String realmGet$subject() {
        return subject;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$action(String action) {
        this.action = action;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void realmSet$notificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void realmSet$preview(String preview) {
        this.preview = preview;
    }

    public void realmSet$subject(String subject) {
        this.subject = subject;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void setAction(String action) {
        realmSet$action(action);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setNotificationId(int notificationId) {
        realmSet$notificationId(notificationId);
    }

    public void setPreview(String preview) {
        realmSet$preview(preview);
    }

    /**
     * Named setRead rather than setIsRead, but writes the isRead field through realmSet$isRead.
     */
    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public void setSubject(String subject) {
        realmSet$subject(subject);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }
}
