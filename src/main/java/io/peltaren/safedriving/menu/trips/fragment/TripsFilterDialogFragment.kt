/*
 * Shows a dialog of number pickers for choosing a trip date range by week, month or year, and
 * hands the result to a registered DateRangeListener. onCreate copies the period type and the
 * saved picker positions from the arguments into pickerState. onCreateView then inflates the
 * binding, wires the listeners and shows the pickers for that period, which also fills
 * pickerState's start and end dates. Each picker change recomputes those dates from pickerState's
 * fields. The select button passes pickerState on and closes the dialog.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.ui.binding.TripsFilterDialogBinding;
import app.config.LocaleManager;
import app.history.listener.DateRangeListener;
import app.history.model.Period;
import app.history.state.DateRangeState;
import app.remoteconfig.AnalyticsLogger;
import app.remoteconfig.AnalyticsScreens;
import app.core.validation.DateFormatter;

import io.peltaren.safedriving.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;

class TripsFilterDialogFragment() : DialogFragment() {

    private val log: Logger = org.slf4j.LoggerFactory.getLogger(TripsFilterDialogFragment::class.java)
    /**
     * Set only in onCreate when the arguments contain "filterType"; without it, onCreateView
     * throws when it reads this property.
     */
    private lateinit var filterType: Period
    private lateinit var binding: TripsFilterDialogBinding

    /**
     * Optional; while null, pressing select still logs and dismisses, but the choice goes nowhere.
     */
    private var pickerListener: DateRangeListener? = null

    /**
     * Shared by all pickers: week, month, year and day hold picker indexes, and startDate/endDate
     * hold the range derived from them.
     */
    private val pickerState: DateRangeState = DateRangeState()

    private val maxWeek = 3
    private var minWeek = 0
    /**
     * Four labels, one per week row; this size drives the week loop and matches maxWeek's range of
     * 0..3.
     */
    private var weekLabels: Array<String> = arrayOf("", "", "", "")
    /**
     * Parallel to weekEnds: the picker value indexes both lists to get that week's bounds.
     */
    private val weekStarts = ArrayList<Date>()
    private val weekEnds = ArrayList<Date>()


    private val maxMonth = 11
    private var minMonth = 0

    private val maxYear = 1
    private var minYear = 0
    /**
     * Index 0 is the current year and index 1 the previous one, matching the 0..1 range of
     * minYear/maxYear used by both year pickers.
     */
    private val years: Array<String> = arrayOf(
            Calendar.getInstance().get(Calendar.YEAR).toString(),
            (Calendar.getInstance().get(Calendar.YEAR) - 1).toString())

    companion object {
        val TAG = "TripsFilterDialogFragment"
    }

    fun setPickerListener(onPickerSelected: DateRangeListener) {
        this.pickerListener = onPickerSelected
    }

    private fun setupListeners() {
        binding.restLayout.setOnClickListener { dismiss() }

        // Reads the bounds showWeekPickers stored at this index, so those lists must already be
        // filled.
        binding.pickerWeek.setOnValueChangedListener { _, _, newVal ->
            pickerState.week = newVal
            pickerState.startDate = weekStarts[newVal]
            pickerState.endDate = weekEnds[newVal]
        }

        // The month and its year picker each recompute the full month from both stored indexes, so
        // changing either keeps the range consistent.
        binding.pickerMonth.setOnValueChangedListener { _, _, newMonth ->
            pickerState.apply {
                month = newMonth
                startDate = startOfMonth(month, years[year].toInt())
                endDate = endOfMonth(month, years[year].toInt())
            }
        }

        binding.pickerMonthYear.setOnValueChangedListener { _, _, newVal ->
            pickerState.apply {
                year = newVal
                startDate = startOfMonth(month, years[year].toInt())
                endDate = endOfMonth(month, years[year].toInt())
            }
        }

        // The year-only picker keeps its index in pickerState.day and spans January 1 to December
        // 31 of that year.
        binding.pickerYear.setOnValueChangedListener { _, _, newValue ->
            pickerState.apply {
                day = newValue
                startDate = startOfMonth(0, years[day].toInt())
                endDate = endOfMonth(11, years[day].toInt())
            }
        }

        // The state object itself is passed to the listener; when the fragment has no context,
        // nothing happens and the dialog stays open.
        binding.selectFilterButton.setOnClickListener {
            context?.also {
                AnalyticsLogger.logEvent(it, AnalyticsScreens.ON_FILTERS_SELECTED, null)
                pickerListener?.onDateRangeChanged(pickerState)
                dismiss()
            }
        }
    }

    /**
     * Sets day 1 before the year and month so that reading the month's actual maximum sees the
     * target month. Without this, a current day of 31 combined with February would roll over
     * leniently into March. February of a leap year gives day 29.
     */
    private fun endOfMonth(month: Int, year: Int): Date {
        return Calendar.getInstance().apply {
            set(Calendar.DATE, 1)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DATE, this.getActualMaximum(Calendar.DATE))
            DateFormatter.instance.setEndOfDay(Date(), this)
        }.time
    }

    private fun showMonthPickers() {
        binding.pickerWeek.visibility = View.GONE
        binding.monthYearGroup.visibility = View.VISIBLE
        binding.pickerYear.visibility = View.GONE

        with(binding.pickerMonth) {
            minValue = minMonth
            maxValue = maxMonth
            displayedValues = resources.getStringArray(R.array.months_array)
        }

        with(binding.pickerMonthYear) {
            minValue = minYear
            maxValue = maxYear
            displayedValues = years
        }

        // The pickers are restored from pickerState, and the range is then computed here directly
        // instead of waiting for a value-change listener.
        binding.pickerMonth.value = pickerState.month
        binding.pickerMonthYear.value = pickerState.year

        with(pickerState) {
            startDate = startOfMonth(month, years[year].toInt())
            endDate = endOfMonth(month, years[year].toInt())
        }
    }

    /**
     * Day 1 is set after the year and month, and all three fields are resolved together, so no
     * rollover occurs here.
     */
    private fun startOfMonth(month: Int, year: Int): Date {
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DATE, 1)
            DateFormatter.instance.setStartOfDay(Date(), this)
        }.time
    }

    /**
     * Period values other than these three leave the picker visibilities as inflated.
     */
    private fun showPickerForType(type: Period) {
        when (type) {
            Period.Week -> showWeekPickers()
            Period.Month -> showMonthPickers()
            Period.Year -> showYearPicker()
            else -> Unit
        }
    }

    private fun showWeekPickers() {

        with(binding.pickerWeek) {
            visibility = View.VISIBLE
            binding.monthYearGroup.visibility = View.GONE
            binding.pickerYear.visibility = View.GONE

        }

        // Moves to the first day of the current week, as set by the device locale's
        // firstDayOfWeek. The end of index 0 is today, so the current week runs only up to now.
        val calendarFrom: Calendar = Calendar.getInstance(LocaleManager.resolver.getDeviceLocale(requireContext())).apply {
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            DateFormatter.instance.setStartOfDay(Date(), this)
        }
        val calendarTo = Calendar.getInstance()
        DateFormatter.instance.setEndOfDay(Date(), calendarTo)

        weekStarts.add(Date(calendarFrom.timeInMillis))
        weekEnds.add(Date(calendarTo.timeInMillis))

        var index = 0

        // Index 0 is the current week; every further index steps one week back
        while (index < weekLabels.size) {
            if (index == 0) {
                weekLabels[0] = getString(R.string.this_week)
            } else {
                // For each earlier week, the end becomes the day before the previous start. The
                // start then steps back seven days. For example, with Monday-first weeks and a
                // Wednesday today, index 1 covers the previous Monday to Sunday.
                calendarTo.time = calendarFrom.time
                calendarTo.add(Calendar.DAY_OF_YEAR, -1)

                DateFormatter.instance.setEndOfDay(Date(), calendarTo)

                calendarFrom.add(Calendar.WEEK_OF_YEAR, -1)

                weekStarts.add(Date(calendarFrom.timeInMillis))
                weekEnds.add(Date(calendarTo.timeInMillis))

                // Index 1 gets a fixed label; indexes 2 and 3 show their day-month range.
                if (index == 1) {
                    weekLabels[index] = getString(R.string.last_week)
                } else {
                    weekLabels[index] = DateFormatter.instance.getDayMonthsRangeFormatted(
                            Date(),
                            weekStarts[index],
                            weekEnds[index]
                    )
                }
            }
            index++
        }

        with(binding.pickerWeek) {
            minValue = minWeek
            maxValue = maxWeek
            displayedValues = weekLabels
        }

        // The saved week position must lie within 0..3, or the list lookup below fails.
        binding.pickerWeek.value = pickerState.week

        with(pickerState) {
            week = week
            startDate = weekStarts[week]
            endDate = weekEnds[week]
        }
    }

    private fun showYearPicker() {
        binding.pickerWeek.visibility = View.GONE
        binding.monthYearGroup.visibility = View.GONE
        binding.pickerYear.visibility = View.VISIBLE

        with(binding.pickerYear) {
            minValue = minYear
            maxValue = maxYear
            displayedValues = years
        }

        binding.pickerYear.value = pickerState.day

        with(pickerState) {
            startDate = startOfMonth(0, years[day].toInt())
            endDate = endOfMonth(11, years[day].toInt())
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applies the window enter/exit animation style once the dialog window exists.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimationFromBottom
    }

    override fun onStart() {
        super.onStart()

        // Full width, content height, transparent background, and no cancel by back press or
        // outside touch. Closing happens through restLayout or the select button.
        dialog?.run {
            if (window != null) {
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            if (it.containsKey("filterType")) {
                // Stored as an int; a missing value falls back to Week's ordinal before
                // Period.getFilterType maps it.
                filterType = Period.getFilterType(it.getInt("filterType", Period.Week.ordinal))
            }

            if (it.containsKey("weekPickerPosition")) {
                pickerState.week = it.getInt("weekPickerPosition", 0)
            }

            if (it.containsKey("monthPickerPosition")) {
                pickerState.month = it.getInt("monthPickerPosition", 0)
            }

            if (it.containsKey("monthYearPickerPosition")) {
                pickerState.year = it.getInt("monthYearPickerPosition", 0)
            }

            if (it.containsKey("yearPickerPosition")) {
                pickerState.day = it.getInt("yearPickerPosition", 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before setupListeners and showPickerForType, since both use it.
        binding = TripsFilterDialogBinding.inflate(inflater, container, false)

        setupListeners()

        showPickerForType(filterType)

        return binding.root
    }

}
