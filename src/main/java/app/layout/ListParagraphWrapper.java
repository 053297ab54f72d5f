/*
 * Presents a list paragraph's label as a property store. Writes and removals go to the format runs
 * of the Font returned by listInfo.getListInfo(), and they throw IllegalStateException when that
 * Font is null. Lookups try the paragraph's own properties, then the first run's character
 * properties, then that run's character style, then document style 0. The label text is kept in
 * two slots filled by setNumbering, and buildPropertyGroup assembles the run properties for the
 * label from the paragraph and list item.
 */
package app.layout;

import app.codec2.ArrayUtils2;

public class ListParagraphWrapper implements PropertyStore {

    public Paragraph paragraph;

    public ListNumbering listInfo;

    public TableCursor numberFormat;

    public String[] numberTexts;

    public TableCursor altNumberFormat;

    public String[] altNumberTexts;

    public CharacterProperties paragraphHelper;

    public ListParagraphWrapper(Paragraph paragraph) {
        this.paragraph = paragraph;
        listInfo = paragraph.getNumbering();
    }


    @Override
    @Deprecated
    public Object fetch(int code) {
        // Returns null when the numbering has no list item; otherwise the item's format runs
        // answer for the code.
        Font n = listInfo.getListInfo();
        if (n != null) {
            return n.getFormatRuns().get(code);
        }
        return null;
    }

    @Override
    @Deprecated
    public Object lookup(int code) {
        // Codes 140, 80 and 300 never come from the paragraph's own properties; they go straight
        // to the run and style fallbacks below.
        if (code != 140 && code != 80 && code != 300) {
            Font listItem;
            // Codes 60 and 70 also skip the paragraph properties when the list item exists and its
            // charset is 23.
            boolean symbolFont = (code == 60 || code == 70) && (listItem = listInfo.getListInfo()) != null && listItem.getCharset() == 23;
            if (!symbolFont) {
                Object value = paragraph.paraProps.get(code);
                if (value != null) {
                    if (value instanceof BoolExpression) {
                        BoolExpression boolEx = (BoolExpression) value;
                        // The first run's character properties give the inherited value.
                        // BoolExpression kinds 0 and 1 are returned as they are.
                        CharacterProperties inherited = paragraph.getRunAt(0).getCharacterProperties();
                        int state = boolEx.kind;
                        // 128 takes the inherited value, 129 its inverse.
                        if (state != 0 && state != 1) {
                            if (state != 128) {
                                if (state != 129) {
                                    throw new IllegalStateException("Unknown boolex value.");
                                }
                                value = ((BoolExpression) inherited.getProperty(code)).negate();
                            } else {
                                value = (BoolExpression) inherited.getProperty(code);
                            }
                        }
                    }
                    return value;
                }
            }
        }
        // When the first run has character properties, they answer every code except 140. The
        // style lookups below therefore run only for code 140 or for a run without properties.
        if (paragraph.getRunAt(0).getCharacterProperties() != null && code != 140) {
            return paragraph.getRunAt(0).getCharacterProperties().getProperty(code);
        }
        StyleCollection3 styles = paragraph.getDocument().eventDispatcher;
        CharacterProperties runProps = paragraph.getRunAt(0).getCharacterProperties();
        // If the run's character style resolves by id to a style with character properties, that
        // style answers. Otherwise the properties of style id 0 answer.
        Style style = runProps != null ? runProps.getCharacterStyle() : null;
        Style resolved = style != null ? styles.getById(style.styleId, false) : null;
        if (resolved != null && resolved.getCharacterProperties() != null) {
            return resolved.getCharacterProperties().getProperty(code);
        }
        return paragraph.getDocument().eventDispatcher.getStyleById(0).getCharacterProperties().getProperty(code);
    }


    public final Font getListItem() {
        return listInfo.getListInfo();
    }

    /**
     * Shared by store, discard and clearAll3, so any write to a label without a list item fails
     * the same way.
     */
    public static void throwNotInList() {
        throw new IllegalStateException("Cannot change direct attributes on a list label. Paragraph doesn't belong to a list.");
    }

