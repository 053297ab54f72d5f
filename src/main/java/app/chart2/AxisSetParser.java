/*
 * Parses the space-separated attribute lists of a for-each element, a diagram point or a layout
 * node into lists of numbers and flags. Each constructor reads the same six attributes: point
 * types, axis, count, start, step and hide-last-transition. It routes each one through one of the
 * four static parsers. Each parser splits on single spaces and drops empty tokens, so runs of
 * spaces add no entries. Every remaining token becomes one list item, in input order.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.DiagramPoint;
import odf.elements.ForEachElement;
import odf.elements.LayoutNode;
import odf.elements.SelectionTypes;

public class AxisSetParser
{
    /**
     * Each field is filled from one attribute: sortOrder from step, indices from count,
     * descendants from axis, levels from start, ancestors from point types and flags from
     * hide-last-transition.
     */
    public ResizableArray<Integer> sortOrder;
    public ResizableArray<Integer> indices;
    public ResizableArray<Integer> descendants;
    public ResizableArray<Integer> levels;
    public ResizableArray<Integer> ancestors;
    public ResizableArray<Boolean> flags;
    /**
     * parseAxisNames looks each axis token up in this table with indexOf.
     */
    public static final NameTable2 axisNames = new NameTable2(new String[] {"none", "ancst", "ancstOrSelf", "ch", "des", "desOrSelf", "follow", "followSib", "par", "preced", "precedSib", "root", "self"});

    public AxisSetParser(ForEachElement element)
    {
        this.ancestors = parseTypes(element.ptType);
        this.descendants = parseAxisNames(element.axis);
        this.indices = parseIntegers(element.cnt);
        this.levels = parseIntegers(element.st);
        this.sortOrder = parseIntegers(element.step);
        this.flags = parseBooleans(element.hideLastTrans);
    }

    public AxisSetParser(DiagramPoint point)
    {
        this.ancestors = parseTypes(point.ptType);
        this.descendants = parseAxisNames(point.axis);
        this.indices = parseIntegers(point.cnt);
        this.levels = parseIntegers(point.st);
        this.sortOrder = parseIntegers(point.step);
        this.flags = parseBooleans(point.hideLastTrans);
    }

    public AxisSetParser(LayoutNode node)
    {
        this.ancestors = parseTypes(node.ptType);
        this.descendants = parseAxisNames(node.axis);
        this.indices = parseIntegers(node.count);
        this.levels = parseIntegers(node.start);
        this.sortOrder = parseIntegers(node.step);
        this.flags = parseBooleans(node.hideLastTrans);
    }

    /**
     * Example: "ch  des" splits into "ch", "" and "des". The empty token is skipped, leaving two
     * entries: the table's indexOf results for "ch" and for "des".
     */
    public static ResizableArray<Integer> parseAxisNames(String text)
    {
        ResizableArray<Integer> result = new ResizableArray<>();
        result.clear();
        char[] separators = new char[1];
        separators[0] = ' ';
        String[] parts = StringUtils.splitChars(text, separators);

        for (String part : parts)
        {
            if (part.length() != 0)
            {
                result.appendItem(axisNames.indexOf(part));
            }
        }

        return result;
    }

    /**
     * Each non-empty token goes through ValueConverter.parseIntText, so "1 2 3" yields three
     * entries, one per token.
     */
    public static ResizableArray<Integer> parseIntegers(String text)
    {
        ResizableArray<Integer> result = new ResizableArray<>();

        for (String part : StringUtils.splitByChar(text, ' '))
        {
            if (part.length() != 0)
            {
                result.appendItem(ValueConverter.parseIntText(part));
            }
        }

        return result;
    }

    /**
     * Each non-empty token is mapped by SelectionTypes.parseSelectionType, giving one entry per
     * token.
     */
    public static ResizableArray<Integer> parseTypes(String text)
    {
        ResizableArray<Integer> result = new ResizableArray<>();

        for (String part : StringUtils.splitByChar(text, ' '))
        {
            if (part.length() != 0)
            {
                result.appendItem(SelectionTypes.parseSelectionType(part));
            }
        }

        return result;
    }

    /**
     * Only the four spellings "false", "0", "False" and "f" give false. Any other token gives
     * true, including "FALSE" or "no". Example: "true 0 f x" yields true, false, false, true.
     */
    public static ResizableArray<Boolean> parseBooleans(String text)
    {
        ResizableArray<Boolean> result = new ResizableArray<>();

        for (String part : StringUtils.splitByChar(text, ' '))
        {
            if (part.length() != 0)
            {
                result.appendItem(!("false".equals(part) || "0".equals(part) || "False".equals(part) || "f".equals(part)));
            }
        }

        return result;
    }
}
