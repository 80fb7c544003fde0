/*
 * Holds one metric as an average, a score, a percentage and a message, through plain accessors.
 */
package io.peltaren.sdk.android.model;

public class O7Metric {

    /**
     * The numeric fields are boxed and null until set, so callers should check them before
     * unboxing. Nothing derives the percentage from the other values.
     */
    private Integer avg;

    private String msg;

    private Integer percentage;

    private Integer score;

    public Integer getAvg() {
        return avg;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public Integer getScore() {
        return score;
    }

    public void setAvg(Integer avg) {
        this.avg = avg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
