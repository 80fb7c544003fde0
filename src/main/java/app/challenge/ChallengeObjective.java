/*
 * Realm model of one challenge objective: an operator name and a type stored as strings, a numeric
 * target and current value, and a description. getOperator and getObjectiveType convert the stored
 * strings into O7Operator and O7ChallengeObjectiveType on each call, and each assign* method
 * forwards to its setter.
 */
package app.challenge;

import io.peltaren.sdk.android.enumeration.O7Operator;
import io.peltaren.sdk.android.model.O7ChallengeObjectiveType;
import io.realm.RealmObject;
import io.realm.app_challenge_ChallengeObjectiveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * @brief           RealmObject wrapper for a challenge objective
 */
public class ChallengeObjective extends RealmObject implements app_challenge_ChallengeObjectiveRealmProxyInterface {

    /**
     * operatorName and type are stored as plain strings; conversion to enum types happens only in
     * the getters.
     */
    private String operatorName;
    private String type;
    /**
     * The target and current values are read back through realmGet$targetValue() and realmGet$currentValue(), which the public getters
     * call.
     */
    private double targetValue;
    private double currentValue;
    private String description;

    public ChallengeObjective() {
        // Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every new objective starts with an empty description rather than null. realmGet$description() returns this
        // field.
        this.setDescription("");
    }

    public double getCurrentValue() {
        return realmGet$currentValue();
    }

    /**
     * A null or unrecognised operatorName is passed to O7Operator.Companion.from as is, and
     * whatever that returns reaches the caller.
     */
    public O7Operator getOperator() {
        return O7Operator.Companion.from(realmGet$operatorName());
    }

    public double getTargetValue() {
        return realmGet$targetValue();
    }

    public O7ChallengeObjectiveType getObjectiveType() {
        return O7ChallengeObjectiveType.Companion.from(realmGet$type());
    }

    /**
     * Unlike setType, this setter and the other plain setters write the field directly rather than
     * through a realmSet$ method.
     */
    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Forwards unchanged to setCurrentValue. The other assign* methods here do the same for their
     * own fields.
     */
    public void assignCurrentValue(double currentValue) {
        setCurrentValue(currentValue);
    }

    public void assignDescription(String description) {
        setDescription(description);
    }

    public void assignOperatorName(String operatorName) {
        setOperatorName(operatorName);
    }

    public void assignTargetValue(double targetValue) {
        setTargetValue(targetValue);
    }

    @Override
    public double realmGet$targetValue() {
        return targetValue;
    }

    @Override
    public String realmGet$operatorName() {
        return operatorName;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * type is the only field in this class with a realmSet$ method, and setType routes through it.
     */
    public void realmSet$type(String type) {
        this.type = type;
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public double realmGet$currentValue() {
        return currentValue;
    }

    @Override
    public String realmGet$description() {
        return description;
    }
}
