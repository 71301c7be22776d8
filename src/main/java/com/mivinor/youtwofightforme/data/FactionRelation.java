/*
 * The three relations between factions, with a cyclic step and a lenient name parser.
 */
package com.mivinor.youtwofightforme.data;

import java.util.Locale;

public enum FactionRelation {
    FRIENDLY,
    NEUTRAL,
    HOSTILE;

    /**
     * Steps FRIENDLY to NEUTRAL to HOSTILE and wraps back to FRIENDLY.
     */
    public FactionRelation next() {
        return switch (this) {
            case FRIENDLY -> NEUTRAL;
            case NEUTRAL -> HOSTILE;
            case HOSTILE -> FRIENDLY;
        };
    }

    /**
     * Matching ignores case, so "hostile" gives HOSTILE; unknown or null names give NEUTRAL
     * instead of throwing.
     */
    public static FactionRelation byName(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return NEUTRAL;
        }
    }
}
