/*
 * Carries a recipient type and its new checked state from the recipient list to EventBus
 * subscribers.
 */
package com.norsatia.sportTeamApp.messages.adapter;

public class RecipientEvent {

    private int type;
    private boolean selected;

    public RecipientEvent(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
