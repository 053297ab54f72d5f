package app.chart;

import java.util.ArrayList;

/** The font entries of a text style, at most one per script slot (the entry's kind). */
public class FontNameList {
    public ArrayList<BaseKind> items = new ArrayList<>();

    public int getCount() {
        return items.size();
    }

    public BaseKind itemAt(int index) {
        return items.get(index);
    }

    /** The entry of the slot, or null. */
    public BaseKind getFont(int slot) {
        for (BaseKind font : items) {
            if (font.getKind() == slot) {
                return font;
            }
        }
        return null;
    }

    /** Sets the typeface of the slot, adding its entry when missing. */
    public void putFont(int slot, String typeface) {
        BaseKind font = getFont(slot);
        if (font == null) {
            font = new BaseKind();
            font.kind = slot;
            items.add(font);
        }
        font.typeface = typeface;
    }

    /** Replaces the entries with copies of the source's. */
    public void copyEntries(FontNameList source) {
        items.clear();
        for (BaseKind from : source.items) {
            BaseKind font = new BaseKind();
            font.kind = from.getKind();
            font.typeface = from.typeface;
            font.pitchFamily = from.pitchFamily;
            font.panose = from.panose;
            font.charSet = from.charSet;
            font.style = from.style;
            font.size = from.size;
            font.flags = from.flags;
            items.add(font);
        }
    }
}
