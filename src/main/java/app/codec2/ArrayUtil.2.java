package app.codec2;

import app.layout.AbstractDocxWriter;
import app.layout.Adjustment;
import app.layout.ColorModeEnum;
import app.layout.ConstraintList;
import app.layout.ConstraintTarget;
import app.layout.ConversionContext;
import app.layout.ConvertedEntry;
import app.layout.Countable;
import app.layout.DiagramConnection;
import app.layout.DocxWriter;
import app.layout.DrawingRunProperties;
import app.layout.DrawingTextWriter;
import app.layout.ExtLstWriter;
import app.layout.IntrinsicSized;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutChoose;
import app.layout.LayoutCondition;
import app.layout.LayoutConstraint;
import app.layout.LayoutElse;
import app.layout.LayoutForEach;
import app.layout.LayoutRule;
import app.layout.LayoutShape;
import app.layout.MarkupWriter;
import app.layout.Namespaces;
import app.layout.PresentationOf;
import app.layout.PropertyMarker;
import app.layout.PropertyStore;
import app.layout.RuleList;
import app.layout.RunPropertiesWriter;
import app.layout.Settings;
import app.layout.SourceEntry;
import app.layout.StyleTag;
import app.layout.WordRunProperties;
import app.layout.WriterContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for writing diagram layout markup and for arithmetic on
 * multiple-precision unsigned integers.
 * <p>
 * A multiple-precision unsigned integer is represented by an int array
 * with the least significant integer first.
 * </p>
 */
public abstract class ArrayUtil {

    /**
     * Decides how a property value is written: 0 when nothing is written,
     * 2 when the value counts as cleared, otherwise 1. An inherited value
     * counts as cleared when the store holds no value or an empty one for the key.
     */
    public static int getMarkerMode(Object value, PropertyStore store, int key, boolean force) {
        boolean cleared = value == PropertyMarker.CLEARED;
        boolean inherited = value == PropertyMarker.INHERITED;
        // With force set, a value that is neither marker still returns 1.
        if (!cleared && !inherited && !force) {
            return 0;
        }
        if (inherited) {
            Object stored = store.get(key);
            cleared = stored == null || stored == PropertyMarker.EMPTY;
        }
        return cleared ? 2 : 1;
    }

    /**
     * Converts each source entry and keeps one result per id. Entries that convert to null or to
     * id 0 are dropped, and for a repeated id the first one wins unless the later source entry has
     * type 11. A null or empty list yields a new empty ArrayList.
     */
    public static Collection<ConvertedEntry> convertEntries(ArrayList<SourceEntry> list, ConversionContext context) {
        if (list != null && list.size() != 0) {
            OrderedMap map = new OrderedMap<>();
            for (SourceEntry entry : list) {
                ConvertedEntry converted = convertEntry(entry, context);
                if (converted != null && converted.getId() != 0) {
                    if (map.containsKey(converted.getId())) {
                        // only entries of type 11 replace an earlier entry with the same id
                        if (entry.getType() != 11) {
                            continue;
                        }
                        map.removeEntry(converted.getId());
                    }
                    map.putEntry(converted.getId(), converted);
                }
            }
            return map.valueCollection();
        }
        return new ArrayList<>();
    }

