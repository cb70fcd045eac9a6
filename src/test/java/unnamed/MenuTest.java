/*
 * Checks splitting with empty pieces, the wrap of option values at both ends, and the clamped row
 * selection of a menu.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void device() {
        Device.start();
    }

    @Test
    public void splitKeepsEmptyPieces() {
        assertArrayEquals(new String[] { "a", "", "b" }, StringUtil.split("a;;b", ';'));
        // A leading or trailing separator yields an empty first or last piece.
        assertArrayEquals(new String[] { "", "a", "" }, StringUtil.split(";a;", ';'));
        assertArrayEquals(new String[] { "a" }, StringUtil.split("a", ';'));
    }

    @Test
    public void optionValuesWrapAtBothEnds() {
        final MenuEntry entry = new MenuEntry("Level", null, new String[] { "1", "2", "3" });
        // A new entry is at index 0, so the previous value is (0 + 3 - 1) % 3 = 2, "3".
        assertEquals("3", entry.getPrevValue());
        entry.setValue("3");
        // At index 2 the next value is (2 + 1) % 3 = 0, "1".
        assertEquals("1", entry.getNextValue());
        assertEquals("2", entry.getPrevValue());
    }

    @Test
    public void selectionStopsAtTheEndsAndOpeningSelectsTheFirstEntry() {
        final Menu menu = new Menu("M9", "", 0, 0, 0, 0, 0, "left", "a.png", "b.png");
        menu.getEntries().addElement(new MenuEntry("A", "a", null));
        menu.getEntries().addElement(new MenuEntry("B", "b", null));
        // moveUp at row 0 stays at 0.
        menu.moveUp();
        assertEquals(0, menu.getSelectedIndex());
        menu.moveDown();
        // The second moveDown stops at the last index, 1.
        menu.moveDown();
        assertEquals(1, menu.getSelectedIndex());
        // open resets the selection to row 0 and records M0 as the parent.
        menu.open("M0");
        assertEquals(0, menu.getSelectedIndex());
        assertEquals("M0", menu.getParentId());
    }
}
