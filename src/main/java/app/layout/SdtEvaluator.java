/*
 * Fills structured document tags with content taken from their data bindings. A stack of tags is
 * kept, and every instance method works on its top, current(). processNode reads the bound nodes
 * for that tag and, depending on its numeric tag type, writes a list entry's display name, a
 * formatted date, plain text or a parsed document, an image or a checked state. For combo boxes it
 * first reshapes the drop-down children to match the bound node count, then pushes each child,
 * rewrites item paths with a 1-based index where the markup level allows, calls itself again and
 * pops. The static helpers count drop-down children, turn line breaks into vertical tabs and join
 * bound node text.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.CultureDateInfo;
import app.codec2.DateTime;
import app.codec2.DefaultCalendar;
import app.codec2.FontLoader;
import app.codec2.FontRegistry;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class SdtEvaluator
{
    /**
     * Tags under evaluation, with current() on top. The constructor pushes the root, and
     * processNode pushes each combo box child before recursing and pops it afterwards, so the
     * stack depth follows the nesting of the calls.
     */
    public ReverseStack<StructuredDocTag> nodeStack;

    /**
     * Seeds the stack with the root tag so current() is valid before the first processNode call.
     */
    public SdtEvaluator(StructuredDocTag sdt)
    {
        nodeStack = new ReverseStack<StructuredDocTag>();
        HashMap elements = new HashMap();
        nodeStack.push(sdt);
    }

    /**
     * Counts the tags of node type 28 listed under sdt that report isDropDown, and returns 0 when
     * none match. processNode compares this count with the number of bound nodes to decide whether
     * a nested combo box must be inserted.
     */
    public static int countSelected(StructuredDocTag sdt)
    {
        int ret = 0;
        // 28 is the node type of structured document tags.
        NodeList4<StructuredDocTag> list = new NodeList4<StructuredDocTag>(sdt, 28, false);
        ElementIterator<StructuredDocTag> sdtIter = new ElementIterator<StructuredDocTag>(list);
        while(sdtIter.hasNext())
        {
            StructuredDocTag child = sdtIter.next();
            if(child.isDropDown())
                ret++;
        }
        return ret;
    }

    /**
     * Turns line breaks into ControlChars2.verticalTabChar. crlfChars is replaced before
     * carriageReturnChar and newlineChar, so a pair made of those two becomes one vertical tab
     * instead of two.
     */
    public static String replaceSpecialChars(String text)
    {
        text = text.replace(ControlChars2.crlfChars, ControlChars2.verticalTabChar);
        text = text.replace(ControlChars2.carriageReturnChar, ControlChars2.verticalTabChar);
        text = text.replace(ControlChars2.newlineChar, ControlChars2.verticalTabChar);
        return text;
    }

    /**
     * An empty list gives an empty string. When the nodes carry the partner controls namespace,
     * every node's text is joined with "; ", so "a", "b", "c" give "a; b; c" with no separator
     * after the last. Otherwise only the first node's text is used.
     */
    public static String joinText(ArrayList<org.w3c.dom.Node> nodes)
    {
        if(nodes.size() == 0)
            return "";
        String text = "";
        if(CustomPropertiesPart.hasPartnerControlsNamespace(nodes))
        {
            int count = nodes.size();
            for (int i = 0; i < count; i++)
            {
                org.w3c.dom.Node node = nodes.get(i);
                text = StringUtils2.concatPair(text, node.getTextContent());
                if(i != count - 1)
                    text = StringUtils2.concatPair(text, "; ");
            }
        }
        else
            text = nodes.get(0).getTextContent();
        return text;
    }

    /**
     * Appends one text span, tied to the current tag's main document, as the tag's last child;
     * line breaks in the text become vertical tabs first.
     */
    public final void insertText(String text)
    {
        TextSpan2 run = new TextSpan2(current().requireMainDocument(), replaceSpecialChars(text));
        NodeUtil.appendChild(current(), run);
    }

    /**
     * True when the document returned by the current tag has node type 29; processNode then
     * reports the tag as handled without binding it.
     */
    public final boolean isBlockLevel()
    {
        if(current().getDocument().getNodeType() == 29)
            return true;
        return false;
    }

    /** Whether the current tag is bound to data: its XML mapping is defined. */
    public final boolean isBound()
    {
        return !current().bindingHandler.isUndefined();
    }

    /** A date whose full date is unset shows no date: the current tag's content is dropped. */
    public final void clearDate()
    {
        current().clearChildren();
    }

    /**
     * Every instance method acts on this tag, so the pushes and pops in processNode change what
     * those calls touch.
     */
    public final StructuredDocTag current()
    {
        return nodeStack.peek();
    }

    /**
     * Works only for a tag at markup level 1 whose styleRef is set and that has no style override.
     * Its content is replaced by the descendants of the node that styleRef.findNode(3, 0, true)
     * returns; any other tag is left as it is.
     */
    public final void insertChildren()
    {
        if(current().markupLevel != 1)
            return;
        //Restore default value.
        if (current().styleRef != null && !current().hasStyleOverride)
        {
            HeaderNode documentPart = (HeaderNode) current().styleRef.findNode(3, 0, true);
            // Cleared first so the restored nodes replace the old content instead of following it.
            current().clearChildren();
            NodeList4<Node2> children = (NodeList4<Node2>) documentPart.descendantIterator();
            ElementIterator<Node2> iter = new ElementIterator<Node2>(children);
            while (iter.hasNext())
            {
                Node2 child = iter.next();
                NodeUtil.appendChild(current(), child);
            }
        }
    }

    /**
     * Evaluates the current tag against its binding and returns whether it counts as handled. It
     * returns true for unbound or block-level tags, for a tag repeating its parent tag's binding,
     * for a combo box and for content that was written. It returns false for a binding without a
     * part name, an unlisted type, empty bound text, an unrecognised image or an error format. It
     * may move, copy or remove nodes around the tag, and it recurses through the stack for combo
     * box children.
     */
    public final boolean processNode() throws Exception
    {
        if(current().bindingHandler.isUndefined() || isBlockLevel())
            return true;
        // A binding without a part name cannot select anything, so the tag is reported as not
        // handled.
        if(!StringUtil.hasText(current().bindingHandler.partName))
        {
            return false;
        }
        //filter duplicate sdt selected silently.
        if(current().getParentNode().getNodeType() == 28)
        {
            StructuredDocTag parentSdt = (StructuredDocTag)current().getParentNode();
            // Both part name and namespace must match. equalsNullSafe lets two null values count
            // as equal, so a child repeating its parent's binding is skipped and reported as
            // handled.
            if(StringUtils2.equalsNullSafe(current().bindingHandler.partName, parentSdt.bindingHandler.partName) &&
                    StringUtils2.equalsNullSafe(current().bindingHandler.namespace, parentSdt.bindingHandler.namespace))
            {
                return true;
            }
        }
        // Only types 4, 5, 6, 10, 11, 12, 13 and 14 go on; every other type returns false before
        // any content changes.
        boolean supported = false;
        int sdtType = current().getSdtType();
        switch(sdtType)
        {
        case 4:
        case 5:
            supported = true;
            break;
        case 6:
            supported = true;
            break;
        case 11:
        case 12:
            supported = true;
            break;
        case 14:
        case 10:
            supported = true;
            break;
        case 13:
            supported = true;
            break;
        default:
            break;
        }

        if(!supported)
            return false;

        // For a combo box, the drop-down children are first made to match the bound data, and then
        // each child is rebound to one indexed entry and evaluated.
        if(current().isComboBox())
        {
            if (current().bindingHandler.isUndefined())
                return true;
            if (!StringUtil.hasText(current().bindingHandler.partName))
                return false;
            StructuredDocTag selected = current();
            NodeList4<StructuredDocTag> list = new NodeList4<StructuredDocTag>(selected, 28, false);
            // This holds the number of nodes the combo box binding selects. When it is zero the
            // children are left as they are and only the rebinding runs.
            int boundListCount = -1;
            if (!selected.bindingHandler.isUndefined())
                boundListCount = selected.bindingHandler.selectNodes(current().requireMainDocument()).size();
            // Keeps the first boundListCount drop-downs among the listed type-28 tags that have
            // children, and removes the rest. With 3 bound nodes and drop-downs A, B, C, D, E
            // where only C is empty, A, B and D are kept, D becomes the template, and C and E are
            // removed. With 3 bound nodes and only A filled, A is kept and copied twice.
            if (boundListCount != 0)
            {
                ArrayList<StructuredDocTag> marked = new ArrayList<StructuredDocTag>();
                StructuredDocTag replaceNode = null;
                int localBoundListCount = 0;
                for (int i = 0; i < list.getCount(); i++)
                {
                    StructuredDocTag sdt = (StructuredDocTag) list.getNodeAt(i);
                    NodeList4<StructuredDocTag> list2 = new NodeList4<StructuredDocTag>(sdt, 28, false);
                    for (int j = 0; j < list2.getCount(); j++)
                    {
                        StructuredDocTag sdtChild = (StructuredDocTag) list2.getNodeAt(j);
                        if (sdt.isDropDown() && sdtChild.isComboBox() && !sdtChild.bindingHandler.isUndefined() && !selected.bindingHandler.isUndefined())
                        {
                            //insert dropdown list item to selected list sdt children if missing.
                            int childBoundListCount = sdtChild.bindingHandler.selectNodes(current().requireMainDocument()).size();
                            int viewListCount = countSelected(sdtChild);
                            // The nested combo box is inserted only when it has bound nodes, shows
                            // fewer drop-downs than it has bound nodes, and the selected tag does
                            // not hold exactly one drop-down. For example, 4 bound nodes with 2
                            // drop-downs, against 3 drop-downs on the selected tag, inserts it.
                            if (childBoundListCount != 0 && viewListCount < childBoundListCount && countSelected(selected) != 1)
                            {
                                selected.insertChild(sdtChild, sdtChild.getParentNode(), false);
                            }
                        }
                    }

                    if (sdt.isDropDown())
                    {
                        // A drop-down counts toward the bound total only while it has children and
                        // the total is not yet reached; the last one counted becomes the template
                        // for copies.
                        if (sdt.hasChildren() && localBoundListCount < boundListCount)
                        {
                            localBoundListCount++;
                            replaceNode = sdt;
                        }
                        else
                        {
                            // Empty drop-downs and those past the bound total are collected once
                            // each and removed only after the loop ends.
                            if (!marked.contains(sdt))
                            {
                                marked.add(sdt);
                                int markedCount = marked.size();
                            }
                        }
                    }
                }    //end for

                //remove redundancy list items.
                for(StructuredDocTag mark : marked)
                    mark.remove();
                // When no drop-down had children there is no template, so no copies are made.
                if (replaceNode != null)
                {
                    //list items are less than selected list items, copy nodes.
                    while (localBoundListCount < boundListCount)
                    {
                        // Each deep copy is placed through insertChild(copy, replaceNode, true),
                        // and the counter rises until it equals the bound total.
                        StructuredDocTag copy = (StructuredDocTag) replaceNode.copyNode(true);
                        selected.insertChild(copy, replaceNode, true);
                        localBoundListCount++;
                    }
                }
            }
            //rebind multi ListItem
            String path = current().bindingHandler.partName;
            // The italic flag of typeState marks a combo box whose children were already rebound.
            // It is set once the loop below ends, so a later call still runs the reshaping above
            // but returns here.
            FontStyle parentStatus2 = (FontStyle) current().typeState;
            if (parentStatus2.italic == true)
                return true;

            // Listed again because the reshaping above may have inserted, copied or removed
            // children.
            list = new NodeList4<StructuredDocTag>(current(), 28, false);
            ElementIterator<StructuredDocTag> children = new ElementIterator(list);
            // Counts drop-down children only; order + 1 is the 1-based index written into item
            // paths.
            int order = 0;
            while (children.hasNext())
            {
                StructuredDocTag child = children.next();
                // Pushed so that current(), insertText and the recursive processNode calls act on
                // this child; it is popped after its branch finishes.
                nodeStack.push(child);
                if (current().isDropDown())
                {
                    // process item.
                    int level=current().markupLevel;
                    switch(level)
                    {
                        case 2:
                        case 3:
                        {
                            //has subblock contains item.
                            StructuredDocTag withBlock = current();
                            NodeList4<StructuredDocTag> items = new NodeList4<StructuredDocTag>(withBlock, 28, true);
                            ElementIterator<StructuredDocTag> iterItem = new ElementIterator<StructuredDocTag>(items);
                            while (iterItem.hasNext())
                            {
                                StructuredDocTag item = iterItem.next();
                                // Matches an item path that starts with the escaped combo box path
                                // followed by a bracketed number, with group 1 holding the digits.
                                // For example, path /r/x matches /r/x[7]/y with group 1 equal to
                                // 7.
                                String pattern = NameMatcher.escape(path) + "\\[(\\d+)\\].*";
                                StringBuffer builder;
                                // This only sizes the buffer: the pattern length plus 100 for each
                                // backslash.
                                int len = pattern.length();
                                for(int i=0;i<pattern.length();i++)
                                {
                                    if(pattern.charAt(i)=='\\')
                                        len+=100;
                                }

                                builder = new StringBuffer(len);
                                // Copies the pattern and rewrites each escape. A doubled backslash
                                // stays doubled, \w becomes the wider character class below, and
                                // any other escaped character is passed to
                                // Calculations.appendCodePoint together with a backslash.
                                boolean escaped = false;
                                for (int ci = 0; ci < pattern.length(); ci++)
                                {
                                    int hchar = pattern.codePointAt(ci);
                                    // A code point above 65535 takes two chars, so the index is
                                    // advanced once more to skip its second half.
                                    if (hchar > 65535)
                                    {
                                        ci++;
                                    }

                                    if (!escaped)
                                    {
                                        if (hchar == '\\')
                                            escaped = true;
                                        else
                                            builder.append(Character.toChars(hchar));
                                    }
                                    else
                                    {
                                        if (hchar == '\\')
                                            builder.append("\\\\");
                                        else
                                        {
                                            switch (hchar)
                                            {
                                            case 'w':
                                                // \w also matches enclosed alphanumeric symbols.
                                                builder.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                                                break;
                                            default:
                                                Calculations.appendCodePoint(builder, '\\', hchar);
                                                break;
                                            }
                                        }
                                        escaped = false;
                                    }
                                }

                                // A trailing lone backslash is kept as written.
                                if (escaped)
                                    builder.append('\\');
                                Pattern regex = NameMatcher.compile(builder.toString(), 99);
                                // Items without a defined binding or a part name are skipped.
                                if (!item.bindingHandler.isUndefined() && StringUtil.hasText(item.bindingHandler.partName))
                                {
                                    String itemPath = item.bindingHandler.partName;
                                    String value = Integer.toString(order + 1);
                                    RegexMatcher match = new RegexMatcher(regex, itemPath);
                                    // An item path that already has an index gets it replaced. The
                                    // captured digits are removed at the position given by group
                                    // 1's level, and value is inserted there, so with order 1
                                    // /r/x[7]/y becomes /r/x[2]/y. processNode then runs again on
                                    // the current tag.
                                    if (match.matched)
                                    {
                                        itemPath = match.group();
                                        itemPath = StringUtils2.removeRange(itemPath, match.getToken().getMatch(1).level, match.getToken().getMatch(1).text.length());
                                        itemPath = StringUtils2.insertAt(itemPath, match.getToken().getMatch(1).level, value);
                                        item.bindingHandler.partName = itemPath;
                                        processNode();
                                    }
                                    else
                                    {
                                        // An item path without an index gets one only when it
                                        // equals path or goes on with '/'. With order 0, /r/x/y
                                        // becomes /r/x[1]/y, while /r/xy stays unchanged.
                                        if (itemPath.length() >= path.length() && StringUtil.startsWith(itemPath.substring(0, 0 + path.length()), path))
                                        {
                                            if (itemPath.length() == path.length() || itemPath.charAt(path.length()) == '/')
                                            {
                                                itemPath = StringUtils2.insertAt(itemPath, path.length(), "[" + value + "]");
                                                item.bindingHandler.partName = itemPath;
                                                processNode();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 4:
                            // nothing to rebind at this level.
                            break;
                        default:
                            throw new IllegalStateException("Unexpected SDT level.");
                    }
                    // Only drop-down children advance the index.
                    order++;
                }
                else
                    processNode();
                nodeStack.pop();
            }
            // Marks the combo box as rebound, so later calls stop before the rebinding loop.
            parentStatus2.italic = true;
            return true;
        }
        if (supported)
        {
            // Bound nodes are selected from the main document. Types 11 and 12 join the text of
            // every selected node; the other types use only the first node.
            ArrayList<org.w3c.dom.Node> nodes = current().bindingHandler.selectNodes(current().requireMainDocument());
            if (nodes.size() > 0)
            {
                org.w3c.dom.Node node = nodes.get(0);
                String text = node.getTextContent();
                // When the first node's text fails hasText, nothing is written and false is
                // returned.
                if (!StringUtil.hasText(text))
                    return false;

                String richtext = null;
                switch (current().getSdtType())
                {
                // Looks the bound value up among the entries of typeState.attributes. On a hit,
                // the entry's name is shown and the entry is selected; an entry named Red with
                // value r turns bound r into Red. On a miss, a value equal to coll.name on a tag
                // that already has descendants is left alone, and any other value is inserted as
                // it is.
                case 4:
                case 5:
                {
                    CopyableNode2 typeState = (CopyableNode2) current().typeState;
                    ValueList coll = typeState.attributes;
                    int i = coll.indexOfValue(text);
                    if (i >= 0)
                    {
                        richtext = coll.getItem(i).name;
                        insertText(richtext);
                        coll.setSelected(coll.getItem(i));
                        coll.name = null;
                        return true;
                    }
                    boolean equals = StringUtils2.equalsNullSafe(coll.name, text);
                    if (equals && current().descendantIterator().getCount() > 0)
                        return true;
                    insertText(text);
                    return supported;
                }
                case 6:
                {
                    // The language of the tag's content store gives a culture name. When it has
                    // text it is registered for the parse and format below, and the finally block
                    // registers the default context again, even if parsing throws.
                    String prev = FormatUtil2.cultureName(current().contentStore.getLanguage(), true);
                    boolean setFont = StringUtil.hasText(prev);
                    try
                    {
                        if(setFont)
                            FontLoader.registerFont(prev);
                        //parse the bound value and show it in the SDT's date format.
                        String dateFormat = current().getDateFormat();
                        // The AM/PM token in the tag's date format is rewritten to tt before
                        // formatting.
                        dateFormat = NameMatcher.replaceToken(dateFormat, "AM/PM", "tt", 66);
                        DateTime d = ByteUtil.parseObject(text, NumberFormats.datePatterns, CultureDateInfo.getInstance(DefaultCalendar.calendar), 48);
                        DateTime.isEqual(d, DateTime.MinValue);
                        // When parsing yields DateTime.MinValue the bound text is inserted
                        // unchanged; otherwise it is converted to local time and formatted with
                        // the tag's date format.
                        if (!DateTime.isEqual(d, DateTime.MinValue))
                            text = d.toLocalTime().toStringFormat(dateFormat);
                        insertText(text);
                    }
                    finally
                    {
                        if(setFont)
                        {
                            app.codec2.ChronologyRegistry.register(FontLoader.DEFAULT_CONTEXT);
                        }
                    }
                    return true;
                }
                case 11:
                case 12:
                {
                    // The joined text of all bound nodes is encoded as UTF-8 and detected, and the
                    // alpha of the result chooses the path. A value of 62, or 255 for a type other
                    // than 11, inserts the text. A value of 255 for type 11 returns false. Any
                    // other value is loaded as a Document and appended.
                    text = joinText(nodes);
                    sdtType = current().getSdtType();

                    byte[] bytes = TextCodec.getUtf8().encode3(text);
                    ByteBuffer2 cache = new ByteBuffer2(bytes, true);
                    TextShading token = new FileTypeDetector().detect(cache, TextCodec.getUtf8());
                    if (token.alpha == 62 || (token.alpha == 255 && sdtType != 11))
                    {
                        //support multi lines.
                        if (sdtType != 11)
                        {
                            StructuredDocTag inner = current();
                            inner.checkInitialized();
                            if (inner.getSdtType() == 11 || inner.getSdtType() == 12)
                            {
                                BooleanOption multilines = (BooleanOption) inner.typeState;
                                if (!multilines.visible)
                                    text = StringUtil.appendIfMissing(text, ControlChars2.crlfChars);
                            }
                            else
                                throw new IllegalStateException("Multiline is only accessible for Richtext and Plaintext SDT types.");
                        }

                        // Both spellings of the _x000d_ marker are removed before insertion.
                        text = text.replace("_x000d_", "");
                        text = text.replace("_x000D_", "");
                        insertText(text);
                        return true;
                    }
                    if (token.alpha == 255)
                    {
                        //error format.
                        return false;
                    }
                    //support rich text.
                    Document edit = new Document(cache, null, false);
                    // A level 1 tag whose parent has node type 8 (cast to Paragraph below) needs
                    // special handling when the parsed content spans more than one block;
                    // otherwise the content is just appended inside the tag.
                    if (current().markupLevel == 1
                            && current().getParentNode().getNodeType() == 8)
                    {
                        //support splice single <w:p />.
                        boolean spanView = edit.getMailMerge().getCount() > 1;
                        if (!spanView)
                        {
                            ParentNode rootNode = edit.getFirstView().getRootNode();
                            Node2 firstChild = rootNode.firstSignificantChild();
                            Node2 lastChild = rootNode.lastSignificantChild();
                            spanView = !(firstChild == lastChild || lastChild.getPreviousSkippingEmpty() == firstChild &&
                                    (lastChild.getNodeType() == 8 && !((Paragraph) lastChild).hasChildren()));
                        }

                        if (spanView)
                        {
                            // The tag is lifted out of its paragraph. Nodes before it are moved
                            // out around the paragraph, and the tag is placed beside the paragraph
                            // at markup level 2 holding the parsed document. The paragraph is
                            // removed when the tag was both its first and its last significant
                            // child.
                            Paragraph paragraph = (Paragraph) current().getParentNode();
                            boolean first = (current() == paragraph.firstSignificantChild());
                            boolean last = current() == paragraph.lastSignificantChild();

                            if (first || last)
                            {
                                if (first)
                                {
                                    // When the tag is the first significant child, each node
                                    // before it is moved into the paragraph's parent with
                                    // insertChild(move, paragraph, false). next is read before
                                    // each move because the move can change nextSibling.
                                    Node2 move = paragraph.firstChild;
                                    while (move != current())
                                    {
                                        Node2 next = move.nextSibling;
                                        paragraph.getParentNode().canAcceptChild(move);
                                        paragraph.getParentNode().insertChild(move, paragraph, false);
                                        move = next;
                                    }
                                }
                                if (last)
                                {
                                    // When the tag is the last significant child, the nodes before
                                    // it are walked from the nearest one backwards and inserted
                                    // into parent relative to insertPos, which then becomes the
                                    // moved node. When parent cannot accept a node, a new
                                    // Paragraph is appended and becomes parent, but only if
                                    // insertPos has no type-8 ancestor; insertPos is then reset to
                                    // null for the insert.
                                    ParentNode parent = paragraph.getParentNode();
                                    Node2 movePrev = current().previousSibling;
                                    Node2 insertPos = paragraph;
                                    while (movePrev != null)
                                    {
                                        Node2 next = movePrev.previousSibling;
                                        if (!parent.canAcceptChild(movePrev))
                                        {
                                            //the new paragraph must hold children.
                                            if (insertPos.findAncestor(8) == null)
                                            {
                                                ParentNode newParent;
                                                newParent = new Paragraph(current().requireMainDocument());
                                                parent.insertChild(newParent, parent.lastChild, true);
                                                parent = newParent;
                                            }
                                            insertPos = null;
                                        }
                                        parent.insertChild(movePrev, insertPos, true);
                                        insertPos = movePrev;
                                        movePrev = next;
                                    }
                                }
                            }
                            else
                            {
                                //move the content before the tag into a copy of the paragraph.
                                ParentNode copy = (Paragraph) paragraph.copyNode(false);
                                // The childless copy is inserted relative to the paragraph with
                                // false, and moveRangeBefore moves the nodes from the first child
                                // up to the tag into it.
                                paragraph.getParentNode().insertChild(copy, paragraph, false);
                                copy.moveRangeBefore(paragraph.firstChild, current(), null);
                            }
                            // The tag is emptied and detached before it is reinserted, so its old
                            // content does not stay next to the parsed document.
                            current().clearChildren();
                            current().remove();

                            // The tag is reinserted into the paragraph's parent with insertChild
                            // true when it was the last child and false otherwise, and is then
                            // filled with the parsed document.
                            current().setMarkupLevel(2);
                            if (last)
                                paragraph.getParentNode().insertChild(current(), paragraph, true);
                            else
                                paragraph.getParentNode().insertChild(current(), paragraph, false);

                            NodeUtil.appendChild(current(), edit);
                            if (first && last)
                            {
                                //paragraph become empty.
                                paragraph.remove();
                            }
                            return true;
                        }
                    }
                    // Content that does not span, or a tag that is not level 1 inside a paragraph,
                    // simply receives the parsed document as a child.
                    NodeUtil.appendChild(current(), edit);
                    return true;
                }
                default:
                    break;
                }

                if (supported)
                {
                    switch (current().getSdtType())
                    {
                    // When the text's bytes are recognised as an image and the tag holds a node of
                    // type 18, the bytes go into that shape's cropping and the shape is sized from
                    // the image. Returns false when either check fails.
                    case 10:
                    {
                        //replace place holder with image wrapper.
                        boolean replace = false;
                        byte[] bytes = StringUtil.toBytes(text);
                        if (ImageProbe.detectType(bytes) != 0)
                        {
                            ByteBuffer2 cache = new ByteBuffer2(bytes, true);
                            DrawingShape shape = (DrawingShape) current().findNode(18, 0, true);
                            if (shape != null)
                            {
                                shape.getCropping().setBytes(bytes);
                                // The old size is kept so one side can be restored after the
                                // image's actual size is applied.
                                double width = shape.getWidth();
                                double height = shape.getHeight();
                                BitmapSize si = ImageProbe.readInfo(shape.getCropping().getBytes());
                                //default image's actual size.
                                shape.setWidthDirect(si.getWidth());
                                shape.setHeightDirect(si.getHeight());
                                //try to fit shape's size
                                boolean autoSize = shape.isTextAutoFit();
                                // The hidden flag is set true while sizing and then set to the
                                // value isTextAutoFit returned before.
                                shape.setHidden(true);
                                // One side of the old frame is restored. A wider frame keeps its
                                // height, a taller one keeps its width, and a square one keeps its
                                // height for a portrait image and its width otherwise. An old 200
                                // by 100 frame calls setHeight(100).
                                if (!MathUtil2.approxEqual(width, height))
                                {
                                    if (width > height)
                                        shape.setHeight(height);
                                    else
                                        shape.setWidthPublic(width);
                                }
                                else
                                {
                                    if (si.getPixelWidth() < si.getPixelHeight())
                                    {
                                        shape.setHeight(height);
                                    }
                                    else
                                    {
                                        shape.setWidthPublic(width);
                                    }
                                }
                                shape.setHidden(autoSize);
                                replace = true;
                            }
                        }
                        return replace;
                    }
                    case 13:
                        // The tag is checked only for exactly 1 or true; any other text, such as
                        // True or 0, unchecks it.
                        current().setChecked("1".equals(text) || "true".equals(text));
                        return true;
                    default:
                        break;
                    }
                }
            }
            else
            {
                // When no node is selected and the binding reports isMissing, the default content
                // is restored and the tag counts as handled.
                if (current().bindingHandler.isMissing())
                {
                    insertChildren();
                    return true;
                }
            }
        }
        // Reached when text was found but no case wrote content, as for type 14, or when nothing
        // was selected and the binding is not missing.
        return false;
    }
}
