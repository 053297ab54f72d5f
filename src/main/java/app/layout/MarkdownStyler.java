/*
 * Turns markdown token enter and leave events into DocumentBuilder output. enterNode switches
 * inline formatting on and opens a paragraph for each block token. leaveNode switches the
 * formatting off again and gives the finished paragraph a style from styleFor and list numbering
 * from applyNumbering. Depth counters keep nested emphasis, strong and link formatting on until
 * the outermost one closes. Styles are cached by a hash of the token's ancestor path, and list
 * numberings are cached per depth and per sibling index.
 */
package app.layout;

import android.graphics.Color;

import app.codec2.Color2;
import app.codec2.ColorUtil;
import app.codec2.DisposableList;
import app.codec2.StringUtils2;

import java.util.Iterator;

public final class MarkdownStyler {

    public DocumentBuilder writer;
    /**
     * Bullet numberings from listNumbering, keyed by list depth and created on first use.
     */
    public DisposableList<FormatSnapshot> listNumberings;
    /**
     * Styles built by styleFor, keyed by the hash of the ancestor path they were built for.
     */
    public DisposableList<Style> styleCache;
    /**
     * True until the first block token arrives; that block writes into the builder's current
     * paragraph instead of inserting one.
     */
    public boolean firstBlock = true;
    /**
     * Last numbering used at each sibling index, read back by applyNumbering so that later items
     * continue the same list.
     */
    public FormatSnapshot[] numberings;
    public int listCount;
    public int quoteCount;
    public TextToken3 lastToken;
    /**
     * The root token each ordered numbering was created for, keyed by numbering index, so
     * matchesNumbering can tell separate lists apart.
     */
    public DisposableList<CompositeNode2> abstractNumberings;
    public int emphasisDepth;
    public int strongDepth;
    public int linkDepth;

    /**
     * Turns off bold, italic and the link flag, sets Calibri in all four font slots of the
     * document defaults, sets line limit and padding to 22, and removes properties 190 and 350
     * from the Normal style.
     */
    public MarkdownStyler(Document document) {
        this.styleCache = new DisposableList<>(0);
        this.numberings = new FormatSnapshot[9];
        this.abstractNumberings = new DisposableList<>(0);
        writer = new DocumentBuilder(document);
        writer.setBold(false);
        writer.setItalic(false);
        writer.getTableEditor().setFlag(80, false);
        document.eventDispatcher.paragraphProps.setSpan(160);
        ChartDefaults2 chartDefaults = document.eventDispatcher.sprmBuffer;
        chartDefaults.setBaseFontName("Calibri");
        chartDefaults.setTitleFontFamily("Calibri");
        chartDefaults.setAxisFontFamily("Calibri");
        chartDefaults.setLabelFontName("Calibri");
        chartDefaults.setLineLimit(22);
        chartDefaults.setPadding(22);
        Style writerStyle = writer.document.eventDispatcher.getByName("Normal", true);
        writerStyle.runProperties.removeProperty(190);
        writerStyle.runProperties.removeProperty(350);
    }

    /**
     * Puts Consolas in all four font slots, two fixed colors in properties 160 and 20, and 20 in
     * line limit and padding. It is used for the inline code character style and for styles of
     * token type 4.
     */
    public static void applyCodeStyle(Style style) {
        ChartDefaults2 runProps = style.runProperties;
        runProps.setBaseFontName("Consolas");
        runProps.setTitleFontFamily("Consolas");
        runProps.setAxisFontFamily("Consolas");
        runProps.setLabelFontName("Consolas");
        style.runProperties.setProperty(160, Color2.fromRgb(199, 37, 78));
        style.runProperties.setProperty(20, Color2.fromRgb(249, 242, 244));
        style.runProperties.setLineLimit(20);
        style.runProperties.setPadding(20);
    }

