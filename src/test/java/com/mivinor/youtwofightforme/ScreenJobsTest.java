/*
 * Drives the faction screen as a player would: it opens the screen by command, types into its
 * boxes, clicks buttons by label and scrolls with the wheel. Each test then checks both the
 * server's faction state and the rows the screen draws. The selected faction is drawn with a "> "
 * prefix, and member rows read "[x]" for members of the selected faction and "[ ]" otherwise.
 */
package com.mivinor.youtwofightforme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivinor.youtwofightforme.data.FactionDef;
import com.mivinor.youtwofightforme.data.FactionRelation;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import org.junit.jupiter.api.Test;

class ScreenJobsTest extends ModHostTest {
    private List<String> factionIds() {
        return state().factions().stream().map(FactionDef::id).toList();
    }

    private List<String> memberRows() {
        return buttonsMatching("\\[[ x]\\] .*");
    }

    private void wheel(double mouseX, double scrollY, int times) {
        for (int i = 0; i < times; i++) {
            // Mouse y is fixed at 120, and mouseX picks the list the wheel acts on: x 20 for
            // factions, x 300 for members. A negative scrollY scrolls down.
            screen().mouseScrolled(mouseX, 120, 0, scrollY);
        }
    }

    @Test
    void addCreatesTheFactionAndSelectsItButSendsNoBlankName() throws CommandSyntaxException {
        open();
        typeInto(box(0), "Red Team");
        click("Add");
        // "red-team!" sanitizes to the taken red_team, so it becomes red_team_2. The name stays as
        // typed, the new faction is selected, and the box is cleared.
        typeInto(box(0), "red-team!");
        click("Add");
        assertEquals(List.of("red_team", "red_team_2"), factionIds());
        assertTrue(shownLines().contains("> red-team!"));
        assertEquals("", box(0).getValue());

        // A blank name is never sent, so the faction count stays at 2.
        typeInto(box(0), "   ");
        click("Add");
        assertEquals(2, factionIds().size());
    }

    @Test
    void addDefaultsAppliesTheTemplatesAndKeepsRenamedNames() throws CommandSyntaxException {
        open();
        click("Add defaults");
        // The templates create the factions in this order, assign zombies to undead and make the
        // two custom factions hostile.
        assertEquals(List.of("people", "undead", "monsters", "animals", "custom_red", "custom_blue"), factionIds());
        assertEquals("undead", state().entityFactions().get("minecraft:zombie"));
        assertEquals(FactionRelation.HOSTILE, state().relation("custom_blue", "custom_red"));
        assertTrue(shownLines().contains("Custom Blue"));

        state().renameFaction("people", "Humans");
        // Defaults are applied by ensure, which keeps an existing faction's name, so the rename
        // survives.
        click("Add defaults");
        assertEquals("Humans", state().faction("people").orElseThrow().name());
        assertTrue(shownLines().contains("> Humans"));
    }

    @Test
    void renameChangesTheNameButSendsNoBlankName() throws CommandSyntaxException {
        state().createFaction("", "Red Team");
        open();
        // setValue empties the rename box without typing, and Rename with a blank name sends
        // nothing.
        box(1).setValue("");
        click("Rename");
        assertEquals("Red Team", state().faction("red_team").orElseThrow().name());

        typeInto(box(1), "Blue Team");
        click("Rename");
        assertEquals("Blue Team", state().faction("red_team").orElseThrow().name());
        assertTrue(shownLines().contains("> Blue Team"));
    }

    @Test
    void deleteRemovesTheFactionAndSelectsTheFirstLeft() throws CommandSyntaxException {
        open();
        click("Add defaults");
        // Clicking a faction's label selects it. Deleting undead also drops zombie's assignment,
        // and the first faction left, People, becomes selected.
        click("Undead");
        click("Delete");
        assertFalse(state().hasFaction("undead"));
        assertFalse(state().entityFactions().containsKey("minecraft:zombie"));
        assertTrue(shownLines().contains("> People"));

        // Each delete selects the first faction left, so five clicks remove the remaining five.
        for (int i = 0; i < 5; i++) {
            click("Delete");
        }
        assertTrue(state().factions().isEmpty());
        assertTrue(shownLines().contains("No factions yet"));
    }

    @Test
    void membersAreSearchedFilteredAndAssignedByClicking() throws CommandSyntaxException {
        state().createFaction("", "Red Team");
        open();
        // Matches the display name "Cave Spider" only; villagers are MISC and left out.
        typeInto(box(2), "cave s");
        assertEquals(List.of("[ ] Cave Spider"), memberRows());
        box(2).setValue("villager");
        assertEquals(List.of("[ ] Zombie Villager"), memberRows());
        box(2).setValue("player");
        // Clicking an unchecked row assigns that entity to the selected faction, red_team.
        click("[ ] Player");
        assertEquals("red_team", state().entityFactions().get("minecraft:player"));

        box(2).setValue("");
        // The filter button names the current filter and cycles on each click. All turns to
        // Current, which shows only the selected faction's members; Current turns to Unassigned,
        // which hides Player; Unassigned turns back to All.
        click("[All]");
        assertEquals(List.of("[x] Player"), memberRows());
        click("[Current]");
        assertFalse(memberRows().contains("[x] Player"));
        click("[Unassigned]");
        assertEquals(List.of("[All]"), buttonsMatching("\\[All\\]"));
        box(2).setValue("player");
        // Clicking a checked row clears the assignment.
        click("[x] Player");
        assertFalse(state().entityFactions().containsKey("minecraft:player"));
    }

    @Test
    void relationClicksCycleTheRelationBothWays() throws CommandSyntaxException {
        state().createFaction("", "Red");
        state().createFaction("", "Blue");
        open();
        // Relations switches the rows to the other factions' relations with the selected one, Red.
        // Each click moves to next(): neutral to hostile, then hostile to friendly, set both ways.
        click("Relations");
        click("Blue: Neutral");
        assertEquals(FactionRelation.HOSTILE, state().relation("blue", "red"));
        click("Blue: Hostile");
        assertEquals(FactionRelation.FRIENDLY, state().relation("blue", "red"));
        assertEquals(List.of("Blue: Friendly"), buttonsMatching("Blue: .*"));
    }

    @Test
    void factionClicksSelectAndTheWheelScrollsEachListToItsEnd() throws CommandSyntaxException {
        for (int i = 1; i <= 8; i++) {
            state().createFaction("", "F" + i);
        }
        open();
        click("F2");
        assertTrue(shownLines().contains("> F2"));

        // Six rows fit, so eight factions scroll by at most two.
        wheel(20, -1, 1);
        // One wheel step scrolls one row: F1 goes off the top and F2 stays selected.
        assertEquals(List.of("> F2", "F3", "F4", "F5", "F6", "F7"), buttonsMatching("(> )?F\\d"));
        wheel(20, -1, 5);
        // Five more steps stop at the end, two rows down.
        assertEquals(List.of("F3", "F4", "F5", "F6", "F7", "F8"), buttonsMatching("(> )?F\\d"));

        // A hundred steps are more than enough to reach the bottom of the member list, and one
        // step back up hides its last row.
        wheel(300, -1, 100);
        List<String> lastRows = memberRows();
        assertEquals("[ ] Zombified Piglin", lastRows.get(lastRows.size() - 1));
        wheel(300, 1, 1);
        assertFalse(memberRows().contains("[ ] Zombified Piglin"));
    }
}
