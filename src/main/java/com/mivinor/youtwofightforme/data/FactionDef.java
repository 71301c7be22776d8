/*
 * Immutable pair of a faction's id and display name, as stored by FactionState.
 */
package com.mivinor.youtwofightforme.data;

public record FactionDef(String id, String name) {
}