    // Walks from the token up to the document root, reusing or creating one style per ancestor chain.
    public final Style styleFor(TextToken3 token) {
        // result holds the style produced for the node visited just before this one, and each
        // newly created style is based on it. current is that earlier node, and skip marks a list
        // node that gets no style of its own.
        Style result = null;
        int hierarchyHash = 0;
        TextToken3 current = null;
        boolean skip = false;
        TextToken3 node = token;
        while (node != null) {
            // A type 0 node ends the walk, so it never gets a style and never joins the hash.
            if (node.getType() == 0) {
                break;
            }
            byte type = node.getType();
            // Type 9 mixes in 8, which is exactly what the default branch mixes in for a type 8
            // node, so paths that differ only there share one cached style.
            if (type != 9) {
                if (type == 10 || type == 11) {
                    hierarchyHash = (hierarchyHash * 397) ^ (node.getType() * 397) ^ ((ChunkFilter) node).level;
                } else if (type == 14) {
                    hierarchyHash = (hierarchyHash * 397) ^ (node.getType() * 397) ^ ((BacktickToken) node).stem.hashCode();
                } else if (type == 15 || type == 16) {
                    TreeNodeBase listNode = (TreeNodeBase) node;
                    // Lists mix in order, depth and sibling count, so items that start at
                    // different numbers or sit at different nesting levels get separate cache
                    // entries.
                    hierarchyHash = (hierarchyHash * 397) ^ ((((node.getType() * 397) ^ listNode.order) * 397) ^ listNode.depth) * 397 ^ listNode.countSiblings();
                } else {
                    hierarchyHash = (hierarchyHash * 397) ^ node.getType();
                }
            } else {
                hierarchyHash = (hierarchyHash * 397) ^ 8;
            }
            // On a cache hit, the cached style becomes the base for whatever is built further up,
            // and nothing is created for this node.
            Style cached = styleCache.get(hierarchyHash);
            if (cached != null) {
                result = cached;
                current = node;
                node = node.parent;
                continue;
            }
            byte type2 = node.getType();
            // A setext heading first takes the style that styleFor gives a fresh HashTagMatcher of
            // the same level, so the setext style built below is based on it.
            if (type2 == 11) {
                ChunkFilter headingNode = new HashTagMatcher();
                headingNode.level = ((ChunkFilter) node).level;
                result = styleFor(headingNode);
                skip = false;
            } else if (type2 == 15 || type2 == 16) {
                // A list node is skipped when its child was a block of type 8 to 14 other than 12,
                // or was not its parent's first child; the child's style then passes upward
                // unchanged.
                if (current != null) {
                    skip = current.getType() == 8 || current.getType() == 9 || current.getType() == 13 || current.getType() == 14 || current.getType() == 10 || current.getType() == 11 || !current.isFirst();
                }
            }
            if (skip) {
                skip = false;
            } else {
                int siblingIndex = -1;
                String prefix = "";
                byte type3 = node.getType();
                if (type3 == 12) {
                    prefix = "Quote";
                } else if (type3 == 15 || type3 == 16) {
                    prefix = "List";
                    siblingIndex = ((TreeNodeBase) node).countSiblings();
                }
                Style found = null;
                // Quotes and lists first look for a cached style with the same name prefix and the
                // same base. A quote matches only a style without numbering. A list matches only a
                // style whose numbering passes matchesNumbering and, for type 16, whose property
                // 1110 equals the sibling count.
                if (prefix.length() != 0) {
                    for (Object item : styleCache.values()) {
                        Style s = (Style) item;
                        if (s.name.startsWith(prefix) && s.getBasedOn() == result) {
                            FormatSnapshot numbering = s.getFont();
                            if (siblingIndex == -1 && numbering == null || siblingIndex != -1 && (numbering != null && (((Integer) s.paragraphProperties.getProperty(1110)).intValue() == siblingIndex || node.getType() == 15) && matchesNumbering(numbering, (TreeNodeBase) node))) {
                                found = s;
                                break;
                            }
                        }
                    }
                }
                if (found == null) {
                    String name;
                    switch (node.getType()) {
                        case 10:
                            name = StringUtils2.format("{0} {1}", "Heading", ((ChunkFilter) node).level);
                            break;
                        case 11:
                            name = StringUtils2.format("{0}{1}", "SetextHeading", ((ChunkFilter) node).level);
                            break;
                        case 12:
                            // The counters keep each new name unique: Quote, Quote1, Quote2 and so
                            // on, and the same for List.
                            name = StringUtils2.format("{0}{1}", "Quote", quoteCount != 0 ? Integer.toString(quoteCount) : "");
                            quoteCount++;
                            break;
                        case 13:
                            name = "IndentedCode";
                            break;
                        case 14:
                            String stem = ((BacktickToken) node).stem;
                            // A stem of java gives FencedCode.java; an empty stem gives plain
                            // FencedCode.
                            name = StringUtils2.format("{0}{1}{2}", "FencedCode", stem.length() <= 0 ? "" : ".", stem);
                            break;
                        case 15:
                        case 16:
                            name = StringUtils2.format("{0}{1}", "List", listCount != 0 ? Integer.toString(listCount) : "");
                            listCount++;
                            break;
                        default:
                            name = "Normal";
                            break;
                    }
                    // Reuses a document style with this name if one exists, and the formatting
                    // below is then applied to it again.
                    Style created = findOrCreateStyle(name, 1);
                    if (result != null) {
                        created.basedOnId = result.styleId;
                        created.normalizeIds();
                    }
                    switch (node.getType()) {
                        case 4:
                            applyCodeStyle(created);
                            break;
                        case 12:
                            // Quotes get a line attribute with a gray color in property 1360.
                            created.paragraphProperties.setProperty(1360, new LineAttributes(1, 18, Color2.fromRgb(159, 159, 159)));
                            break;
                        case 13:
                        case 14:
                            InheritableStyle props = new InheritableStyle();
                            Color2 color = ColorUtil.fromArgb(Color.rgb(226, 226, 226));
                            props.resolveInherited();
                            props.paraProps = color;
                            props.name = null;
                            props.basedOn = null;
                            props.nextStyle = null;
                            props.resolveInherited();
                            props.level = 1;
                            created.paragraphProperties.setProperty(1460, props);
                            ChartDefaults2 codeRunProps = created.runProperties;
                            codeRunProps.setBaseFontName("Consolas");
                            codeRunProps.setTitleFontFamily("Consolas");
                            codeRunProps.setAxisFontFamily("Consolas");
                            codeRunProps.setLabelFontName("Consolas");
                            created.runProperties.setLineLimit(20);
                            created.runProperties.setPadding(20);
                            break;
                        case 15:
                            // Type 15 must be a BinaryOperator and type 16 a NumberedListMarker,
                            // or these casts throw.
                            TreeNodeBase listNode = (BinaryOperator) node;
                            // Bullet lists share the per-depth numbering from listNumbering; the
                            // list level is set to its index and the bookmark id to the sibling
                            // count.
                            FormatSnapshot numbering = listNumbering(listNode.depth);
                            created.paragraphProperties.setListLevel(numbering.index);
                            created.paragraphProperties.setBookmarkId(listNode.countSiblings());
                            break;
                        case 16:
                            NumberedListMarker numberedNode = (NumberedListMarker) node;
                            applyNumbering(created.paragraphProperties, numberedNode);
                            break;
                    }
                    // Cached under the path hash, so any other path with an equal hash will get
                    // this same style.
                    styleCache.put(hierarchyHash, created, true);
                    found = created;
                }
                result = found;
            }
            current = node;
            node = node.parent;
        }
        return result;
    }

