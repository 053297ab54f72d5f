/*
 * Wraps a spreadsheet cell XML element. It maps a cell type, style index and rich-text reference
 * onto the attributes "t", "s" and "r", and the cell value onto a child "v" element. A nested
 * factory creates these elements on request.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureHelper;
import com.aspose.slides.ms.System.Converter;
import xml.namespace.writer.XmlDocument;

class CellElement extends SpreadsheetElement
{
    /**
     * The cell type is the position of its code in this array, and index 1, "n", is the default.
     */
    final static com.aspose.slides.internal.switching.StringSwitchMap cellTypes = new com.aspose.slides.internal.switching.StringSwitchMap(
        new String[] { "b", "n", "e", "s", "str", "inlineStr" });

    public CellElement(String prefix, String localname, String ns, XmlDocument doc)
    {
        super(prefix, localname, ns, doc);
    }

    static ElementFactory createFactory()
    {
        return new CellElementFactory();
    }

    static class CellElementFactory implements ElementFactory
    {
        @Override
        public final com.aspose.slides.ms.System.Xml.XmlElementNode create(String prefix, String localname, String ns,
            XmlDocument doc)
        {
            return new CellElement(prefix, localname, ns, doc);
        }
    }

    final byte getCellType()
    {
        // A missing "t" attribute reads as type 1.
        return (byte)getEnumAttribute(cellTypes, "t", "", 1);
    }

    final void setCellType(byte value)
    {
        // The default type is written by removing the attribute rather than storing it.
        if (value == 1)
            removeAttributeValue("t", "");
        else if (value != 1)
            setEnumAttribute(cellTypes, "t", "", value);
    }

    final void setStyleIndex(long value)
    {
        // Casts to int on write, and getStyleIndex masks the value back to unsigned. For example,
        // 4294967295 passes through int as -1 and reads back as 4294967295.
        setIntAttribute("s", "", (int)(value));
    }

    final void setValue(Object value)
    {
        // A null value leaves any existing "v" element untouched.
        if (value == null)
            return;

        SpreadsheetElement element = getOrCreateElement("v", getNamespaceURI());
        element.setPrefix("");
        // Invariant-culture formatting keeps the stored text, such as the decimal separator,
        // independent of the current locale.
        element.setInnerText(Converter.toStringValue(value, CultureHelper.getInvariantCulture()));
    }

    final void setRichText(String value)
    {
        setStringAttribute("r", "", value);
    }

    final Object getValue()
    {
        SpreadsheetElement element = findElement("v", getNamespaceURI());
        if (element != null)
        {
            // Values read back are text, not the typed object originally written.
            return element.getInnerText();
        }
        return null;
    }

    final String getRichText()
    {
        return getStringAttribute("r", "");
    }

    final long getStyleIndex()
    {
        return (getIntAttribute("s", "", 0)) & 0xFFFFFFFFL;
    }
}
