/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). A screen
 * hit with its chapters; sendView sends nothing.
 */
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.List;

public class Screen {

    private final String name;
    private final String chapter1;
    private final String chapter2;
    private final String chapter3;
    private final CustomVars customVars = new CustomVars();

    Screen(String name, String chapter1, String chapter2, String chapter3) {
        this.name = name;
        this.chapter1 = chapter1;
        this.chapter2 = chapter2;
        this.chapter3 = chapter3;
    }

    public CustomVars CustomVars() {
        return customVars;
    }

    /**
     * The non-empty chapters and the name, joined by "::".
     */
    public String getCompleteLabel() {
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{chapter1, chapter2, chapter3, name}) {
            if (part != null && !part.isEmpty()) {
                parts.add(part);
            }
        }
        return String.join("::", parts);
    }

    public void sendView() {
    }
}
