package com.jalbenex.twistofwrist.faceshop.entity;

/** One line of text about a face's unlock rule, as read from data/faceshop.json. */
public class Condition {
    /**
     * Starts empty, so an entry without a name does not leave it null.
     */
    private String name = "";

    public String getName() {
        return name;
    }
}
