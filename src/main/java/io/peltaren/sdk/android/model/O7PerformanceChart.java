/*
 * Holds the ordered list of bars for a performance chart and creates it lazily, so readers always
 * receive a list.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

public class O7PerformanceChart {

    private List<O7PerformanceBar> o7PerformanceBars;

    public List<O7PerformanceBar> getO7PerformanceBars() {
        // A missing list is replaced with a new empty ArrayList and kept, so this getter never
        // returns null. After setO7PerformanceBars(null), the next call creates a fresh empty
        // list. Callers get the stored reference itself, so adding to it changes the chart.
        if (o7PerformanceBars == null) {
            o7PerformanceBars = new ArrayList<>();
        }
        return o7PerformanceBars;
    }

    public void setO7PerformanceBars(List<O7PerformanceBar> o7PerformanceBars) {
        this.o7PerformanceBars = o7PerformanceBars;
    }
}
