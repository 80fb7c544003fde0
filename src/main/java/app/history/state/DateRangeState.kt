package app.history.state

import java.util.Date

/**
 * The trips filter's picked range: the positions of its week, month, month-year and year pickers
 * (`year` is the month-year picker, `day` the year picker) and the dates they give.
 */
class DateRangeState {
    var week: Int = 0
    var month: Int = 0
    var year: Int = 0
    var day: Int = 0
    var startDate: Date? = null
    var endDate: Date? = null
}
