package io.peltaren.safedriving.models;

/**
 * An entry of a {@link Profile}'s item list.
 */
public class ProfileItem {
}
