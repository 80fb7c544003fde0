/*
 * Collects a performance summary: an overall score and trend, total distance, a time unit, a
 * chart, and one O7Metric each for harsh accelerations, harsh brakings, mobile usage and speeding.
 * Values are only stored and read, and nothing is computed from one another.
 */
package io.peltaren.sdk.android.model;

public class O7Performance {

    /**
     * Chart is null until set. O7PerformanceChart creates its bar list lazily, but that does not
     * protect a caller from a null chart returned here.
     */
    private O7PerformanceChart chart;

    private Integer currentTrend;

    /**
     * Each of the four metric objects is null until set, so callers must check each one before
     * reading its fields.
     */
    private O7Metric harshAccelerations;

    private O7Metric harshBrakings;

    private O7Metric mobileUsage;

    /**
     * This overall score is stored separately from the scores inside each O7Metric. It is not
     * calculated from them.
     */
    private Integer score;

    private O7Metric speeding;

    private String timeUnit;

    /**
     * Total distance is a boxed Double and null until set.
     */
    private Double totalDistance;

    public O7PerformanceChart getChart() {
        return chart;
    }

    public Integer getCurrentTrend() {
        return currentTrend;
    }

    public O7Metric getHarshAccelerations() {
        return harshAccelerations;
    }

    public O7Metric getHarshBrakings() {
        return harshBrakings;
    }

    public O7Metric getMobileUsage() {
        return mobileUsage;
    }

    public Integer getScore() {
        return score;
    }

    public O7Metric getSpeeding() {
        return speeding;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setChart(O7PerformanceChart chart) {
        this.chart = chart;
    }

    public void setCurrentTrend(Integer currentTrend) {
        this.currentTrend = currentTrend;
    }

    public void setHarshAccelerations(O7Metric harshAccelerations) {
        this.harshAccelerations = harshAccelerations;
    }

    public void setHarshBrakings(O7Metric harshBrakings) {
        this.harshBrakings = harshBrakings;
    }

    public void setMobileUsage(O7Metric mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSpeeding(O7Metric speeding) {
        this.speeding = speeding;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }
}
