package app.layout;

/**
 * Builds the layout box of a math node (a FormattedNode) by its kind, the numbering RtfWriter
 * writes the math objects by (1 oMathPara, 6 d, 9 eqArr, 10 f, 13 func, 19 m, 20 mr, 21 nary,
 * 23 rad, 26 sPre, 27 sSub, 28 sSubSup, 29 sSup), and adds it to the parent box. Kinds with no
 * layout class of their own (oMath, the arguments, acc, bar, borderBox, box, groupChr, limLow,
 * limUpp, phant) are laid out as a plain row of their children (LayoutBox3).
 */
public final class LayoutBoxFactory {
    private LayoutBoxFactory() {
    }

    public static LayoutBox3 buildLayout(FormattedNode node, LayoutBox3 parent, RenderContext2 context) throws Exception {
        LayoutBox3 box;
        switch (node.getNodeType2()) {
            case 1:
            case 9:
                // Lines stacked as wrapped rows; an equation array splits its rows at "&" into a
                // grid (ItemGroupLayout).
                box = new ItemGroupLayout(context, node);
                break;
            case 19:
                box = new StackLayout(context, node, countColumns(node));
                break;
            case 20:
                // A matrix row lines its cells up with the other rows of its matrix.
                box = parent instanceof StackLayout ? new ColumnLayoutBlock(context, (StackLayout) parent, node) : new LayoutBox3(context, node);
                break;
            case 6:
                box = new ScriptBox(context, node);
                break;
            case 10:
                box = new FractionLayout(context, node);
                break;
            case 13:
                box = new FunctionElement(context, node);
                break;
            case 21:
                box = new MathOperatorLayout(context, node);
                break;
            case 23:
                box = new RadicalPart(context, node);
                break;
            case 26:
            case 27:
            case 28:
            case 29:
                box = new ScriptLayout(context, node);
                break;
            default:
                box = new LayoutBox3(context, node);
                break;
        }
        if (parent != null) {
            parent.addChild(box);
        }
        return box;
    }

    /**
     * The column count a matrix needs: the most math children any of its rows has, at least its
     * column settings (VmlShapeProperties.propertyList) and at least 1.
     */
    public static int countColumns(FormattedNode node) {
        int count = Math.max(1, ((VmlShapeProperties) node.visitor).propertyList.size());
        for (Node2 row : new NodeList4<Node2>(node, 33, false)) {
            count = Math.max(count, new NodeList4<Node2>((ParentNode) row, 33, false).getCount());
        }
        return count;
    }
}
