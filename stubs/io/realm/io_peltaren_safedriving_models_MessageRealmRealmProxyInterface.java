// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.MessageRealm.
package io.realm;

public interface io_peltaren_safedriving_models_MessageRealmRealmProxyInterface {
    String realmGet$action();
    String realmGet$content();
    String realmGet$createdAt();
    String realmGet$id();
    boolean realmGet$isRead();
    int realmGet$notificationId();
    String realmGet$preview();
    String realmGet$subject();
    String realmGet$title();
    void realmSet$action(String action);
    void realmSet$content(String content);
    void realmSet$createdAt(String createdAt);
    void realmSet$id(String id);
    void realmSet$isRead(boolean isRead);
    void realmSet$notificationId(int notificationId);
    void realmSet$preview(String preview);
    void realmSet$subject(String subject);
    void realmSet$title(String title);
}
