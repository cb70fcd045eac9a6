package unnamed;

import java.util.Vector;

public final class StringUtil {

    /**
     * Splits text at each separator, keeping empty pieces: "a;;b" gives "a", "", "b".
     */
    public static String[] split(final String text, final char separator) {
        final Vector pieces = new Vector();
        int start = 0, end;
        // Text with no separator gives one piece, the whole text; empty text gives one empty
        // piece.
        while ((end = text.indexOf(separator, start)) != -1) {
            pieces.addElement(text.substring(start, end));
            start = end + 1;
        }
        // The rest after the last separator, which is "" when the text ends in one.
        pieces.addElement(text.substring(start));
        final String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }
}
