package app.competition;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.n1;

/**
 * Award shown to a participant. Title and subtitle have no defaults, so both read null until set.
 * The title goes through realmGet$title and realmSet$title.
 */
public class Award extends RealmObject implements n1 {

    public Award() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).r();
        }
    }

    public String readSubtitle() { return b(); }

    public void setSubtitle(String value) { this.subtitle = value; }

    public void updateSubtitle(String value) { setSubtitle(value); }

    @Override
    public String b() {
        return subtitle;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String getTitle() { return realmGet$title(); }

    public void setTitle(String value) { realmSet$title(value); }

    private String subtitle;

    private String title;

}
