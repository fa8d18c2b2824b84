/*
 * Holds one search text String, readable and writable directly or through its getter and setter,
 * with no checks.
 */
package com.pelnono.teacher.model.entity;

public class SearchEntity {
    public String search_charSequence;

    public String getSearch_charSequence() {
        return search_charSequence;
    }

    public void setSearch_charSequence(String search_charSequence) {
        this.search_charSequence = search_charSequence;
    }
}
