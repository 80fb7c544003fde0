/*
 * Describes one bar of a performance chart: a start and end date, the start again in milliseconds,
 * a score and a trend, through plain accessors.
 */
package io.peltaren.sdk.android.model;

public class O7PerformanceBar {

    private String dateFrom;

    /**
     * dateFrom and dateFromMillis are set separately. Setting one does not update the other, so a
     * caller that changes the start date has to set both.
     */
    private Long dateFromMillis;

    private String dateTo;

    /**
     * Score and trend are boxed and null until set, so callers should check before unboxing.
     */
    private Integer score;

    private Integer trend;

    public String getDateFrom() {
        return dateFrom;
    }

    public Long getDateFromMillis() {
        return dateFromMillis;
    }

    public String getDateTo() {
        return dateTo;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getTrend() {
        return trend;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateFromMillis(Long dateFromMillis) {
        this.dateFromMillis = dateFromMillis;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setTrend(Integer trend) {
        this.trend = trend;
    }
}