    /**
     * Writes one layout item as its dgm element, chosen by getItemType. Each type number must
     * match the class the item is cast to, and an unknown number throws IllegalArgumentException.
     * Children of conditions, the else branch and forEach are written by recursion through ctx.
     */
    public static void writeLayoutItem(IntrinsicSized item, AbstractDocxWriter ctx) throws Exception {
        switch (item.getItemType()) {
            case 0:
                {
                    LayoutAlgorithm algorithm = (LayoutAlgorithm) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:alg");
                    int type = algorithm.type;
                    w.writeNonEmpty("type", ColorModeEnum.ALGORITHM_TYPES.getName(type, ""));
                    int revision = algorithm.revision;
                    if (revision != 0) {
                        w.writeInt("rev", revision);
                    }
                    Iterator<Map.Entry<String, String>> iterator = algorithm.parameters.iterator();
                    while (true) {
                        // The parameter iterator must be an OrderedMap.EntryIterator, or the cast
                        // fails.
                        OrderedMap.EntryIterator entries = (OrderedMap.EntryIterator) iterator;
                        if (!entries.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) entries.next();
                        if (w.startElementWithAttributes("dgm:param", "type", entry.getKey(), "val", entry.getValue())) {
                            w.endElement(false);
                        }
                    }
                    ExtLstWriter.writeExtLst("dgm", null, algorithm.extLst, ctx);
                    w.endElement(false);
                    return;
                }
            case 1:
                {
                    LayoutChoose choose = (LayoutChoose) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:choose");
                    w.writeNonEmpty("name", choose.name);
                    DocxWriter conditionWriter = ctx.currentPart;
                    for (LayoutCondition condition : choose.conditions) {
                        conditionWriter.startElement("dgm:if");
                        conditionWriter.writeNonEmpty("name", condition.name);
                        writeAxisAttributes(condition.axis, conditionWriter);
                        int function = condition.function;
                        conditionWriter.writeNonEmpty("func", ColorModeEnum.FUNCTIONS.getName(function, ""));
                        int argument = condition.argument;
                        conditionWriter.writeNonEmpty("arg", ColorModeEnum.ARGUMENTS.getName(argument, ""));
                        int operator = condition.operator;
                        conditionWriter.writeNonEmpty("op", ColorModeEnum.COMPARISON_OPERATORS.getName(operator, ""));
                        conditionWriter.writeNonEmpty("val", condition.value);
                        for (IntrinsicSized child : condition.children) {
                            writeLayoutItem(child, ctx);
                        }
                        ExtLstWriter.writeExtLst("dgm", null, condition.extLst, ctx);
                        conditionWriter.endElement(false);
                    }
                    // A dgm:else element is always written, so choose.otherwise must not be null.
                    LayoutElse otherwise = choose.otherwise;
                    DocxWriter elseWriter = ctx.currentPart;
                    elseWriter.startElement("dgm:else");
                    elseWriter.writeNonEmpty("name", otherwise.name);
                    for (IntrinsicSized child : otherwise.children) {
                        writeLayoutItem(child, ctx);
                    }
                    ExtLstWriter.writeExtLst("dgm", null, otherwise.extLst, ctx);
                    elseWriter.endElement(false);
                    w.endElement(false);
                    return;
                }
            case 2:
                {
                    ConstraintList constraints = (ConstraintList) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:constrLst");
                    for (LayoutConstraint constraint : constraints.constraints) {
                        w.startElement("dgm:constr");
                        writeConstraintTarget(constraint.target, w);
                        ConstraintTarget reference = constraint.reference;
                        w.writeUnlessDefault("refType", ColorModeEnum.constraintTypeName(reference.type), "none");
                        w.writeUnlessDefault("refFor", ColorModeEnum.relationshipName(reference.relationship), "self");
                        w.writeNonEmpty("refForName", reference.forName);
                        w.writeUnlessDefault("refPtType", ColorModeEnum.pointTypeName(reference.pointType), "all");
                        int operator = constraint.operator;
                        w.writeUnlessDefault("op", ColorModeEnum.OPERATORS.getName(operator, ""), "none");
                        // val and fact are left out when they are within MathUtil's tolerance of 0
                        // and 1. Rule lists below write val, fact and max unconditionally.
                        if (!MathUtil.approximatelyEquals(constraint.value, 0.0)) {
                            w.writeNonEmpty("val", formatDouble(constraint.value));
                        }
                        if (!MathUtil.approximatelyEquals(constraint.factor, 1.0)) {
                            w.writeNonEmpty("fact", formatDouble(constraint.factor));
                        }
                        w.endElement(false);
                    }
                    w.endElement(false);
                    return;
                }
            case 3:
                writeLayoutNode((StyleTag) item, ctx);
                return;
            case 4:
                {
                    LayoutShape shape = (LayoutShape) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:shape");
                    // The namespace URI written for xmlns:r depends on whether the context count
                    // is 2.
                    boolean alternateNamespace = ctx.getCount() == 2;
                    w.writeNumber("rot", shape.rotation.getValue());
                    w.writeUnlessDefault("type", shape.type, "none");
                    w.writeNonEmpty("xmlns:r", Namespaces.getUri(0, alternateNamespace));
                    w.writeOptional("r:blip", shape.blip);
                    int zOrderOffset = shape.zOrderOffset;
                    if (zOrderOffset != 0) {
                        w.writeInt("zOrderOff", zOrderOffset);
                    }
                    w.writeBoolean("hideGeom", shape.hideGeometry);
                    w.writeBoolean("lkTxEntry", shape.lockTextEntry);
                    w.writeBoolean("blipPhldr", shape.blipPlaceholder);
                    // A null adjustment array writes no adjLst, while an empty one writes an empty
                    // adjLst element.
                    if (shape.adjustments != null) {
                        w.startElement("dgm:adjLst");
                        for (Adjustment adjustment : shape.adjustments) {
                            if (w.startElementWithAttributes("dgm:adj", "idx", adjustment.index, "val", adjustment.value)) {
                                w.endElement(false);
                            }
                        }
                        w.endElement(false);
                    }
                    ExtLstWriter.writeExtLst("dgm", null, shape.extLst, ctx);
                    w.endElement(false);
                    return;
                }
            case 5:
                {
                    LayoutForEach forEach = (LayoutForEach) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:forEach");
                    w.writeNonEmpty("name", forEach.name);
                    w.writeNonEmpty("ref", forEach.ref);
                    writeAxisAttributes(forEach.axis, w);
                    for (IntrinsicSized child : forEach.children) {
                        writeLayoutItem(child, ctx);
                    }
                    ExtLstWriter.writeExtLst("dgm", null, forEach.extLst, ctx);
                    w.endElement(false);
                    return;
                }
            case 6:
                writeElementWithPrefix("dgm:varLst", (Settings) item, ctx);
                return;
            case 7:
                {
                    RuleList rules = (RuleList) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:ruleLst");
                    for (LayoutRule rule : rules.rules) {
                        w.startElement("dgm:rule");
                        writeConstraintTarget(rule.target, w);
                        w.writeNonEmpty("val", formatDouble(rule.value));
                        w.writeNonEmpty("fact", formatDouble(rule.factor));
                        w.writeNonEmpty("max", formatDouble(rule.max));
                        w.endElement(false);
                    }
                    w.endElement(false);
                    return;
                }
            case 8:
                {
                    PresentationOf presentationOf = (PresentationOf) item;
                    DocxWriter w = ctx.currentPart;
                    w.startElement("dgm:presOf");
                    writeAxisAttributes(presentationOf.axis, w);
                    w.endElement(false);
                    return;
                }
            default:
                throw new IllegalArgumentException("Unexpected Diagram Layout Node Content Item Type");
        }
    }

