package app.history.model

/**
 * The trip list's period tabs. `type` is the value the trips screen hands the filter dialog.
 */
enum class Period(val type: Int) {
    All(0), Week(1), Month(2), Year(3);

    companion object {
        @JvmStatic
        fun getFilterType(type: Int): Period = values().first { it.type == type }
    }
}
