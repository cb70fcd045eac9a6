/*
 * Stand-in for the game maker's framework library, which can't be had: an event or command, and
 * the view that sent it. Only what the game calls.
 */
package com.jarbull.jbf;

public final class e {

    final Object source;

    final String name;

    public e(final Object source, final String name) {
        this.source = source;
        this.name = name;
    }
}
