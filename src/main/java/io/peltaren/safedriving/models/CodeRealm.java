/*
 * Realm-persisted type and value pair; isText tells whether the type equals the literal "text".
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class CodeRealm extends RealmObject {

    private static final String TEXT = "text";

    private String type;
    private String value;

    public CodeRealm() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Calling equals on the constant returns false rather than throwing when type is null.
     */
    public boolean isText() {
        return TEXT.equals(type);
    }
}
