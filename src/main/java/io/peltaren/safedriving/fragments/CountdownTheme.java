package io.peltaren.safedriving.fragments;

/**
 * Look of the countdown: Regular uses fragment_timer, Thin uses fragment_timer_light.
 */
public enum CountdownTheme {
    Regular,
    Thin
}
