package app.layout;

import java.util.ArrayList;

/** Collects the pieces a text is split into. */
public final class TextSplitter {
    /** Adds text[start, end) to out; an empty piece is not added. */
    public static void addSegment(String text, ArrayList<String> out, int start, int end) {
        if (end > start) {
            out.add(text.substring(start, end));
        }
    }
}