    /**
     * Writes m:ctrlPr only when the properties hold at least one value. DrawingML properties are
     * written as a:rPr, and anything else must be a WordRunProperties.
     */
    public static void writeControlProperties(Countable properties, WriterContext context) throws Exception {
        if (properties.getCount() == 0) {
            return;
        }
        MarkupWriter writer = context.getMarkupWriter();
        writer.startElement("m:ctrlPr");
        if (properties.isDrawingML()) {
            DrawingTextWriter.writeRunProperties("a:rPr", (DrawingRunProperties) properties, (AbstractDocxWriter) context);
        } else {
            WordRunProperties run = (WordRunProperties) properties;
            if (!run.hasInsertion() && !run.hasDeletion()) {
                RunPropertiesWriter.getInstance().write(run, null, false, context);
            } else {
                // the run properties are written once inside each revision
                if (run.hasInsertion()) {
                    // With both an insertion and a deletion, the same properties appear twice, the
                    // insertion first.
                    writer.startRevision(run.getInsertion(), context.getDocumentContext());
                    RunPropertiesWriter.getInstance().write(run, null, false, context);
                    writer.endRevision();
                }
                if (run.hasDeletion()) {
                    writer.startRevision(run.getDeletion(), context.getDocumentContext());
                    RunPropertiesWriter.getInstance().write(run, null, false, context);
                    writer.endRevision();
                }
            }
        }
        writer.endElement(false);
    }

