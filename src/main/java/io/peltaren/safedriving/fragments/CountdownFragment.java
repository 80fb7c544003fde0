/*
 * Builds its view from one of two layouts by theme and fills four text views from the time left.
 * onViewCreated computes that time from the end_time argument and either shows zeros and notifies
 * at once or starts a one-second CountDownTimer, whose ticks redraw and whose finish shows zeros
 * and notifies. onDestroyView cancels the timer. Instances come from
 * Companion.newInstance$default, which writes the title, end_time and theme arguments.
 */
package io.peltaren.safedriving.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.binding.TimerBinding;
import app.ui.binding.TimerLightFragmentBinding;

import java.util.concurrent.TimeUnit;

/**
 * Days, hours, minutes and seconds left until an end time, updated every second. When the time is
 * up the parent fragment, if it is a CountdownListener, is told once.
 */
public final class CountdownFragment extends Fragment {
    public static final Companion Companion = new Companion();

    /**
     * Null until a countdown starts and again after onDestroyView.
     */
    private CountDownTimer timer;
    private TextView daysTextView;
    private TextView hoursTextView;
    private TextView minutesTextView;
    private TextView secondsTextView;

    /**
     * Implemented by a parent fragment to learn that the countdown ended.
     */
    public interface CountdownListener {
        void onFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String title = args.getString("title");
        View root;
        TextView titleTextView;
        // The theme name must be present and match a constant: a null name or an unknown one makes
        // valueOf throw.
        if (CountdownTheme.valueOf(args.getString("theme")) == CountdownTheme.Thin) {
            TimerLightFragmentBinding binding = TimerLightFragmentBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            titleTextView = binding.titleTextView;
            daysTextView = binding.daysTextView;
            hoursTextView = binding.hoursTextView;
            minutesTextView = binding.minutesTextView;
            secondsTextView = binding.secondsTextView;
        } else {
            TimerBinding binding = TimerBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            titleTextView = binding.titleTextView;
            daysTextView = binding.daysTextView;
            hoursTextView = binding.hoursTextView;
            minutesTextView = binding.minutesTextView;
            secondsTextView = binding.secondsTextView;
        }
        titleTextView.setText(title);
        // Only a null title hides the view.
        titleTextView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing end_time reads as 0, which lies in the past and ends the countdown at once.
        long left = requireArguments().getLong("end_time") - System.currentTimeMillis();
        if (left <= 0) {
            showTimeLeft(0);
            finished();
            return;
        }
        showTimeLeft(left);
        // Ticks every 1000 ms; each tick redraws from the remaining time it is given rather than
        // counting down itself.
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTimeLeft(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTimeLeft(0);
                finished();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away, so no tick or finish writes to the old text views or
        // notifies the parent.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    /**
     * Splits the remaining time into units: 90061000 ms is 1 day plus 1 h 1 min 1 s, shown as 1,
     * 01, 01, 01. Days are neither capped nor padded; the other units are taken modulo their size
     * and padded to two digits.
     */
    private void showTimeLeft(long millis) {
        daysTextView.setText(String.valueOf(TimeUnit.MILLISECONDS.toDays(millis)));
        hoursTextView.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis) % 24));
        minutesTextView.setText(String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) % 60));
        secondsTextView.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
    }

    private void finished() {
        // Only the parent fragment is checked; a host activity is never notified.
        if (getParentFragment() instanceof CountdownListener) {
            ((CountdownListener) getParentFragment()).onFinished();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Defaults as the callers pass them: bit 0 of mask leaves out the title, bit 2 takes the
         * Regular theme.
         */
        public static CountdownFragment newInstance$default(Companion companion, String title, long endTime,
                                                            CountdownTheme theme, int mask, Object marker) {
            Bundle args = new Bundle();
            // Mask 5 sets bits 0 and 2, giving no title and the Regular theme whatever was passed;
            // mask 0 keeps both arguments.
            args.putString("title", (mask & 1) != 0 ? null : title);
            args.putLong("end_time", endTime);
            args.putString("theme", ((mask & 4) != 0 ? CountdownTheme.Regular : theme).name());
            CountdownFragment fragment = new CountdownFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
