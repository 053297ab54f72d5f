/*
 * Wraps one XML element of a cell format and exposes its named attributes as typed values: ids as
 * unsigned longs, apply flags as bytes, and two booleans. Id getters widen the stored int with a
 * 32-bit mask and id setters narrow it with an int cast, so values from 0 to 4294967295
 * round-trip. Factory lets callers create instances through the s5 type, and newFactory hands out
 * a new Factory on each call.
 */
package com.aspose.slides;

import xml.namespace.writer.XmlDocument;
import com.aspose.slides.ms.System.Xml.es;

class CellFormatXml extends afc {
    public CellFormatXml(String localName, String qualifiedName, String uri, XmlDocument doc) {
        super(localName, qualifiedName, uri, doc);
    }

    static class Factory implements s5 {
        @Override
        public final es do__4(String localName, String qualifiedName, String uri, XmlDocument doc) {
            return new CellFormatXml(localName, qualifiedName, uri, doc);
        }
    }

    static s5 newFactory() {
        return new Factory();
    }

    final long getFillId() {
        // The mask reads the int as unsigned: -1 becomes 4294967295, while 0, the value passed as
        // the third argument, stays 0.
        return do__9("fillId", "", 0) & 0xffffffffL;
    }

    final long getFontId() {
        return do__9("fontId", "", 0) & 0xffffffffL;
    }

    final long getNumFmtId() {
        return do__9("numFmtId", "", 0) & 0xffffffffL;
    }

    final boolean isPivotButton() {
        // Reads pivotButton with false as the last argument, the same form isQuotePrefix uses.
        return do__14("pivotButton", "", false);
    }

    final void setApplyAlignment(byte value) {
        do__12("applyAlignment", "", value);
    }

    final void setBorderId(long value) {
        // The cast keeps only the low 32 bits, so 4294967295 is written as -1 and getBorderId
        // reads it back as 4294967295; larger values lose their high bits.
        if__8("borderId", "", (int) value);
    }

    final void setPivotButton(boolean value) {
        if__9("pivotButton", "", value);
    }

    final boolean isQuotePrefix() {
        return do__14("quotePrefix", "", false);
    }

    final long getXfId() {
        return do__9("xfId", "", 0) & 0xffffffffL;
    }

    final byte getApplyAlignment() {
        return for__4("applyAlignment", "");
    }

    final void setApplyFill(byte value) {
        do__12("applyFill", "", value);
    }

    final void setFontId(long value) {
        if__8("fontId", "", (int) value);
    }

    final byte getApplyFont() {
        return for__4("applyFont", "");
    }

    final void setApplyBorder(byte value) {
        do__12("applyBorder", "", value);
    }

    final void setFillId(long value) {
        if__8("fillId", "", (int) value);
    }

    final void setQuotePrefix(boolean value) {
        if__9("quotePrefix", "", value);
    }

    final byte getApplyBorder() {
        return for__4("applyBorder", "");
    }

    final void setApplyFont(byte value) {
        do__12("applyFont", "", value);
    }

    final void setNumFmtId(long value) {
        if__8("numFmtId", "", (int) value);
    }

    final byte getApplyNumberFormat() {
        return for__4("applyNumberFormat", "");
    }

    final byte getApplyFill() {
        return for__4("applyFill", "");
    }

    final void setApplyNumberFormat(byte value) {
        do__12("applyNumberFormat", "", value);
    }

    final void setXfId(long value) {
        if__8("xfId", "", (int) value);
    }

    final byte getApplyProtection() {
        return for__4("applyProtection", "");
    }

    final void setApplyProtection(byte value) {
        do__12("applyProtection", "", value);
    }

    final long getBorderId() {
        return do__9("borderId", "", 0) & 0xffffffffL;
    }
}