    public final void leaveNode(TextToken3 token) {
        switch (token.getType()) {
            case 2:
                // Bold stays on while an outer emphasis is still open: after two nested entries,
                // the first leave drops the depth to 1 and bold stays on.
                emphasisDepth--;
                writer.setBold(emphasisDepth > 0);
                break;
            case 3:
                strongDepth--;
                writer.setItalic(strongDepth > 0);
                break;
            case 4:
                // Leaving inline code switches the character style to the one with identifier 65.
                writer.getTableEditor().setCharacterStyle(writer.document.eventDispatcher.getByIdentifier(65, true));
                break;
            case 5:
                linkDepth--;
                writer.getTableEditor().setFlag(80, linkDepth > 0);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
                // The style id goes into property 1000 of the paragraph that enterNode opened for
                // this token, and numbering is applied to that paragraph next.
                Style style = styleFor(token);
                ParaProps p = writer.getCurrentParagraph().paraProps;
                p.setIntProperty(1000, style.styleId);
                applyNumbering(p, token);
                break;
            case 12:
                break;
        }
        lastToken = token;
    }

    public final void enterNode(TextToken3 token) {
        switch (token.getType()) {
            case 2:
                writer.setBold(true);
                emphasisDepth++;
                break;
            case 3:
                writer.setItalic(true);
                strongDepth++;
                break;
            case 4:
                PrefixedText inlineCode = (PrefixedText) token;
                // A prefix of length 1 gives InlineCode, and a longer prefix adds its length, as
                // in InlineCode.2; the code formatting is applied again on every entry.
                Style codeStyle = findOrCreateStyle(StringUtils2.format("{0}{1}", "InlineCode", inlineCode.prefix.length() > 1 ? StringUtils2.format(".{0}", Integer.valueOf(inlineCode.prefix.length())) : ""), 2);
                writer.getTableEditor().setCharacterStyle(codeStyle);
                applyCodeStyle(codeStyle);
                break;
            case 5:
                writer.getTableEditor().setFlag(80, true);
                linkDepth++;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
                // The first block writes into the builder's current paragraph; every later block
                // inserts a new one.
                if (firstBlock) {
                    firstBlock = false;
                    return;
                } else {
                    writer.insertParagraph();
                    return;
                }
            case 12:
                // Only a top-level quote that directly follows another quote gets a separating
                // Normal paragraph; any other quote adds nothing here.
                if (token.parent.getType() != 0 || lastToken == null || lastToken.getType() != 12) {
                    return;
                }
                if (firstBlock) {
                    firstBlock = false;
                } else {
                    writer.insertParagraph();
                }
                writer.getDocumentLayout().applyStyle(findOrCreateStyle("Normal", 1));
                break;
            default:
                return;
        }
    }

