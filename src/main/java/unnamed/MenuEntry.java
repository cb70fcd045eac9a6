package unnamed;

/**
 * One row of a menu: a command with a target, or an option (no target) over a list of values.
 */
public final class MenuEntry {

    private final String name, target;

    /**
     * Null for a command entry; the value methods then throw a NullPointerException, so call them
     * only on options.
     */
    private final String[] values;

    private int valueIndex = 0;

    public MenuEntry(final String name, final String target, final String[] values) {
        this.name = name;
        this.target = target;
        this.values = values;
    }

    public final String getName() {
        return name;
    }

    public final String getTarget() {
        return target;
    }

    public final String getValue() {
        return values[valueIndex];
    }

    /**
     * The value after the current one, wrapping from the last to the first.
     */
    public final String getNextValue() {
        // With three values at index 2, this gives values[0].
        return values[(valueIndex + 1) % values.length];
    }

    /**
     * The value before the current one, wrapping from the first to the last.
     */
    public final String getPrevValue() {
        // Adding values.length keeps the index non-negative: index 0 of 3 gives (0 + 2) % 3 = 2.
        return values[(valueIndex + values.length - 1) % values.length];
    }

    /**
     * Makes value the current one; a value the option doesn't hold leaves it as it is.
     */
    public final void setValue(final String value) {
        // With duplicate values, the last match wins.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                valueIndex = i;
            }
        }
    }
}
