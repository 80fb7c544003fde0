/*
 * Fifteen glossary item constants with no fields or methods, so only their names and declaration
 * order (ordinals) distinguish them.
 */
package io.peltaren.safedriving.enums;

public enum GlossaryItemEnumeration {
    GOLD_WHEEL,
    BRAKING,
    ACCELERATION,
    CORNERING,
    SPEEDING,
    DRIVING_HOURS,
    RISKY_HOURS,
    MOBILE_USE,
    ACCIDENTS,
    DRIVING_SPEED,
    NUBIE,
    RISKY_DRIVER,
    SAFE_DRIVER,
    STAR_RATING,
    SAFE_MILES
}