    public final void applyNumbering(ParaProps paragraphProps, TextToken3 token) {
        // When the token is a TreeNodeBase it is the list node itself; otherwise findNextOfType
        // supplies a node of type 15 or 16.
        TreeNodeBase root = TreeNodeBase.class.isInstance(token) ? (TreeNodeBase) token : null;
        if (root == null) {
            root = (TreeNodeBase) token.findNextOfType((byte) 15, (byte) 16);
        }
        if (root != null) {
            FormatSnapshot numbering;
            // Depth counts only for the list node itself or its first child. Any other content
            // gets depth 0, which uses the shared bullet numbering and is not stored in
            // numberings.
            int depth = (token.parent == root && token.isFirst()) || token == root ? root.depth : 0;
            // Depths 4 and 5 get numberings that continue across items. The numbering stored for
            // this sibling index, or else for the index below, is reused if it matches; otherwise
            // a new one is added and tied to the list's root.
            if (depth == 4 || depth == 5) {
                // siblingIndex indexes numberings, so it must stay below 9.
                int siblingIndex = root.countSiblings();
                numbering = null;
                FormatSnapshot tmp = numberings[siblingIndex];
                if (tmp == null && siblingIndex > 0) {
                    tmp = numberings[siblingIndex - 1];
                }
                if (matchesNumbering(tmp, root)) {
                    numbering = tmp;
                }
                if (numbering == null) {
                    numbering = writer.document.renderer.addEntry(2);
                    abstractNumberings.put(numbering.index, root.getRoot(), true);
                }
                int treeNum = root.countSiblings();
                if (numbering.getDefaultFont().getLevel(treeNum).getName().length() == 0) {
                    // An unset level is given an indent of 720 per level step with a hanging
                    // indent of -360, so level 1 sits at 1440, and it starts at the list node's
                    // order.
                    int pt = (treeNum + 1) * 720;
                    DocumentSupport.configureListLevelDefault(numbering, treeNum, 0, StringUtils2.format("{0}{1}", (char) treeNum, DocumentSupport.getListMarkerChar(root.depth)), 0, pt, pt, -360);
                    numbering.getDefaultFont().levels.get(treeNum).setStartAt(root.order);
                }
            } else {
                numbering = listNumbering(depth);
            }
            int siblingIndex = root.countSiblings();
            if (depth != 0) {
                numberings[siblingIndex] = numbering;
            }
            // Property 1120 holds the numbering index and property 1110 the level;
            // matchesNumbering and styleFor read 1110 back.
            paragraphProps.setIntProperty(1120, numbering.index);
            paragraphProps.setIntProperty(1110, siblingIndex);
            return;
        }
        // With no list node found, the paragraph's numbering is dropped along with its root entry.
        int numberingId = (Integer) paragraphProps.getProperty(1120);
        if (numberingId != 0) {
            abstractNumberings.remove(numberingId);
        }
        paragraphProps.removeProperty(1120);
        paragraphProps.removeProperty(1110);
    }

