/*
 * Reads a diagram layout node's attributes into typed fields and its child elements into one
 * ordered list, then writes both back. Attribute and child names are matched by position in
 * KNOWN_NAMES, and func and op are stored as indices into the LayoutVariableNames and
 * ComparisonOperators tables. The values from setDefaults are also the baseline for writeContent:
 * an attribute still equal to its default is left out. Each child keeps its tag name in a
 * ChildEntry, so writeContent can recover the concrete type and keep mixed children in their
 * original order.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LayoutNode extends ElementBase
{
    /**
     * The string attributes hold the raw attribute text; setDefaults gives each one the value that
     * writeContent treats as "leave out".
     */
    public String name;
    public String axis;
    public String ptType;
    public String hideLastTrans;
    public String start;
    public String count;
    public String step;
    /**
     * Index into LayoutVariableNames.names; it is 0 when the attribute is absent or its text is
     * not in that table.
     */
    public int func;
    public String arg;
    /**
     * Index into ComparisonOperators.OPERATORS; it is 0 when the attribute is absent or
     * unrecognized.
     */
    public int op;
    public String val;
    /**
     * One entry per recognized child element, in document order, each pairing the tag name with
     * its parsed object.
     */
    public ResizableArray<ChildEntry> children;
    /**
     * Indices 0 to 8 are child element names and 9 to 19 are attribute names. The case labels in
     * readContent and writeContent depend on these positions, so inserting or reordering a name
     * shifts every case.
     */
    // Array order fixes the index of text, page, section and document.
    public static final NameTable2 NAMES = new NameTable2(1, new String[] {"text", "page", "section", "document"});
    /**
     * Example: the attribute st is at index 13 and fills start, cnt at 14 fills count, and a child
     * named forEach at 5 becomes a ForEachElement.
     */
    public static final AttributeNames KNOWN_NAMES = new AttributeNames("alg", "shape", "presOf", "constrLst",
            "ruleLst", "forEach", "layoutNode", "choose", "extLst", "name", "axis", "ptType", "hideLastTrans", "st",
            "cnt", "step", "func", "arg", "op", "val");

    public LayoutNode(XmlReader reader)
    {
        // Defaults come first so absent attributes keep them and the children list exists before
        // readContent appends to it.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Saved before moving through attributes, because the child loop's exit test compares the
        // closing node's local name with it.
        String elementName = reader.getLocalName();

        while (true)
        {
            if (!reader.moveToNextAttribute())
            {
                break;
            }

            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // The attribute is first matched by its name as written. Only a miss falls through to
            // the prefix-resolved name below, whose switch sets the same fields.
            boolean matched = true;
            switch (KNOWN_NAMES.indexOf(reader.getName()))
            {
            case 9:
                name = reader.getValue();
                break;
            case 10:
                axis = reader.getValue();
                break;
            case 11:
                ptType = reader.getValue();
                break;
            case 12:
                hideLastTrans = reader.getValue();
                break;
            case 13:
                start = reader.getValue();
                break;
            case 14:
                count = reader.getValue();
                break;
            case 15:
                step = reader.getValue();
                break;
            case 16:
                String funcStr = reader.getValue();
                // An unrecognized func text leaves func at 0 instead of failing.
                func = LayoutVariableNames.names.containsName(funcStr) ? LayoutVariableNames.names.indexOf(funcStr) : 0;
                break;
            case 17:
                arg = reader.getValue();
                break;
            case 18:
                String opStr = reader.getValue();
                op = ComparisonOperators.OPERATORS.containsName(opStr) ? ComparisonOperators.OPERATORS.indexOf(opStr)
                        : 0;
                break;
            case 19:
                val = reader.getValue();
                break;
            default:
                matched = false;
                break;
            }
            if (matched)
            {
                continue;
            }

            // Second attempt for attributes whose written name is not in KNOWN_NAMES, using the
            // name resolvePrefixedName produces.
            String fullName = resolvePrefixedName(reader);
            switch (KNOWN_NAMES.indexOf(fullName))
            {
            case 9:
                name = reader.getValue();
                break;
            case 10:
                axis = reader.getValue();
                break;
            case 11:
                ptType = reader.getValue();
                break;
            case 12:
                hideLastTrans = reader.getValue();
                break;
            case 13:
                start = reader.getValue();
                break;
            case 14:
                count = reader.getValue();
                break;
            case 15:
                step = reader.getValue();
                break;
            case 16:
                String funcStr = reader.getValue();
                func = LayoutVariableNames.names.containsName(funcStr) ? LayoutVariableNames.names.indexOf(funcStr) : 0;
                break;
            case 17:
                arg = reader.getValue();
                break;
            case 18:
                String opStr = reader.getValue();
                op = ComparisonOperators.OPERATORS.containsName(opStr) ? ComparisonOperators.OPERATORS.indexOf(opStr)
                        : 0;
                break;
            case 19:
                val = reader.getValue();
                break;
            default:
                break;
            }
        }
        // Returns from the attribute list to the element node, so isEmptyElement describes the
        // element and not the last attribute.
        reader.moveToElement();

        // With no content there is no closing node, and reading on would eat the next sibling.
        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // While endElement is set, only end-of-file is checked, so the node that skip() landed on
        // is examined rather than passed over. The loop ends on a type-15 node named like this
        // element.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {

            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            ChildEntry newChild = null;

            // Each child parser consumes its own subtree; endElement then stays false, so the next
            // pass calls read() past the child's last node.
            switch (KNOWN_NAMES.indexOf(reader.getLocalName()))
            {
            case 0:
                newChild = new ChildEntry("alg", new DiagramLayout2(reader));
                children.appendItem(newChild);
                break;
            case 1:
                newChild = new ChildEntry("shape", new Blip(reader));
                children.appendItem(newChild);
                break;
            case 2:
                newChild = new ChildEntry("presOf", new DiagramPoint(reader));
                children.appendItem(newChild);
                break;
            case 3:
                newChild = new ChildEntry("constrLst", new ConstraintList(reader));
                children.appendItem(newChild);
                break;
            case 4:
                newChild = new ChildEntry("ruleLst", new RuleCollection(reader));
                children.appendItem(newChild);
                break;
            case 5:
                newChild = new ChildEntry("forEach", new ForEachElement(reader));
                children.appendItem(newChild);
                break;
            case 6:
                newChild = new ChildEntry("layoutNode", new LayoutNode2(reader));
                children.appendItem(newChild);
                break;
            case 7:
                newChild = new ChildEntry("choose", new DiagramIfElement(reader));
                children.appendItem(newChild);
                break;
            case 8:
                newChild = new ChildEntry("extLst", new ExtensionList2(reader));
                children.appendItem(newChild);
                break;
            default:
                // Unrecognized children are skipped together with any nested content.
                reader.skip();
                endElement = true;
                continue;
            }
            endElement = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Each attribute below is written only when it differs from its setDefaults value; for
        // example axis "none" or st "1" produce no attribute.
        if (!"".equals(this.name))
        {
            writer.writeAttribute("name", this.name);
        }
        if (!"none".equals(axis))
        {
            writer.writeAttribute("axis", axis);
        }
        if (!"all".equals(ptType))
        {
            writer.writeAttribute("ptType", ptType);
        }
        if (!"true".equals(hideLastTrans))
        {
            writer.writeAttribute("hideLastTrans", hideLastTrans);
        }
        // The XML names st and cnt carry the start and count fields.
        if (!"1".equals(start))
        {
            writer.writeAttribute("st", start);
        }
        if (!"0".equals(count))
        {
            writer.writeAttribute("cnt", count);
        }
        if (!"1".equals(step))
        {
            writer.writeAttribute("step", step);
        }
        // func and op are always written, even when they hold defaults. val is written when set.
        writer.writeAttribute("func", LayoutVariableNames.names.names[func - LayoutVariableNames.names.baseIndex]);
        if (!"none".equals(arg))
        {
            writer.writeAttribute("arg", arg);
        }
        writer.writeAttribute("op", ComparisonOperators.OPERATORS.names[op - ComparisonOperators.OPERATORS.baseIndex]);
        if (val != null)
        {
            writer.writeAttribute("val", val);
        }

        ListEnumerator<ChildEntry> childEnum = children.iterator();
        try
        {
            while (childEnum.hasNext())
            {
                ChildEntry entry = childEnum.next();
                // Dispatching on the stored tag name casts each value back to the type readContent
                // created for it. A name outside indices 0 to 8 writes nothing, and every child
                // uses the dgm prefix.
                switch (KNOWN_NAMES.indexOf(entry.name))
                {
                case 0:
                    ((DiagramLayout2) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 1:
                    ((Blip) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 2:
                    ((DiagramPoint) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 3:
                    ((ConstraintList) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 4:
                    ((RuleCollection) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 5:
                    ((ForEachElement) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 6:
                    ((LayoutNode2) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 7:
                    ((DiagramIfElement) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                case 8:
                    ((ExtensionList2) entry.value).writeContent("dgm", writer, entry.name);
                    break;
                }
            }
        }
        finally
        {
            Callback.class.isInstance(childEnum);
        }

        writer.writeEndElement(false);
    }

    public LayoutNode()
    {
        initialize();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void setDefaults()
    {
        // writeContent compares against these same values to decide what to omit, so changing a
        // default here also changes which attributes are written.
        name = "";
        axis = "none";
        ptType = "all";
        hideLastTrans = "true";
        start = "1";
        count = "0";
        step = "1";
        func = 0;
        arg = "none";
        op = 0;
        children = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }
}
