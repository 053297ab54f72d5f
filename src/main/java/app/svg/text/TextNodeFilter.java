/*
 * Narrows a list of candidate faces by weight, italic and small-caps, using the FontFace held in
 * each entry's style. Each of the three static methods takes a list and builds a new
 * ResizableArray, so the input list is never modified. selectByWeight keeps only the entries at
 * the smallest weight distance from a requested weight. filterByDisplay keeps italic or upright
 * faces, and filterHidden keeps small-caps or normal faces. All three read style without a null
 * check, so every entry passed in must have a non-null style.
 */
package app.svg.text;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import svg.font.FontFace;
import svg.font.FontWeight;
import svg.font.Glyph;
import svg.font.GlyphEntry;
import svg.font.MissingGlyph;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class TextNodeFilter {
    public ResizableArray<Glyph> ruleList = new ResizableArray<>();

    public ResizableArray<GlyphEntry> fontList = new ResizableArray<>();
    public ResizableArray<GlyphEntry> fallbackFontList = new ResizableArray<>();

    /**
     * All three static methods read this face: its attributes supply font-weight, and its isItalic
     * and isSmallCaps decide the display and small-caps filters.
     */
    public FontFace style;
    public MissingGlyph paint;

    // keeps the nodes whose weight is closest to the requested one
    public static ResizableArray<TextNodeFilter> selectByWeight(ResizableArray<TextNodeFilter> nodes, int fontWeight) {
        ResizableArray<TextNodeFilter> list = new ResizableArray<>();
        // The target and each parsed candidate both go through normalizeWeight, so distances are
        // measured on the same scale.
        int targetWeight = FontWeight.normalizeWeight(fontWeight);
        int lowestDiff = Integer.MAX_VALUE;
        ResizableArray.ListEnumerator<TextNodeFilter> iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                TextNodeFilter node = iterator.next();
                // A face with no font-weight attribute counts as "all".
                String weightAttr = node.style.attributes.get("font-weight");
                if (weightAttr == null) {
                    weightAttr = "all";
                }
                int candidateWeight;
                if ("all".equals(weightAttr)) {
                    // An "all" face is placed 50 below the target, so its distance is always 50.
                    // It beats any face more than 50 away and loses to any face within 50.
                    candidateWeight = targetWeight - 50;
                } else {
                    // This repeats the lookup above with the same null default, so weightValue
                    // equals weightAttr here.
                    String weightValue = node.style.attributes.get("font-weight");
                    if (weightValue == null) {
                        weightValue = "all";
                    }
                    int weightParsed = FontWeight.parseWeight(weightValue);
                    candidateWeight = FontWeight.normalizeWeight(weightParsed);
                }
                int diff = targetWeight - candidateWeight;
                int absDiff = ValueConverter.absInt(diff);
                // A strictly closer face discards everything collected so far, and the list
                // restarts with that face alone.
                if (lowestDiff > absDiff) {
                    lowestDiff = absDiff;
                    list = new ResizableArray<>();
                    list.appendItem(node);
                } else if (lowestDiff == absDiff) {
                    // On a tie, a diff above 50 means the face is lighter than the target by more
                    // than 50, and it goes to the front; heavier or nearer faces are appended.
                    // Example: with a normalized target of 400 and faces normalizing to 500 then
                    // 300, 500 gives diff -100 and starts the list. 300 gives diff 100, ties, and
                    // is inserted first, giving [300, 500].
                    if (diff <= 50) {
                        list.appendItem(node);
                    } else {
                        list.insert(0, node);
                    }
                }
            }
        } finally {
            ObjectConverter.isInstanceOf(iterator, Callback.class);
        }
        return list;
    }

    /**
     * With wantNone, returns the italic faces, or the whole input if there are none. Without
     * it there is no fallback, and the result may be empty. Input order is preserved.
     */
    public static ResizableArray<TextNodeFilter> filterByDisplay(ResizableArray<TextNodeFilter> list, boolean wantNone) {
        ResizableArray<TextNodeFilter> result = new ResizableArray<>();
        if (wantNone) {
            ResizableArray.ListEnumerator<TextNodeFilter> iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    TextNodeFilter item = iterator.next();
                    if (item.style.isItalic()) {
                        result.appendItem(item);
                    }
                }
            } finally {
                // The iterator is disposed only when it also implements Callback.
                if (ObjectConverter.isInstanceOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
            if (result.size == 0) {
                result.addRange(list);
            }
            return result;
        } else {
            ResizableArray.ListEnumerator<TextNodeFilter> iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    TextNodeFilter item = iterator.next();
                    if (!item.style.isItalic()) {
                        result.appendItem(item);
                    }
                }
            } finally {
                if (ObjectConverter.isInstanceOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
            return result;
        }
    }

    /**
     * Keeps either the small-caps or the other faces, in input order. Neither branch falls back,
     * so the result may be empty.
     */
    public static ResizableArray<TextNodeFilter> filterHidden(ResizableArray<TextNodeFilter> list, boolean wantHidden) {
        ResizableArray<TextNodeFilter> result = new ResizableArray<>();
        ResizableArray.ListEnumerator<TextNodeFilter> iterator = list.iterator();
        if (wantHidden) {
            try {
                while (iterator.hasNext()) {
                    TextNodeFilter item = iterator.next();
                    if (item.style.isSmallCaps()) {
                        result.appendItem(item);
                    }
                }
            } catch (Throwable t) {
                ObjectConverter.isInstanceOf(iterator, Callback.class);
                throw t;
            }
        } else {
            try {
                while (iterator.hasNext()) {
                    TextNodeFilter item = iterator.next();
                    if (!item.style.isSmallCaps()) {
                        result.appendItem(item);
                    }
                }
            } catch (Throwable t) {
                ObjectConverter.isInstanceOf(iterator, Callback.class);
                throw t;
            }
        }
        ObjectConverter.isInstanceOf(iterator, Callback.class);
        return result;
    }
}