    @Override
    @Deprecated
    public void store(int code, Object value) {
        Font n =  getListItem();
        if (n != null) {
            n.getFormatRuns().setAttribute(code, value);
        } else {
            throwNotInList();
        }
    }

    @Override
    @Deprecated
    public void discard(int code) {
        Font n =  getListItem();
        if (n != null) {
            // The runs are made writable before the index lookup. A code that is not present is
            // left alone and raises no error.
            ChartDefaults2 propList = n.getFormatRuns();
            propList.ensureWritable();
            int index = propList.indexOf(code);
            if (index >= 0) {
                propList.removeAt(index);
            }
        } else {
            throwNotInList();
        }
    }

    @Override
    @Deprecated
    public void clearAll3() {
        Font n = listInfo.getListInfo();
        if (n != null) {
            n.getFormatRuns().clearAll();
        } else {
            throwNotInList();
        }
    }

    /**
     * Starts from the paragraph's computed run properties and strips codes 140, 130 and 370, and
     * also 80 and 300 unless flag is set. Bit 8 of code decides the argument to resolveListInfo;
     * for example, code 9 (binary 1001) passes true.
     */
    public final ChartDefaults2 buildPropertyGroup(boolean flag, int code) {
        ChartDefaults2 sprmList = paragraph.computeRunProps(code);
        sprmList.removeAttribute(140);
        sprmList.removeAttribute(130);
        sprmList.removeAttribute(370);
        if (!flag) {
            sprmList.removeAttribute(80);
            sprmList.removeAttribute(300);
        }
        boolean direct = (code & 8) != 0;
        Font listLevelDetails = paragraph.resolveListInfo(direct);
        if (listLevelDetails != null) {
            // For a list item with charset 23, codes 60 and 70 are dropped, which matches the skip
            // in lookup.
            if (listLevelDetails.getCharset() == 23) {
                sprmList.removeAttribute(70);
                sprmList.removeAttribute(60);
            }
            // When the item's own runs set code 50, code 190 is copied from the run properties of
            // style identifier 0 into the result, if that style exists.
            if (listLevelDetails.getFormatRuns().containsOwnKey(50)) {
                Style ps = paragraph.getDocument().eventDispatcher.getByIdentifier(0, false);
                if (ps != null) {
                    ps.runProperties.copyOne(sprmList, 190);
                }
            }
            if (flag) {
                // With flag set, the item's runs are copied into the result after all removals.
                listLevelDetails.getFormatRuns().copyAttributesTo(sprmList, null);
            }
        }
        return sprmList;
    }

    public CharacterProperties getParagraphHelper() {
        // Created on first use and then reused, with this wrapper as its property source.
        if (paragraphHelper == null) {
            paragraphHelper = new CharacterProperties(this, paragraph.getDocument());
        }
        return paragraphHelper;
    }

    /**
     * flags 0 fills numberTexts and numberFormat; any other value fills the alt pair.
     */
    public final void setNumbering(String[] texts, TableCursor context, int flags) {
        if (flags == 0) {
            numberTexts = texts;
            numberFormat = context;
        } else {
            altNumberTexts = texts;
            altNumberFormat = context;
        }
    }

    /**
     * getText, getLabelText and getBidiText all build on getNumberText.
     */
    public final String getText() {
        return getNumberText();
    }

    /** The label text as a right-to-left embedding (RLE ... PDF), for a right-to-left level in a left-to-right paragraph. */
    public final String getBidiText() {
        return "\u202B" + getText() + "\u202C";
    }

    public final String getLabelText() {
        return getNumberText();
    }

    public CharacterProperties getFont() {
        return getParagraphHelper();
    }

    public final ChartDefaults2 getRunProperties(boolean flag, int code) {
        return buildPropertyGroup(flag, code);
    }

    /**
     * getNumberText joins altNumberTexts and getAltNumberText joins numberTexts. The label text
     * therefore comes from the pair that setNumbering fills for nonzero flags.
     */
    public final String getNumberText() {
        return ArrayUtils2.join(altNumberTexts);
    }

    public final String getAltNumberText() {
        return ArrayUtils2.join(numberTexts);
    }
}
