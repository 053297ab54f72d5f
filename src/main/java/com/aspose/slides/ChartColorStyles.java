/*
 * Holds a fixed table of seventeen chart color-style XML documents, keyed 0 through 16, built once
 * in the constructor and returned unchanged by index. Each entry is a complete cs:colorStyle
 * element that declares both namespaces it uses, so a caller can store or parse the returned
 * string on its own. The entries fall into four groups: cycling accent sets, single-accent
 * withinLinear styles, a cycling dark-color style with tints, and single-accent
 * withinLinearReversed styles. Nothing in the class changes the table after construction, so every
 * instance returns the same string for the same index.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

/**
 * Each instance owns its own table, filled in full by its constructor.
 */
class ChartColorStyles {

    /**
     * Maps the lookup index to its XML text. The id attribute inside each entry is always the key
     * plus 10, so key 0 has id 10 and key 16 has id 26.
     */
    private Dictionary<Integer, String> colorStyles = new Dictionary<Integer, String>();

    /**
     * Fills keys in ascending order with no gaps from 0, so the indexes that getColorStyle can
     * find run from 0 to 16.
     */
    public ChartColorStyles() {
        // Keys 0 to 3 use meth cycle with a list of accent scheme colors followed by nine
        // cs:variation entries. The first variation is empty, so the base colors come first
        // unmodified, and the later ones apply lumMod alone or lumMod with lumOff. Key 0 lists all
        // six accents, and keys 1, 2 and 3 list accents 1, 3, 5, then 2, 4, 6, then 6, 5, 4. All
        // four share the same nine variations.
        colorStyles.addItem(0, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"cycle\" id=\"10\"><a:schemeClr val=\"accent1\"/><a:schemeClr val=\"accent2\"/><a:schemeClr val=\"accent3\"/><a:schemeClr val=\"accent4\"/><a:schemeClr val=\"accent5\"/><a:schemeClr val=\"accent6\"/><cs:variation/><cs:variation><a:lumMod val=\"60000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/><a:lumOff val=\"20000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/></cs:variation><cs:variation><a:lumMod val=\"60000\"/><a:lumOff val=\"40000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/><a:lumOff val=\"30000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/><a:lumOff val=\"50000\"/></cs:variation></cs:colorStyle>");
        colorStyles.addItem(1, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"cycle\" id=\"11\"><a:schemeClr val=\"accent1\"/><a:schemeClr val=\"accent3\"/><a:schemeClr val=\"accent5\"/><cs:variation/><cs:variation><a:lumMod val=\"60000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/><a:lumOff val=\"20000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/></cs:variation><cs:variation><a:lumMod val=\"60000\"/><a:lumOff val=\"40000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/><a:lumOff val=\"30000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/><a:lumOff val=\"50000\"/></cs:variation></cs:colorStyle>");
        colorStyles.addItem(2, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"cycle\" id=\"12\"><a:schemeClr val=\"accent2\"/><a:schemeClr val=\"accent4\"/><a:schemeClr val=\"accent6\"/><cs:variation/><cs:variation><a:lumMod val=\"60000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/><a:lumOff val=\"20000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/></cs:variation><cs:variation><a:lumMod val=\"60000\"/><a:lumOff val=\"40000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/><a:lumOff val=\"30000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/><a:lumOff val=\"50000\"/></cs:variation></cs:colorStyle>");
        colorStyles.addItem(3, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"cycle\" id=\"13\"><a:schemeClr val=\"accent6\"/><a:schemeClr val=\"accent5\"/><a:schemeClr val=\"accent4\"/><cs:variation/><cs:variation><a:lumMod val=\"60000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/><a:lumOff val=\"20000\"/></cs:variation><cs:variation><a:lumMod val=\"80000\"/></cs:variation><cs:variation><a:lumMod val=\"60000\"/><a:lumOff val=\"40000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/><a:lumOff val=\"30000\"/></cs:variation><cs:variation><a:lumMod val=\"70000\"/></cs:variation><cs:variation><a:lumMod val=\"50000\"/><a:lumOff val=\"50000\"/></cs:variation></cs:colorStyle>");
        // Keys 4 to 9 use meth withinLinear with a single accent and no variation elements. There
        // is one key per accent in order, from key 4 for accent1 to key 9 for accent6.
        colorStyles.addItem(4, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinear\" id=\"14\"><a:schemeClr val=\"accent1\"/></cs:colorStyle>");
        colorStyles.addItem(5, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinear\" id=\"15\"><a:schemeClr val=\"accent2\"/></cs:colorStyle>");
        colorStyles.addItem(6, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinear\" id=\"16\"><a:schemeClr val=\"accent3\"/></cs:colorStyle>");
        colorStyles.addItem(7, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinear\" id=\"17\"><a:schemeClr val=\"accent4\"/></cs:colorStyle>");
        colorStyles.addItem(8, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinear\" id=\"18\"><a:schemeClr val=\"accent5\"/></cs:colorStyle>");
        colorStyles.addItem(9, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinear\" id=\"19\"><a:schemeClr val=\"accent6\"/></cs:colorStyle>");
        // Key 10 is the only entry built on dk1 instead of an accent. It cycles through seven tint
        // variations and, unlike keys 0 to 3, has no empty variation, so every step applies a
        // tint.
        colorStyles.addItem(10, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"cycle\" id=\"20\"><a:schemeClr val=\"dk1\"/><cs:variation><a:tint val=\"88500\"/></cs:variation><cs:variation><a:tint val=\"55000\"/></cs:variation><cs:variation><a:tint val=\"75000\"/></cs:variation><cs:variation><a:tint val=\"98500\"/></cs:variation><cs:variation><a:tint val=\"30000\"/></cs:variation><cs:variation><a:tint val=\"60000\"/></cs:variation><cs:variation><a:tint val=\"80000\"/></cs:variation></cs:colorStyle>");
        // Keys 11 to 16 mirror keys 4 to 9 but use meth withinLinearReversed, again running from
        // accent1 at key 11 to accent6 at key 16.
        colorStyles.addItem(11, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinearReversed\" id=\"21\"><a:schemeClr val=\"accent1\"/></cs:colorStyle>");
        colorStyles.addItem(12, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinearReversed\" id=\"22\"><a:schemeClr val=\"accent2\"/></cs:colorStyle>");
        colorStyles.addItem(13, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinearReversed\" id=\"23\"><a:schemeClr val=\"accent3\"/></cs:colorStyle>");
        colorStyles.addItem(14, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinearReversed\" id=\"24\"><a:schemeClr val=\"accent4\"/></cs:colorStyle>");
        colorStyles.addItem(15, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinearReversed\" id=\"25\"><a:schemeClr val=\"accent5\"/></cs:colorStyle>");
        colorStyles.addItem(16, "<cs:colorStyle xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" meth=\"withinLinearReversed\" id=\"26\"><a:schemeClr val=\"accent6\"/></cs:colorStyle>");
    }

    /**
     * Returns the stored XML by direct dictionary lookup with no parsing. Indexes outside 0 to 16
     * are left to the dictionary's own handling of missing keys.
     */
    public final String getColorStyle(int index) {
        return colorStyles.get_Item(index);
    }
}
