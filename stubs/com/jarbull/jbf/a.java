/*
 * Stand-in for the game maker's framework library, which can't be had: the core that loads the
 * menu layout, keeps images and hands menu commands on. Only what the game calls.
 */
package com.jarbull.jbf;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.GameView;
import unnamed.Menu;
import unnamed.MenuEntry;
import unnamed.MenuItem;
import unnamed.StringUtil;

public final class a {

    private static final a INSTANCE = new a();

    private static final String[] ANCHOR_NAMES = { "left", "hcenter", "right", "top", "vcenter",
            "bottom" };

    private static final int[] ANCHORS = { Graphics.LEFT, Graphics.HCENTER, Graphics.RIGHT,
            Graphics.TOP, Graphics.VCENTER, Graphics.BOTTOM };

    private final Hashtable menus = new Hashtable(), images = new Hashtable();

    private CommandListener listener;

    private volatile boolean ready = false;

    public static a a() {
        return INSTANCE;
    }

    /**
     * Registers the listener that gets the menu commands which name no menu.
     */
    public void a(final CommandListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the named job in the background; "load_menu_xml" reads /res/menu.xml.
     */
    public void a(final e job) {
        if ("load_menu_xml".equals(job.name)) {
            new Thread() {
                public void run() {
                    loadMenus();
                }
            }.start();
        }
    }

    /**
     * True once the menu layout is loaded.
     */
    public boolean a_4() {
        return ready;
    }

    public Menu a_2(final String id) {
        return (Menu) menus.get(id);
    }

    /**
     * The image at a resource path, loaded once and kept; a leading "si:" is dropped; null where
     * there is none.
     */
    public Image a(final String path) {
        final String name = path.startsWith("si:") ? path.substring(3) : path;
        Image image = (Image) images.get(name);
        if (image == null) {
            try {
                image = Image.createImage(name);
            } catch (IOException ioe) {
                return null;
            }
            images.put(name, image);
        }
        return image;
    }

    /**
     * An image of the text in the font, white on transparent, as large as the text.
     */
    public Image a(final String text, final Font font) {
        final int width = font.stringWidth(text), height = font.getHeight();
        final Image canvas = Image.createImage(width, height);
        final Graphics g = canvas.getGraphics();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.setFont(font);
        g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
        final int[] rgb = new int[width * height];
        canvas.getRGB(rgb, 0, width, 0, 0, width, height);
        // the brightness drawn becomes the opacity of white
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = (rgb[i] & 0xff) << 24 | 0xffffff;
        }
        return Image.createRGBImage(rgb, width, height, true);
    }

    /**
     * Records the option's new value on its entry.
     */
    public void a(final Menu menu, final MenuEntry entry, final String value) {
        entry.setValue(value);
    }

    /**
     * A menu entry's command: a menu of the layout opens on the sending view, "back" opens the
     * current menu's parent again, and anything else goes to the registered listener.
     */
    public void b(final e command) {
        final GameView view = (GameView) command.source;
        final Menu current = view.getMenu();
        if ("back".equals(command.name)) {
            final Menu parent = a_2(current.getParentId());
            view.setMenu(parent, parent.getParentId());
        } else if (menus.containsKey(command.name)) {
            view.setMenu(a_2(command.name), current.getId());
        } else {
            listener.commandAction(new Command(command.name, Command.SCREEN, 1), view);
        }
    }

    private void loadMenus() {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(
                    getClass().getResourceAsStream("/res/menu.xml"), new DefaultHandler() {
                        private Menu menu;

                        public void startElement(final String uri, final String localName,
                                final String qName, final Attributes at) {
                            if (qName.equals("menu")) {
                                menu = new Menu(at.getValue("id"), at.getValue("title"),
                                        number(at, "titleOffset"), number(at, "paddingLeft"),
                                        number(at, "paddingTop"), number(at, "paddingRight"),
                                        number(at, "paddingBottom"), at.getValue("align"),
                                        at.getValue("itemImage"), at.getValue("selectedImage"));
                                menus.put(menu.getId(), menu);
                            } else if (qName.equals("item")) {
                                menu.getItems().addElement(new MenuItem(at.getValue("image"),
                                        number(at, "x"), number(at, "y"),
                                        anchor(at.getValue("alignX")),
                                        anchor(at.getValue("alignY"))));
                            } else if (qName.equals("entry")) {
                                final String values = at.getValue("values");
                                menu.getEntries().addElement(new MenuEntry(at.getValue("name"),
                                        at.getValue("target"),
                                        values == null ? null : StringUtil.split(values, ';')));
                            }
                        }
                    });
            ready = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static int number(final Attributes at, final String name) {
        return Integer.parseInt(at.getValue(name));
    }

    private static int anchor(final String name) {
        for (int i = 0; i < ANCHOR_NAMES.length; i++) {
            if (ANCHOR_NAMES[i].equals(name)) {
                return ANCHORS[i];
            }
        }
        throw new IllegalArgumentException("no anchor " + name);
    }
}
