/*
 * Realm-persisted weather info that stores the condition as its string code, converted to and from
 * O7WeatherCondition on each set and get.
 */
package io.peltaren.safedriving.models;

import io.peltaren.sdk.android.enumeration.O7WeatherCondition;
import io.realm.RealmObject;

public class WeatherInfoRealm extends RealmObject {
    private String code;
    private String conditions;

    public WeatherInfoRealm() {
    }

    public O7WeatherCondition getCode() {
        return O7WeatherCondition.Companion.from(code);
    }

    public String getConditions() {
        return conditions;
    }

    /**
     * Passing null throws NullPointerException.
     */
    public void setCode(O7WeatherCondition code) {
        this.code = code.getCondition();
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }
}
