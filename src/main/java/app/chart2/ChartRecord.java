/*
 * Gives typed read access to a ConditionalFormat held in the inherited source field. The target
 * side is forTarget, forName, ptType and type, and the reference side is refFor, refForName,
 * refPtType and refType; an operator and a numeric value complete it. Many getters are second
 * names that return the same value as another getter. Node lookups hand one side's three selectors
 * to SkillNode.collectNodes on a node the caller gives. Records sort by a category built from type
 * and operator, then by position among their parent's children. toString prints only the fields
 * that differ from fixed comparison values.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.EnumFormatter;
import app.text.StringUtils;
import odf.elements.BoolOperator;
import odf.elements.ConditionalFormat;
import odf.elements.CrossTypeEnum;
import odf.elements.ElementType2;
import odf.elements.GuideNameMap;

/**
 * Wraps a constraint definition and exposes its attributes.
 */
public class ChartRecord extends LayoutNode2 implements Comparable {

    /**
     * Every accessor casts source to ConditionalFormat, so source must hold one or each call
     * throws ClassCastException.
     */
    public final String getForName() {
        return ((ConditionalFormat) source).forName;
    }

    public final int getOperator() {
        return ((ConditionalFormat) source).op;
    }

    public final int getPtType() {
        return ((ConditionalFormat) source).ptType;
    }

    /**
     * Orders records by category and, within the same category, by their
     * position among the parent's children.
     */
    @Override
    public int compareTo(Object oth) {
        // Throws ClassCastException when the argument is not a ChartRecord. Different categories
        // compare by category number, so op 2 (category 1) sorts before op 4 (category 2), and
        // types 35 to 60 sort last.
        ChartRecord other = (ChartRecord) oth;
        int a = categoryOf(this);
        int b = categoryOf(other);
        int comp = 0;
        int i0 = a, i1 = b;
        if (a == b) {
            // A record with no parent counts as position 0, so two parentless records in one
            // category compare equal.
            i0 = (parent != null) ? this.parent.getChildren().items.indexOf(this) : 0;
            i1 = (other.parent != null) ? other.parent.getChildren().items.indexOf(other) : 0;
        }
        // Only the sign is returned (-1, 0 or 1), never the difference of the two positions.
        if (i0 < i1) {
            comp = -1;
        } else if (i0 != i1) {
            comp = 1;
        }
        return comp;
    }

    public final int getRefFor() {
        return ((ConditionalFormat) source).refFor;
    }

    public final int getRefType() {
        return ((ConditionalFormat) source).refType;
    }

    public final String getRefForName() {
        return ((ConditionalFormat) source).refForName;
    }

    /**
     * Looks up nodes from the given node using the target side's scope, name and point type;
     * getRefNodes does the same with the reference side.
     */
    public final ResizableArray<SkillNode> getForNodes(SkillNode node) {
        return node.collectNodes(((ConditionalFormat) source).forTarget, ((ConditionalFormat) source).forName,
                ((ConditionalFormat) source).ptType);
    }

    public final int getRefPtType() {
        return ((ConditionalFormat) source).refPtType;
    }

    public final int getType() {
        return ((ConditionalFormat) source).type;
    }

    public final ResizableArray<SkillNode> getRefNodes(SkillNode node) {
        return node.collectNodes(((ConditionalFormat) source).refFor, ((ConditionalFormat) source).refForName, ((ConditionalFormat) source).refPtType);
    }

    public final double getNumericValue() {
        double val = ((ConditionalFormat) source).val;
        // The stored value is returned unchanged when the type is 0x17 or 0; any other type passes
        // it through MathUtil.convertValue.
        return (getType() != 0x17 && getType() != 0) ? MathUtil.convertValue(val) : val;
    }

    public final SkillNode getFirstRefNode(SkillNode node) {
        ResizableArray<SkillNode> matches = getRefNodes(node);
        // Returns null rather than throwing when no reference node matches.
        return (matches.size > 0) ? matches.getAt(0) : null;
    }

