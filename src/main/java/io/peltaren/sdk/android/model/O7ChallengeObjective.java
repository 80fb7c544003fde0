/*
 * One measurable goal of a challenge: a current value, a target, an operator for comparing the
 * two, a label and a type. The class only stores these parts; no comparison is made here.
 */
package io.peltaren.sdk.android.model;

import io.peltaren.sdk.android.enumeration.O7Operator;

public class O7ChallengeObjective {
    /**
     * Both current and target are doubles that read 0.0 until set.
     */
    private double current;
    private String label;
    private O7Operator operator;
    private double target;
    private O7ChallengeObjectiveType type;

    public double getCurrent() {
        return current;
    }

    public String getLabel() {
        return label;
    }

    public O7Operator getOperator() {
        return operator;
    }

    public double getTarget() {
        return target;
    }

    public O7ChallengeObjectiveType getType() {
        return type;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOperator(O7Operator operator) {
        this.operator = operator;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    public void setType(O7ChallengeObjectiveType type) {
        this.type = type;
    }
}
