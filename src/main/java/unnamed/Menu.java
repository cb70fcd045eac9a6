package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * One menu of the layout: its background images (MenuItem), its rows (MenuEntry), title, paddings
 * of the inner area that holds the rows, and the selected row.
 */
public final class Menu {

    private final String id, title, align, itemImageName, selectedImageName;

    private final int titleOffset, paddingLeft, paddingTop, paddingRight, paddingBottom;

    private final Vector items = new Vector(), entries = new Vector();

    /**
     * Every menu uses the default font.
     */
    private final Font font = Font.getDefaultFont();

    /**
     * Stays in 0..entries.size()-1; with no entries it stays 0.
     */
    private int selectedIndex = 0;

    /**
     * Null until open is called.
     */
    private String parentId = null;

    /**
     * title is "" for none, with ';' between lines; align is "left", "right" or "center".
     */
    public Menu(final String id, final String title, final int titleOffset, final int paddingLeft,
            final int paddingTop, final int paddingRight, final int paddingBottom,
            final String align, final String itemImageName, final String selectedImageName) {
        this.id = id;
        this.title = title;
        this.titleOffset = titleOffset;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.align = align;
        this.itemImageName = itemImageName;
        this.selectedImageName = selectedImageName;
    }

    /**
     * Selects the first entry; parentId is the menu that a "back" target returns to, null for the
     * main menu.
     */
    public final void open(final String parentId) {
        this.parentId = parentId;
        selectedIndex = 0;
    }

    public final void moveUp() {
        if (selectedIndex > 0) {
            selectedIndex--;
        }
    }

    public final void moveDown() {
        // With no entries the limit is -1, so the selection never moves.
        if (selectedIndex < entries.size() - 1) {
            selectedIndex++;
        }
    }

    public final String getId() {
        return id;
    }

    public final String getParentId() {
        return parentId;
    }

    /**
     * Background images, a Vector of MenuItem.
     */
    public final Vector getItems() {
        // The live Vector, not a copy; the layout loader and the tests fill it through this
        // getter.
        return items;
    }

    /**
     * Rows, a Vector of MenuEntry.
     */
    public final Vector getEntries() {
        return entries;
    }

    public final String getTitle() {
        return title;
    }

    public final Font getFont() {
        return font;
    }

    public final int getTitleOffset() {
        return titleOffset;
    }

    public final int getPaddingLeft() {
        return paddingLeft;
    }

    public final int getPaddingTop() {
        return paddingTop;
    }

    public final int getPaddingRight() {
        return paddingRight;
    }

    public final int getPaddingBottom() {
        return paddingBottom;
    }

    public final String getAlign() {
        return align;
    }

    public final String getItemImageName() {
        return itemImageName;
    }

    public final String getSelectedImageName() {
        return selectedImageName;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }
}
