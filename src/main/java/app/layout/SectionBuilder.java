package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

import app.chart2.ByteUtil;
import app.codec2.ReverseStack;
import app.helpers.Calculations;

public final class SectionBuilder implements Marker9 {
    public DrawingShape fieldRecord;
    public Document2 context;
    public ParentNode current;
    /** The current node saved while a text box story is read into its shape. */
    public ParentNode savedCurrent;
    public SymbolStyler tracker;
    public FormatState2 options;
    public int flags;

    public int mask;

    public ReverseStack<Node2> shapeStack = new ReverseStack<>();

    public ArrayList<Node2> pending = new ArrayList<>();

    public HashMap<TextLine, String> linkMap = new HashMap<>();

    public ParentNode rootSection;

    public ArrayList<ParentNode> sectionStack = new ArrayList<>();

    public ArrayList<NamedCategoryNode> storyList = new ArrayList<>();

    public static HashMap<Integer, String[]> fieldAliases = new HashMap<>();

    static {
        ByteUtil.putEntry(fieldAliases, 7, new String[] {
                "SERIENDRUCKFELD;MERGEFIELD", "FORMATVERBINDEN;MERGEFORMAT",
                "FORMULARKONTROLLFELD;FORMCHECKBOX", "WENN;IF", "SEITE;PAGE",
                "ANZPAGEN;NUMPAGES"
        });
        ByteUtil.putEntry(fieldAliases, 12, new String[] {
                "CHAMPFUSION;MERGEFIELD", "FUSIONFORMAT;MERGEFORMAT", "LIENHYPERTEXTE;HYPERLINK"
        });

        ByteUtil.putEntry(fieldAliases, 10, new String[] {
                "PÁGINA;PAGE", "NÚMPAGES;NUMPAGES",
                "COMFORMATO;MERGEFORMAT",
                "FORMTEXTO;FORMTEXT"
        });
    }

    public SectionBuilder(Document2 context, int options, int imageFormats, FormatState2 opts){
        this.context = context;
        this.flags = options;
        this.mask = imageFormats & 0xFF;
        this.current = context;
        this.options = opts;
        this.tracker = new SymbolStyler(context);
    }

    public static Node2 findAncestor(Node2 n, Node2 section) {
        if (n == null)
            return null;

        for (; n.getParentNode() != null && n.getParentNode() != section; n = n.getParentNode()) ;
        return n;
    }

    public static void fixBookmarks(ContentNode2 be) {
        var mod = be.properties;
        stripFrameProps(mod);
        if (mod.hasItems())
            stripFrameProps((StyleProperties3)mod.getRootState().revisionProps);
    }

    public static void stripFrameProps(StyleProperties3 xd) {
        var left = xd.getLeftBorder();
        var right = xd.getRightBorder();

        if (left != null)
            xd.setAttribute(3140, left);
        else
            xd.removeAttribute(3140);

        if (right != null)
            xd.setAttribute(3120, right);
        else
            xd.removeAttribute(3120);
    }

    public static void mergeNested(ParentNode cn) {
        var last = cn.lastSignificantChild();
        if (last != null && last.getNodeType() == 8) {
            var nextPara = (Paragraph)last;
            if (nextPara.hasChildren()) {
                var other = nextPara.getNextSkippingEmpty();
                if ((other == null) || (other.getNodeType() != 8))
                    return;

                var nextPara2 = (Paragraph)other;
                // The trailing paragraph's own children go after this paragraph's, then all of
                // them move back, so the merged paragraph keeps this paragraph's content first.
                nextPara.moveRangeBefore(nextPara2.firstChild, null, nextPara.lastChild);

                while (nextPara.hasChildren())
                    nextPara2.appendChild(nextPara.firstChild);
            }
            nextPara.remove();
        }
    }

    public final void logWarning(int code, String message) {
        var font = this.options.font;
        if (font != null)
            Calculations.dispatchTabStopEntry(code, 10, message, font);
    }

    public final void insertChar(char ch, ChartDefaults2 brk) {
        var javaNode = false;
        if (ch == '\u0000') {
            javaNode = true;
            Node2[] nodes = NodeUtil.buildFieldNodes(this.context, brk, 33, "PAGE");
            int  i;

            for (i = 0; i < nodes.length; i++) {
                this.current.appendChildUnchecked(nodes[i]);
            }
        }

        if (!javaNode)
            this.current.appendChildUnchecked(new CharacterNode(context, ch, brk));
    }

    public final void flushPending() {
        if (this.pending.size() == 0)
            return;

        Node2 para;

        if (this.current.getNodeType() == 8)
            para = this.current;
        else
            para = this.current.lastChild;

        if (para instanceof Paragraph) {
            for (Node2 item:this.pending){
                ((Paragraph)para).appendChildUnchecked(item);
            }
            pending.clear();
        }
    }

    public final void addElement(Node2 n) {
        if (current.canAcceptChild(n))
            current.appendChildUnchecked(n);
        else
            ByteUtil.appendItem(pending, n);
    }

    public final void addShape(ShapeNode j) {
        if (!j.isNone() && j.isLocked())
            context.renderer.addLocked((DrawingShape)j);
        else
            current.appendChildUnchecked(j);
    }

    public final void endStory(int nodeType) {

        if (current.getNodeType() == nodeType && (nodeType == 4 || nodeType == 18))
            mergeNested(current);

        while (current.getNodeType() != nodeType) {
            // A cell closes its row, a row closes its table.
            switch (current.getNodeType()) {
                case 5:
                    break;
                case 6: {
                    var tr = (DocumentElement)current;
                    popNode();
                    logWarning(16777216, "EndStory occurred in row, row will be deleted.");
                    tr.remove();
                    break;
                }
                case 7: {
                    popNode();
                    var tr = (DocumentElement)current;
                    popNode();
                    logWarning(16777216, "EndStory occurred in a cell, row will be deleted.");
                    tr.remove();
                    break;
                }
                default:
                    throw new IllegalStateException("End of story is out of sync.");
            }

            var tbl = (TableElement)current;
            popNode();
            if (tbl.getRows().getCount() == 0)
                tbl.remove();
        }
    }

    public final void endSection() {
        if (current.getNodeType() != 2)
            throw new IllegalStateException("End of section is out of sync.");

        popNode();
    }

    public final void popNode() {
        this.flushPending();
        this.current = current.getParentNode();
    }

    public final boolean isCurrent(int nodeType) {
        if (shapeStack.size() == 0)
            return false;
        else
            return shapeStack.peek().getNodeType() == nodeType;
    }
}