    public final int getFor() {
        return ((ConditionalFormat) source).forTarget;
    }

    public final int getForType() {
        // From here to resolveFirst, each getter forwards to another getter and adds no logic of
        // its own.
        return getFor();
    }

    public final int getRefForType() {
        return getRefFor();
    }

    public final int getObjectType() {
        return getType();
    }

    public final int getOpType() {
        return getOperator();
    }

    // The forms the layout algorithms call: target = for/forName/type/ptType, source = the ref side.
    public final int getTargetKind() {
        return getType();
    }

    public final int getSourceKind() {
        return getRefType();
    }

    public final String getGroupKey() {
        return getForName();
    }

    public final String getSourceKey() {
        return getRefForName();
    }

    public final int getScope() {
        return getFor();
    }

    public final int getSourceScope() {
        return getRefFor();
    }

    public final int getFlag() {
        return getPtType();
    }

    public final int getSourceFlag() {
        return getRefPtType();
    }

    public final int getMode() {
        return getOperator();
    }

    public final double getConstant() {
        return getNumericValue();
    }

    public final ResizableArray<SkillNode> getTargets(SkillNode node) {
        return getForNodes(node);
    }

    public final ResizableArray<SkillNode> resolveRange(SkillNode node) {
        return getForNodes(node);
    }

    public final ResizableArray<SkillNode> resolveRefRange(SkillNode node) {
        return getRefNodes(node);
    }

    public final SkillNode resolveFirst(SkillNode node) {
        return getFirstRefNode(node);
    }

    /**
     * Returns the ordering category of the record: 5 for types 35 to 60,
     * otherwise 1, 3 or 2 for operators 2, 3 or 4, and 0 for the rest.
     */
    public static int categoryOf(ChartRecord record) {
        int category;
        int type = record.getType();
        // The type check comes first, so a type of 35 to 60 yields 5 whatever the operator; type
        // 0x30 with op 2 still gives 5.
        if (type >= 0x23 && type <= 0x3C) {
            category = 5;
        } else {
            int op = record.getOperator();
            switch (op) {
            case 2:
                category = 1;
                break;
            case 3:
                category = 3;
                break;
            case 4:
                category = 2;
                break;
            default:
                category = 0;
            }
        }
        return category;
    }

    @Override
    public String toString() {
        // Type and for are always printed, and each later part is added only when its field
        // differs from its comparison value. With empty names, ptType 1, refType 0x15, refFor 1,
        // refPtType 1, value 0 and op 0, only the first two appear. The value shown is the
        // converted one from getNumericValue.
        String str = StringUtils.format("type='{0}' for='{1}'{2}{3}{4}{5}{6}{7}{8}{9}",
                EnumFormatter.formatEnum(GuideNameMap.class, getType()), EnumFormatter.formatEnum(CrossTypeEnum.class, getFor()),
                !"".equals(getForName()) ? StringUtils.format(" forName='{0}'", getForName()) : "",
                getPtType() != 1 ? StringUtils.format(" ptType='{0}'", EnumFormatter.formatEnum(ElementType2.class, getPtType())) : "",
                getRefType() != 0x15 ? StringUtils.format(" refType='{0}'", EnumFormatter.formatEnum(GuideNameMap.class, getRefType())) : "",
                getRefFor() != 1 ? StringUtils.format(" refFor='{0}'", EnumFormatter.formatEnum(CrossTypeEnum.class, getRefFor())) : "",
                !"".equals(getRefForName()) ? StringUtils.format(" refForName='{0}'", getRefForName()) : "",
                getRefPtType() != 1 ? StringUtils.format(" refPtType='{0}'", EnumFormatter.formatEnum(ElementType2.class, getRefPtType())) : "",
                (getNumericValue() != 0.0) ? StringUtils.format(" val='{0}'", Double.valueOf(getNumericValue())) : "",
                getOperator() != 0 ? StringUtils.format(" op='{0}'", EnumFormatter.formatEnum(BoolOperator.class, getOperator())) : ""
            );
        return str;
    }

}
