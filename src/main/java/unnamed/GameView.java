/*
 * Draws and drives a menu screen on a full-screen canvas. Until a readiness check returns true,
 * paint shows only a loading text. The first ready paint fetches menu "M0" and may show an intro
 * image; after that, each paint draws the background items, the title and a clipped, scrollable
 * list of entries. keyPressed changes the selection or entry values. run, as a Runnable loop,
 * eases the list scroll toward the target that paint computes and repaints every 50 to 100 ms
 * until stop is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas implements Runnable {

    /**
     * While true, paint draws nothing and run skips repaint.
     */
    public boolean paused = false;

    private Menu menu = null;

    /**
     * Volatile so that a stop from another thread is seen by the run loop.
     */
    private volatile boolean running = true;

    private int itemSpacing = 1;

    /**
     * Extra vertical shift of the selected row; rows after it move by twice this minus
     * itemSpacing.
     */
    private int selectedOffset = 1;

    /**
     * scrollPos is the pixel shift currently drawn and scrollTarget the one paint wants; the
     * target is never positive because the list only scrolls up.
     */
    private int scrollPos = 0, scrollTarget = 0;

    /**
     * Set when the intro image is drawn; it blocks keys until run clears it about 1.5 s later.
     */
    private boolean showingIntro = false;

    public GameView() {
        // Passing false keeps key events going to keyPressed.
        super(false);
        setFullScreenMode(true);
        // load menu layout
        com.jarbull.jbf.a.a().a(new com.jarbull.jbf.e(this, "load_menu_xml"));
    }

    public final void paint(final Graphics g) {
        if (paused) {
            return;
        }
        if (!com.jarbull.jbf.a.a().a_4()) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER
                    | Graphics.BASELINE);
            return;
        } else {
            final com.jarbull.jbf.a app = com.jarbull.jbf.a.a();
            // The first ready paint only fetches and opens the menu and possibly draws the intro,
            // then returns; the menu itself is drawn from the next paint on. If the fetch gives
            // null, this repeats on every paint.
            if (menu == null) {
                menu = app.a_2("M0");
                if (menu != null) {
                    menu.open(null);
                }
                // show intro screen
                Image intro;
                if ((intro = app.a("si:/res/intro.png")) != null) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.drawImage(intro, getWidth() / 2, getHeight() / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
                    showingIntro = true;
                }
                return;
            }
            Image item;
            int curX = Integer.MAX_VALUE, curY = Integer.MAX_VALUE, inW = 0, inH = 0;

            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());

            // draw menu background images and measure the inner menu area
            for (int i = 0, n = menu.getItems().size(); i < n; i++) {
                // Each item offset is relative to its anchor: HCENTER adds half the screen width
                // and RIGHT adds the full width. curX/curY end as the smallest top-left and
                // inW/inH as the largest size, and together they stand for the inner menu area.
                // E.g. a 200-wide HCENTER item at x 0 on a 240-wide screen is drawn at 120, with
                // its left edge at 20.
                int x = ((MenuItem) menu.getItems().elementAt(i)).getX();
                int y = ((MenuItem) menu.getItems().elementAt(i)).getY();
                item = app.a(((MenuItem) menu.getItems().elementAt(i)).getImageName());
                if (((MenuItem) menu.getItems().elementAt(i)).getAlignX() == Graphics.HCENTER) {
                    x += getWidth() / 2;
                    curX = Math.min(curX, x - item.getWidth() / 2);
                } else if (((MenuItem) menu.getItems().elementAt(i)).getAlignX() == Graphics.RIGHT) {
                    x += getWidth();
                    curX = Math.min(curX, x - item.getWidth());
                } else {
                    curX = Math.min(curX, x);
                }
                inW = Math.max(inW, item.getWidth());

                if (((MenuItem) menu.getItems().elementAt(i)).getAlignY() == Graphics.VCENTER) {
                    y += getHeight() / 2;
                    curY = Math.min(curY, y - item.getHeight() / 2);
                } else if (((MenuItem) menu.getItems().elementAt(i)).getAlignY() == Graphics.BOTTOM) {
                    y += getHeight();
                    curY = Math.min(curY, y - item.getHeight());
                } else {
                    curY = Math.min(curY, y);
                }
                inH = Math.max(inH, item.getHeight());
                g.drawImage(item, x, y, ((MenuItem) menu.getItems().elementAt(i)).getAlignX()
                        | ((MenuItem) menu.getItems().elementAt(i)).getAlignY());
            }
            g.setColor(255, 255, 255);
            final String title = menu.getTitle();
            if (!title.equals("")) {
                // Title lines are separated by ';'. The first is centred, and the rest are
                // left-aligned at paddingLeft + 10 from the screen edge, each 2 pixels below the
                // last. Empty pieces become a space so a blank line still gets a label.
                if (title.indexOf(';') == -1) {
                    g.drawImage(app.a(title, menu.getFont()), getWidth() / 2, curY
                            + menu.getTitleOffset(), Graphics.TOP | Graphics.HCENTER);
                } else {
                    // long title - make splitting
                    final String[] longTitle = StringUtil.split(title, ';');
                    int topY = curY + menu.getTitleOffset();
                    for (int i = 0; i < longTitle.length; i++) {
                        if (longTitle[i].equals("")) {
                            longTitle[i] = " ";
                        }
                        item = app.a(longTitle[i], menu.getFont());
                        if (i == 0) {
                            g.drawImage(item, getWidth() / 2, topY, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            g.drawImage(item, menu.getPaddingLeft() + 10, topY, Graphics.TOP
                                    | Graphics.LEFT);
                        }
                        topY += item.getHeight() + 2;
                    }
                }
            }
            // calculate scroll down if page is higher than inner menu area
            item = app.a(menu.getItemImageName());
            int entryH = item.getHeight();
            int pageIndex = 0;
            // Rows that fit equal the inner height divided by (entry height + spacing); the list
            // scrolls only if fewer rows fit than there are entries, and it keeps the selection
            // mid-page. Inner 100, entry 19 and spacing 1 give 5 rows; with 10 entries and
            // selection 7 the start row is 7 - 2 = 5, an offset of 100.
            if ((inH - (menu.getPaddingTop() + menu.getPaddingBottom())) / (entryH + itemSpacing) < menu
                    .getEntries().size()) {
                if (menu.getSelectedIndex() > ((inH - (menu.getPaddingTop() + menu
                        .getPaddingBottom())) / (entryH + itemSpacing)) / 2) {
                    pageIndex = menu.getSelectedIndex()
                            - ((inH - (menu.getPaddingTop() + menu.getPaddingBottom())) / (entryH + itemSpacing))
                            / 2;
                }
                int offset = pageIndex * (entryH + itemSpacing);
                // Clamp so the last entry sits at the bottom: here 10 × 20 - 100 = 100, so
                // selection 9 (offset 140) also ends at 100.
                if (offset > menu.getEntries().size() * (entryH + itemSpacing)
                        - (inH - (menu.getPaddingTop() + menu.getPaddingBottom()))) {
                    offset = menu.getEntries().size() * (entryH + itemSpacing)
                            - (inH - (menu.getPaddingTop() + menu.getPaddingBottom()));
                }
                // Stored negated because the list moves up; run eases scrollPos toward it rather
                // than jumping.
                pageIndex = -offset;
            } else {
                pageIndex = 0;
            }
            scrollTarget = pageIndex;
            int scrollY = menu.getPaddingTop() + scrollPos;
            // The clip is the inner area minus padding, so rows scrolled outside it are cut off;
            // it is reset to the full screen after the loop.
            int clipW = inW - (menu.getPaddingLeft() + menu.getPaddingRight()), clipH = inH
                    - (menu.getPaddingTop() + menu.getPaddingBottom()), clipX = curX
                    + menu.getPaddingLeft(), clipY = curY + menu.getPaddingTop();

            // paint inner menu inside internal clip
            g.setClip(clipX, clipY, clipW, clipH);
            for (int i = 0; i < menu.getEntries().size(); i++) {
                // Entries with a target show only their name; the others show their current value
                // as name <value>.
                final MenuEntry entry = (MenuEntry) menu.getEntries().elementAt(i);
                Image label;

                // draw label here
                if (entry.getTarget() != null) {
                    label = app.a(entry.getName(), menu.getFont());
                } else {
                    label = app.a(entry.getName() + " <" + entry.getValue() + "> ", menu
                            .getFont());
                }
                g.setColor(255, 255, 255);
                int adjY;
                // Rows before the selection shift by itemSpacing, the selected row by
                // selectedOffset, and later rows by 2·selectedOffset - itemSpacing; with both at
                // 1, every row shifts by 1.
                if (i < menu.getSelectedIndex()) {
                    adjY = curY + scrollY + (entryH + itemSpacing) * i + itemSpacing;
                } else if (i > menu.getSelectedIndex()) {
                    adjY = curY + scrollY + (entryH + itemSpacing) * i + selectedOffset
                            + (selectedOffset - itemSpacing);
                } else {
                    adjY = curY + scrollY + (entryH + itemSpacing) * i + selectedOffset;
                }
                // Centres the label vertically on the unselected row image.
                final int labelOffsetY = (item.getHeight() - label.getHeight()) / 2;
                // Only "left", "right" and "center" draw anything; any other align value leaves
                // the rows blank.
                if (menu.getAlign().equals("left")) {
                    if (i == menu.getSelectedIndex()) {
                        g.drawImage(app.a(menu.getSelectedImageName()), menu.getPaddingLeft()
                                + curX, adjY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(app.a(menu.getItemImageName()), menu.getPaddingLeft() + curX,
                                adjY, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(label, menu.getPaddingLeft() + 10 + curX, adjY + labelOffsetY,
                            Graphics.TOP | Graphics.LEFT);
                } else if (menu.getAlign().equals("right")) {
                    if (i == menu.getSelectedIndex()) {
                        g.drawImage(app.a(menu.getSelectedImageName()), curX + inW
                                - menu.getPaddingRight(), adjY, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawImage(app.a(menu.getItemImageName()), curX + inW
                                - menu.getPaddingRight(), adjY, Graphics.TOP | Graphics.RIGHT);
                    }
                    g.drawImage(label, curX + inW - menu.getPaddingRight() - 10, adjY + labelOffsetY,
                            Graphics.TOP | Graphics.RIGHT);
                } else if (menu.getAlign().equals("center")) {
                    if (i == menu.getSelectedIndex()) {
                        g.drawImage(app.a(menu.getSelectedImageName()), curX
                                + (inW - menu.getPaddingRight() + menu.getPaddingLeft()) / 2, adjY,
                                Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(app.a(menu.getItemImageName()), curX
                                + (inW - menu.getPaddingRight() + menu.getPaddingLeft()) / 2, adjY,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                    g.drawImage(label, curX
                            + (inW - menu.getPaddingRight() + menu.getPaddingLeft()) / 2, adjY
                            + labelOffsetY, Graphics.TOP | Graphics.HCENTER);
                }
            }
            g.setClip(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Keys are ignored until the menu is loaded and while the intro shows; the selected entry is
     * assumed to exist, so the menu must have at least one entry.
     */
    protected final void keyPressed(final int keyCode) {
        if (showingIntro || menu == null) {
            return;
        }
        final int gameAction = getGameAction(keyCode);
        final MenuEntry entry = (MenuEntry) menu.getEntries().elementAt(menu.getSelectedIndex());

        switch (gameAction) {
            // next
            case RIGHT: {
                // Only entries without a target change value; the others ignore LEFT and RIGHT.
                // Nothing here repaints; the run loop does.
                if (entry.getTarget() == null) {
                    com.jarbull.jbf.a.a().a(menu, entry, entry.getNextValue());
                }
            }
                break;
            // previous
            case LEFT: {
                if (entry.getTarget() == null) {
                    com.jarbull.jbf.a.a().a(menu, entry, entry.getPrevValue());
                }
            }
                break;
            case FIRE: {
                // redirect to new command
                if (entry.getTarget() != null) {
                    // An entry with a target is passed on by that target and no value changes;
                    // otherwise FIRE steps the value forward like RIGHT.
                    com.jarbull.jbf.a.a().b(new com.jarbull.jbf.e(this, entry.getTarget()));
                    return;
                }
                com.jarbull.jbf.a.a().a(menu, entry, entry.getNextValue());
            }
                break;
            case UP: {
                // The next paint recomputes the scroll target from the new index.
                menu.moveUp();
                return;
            }
            case DOWN: {
                menu.moveDown();
                return;
            }
        }
    }

    public final void run() {
        while (running) {
            try {
                // Differences under 5 pixels snap, and larger ones close by a third each 50 ms:
                // going from 0 to -100 runs -33, -55, -70, -80 and so on.
                if (scrollPos != scrollTarget) {
                    Thread.sleep(50);

                    int scrollDiff = scrollTarget - scrollPos;

                    if (scrollDiff < 0 && scrollDiff > -5) {
                        scrollPos = scrollTarget;
                    } else if (scrollDiff > 0 && scrollDiff < 5) {
                        scrollPos = scrollTarget;
                    } else {
                        scrollPos += scrollDiff / 3;
                    }
                } else {
                    Thread.sleep(100);
                }
                // Holds the intro for an extra 1.5 s after the normal sleep; clearing the flag
                // then lets keys through.
                if (showingIntro) {
                    Thread.sleep(1500);
                    showingIntro = false;
                }
                if (!paused) {
                    repaint();
                }
            } catch (InterruptedException ie) {
                // An interrupt is only printed; the loop keeps going until stop clears running.
                ie.printStackTrace();
            }
        }
    }

    public final void stop() {
        running = false;
    }

    /**
     * Replaces the current menu and opens it with the given id; the menu must not be null.
     */
    public final void setMenu(final Menu menu, final String menuId) {
        this.menu = menu;
        this.menu.open(menuId);
    }

    public final Menu getMenu() {
        return menu;
    }
}
