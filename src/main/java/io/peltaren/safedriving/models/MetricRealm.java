/*
 * Realm model for one metric: a score, an average, a percentage and a message. Accessors delegate
 * to realmGet$ and realmSet$ so a managed proxy subclass can serve stored values, and the
 * constructor gives score and msg defaults.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_MetricRealmRealmProxyInterface;

public class MetricRealm extends RealmObject implements io_peltaren_safedriving_models_MetricRealmRealmProxyInterface {

    /**
     * Boxed Integer, so each can hold null; avg and percentage are null on a new instance, and
     * unboxing one into an int before it is set throws NullPointerException.
     */
    private Integer score, avg, percentage;
    private String msg;

    public MetricRealm() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Sets defaults after context injection: a new unmanaged metric reports score 0 and an
        // empty msg rather than null.
        realmSet$score(0);
        realmSet$msg("");
    }

    public Integer getAvg() {
        return realmGet$avg();
    }

    public String getMsg() {
        return realmGet$msg();
    }

    public Integer getPercentage() {
        return realmGet$percentage();
    }

    public Integer getScore() {
        return realmGet$score();
    }

    @Override
    public Integer realmGet$avg() {
        return avg;
    }

    @Override
    public String realmGet$msg() {
        return msg;
    }

    @Override
    public Integer realmGet$percentage() {
        return percentage;
    }

    @Override
    public Integer realmGet$score() {
        return score;
    }

    public void realmSet$avg(Integer avg) {
        this.avg = avg;
    }

    public void realmSet$msg(String msg) {
        this.msg = msg;
    }

    public void realmSet$percentage(Integer percentage) {
        this.percentage = percentage;
    }

    public void realmSet$score(Integer score) {
        this.score = score;
    }

    public void setAvg(Integer avg) {
        realmSet$avg(avg);
    }

    public void setMsg(String msg) {
        realmSet$msg(msg);
    }

    public void setPercentage(Integer percentage) {
        realmSet$percentage(percentage);
    }

    public void setScore(Integer score) {
        realmSet$score(score);
    }
}
