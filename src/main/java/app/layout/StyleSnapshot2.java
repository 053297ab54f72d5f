package app.layout;

import app.codec2.StringDictionary;

/**
 * A chart format override (c:fmtOvr): the index it applies to (lineCount), its shape
 * properties (layoutBox) and its extension list (styleMap).
 */
public final class StyleSnapshot2 {
    public int lineCount;
    public ElementProperties layoutBox;
    public StringDictionary<StyleSet2> styleMap;
}