    public final boolean matchesNumbering(FormatSnapshot numbering, TreeNodeBase token) {
        if (numbering == null) {
            return false;
        }
        // An ordered item matches only a numbering that was created for its own root tree.
        if (token.getType() == 16 && token.getRoot() != abstractNumberings.get(numbering.index)) {
            return false;
        }
        int siblingIndex = token.getType() == 16 ? token.countSiblings() : 0;
        String format = numbering.getDefaultFont().getLevel(siblingIndex).getName();
        // A level with no format yet accepts any list.
        if (format.length() == 0) {
            return true;
        }
        // The last character of the format is classified into a depth, and that depth must equal
        // the list node's depth.
        int depth = DocumentSupport.classifyPunctuation(format.charAt(format.length() - 1));
        if (token.depth != depth) {
            return false;
        }
        if (token.getType() != 16) {
            return true;
        }
        // Only the first list item among its siblings has to match the start value
        boolean parentOnly = true;
        Iterator<TextToken3> it = token.parent.iterator();
        while (it.hasNext()) {
            TextToken3 node = it.next();
            if (node == token) {
                break;
            }
            if (node.getType() == 16 || node.getType() == 15) {
                parentOnly = false;
                break;
            }
        }
        return !parentOnly || numbering.getDefaultFont().getLevel(siblingIndex).getDirection() == token.order;
    }

    public final Style findOrCreateStyle(String name, int type) {
        // Looks up by name first, so type is used only when creating a style; an existing style of
        // another type is returned as it is.
        Style existing = writer.document.eventDispatcher.getByName(name, true);
        if (existing != null) {
            return existing;
        }
        return writer.document.eventDispatcher.add(type, name);
    }

    public final FormatSnapshot listNumbering(int depth) {
        if (listNumberings == null) {
            listNumberings = new DisposableList<>(4);
        }
        FormatSnapshot existing = listNumberings.get(depth);
        if (existing == null) {
            existing = null;
        }
        if (existing == null) {
            // A new bullet numbering uses template 0, Courier New for level 0, and the marker
            // character for this depth; at depth 0, all nine levels get that marker.
            FormatSnapshot created = DocumentSupport.createListTemplateByIndex(writer.document.renderer, 0);
            created.getDefaultFont().getLevel(0).getRunFormat().setFontName("Courier New");
            String bullet = Character.toString(DocumentSupport.getListMarkerChar(depth));
            created.getDefaultFont().getLevel(0).setNameChecked(bullet);
            if (depth == 0) {
                for (int i = 1; i < 9; i++) {
                    created.getDefaultFont().getLevel(i).setNameChecked(bullet);
                }
            }
            if (listNumberings == null) {
                listNumberings = new DisposableList<>(4);
            }
            listNumberings.put(depth, created, true);
            return created;
        }
        return existing;
    }
}
