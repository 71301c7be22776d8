/*
 * Lets the user manage factions: create, rename, delete, apply a template, assign entity types to
 * the selected faction and cycle relations between factions. The screen never edits its
 * FactionState itself. Each change is sent as an EditFactionPacket through FactionClient.send, and
 * the screen waits for updateState to deliver a new state, then rebuilds. rebuild throws away
 * every widget and re-creates them from plain fields (selection, tab, filter, search text, scroll
 * offsets). Edit box responders copy typed text into those fields so it survives each rebuild.
 * Screen width is split into a left faction list and a right pane for the selected faction.
 */
package com.mivinor.youtwofightforme.client;

import com.mivinor.youtwofightforme.data.FactionDef;
import com.mivinor.youtwofightforme.data.FactionRelation;
import com.mivinor.youtwofightforme.data.FactionState;
import com.mivinor.youtwofightforme.network.EditFactionPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class FactionControlScreen extends Screen {
    /**
     * Layout constants are in GUI pixels. The clamps keep the right pane at least MIN_RIGHT_WIDTH
     * wide: the smallest layout, 320, gives a left pane of 320-6-170=144 and a right pane of
     * exactly 170.
     */
    private static final int MIN_LEFT_WIDTH = 138;
    private static final int MAX_LEFT_WIDTH = 210;
    private static final int MIN_RIGHT_WIDTH = 170;
    private static final int PANE_GAP = 6;
    private static final int PANE_PADDING = 6;
    private static final int MAX_LAYOUT_WIDTH = 780;
    private static final int BUTTON_HEIGHT = 18;
    private static final int ROW_HEIGHT = 19;
    private static final int TOP = 28;
    private static final int BOTTOM_MARGIN = 14;

    /**
     * Replaced as a whole by updateState and only read here.
     */
    private FactionState state;
    private Tab tab = Tab.MEMBERS;
    /**
     * An empty string means no faction is selected; rebuild then skips the whole right pane.
     */
    private String selectedFaction = "";
    /**
     * These strings mirror the edit boxes, because rebuild creates new boxes and seeds them from
     * these values.
     */
    private String newFactionText = "";
    private String renameText = "";
    private String searchText = "";
    private MemberFilter memberFilter = MemberFilter.ALL;
    /**
     * Row offsets into the lists. They are clamped to the last full page while rebuilding, not
     * when they change.
     */
    private int factionScroll;
    private int contentScroll;
    /**
     * Written by filteredEntities. The total counts entities passing the member filter before the
     * search text is applied.
     */
    private int shownMemberCount;
    private int totalMemberCount;

    private EditBox newFactionBox;
    private EditBox renameBox;
    private EditBox searchBox;

    /**
     * Opens on the first faction, if any, so the right pane is filled right away.
     */
    public FactionControlScreen(FactionState state) {
        super(Component.translatable("screen.you_two_fight_for_me.title"));
        this.state = state;
        if (!state.factions().isEmpty()) {
            selectedFaction = state.factions().get(0).id();
            renameText = state.factions().get(0).name();
        }
    }

    public void updateState(FactionState updatedState) {
        this.state = updatedState;
        // Keeps the selection only if the new state still has it; otherwise it falls back to the
        // first faction, or to none if the list is empty.
        if (!selectedFaction.isBlank() && !state.hasFaction(selectedFaction)) {
            selectedFaction = "";
        }
        if (selectedFaction.isBlank() && !state.factions().isEmpty()) {
            selectedFaction = state.factions().get(0).id();
        }
        // Resets the rename field to the current name of the selection, so unsent rename text is
        // discarded on every update.
        renameText = selected().map(FactionDef::name).orElse("");
        rebuild();
    }

    @Override
    protected void init() {
        // Minecraft calls init when the screen opens and when it is resized, so widget positions
        // follow the current width and height.
        rebuild();
    }

    private void rebuild() {
        clearWidgets();

        int layoutLeft = layoutLeft();
        int rightPaneLeft = rightPaneLeft();
        int left = layoutLeft + PANE_PADDING;
        int right = rightPaneLeft + PANE_PADDING;
        int leftWidth = leftPaneWidth() - PANE_PADDING * 2;
        int rightWidth = rightPaneWidth() - PANE_PADDING * 2;
        int newRowY = 50;
        int listTop = 98;
        int contentTop = 90;

        // The box leaves 34 px for the 28 px add button and a 6 px gap.
        newFactionBox = new EditBox(font, left, newRowY, leftWidth - 34, BUTTON_HEIGHT, Component.translatable("screen.you_two_fight_for_me.faction_name"));
        newFactionBox.setMaxLength(40);
        newFactionBox.setValue(newFactionText);
        newFactionBox.setResponder(value -> newFactionText = value);
        addRenderableWidget(newFactionBox);
        addRenderableWidget(Button.builder(Component.translatable("screen.you_two_fight_for_me.add"), button -> {
            String name = newFactionBox.getValue().trim();
            if (!name.isBlank()) {
                // Selects the id the server is expected to assign before the reply arrives. If the
                // guess is wrong, updateState drops it and falls back to the first faction.
                selectedFaction = predictedFactionId(name);
                renameText = name;
                FactionClient.send(EditFactionPacket.create(name));
                newFactionText = "";
                newFactionBox.setValue("");
            }
        }).bounds(left + leftWidth - 28, newRowY, 28, BUTTON_HEIGHT).build());
        // Scrolls reset to the top because the template may add many rows.
        addRenderableWidget(Button.builder(Component.translatable("screen.you_two_fight_for_me.add_defaults"), button -> {
            FactionClient.send(EditFactionPacket.applyTemplate());
            contentScroll = 0;
            factionScroll = 0;
        }).bounds(left, 72, leftWidth, BUTTON_HEIGHT).build());

        addFactionButtons(left, listTop);

        if (selectedFaction.isBlank()) {
            return;
        }

        // The active tab gets a ".selected" translation key so its label marks it.
        addRenderableWidget(Button.builder(Component.translatable(tab == Tab.MEMBERS
                ? "screen.you_two_fight_for_me.tab.members.selected"
                : "screen.you_two_fight_for_me.tab.members"), button -> switchTab(Tab.MEMBERS))
                .bounds(right, 46, tabWidth(), BUTTON_HEIGHT).build());
        addRenderableWidget(Button.builder(Component.translatable(tab == Tab.RELATIONS
                ? "screen.you_two_fight_for_me.tab.relations.selected"
                : "screen.you_two_fight_for_me.tab.relations"), button -> switchTab(Tab.RELATIONS))
                .bounds(right + tabWidth() + 4, 46, tabWidth(), BUTTON_HEIGHT).build());

        selected().ifPresent(faction -> {
            int actionY = 70;
            // The 112 px taken off is the 54 px rename button, the 50 px delete button and two 4
            // px gaps. The input never shrinks below 70 px.
            int inputWidth = Math.max(70, rightWidth - 112);
            renameBox = new EditBox(font, right, actionY, inputWidth, BUTTON_HEIGHT, Component.translatable("screen.you_two_fight_for_me.faction_name"));
            renameBox.setMaxLength(40);
            renameBox.setValue(renameText);
            renameBox.setResponder(value -> renameText = value);
            addRenderableWidget(renameBox);
            addRenderableWidget(Button.builder(Component.translatable("screen.you_two_fight_for_me.rename"), button -> {
                if (!renameText.isBlank()) {
                    FactionClient.send(EditFactionPacket.rename(selectedFaction, renameText));
                }
            }).bounds(right + inputWidth + 4, actionY, 54, BUTTON_HEIGHT).build());
            addRenderableWidget(Button.builder(Component.translatable("screen.you_two_fight_for_me.delete"), button -> {
                // Selection isn't cleared here; the next updateState notices the faction is gone
                // and moves on.
                FactionClient.send(EditFactionPacket.delete(selectedFaction));
            }).bounds(right + inputWidth + 62, actionY, 50, BUTTON_HEIGHT).build());
        });

        if (tab == Tab.MEMBERS) {
            addMemberWidgets(right, contentTop);
        } else {
            addRelationButtons(right, contentTop);
        }
    }

    private void addFactionButtons(int left, int listTop) {
        List<FactionDef> factions = state.factions();
        // Rows that fit below the list top. For example, height 240 gives (240-98-14)/19 = 6, with
        // at least 1.
        int visible = Math.max(1, (height - listTop - BOTTOM_MARGIN) / ROW_HEIGHT);
        // Clamps so the last page stays full, then stores it back so extra scrolling past the end
        // doesn't build up. For example, 10 factions with 6 visible and a scroll of 7 gives start
        // 4.
        int start = Math.min(factionScroll, Math.max(0, factions.size() - visible));
        factionScroll = start;
        for (int i = start; i < Math.min(factions.size(), start + visible); i++) {
            FactionDef faction = factions.get(i);
            int y = listTop + (i - start) * ROW_HEIGHT;
            String prefix = faction.id().equals(selectedFaction) ? "> " : "";
            addRenderableWidget(Button.builder(Component.literal(prefix).append(factionDisplayName(faction)), button -> {
                selectedFaction = faction.id();
                renameText = faction.name();
                contentScroll = 0;
                rebuild();
            }).bounds(left, y, leftPaneWidth() - PANE_PADDING * 2, BUTTON_HEIGHT).build());
        }
    }

    /**
     * The search row sits at listTop and entity rows start 20 px lower. Each row toggles one
     * entity type in or out of the selected faction.
     */
    private void addMemberWidgets(int right, int listTop) {
        int rightWidth = rightPaneWidth() - PANE_PADDING * 2;
        // The filter button takes a third of the inner width, clamped to 54–68 px; the search box
        // gets the rest minus a 6 px allowance.
        int filterButtonWidth = Math.min(68, Math.max(54, rightWidth / 3));
        int searchWidth = rightWidth - filterButtonWidth - 6;
        searchBox = new EditBox(font, right, listTop, searchWidth, BUTTON_HEIGHT, Component.translatable("screen.you_two_fight_for_me.search_entities"));
        searchBox.setHint(Component.translatable("screen.you_two_fight_for_me.search_hint"));
        searchBox.setValue(searchText);
        // Every keystroke rebuilds the list, which replaces this box, so focus must be handed to
        // the new one.
        searchBox.setResponder(value -> {
            searchText = value;
            contentScroll = 0;
            rebuildAndFocusSearch();
        });
        addRenderableWidget(searchBox);
        addRenderableWidget(Button.builder(memberFilterLabel(memberFilter), button -> cycleMemberFilter())
                .bounds(right + searchWidth + 4, listTop, filterButtonWidth, BUTTON_HEIGHT)
                .tooltip(Tooltip.create(Component.translatable("screen.you_two_fight_for_me.filter_tooltip")))
                .build());

        List<String> entities = filteredEntities();
        int rowsTop = listTop + 20;
        int visible = Math.max(1, (height - rowsTop - BOTTOM_MARGIN) / ROW_HEIGHT);
        int start = Math.min(contentScroll, Math.max(0, entities.size() - visible));
        contentScroll = start;
        for (int i = start; i < Math.min(entities.size(), start + visible); i++) {
            String entityId = entities.get(i);
            String assigned = state.entityFactions().get(entityId);
            // A click unassigns an entity already in the selected faction (empty faction id).
            // Otherwise it moves the entity to the selected faction, even from another faction.
            boolean inSelected = selectedFaction.equals(assigned);
            String label = (inSelected ? "[x] " : "[ ] ") + entityDisplayName(entityId);
            // Entities held by another faction show that faction's name in brackets.
            if (assigned != null && !inSelected) {
                label += " (" + state.faction(assigned).map(this::factionDisplayNameString).orElse(assigned) + ")";
            }
            Component assignedName = assigned == null
                    ? Component.translatable("screen.you_two_fight_for_me.unassigned")
                    : Component.literal(state.faction(assigned).map(this::factionDisplayNameString).orElse(assigned));
            int y = rowsTop + (i - start) * ROW_HEIGHT;
            addRenderableWidget(Button.builder(Component.literal(label), button -> {
                FactionClient.send(EditFactionPacket.assign(entityId, inSelected ? "" : selectedFaction));
            }).bounds(right, y, rightWidth, BUTTON_HEIGHT)
                    .tooltip(Tooltip.create(Component.translatable("screen.you_two_fight_for_me.entity_tooltip", entityId, assignedName)))
                    .build());
        }
    }

    private void addRelationButtons(int right, int listTop) {
        int rightWidth = rightPaneWidth() - PANE_PADDING * 2;
        // The selected faction is left out because it has no relation with itself.
        List<FactionDef> factions = state.factions().stream().filter(other -> !other.id().equals(selectedFaction)).toList();
        int visible = Math.max(1, (height - listTop - BOTTOM_MARGIN) / ROW_HEIGHT);
        int start = Math.min(contentScroll, Math.max(0, factions.size() - visible));
        contentScroll = start;
        for (int i = start; i < Math.min(factions.size(), start + visible); i++) {
            FactionDef faction = factions.get(i);
            FactionRelation relation = state.relation(selectedFaction, faction.id());
            int y = listTop + (i - start) * ROW_HEIGHT;
            addRenderableWidget(Button.builder(Component.translatable("screen.you_two_fight_for_me.relation_entry",
                    factionDisplayName(faction), relationName(relation)), button -> {
                // Sends the next value in FactionRelation's own cycle order, computed from the
                // relation shown at build time.
                FactionClient.send(EditFactionPacket.relation(selectedFaction, faction.id(), relation.next()));
            }).bounds(right, y, Math.min(300, rightWidth), BUTTON_HEIGHT).build());
        }
    }

    /**
     * Walks the entity type registry and keeps eligible types that pass the member filter. It then
     * matches the search text case-insensitively against both the raw id and the translated name.
     * Results are sorted by display name, then by id, so that equal names keep a stable order.
     */
    private List<String> filteredEntities() {
        String filter = searchText.toLowerCase(Locale.ROOT).trim();
        List<String> ids = new ArrayList<>();
        int total = 0;
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            if (!isFactionEntityType(type)) {
                continue;
            }
            String value = id.toString();
            String assigned = state.entityFactions().get(value);
            if (!memberFilter.accepts(assigned, selectedFaction)) {
                continue;
            }
            total++;
            String displayName = entityDisplayName(value).toLowerCase(Locale.ROOT);
            // A blank filter keeps everything. Otherwise "zom" matches an id such as
            // "minecraft:zombie" or any translated name containing it.
            if (filter.isBlank() || value.toLowerCase(Locale.ROOT).contains(filter) || displayName.contains(filter)) {
                ids.add(value);
            }
        }
        ids.sort(Comparator.comparing(this::entityDisplayName).thenComparing(Comparator.naturalOrder()));
        totalMemberCount = total;
        shownMemberCount = ids.size();
        return ids;
    }

    /**
     * Falls back to the raw id string if it doesn't parse, if the registry lookup gives null, or
     * if the description key has no translation.
     */
    private String entityDisplayName(String entityId) {
        ResourceLocation id = ResourceLocation.tryParse(entityId);
        if (id == null) {
            return entityId;
        }
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null) {
            return entityId;
        }
        String descriptionId = type.getDescriptionId();
        return I18n.exists(descriptionId) ? Component.translatable(descriptionId).getString() : entityId;
    }

    private boolean isFactionEntityType(EntityType<?> type) {
        if (type == null) {
            return false;
        }
        // Players are allowed before the category test, so they are kept even though MISC-category
        // types are dropped.
        if (type == EntityType.PLAYER) {
            return true;
        }
        return type.getCategory() != MobCategory.MISC;
    }

    private Component relationName(FactionRelation relation) {
        // The translation key is the enum constant's name in lower case with a fixed prefix.
        return Component.translatable("screen.you_two_fight_for_me.relation." + relation.name().toLowerCase(Locale.ROOT));
    }

    private Component factionDisplayName(FactionDef faction) {
        String key = defaultFactionLangKey(faction);
        // Built-in factions get a translated label; every other faction shows its stored name
        // literally.
        if (key != null && I18n.exists(key)) {
            return Component.translatable(key);
        }
        return Component.literal(faction.name());
    }

    private String factionDisplayNameString(FactionDef faction) {
        return factionDisplayName(faction).getString();
    }

    /**
     * A key is returned only for the built-in ids while their name still equals the default
     * English name. For example, "undead" named "Undead" gives ...default_faction.undead; once
     * renamed to "Ghouls" it gives null and the literal name is shown.
     */
    private String defaultFactionLangKey(FactionDef faction) {
        String fallback = switch (faction.id()) {
            case "people" -> "People";
            case "undead" -> "Undead";
            case "monsters" -> "Monsters";
            case "animals" -> "Animals";
            case "custom_red" -> "Custom Red";
            case "custom_blue" -> "Custom Blue";
            default -> null;
        };
        if (fallback != null && fallback.equals(faction.name())) {
            return "screen.you_two_fight_for_me.default_faction." + faction.id();
        }
        return null;
    }

    // Guesses the id a newly created faction will get, so it can be selected right away
    private String predictedFactionId(String name) {
        // A name that sanitizes to nothing uses "faction". Taken ids get suffixes from 2 upwards:
        // faction, faction_2, faction_3 and so on.
        String base = FactionState.sanitizeId(name);
        if (base.isBlank()) {
            base = "faction";
        }
        String id = base;
        int index = 2;
        while (state.hasFaction(id)) {
            id = base + "_" + index++;
        }
        return id;
    }

    private Component memberFilterLabel(MemberFilter filter) {
        String suffix = filter == memberFilter ? ".selected" : "";
        return Component.translatable("screen.you_two_fight_for_me.filter." + filter.key + suffix);
    }

    private void switchMemberFilter(MemberFilter filter) {
        memberFilter = filter;
        contentScroll = 0;
        rebuild();
    }

    /**
     * Order is ALL → CURRENT → UNASSIGNED → ALL. The list starts again from the top because its
     * contents change.
     */
    private void cycleMemberFilter() {
        memberFilter = memberFilter.next();
        contentScroll = 0;
        rebuild();
    }

    /**
     * Without refocusing, typing would stop after one character, because rebuild dropped the box
     * that had focus.
     */
    private void rebuildAndFocusSearch() {
        rebuild();
        if (searchBox != null) {
            setFocused(searchBox);
            searchBox.setFocused(true);
        }
    }

    private Optional<FactionDef> selected() {
        // Empty when the state has no faction with the selected id, including the blank id.
        return state.faction(selectedFaction);
    }

    private void switchTab(Tab nextTab) {
        tab = nextTab;
        contentScroll = 0;
        rebuild();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The pointer's side decides which list scrolls. Wheel down (negative scrollY) moves one
        // row forward, and the lower bound is 0. The upper bound is applied by the clamp during
        // rebuild.
        if (mouseX < rightPaneLeft()) {
            factionScroll = Math.max(0, factionScroll + (scrollY < 0 ? 1 : -1));
        } else {
            contentScroll = Math.max(0, contentScroll + (scrollY < 0 ? 1 : -1));
        }
        rebuild();
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // renderBackground is overridden empty below, so this translucent layer is the only
        // background drawn.
        this.renderTransparentBackground(graphics);
        graphics.drawCenteredString(font, title, width / 2, 10, 0xFFFFFF);
        int layoutLeft = layoutLeft();
        int rightPaneLeft = rightPaneLeft();
        int layoutBottom = height - 7;
        // Two 0x66-alpha black panes span from TOP to 7 px above the bottom, with a PANE_GAP strip
        // between them.
        graphics.fill(layoutLeft, TOP, layoutLeft + leftPaneWidth(), layoutBottom, 0x66000000);
        graphics.fill(rightPaneLeft, TOP, layoutLeft + layoutWidth(), layoutBottom, 0x66000000);
        graphics.drawString(font, Component.translatable("screen.you_two_fight_for_me.new_faction"), layoutLeft + PANE_PADDING, 36, 0xA0A0A0, false);
        graphics.drawString(font, Component.translatable("screen.you_two_fight_for_me.factions"), layoutLeft + PANE_PADDING, 90, 0xA0A0A0, false);
        graphics.drawString(font, selected().map(this::factionDisplayName).orElse(Component.translatable("screen.you_two_fight_for_me.no_faction_selected")), rightPaneLeft + PANE_PADDING, 35, 0xA0A0A0, false);
        if (selectedFaction.isBlank()) {
            // Centred over the right pane's width.
            graphics.drawCenteredString(font, Component.translatable("screen.you_two_fight_for_me.no_factions_yet"), (rightPaneLeft + layoutLeft + layoutWidth()) / 2, height / 2 - 8, 0xFFFFFF);
        }
        // Widgets are drawn last, on top of the panes and labels.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    private int layoutWidth() {
        // Screen width minus 24, clamped to 320–780. For example, width 480 gives 456; the left
        // pane is then min(210, 456-176=280) = 210 and the right pane is 456-210-6 = 240.
        return Math.max(320, Math.min(MAX_LAYOUT_WIDTH, width - 24));
    }

    private int layoutLeft() {
        return (width - layoutWidth()) / 2;
    }

    private int rightPaneLeft() {
        return layoutLeft() + leftPaneWidth() + PANE_GAP;
    }

    private int rightPaneWidth() {
        return layoutWidth() - leftPaneWidth() - PANE_GAP;
    }

    private int leftPaneWidth() {
        int available = layoutWidth() - PANE_GAP - MIN_RIGHT_WIDTH;
        return Math.max(MIN_LEFT_WIDTH, Math.min(MAX_LEFT_WIDTH, available));
    }

    private int tabWidth() {
        // Two tabs and a 4 px gap fill the inner right width, each clamped to 68–86 px. A 240 px
        // pane gives (240-12-4)/2 = 112, so 86.
        return Math.max(68, Math.min(86, (rightPaneWidth() - PANE_PADDING * 2 - 4) / 2));
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Default click handling runs first. A click on the search box then also forces screen
        // focus onto it and reports the click as handled.
        boolean handled = super.mouseClicked(mouseX, mouseY, button);
        if (searchBox != null && searchBox.isMouseOver(mouseX, mouseY)) {
            setFocused(searchBox);
            searchBox.setFocused(true);
            return true;
        }
        return handled;
    }

    private enum Tab {
        MEMBERS,
        RELATIONS
    }

    private enum MemberFilter {
        ALL("all"),
        CURRENT("current"),
        UNASSIGNED("unassigned");

        private final String key;

        MemberFilter(String key) {
            this.key = key;
        }

        /**
         * A null assignment never equals the selected id. So CURRENT keeps only members of the
         * selected faction, and UNASSIGNED keeps everything else: unassigned entities and those in
         * other factions.
         */
        private boolean accepts(String assignedFaction, String selectedFaction) {
            return switch (this) {
                case ALL -> true;
                case CURRENT -> selectedFaction.equals(assignedFaction);
                case UNASSIGNED -> !selectedFaction.equals(assignedFaction);
            };
        }

        private MemberFilter next() {
            return switch (this) {
                case ALL -> CURRENT;
                case CURRENT -> UNASSIGNED;
                case UNASSIGNED -> ALL;
            };
        }
    }
}
