/*
 * Reads and writes a pivot field item element. Its attributes are a field index, a count, a
 * selected flag, position flags and a set of subtotal flags, and its children are a repeated x
 * list and an optional extension list. setDefaults installs the baseline values, and the reader
 * constructor calls it before readContent so absent attributes keep them and the items list exists
 * for appending. readContent parses unsigned numbers and booleans with XmlValues and walks
 * children to the matching end tag. writeContent writes only attributes that differ from the
 * defaults, then each item as an ssml:x element, then the extension list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PivotFieldItem extends ElementBase
{
    /**
     * Indexes 0 and 1 are child names (x and extLst) and 2 to 18 are attributes; readContent's
     * case numbers depend on this order.
     */
    public static final AttributeNames nodeAttrs = new AttributeNames("x", "extLst", "field", "count", "selected", "byPosition", "relative", "defaultSubtotal", "sumSubtotal", "countASubtotal", "avgSubtotal", "maxSubtotal", "minSubtotal", "productSubtotal", "countSubtotal", "stdDevSubtotal", "stdDevPSubtotal", "varSubtotal", "varPSubtotal");
    /**
     * fieldIndex and count are unsigned 32-bit values kept in longs; 4294967295 means not given
     * and is not written.
     */
    public long fieldIndex;
    public long count;
    /**
     * Defaults to true, the only flag with a true default, and is written back only when false.
     */
    public boolean selected;
    public boolean byPosition;
    public boolean relative;
    public boolean defaultSubtotal;
    public boolean sumSubtotal;
    public boolean countASubtotal;
    public boolean avgSubtotal;
    public boolean maxSubtotal;
    public boolean minSubtotal;
    public boolean productSubtotal;
    public boolean countSubtotal;
    public boolean stdDevSubtotal;
    public boolean stdDevPSubtotal;
    public boolean varSubtotal;
    public boolean varPSubtotal;
    /**
     * Holds one entry per x child in document order; writeContent uses each entry's value field.
     */
    public ResizableArray<ShapeIdElement2> items;
    public ExtensionListElement extList;

    /**
     * The no-argument path goes through initialize() instead of calling setDefaults directly.
     */
    public PivotFieldItem()
    {
        initialize();
    }

    public PivotFieldItem(XmlReader r)
    {
        // Runs before readContent so missing attributes keep their defaults and items is a
        // non-null list for appendItem.
        setDefaults();
        readContent(r);
    }

    @Override
    public void setDefaults()
    {
        // 4294967295 is the unset mark that writeContent checks before writing field and count.
        fieldIndex = 4294967295L;
        count = 4294967295L;
        selected = true;
        byPosition = false;
        relative = false;
        defaultSubtotal = false;
        sumSubtotal = false;
        countASubtotal = false;
        avgSubtotal = false;
        maxSubtotal = false;
        minSubtotal = false;
        productSubtotal = false;
        countSubtotal = false;
        stdDevSubtotal = false;
        stdDevPSubtotal = false;
        varSubtotal = false;
        varPSubtotal = false;
        // Each call makes a fresh list, so calling setDefaults again drops any items read earlier.
        items = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader r)
    {
        String name4;
        boolean a2done;

        name4 = r.getElementName();
        while (r.moveNext())
        {
            // Namespace declarations are skipped, since none maps to a field.
            if ("xmlns".equals(r.getAttributePrefix()))
                continue;

            String name2 = r.getAttributeLocalName();
            a2done = true;
            switch (nodeAttrs.indexOf(name2))
            {
            case 2:
                // Masking keeps the low 32 bits, so the field lies in 0 to 4294967295; for example
                // field="2" stores 2, which is later written back as field="2".
                fieldIndex = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                break;

            case 3:
                // count is parsed and masked the same way as field; an element with no count
                // attribute keeps 4294967295 from setDefaults.
                count = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                break;

            case 4:
                // XmlValues.parseBoolean converts the attribute text, and every flag from index 4
                // to 18 goes through it.
                selected = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 5:
                byPosition = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 6:
                relative = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 7:
                defaultSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 8:
                sumSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 9:
                countASubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 10:
                avgSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 11:
                maxSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 12:
                minSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 13:
                productSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 14:
                countSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 15:
                stdDevSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 16:
                stdDevPSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 17:
                varSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            case 18:
                varPSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                break;

            default:
                a2done = false;
                break;
            }
            if (!a2done)
            {
                // Fallback when the local name matches no case: the resolvePrefixedName result is
                // looked up in the same table, with the same cases.
                String name3 = resolvePrefixedName(r);
                switch (nodeAttrs.indexOf(name3))
                {
                case 2:
                    fieldIndex = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    break;

                case 3:
                    count = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    break;

                case 4:
                    selected = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 5:
                    byPosition = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 6:
                    relative = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 7:
                    defaultSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 8:
                    sumSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 9:
                    countASubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 10:
                    avgSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 11:
                    maxSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 12:
                    minSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 13:
                    productSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 14:
                    countSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 15:
                    stdDevSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 16:
                    stdDevPSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 17:
                    varSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;

                case 18:
                    varPSubtotal = XmlValues.parseBoolean(r.getAttributeValue());
                    break;
                }
            }
        }
        r.moveToElement();
        if (r.isEmptyElement())
            return;

        // read child elements up to the matching end tag; a2done marks a just skipped element
        a2done = false;
        // After a skipped child with needsAdvance false, the loop tests the current node without
        // calling hasNextNode, so the node the skip left the reader on is still handled.
        while ((a2done && !r.needsAdvance() || r.hasNextNode()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getElementName(), name4)))
        {
            a2done = false;
            if (r.getNodeType() == 1)
            {
                switch (nodeAttrs.indexOf(r.getElementName()))
                {
                case 0:
                    // Each x child becomes a new entry appended to items, so repeated children
                    // build the list in order; for example three x children give three entries.
                    ShapeIdElement2 el;
                    el = new ShapeIdElement2(r);
                    items.appendItem(el);
                    break;

                case 1:
                    // A repeated extLst replaces the earlier one, so only the last is kept.
                    extList = new ExtensionListElement(r);
                    break;

                default:
                    r.skipElement();
                    a2done = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
    {
        // Every attribute is written before the first child so they all stay in the start tag.
        w.startElement(prefix, name, null);
        // A field whose low 32 bits equal 4294967295 is treated as unset and left out; for example
        // count=5 is written as count="5".
        if ((fieldIndex & 0xffffffffL) != 0xffffffffL)
            w.writeAttribute("field", XmlValues.formatUnsignedInt(fieldIndex));
        if ((count & 0xffffffffL) != 0xffffffffL)
            w.writeAttribute("count", XmlValues.formatUnsignedInt(count));
        // selected defaults to true, so it is only ever written as selected="0"; each following
        // flag defaults to false and is only written as "1".
        if (!selected)
            w.writeAttribute("selected", selected? "1" : "0");
        if (byPosition)
            w.writeAttribute("byPosition", byPosition? "1" : "0");
        if (relative)
            w.writeAttribute("relative", relative? "1" : "0");
        if (defaultSubtotal)
            w.writeAttribute("defaultSubtotal", defaultSubtotal? "1" : "0");
        if (sumSubtotal)
            w.writeAttribute("sumSubtotal", sumSubtotal? "1" : "0");
        if (countASubtotal)
            w.writeAttribute("countASubtotal", countASubtotal? "1" : "0");
        if (avgSubtotal)
            w.writeAttribute("avgSubtotal", avgSubtotal? "1" : "0");
        if (maxSubtotal)
            w.writeAttribute("maxSubtotal", maxSubtotal? "1" : "0");
        if (minSubtotal)
            w.writeAttribute("minSubtotal", minSubtotal? "1" : "0");
        if (productSubtotal)
            w.writeAttribute("productSubtotal", productSubtotal? "1" : "0");
        if (countSubtotal)
            w.writeAttribute("countSubtotal", countSubtotal? "1" : "0");
        if (stdDevSubtotal)
            w.writeAttribute("stdDevSubtotal", stdDevSubtotal? "1" : "0");
        if (stdDevPSubtotal)
            w.writeAttribute("stdDevPSubtotal", stdDevPSubtotal? "1" : "0");
        if (varSubtotal)
            w.writeAttribute("varSubtotal", varSubtotal? "1" : "0");
        if (varPSubtotal)
            w.writeAttribute("varPSubtotal", varPSubtotal? "1" : "0");
        // Each item is written in list order as an ssml:x element with its value in a v attribute
        // and no content.
        ResizableArray.ListEnumerator<ShapeIdElement2> locbldr1 = items.iterator();
        try
        {
            while (locbldr1.hasNext()) 
            {
                ShapeIdElement2 item = locbldr1.next();
                w.startElement("ssml", "x", null);
                // value is formatted as an unsigned integer, the same way as the numeric
                // attributes above.
                w.writeAttribute("v", XmlValues.formatUnsignedInt(item.value));
                boolean hasContent = false;
                w.finishElement(hasContent);
            }
        }
        finally
        {
            Disposable.class.isInstance(locbldr1);
        }
        // The extension list comes after all x children and is written only when one was read or
        // set.
        if (extList != null)
            extList.writeContent("ssml", w, "extLst");
        boolean hasContent = false;
        // Closes the element begun by startElement at the top, after all attributes and children.
        w.finishElement(hasContent);
    }

}
