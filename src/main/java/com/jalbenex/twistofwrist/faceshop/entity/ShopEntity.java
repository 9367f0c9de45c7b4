package com.jalbenex.twistofwrist.faceshop.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One face of the face shop, as read from data/faceshop.json: its name, the lines that describe
 * how it is unlocked, and one line per figure of the player's that the rule counts.
 */
public class ShopEntity {
    private String name = "";
    private List<Condition> condition = new ArrayList<Condition>();
    /**
     * Field names are the JSON keys, hence current_condition; both lists start empty when a key is
     * missing.
     */
    private List<Condition> current_condition = new ArrayList<Condition>();

    public String getName() {
        return name;
    }

    public List<Condition> getCondition() {
        return condition;
    }

    public List<Condition> getCurrent_condition() {
        return current_condition;
    }
}