    /**
     * A null array writes nothing, and an empty array writes an empty cxnLst. srcOrd and destOrd
     * are always written, even when 0, while transition ids that format as "0" and an empty presId
     * are omitted.
     */
    public static void writeConnectionList(DiagramConnection[] connections, AbstractDocxWriter ctx) {
        if (connections == null) {
            return;
        }
        PartXmlWriter w = ctx.currentPart;
        w.startElement("dgm:cxnLst");
        for (DiagramConnection connection : connections) {
            DocxWriter cw = ctx.currentPart;
            cw.startElement("dgm:cxn");
            cw.writeNonEmpty("modelId", ColorModeEnum.formatModelId(connection.modelId));
            int type = connection.type;
            cw.writeUnlessDefault("type", ColorModeEnum.CONNECTION_TYPES.getName(type, ""), "parOf");
            cw.writeNonEmpty("srcId", ColorModeEnum.formatModelId(connection.sourceId));
            cw.writeNonEmpty("destId", ColorModeEnum.formatModelId(connection.destinationId));
            cw.writeInt("srcOrd", connection.sourceOrder);
            cw.writeInt("destOrd", connection.destinationOrder);
            cw.writeUnlessDefault("parTransId", ColorModeEnum.formatModelId(connection.parentTransitionId), "0");
            cw.writeUnlessDefault("sibTransId", ColorModeEnum.formatModelId(connection.siblingTransitionId), "0");
            cw.writeUnlessDefault("presId", connection.presentationId, "");
            cw.endElement(false);
        }
        w.endElement(false);
    }

    /**
     * Solves the congruence u*X = 1 (mod moduloArray) by the binary
     * extended greatest common divisor algorithm.
     *
     * @param moduloArray the modulus.
     * @param u           a number whose inverse will be found; it must not be 0.
     * @param result      the array in which the inverse is stored.
     */
    public static void solveBinary(int[] moduloArray, int[] u, int[] result) {
        // All arrays are read over moduloArray.length words, least significant word first, so u
        // and result must hold at least that many.
        int len = moduloArray.length;
        if (isZero(len, u)) {
            throw new IllegalArgumentException("'x' cannot be 0");
        }
        boolean one = isIdentityArray(len, u);
        int bc = 0;
        if (one) {
            // The inverse of 1 is 1, so u is copied straight to result.
            System.arraycopy(u, 0, result, 0, len);
            return;
        }
        int[] x = new int[len];
        System.arraycopy(u, 0, x, 0, len);
        int[] a = new int[len];
        a[0] = 1;
        int ac;
        if ((1 & x[0]) == 0) {
            // An even x goes through montgomeryReduce once before the loop, with a and a starting
            // value of 0. An odd x leaves ac at 0.
            ac = montgomeryReduce(moduloArray, x, len, a, 0);
        } else {
            ac = 0;
        }
        if (isIdentityArray(len, x)) {
            addOrCopyWords(moduloArray, ac, a, result);
            return;
        }
        int[] y = new int[len];
        System.arraycopy(moduloArray, 0, y, 0, len);
        int[] b = new int[len];
        int uvLen = len;
        // The loop exits only when x or y reaches 1, so it ends only if u and the modulus share no
        // common factor other than 1.
        while (true) {
            int top = uvLen - 1;
            // drop leading words that are zero in both numbers
            if (x[top] == 0 && y[top] == 0) {
                // Trimming uvLen limits later comparisons and subtractions of x and y to the words
                // still in use, while a and b are always handled over the full len words.
                uvLen = top;
                continue;
            }
            if (isGreaterOrEqual128(uvLen, x, y)) {
                subtractUnsigned(uvLen, y, x);
                // x is the number reduced on this branch. a and its extra value ac are updated
                // with it, taking the borrow from subtracting a from b together with the current
                // bc and ac.
                ac = montgomeryReduce(moduloArray, x, uvLen, a, subtractUnsigned(len, b, a) - bc + ac);
                if (isIdentityArray(uvLen, x)) {
                    addOrCopyWords(moduloArray, ac, a, result);
                    return;
                }
                continue;
            }
            subtractUnsigned(uvLen, x, y);
            // This mirrors the branch above, with x, a, ac and y, b, bc trading roles.
            bc = montgomeryReduce(moduloArray, y, uvLen, b, subtractUnsigned(len, a, b) - ac + bc);
            if (isIdentityArray(uvLen, y)) {
                addOrCopyWords(moduloArray, bc, b, result);
                return;
            }
        }
    }

    /**
     * Returns true if the first i elements of x1 and x2 are equal.
     *
     * @return true if the compared elements are equal, otherwise false.
     */
    public static boolean equalPrefix(int i, final int[] x1, final int[] x2) {
        // Compares from index i-1 down to 0. With i of 0 the result is true, and both arrays need
        // at least i elements.
        for (--i; i >= 0; --i) {
            if (x1[i] != x2[i]) {
                return false;
            }
        }
        return true;
    }
}
