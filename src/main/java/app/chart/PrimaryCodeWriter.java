package app.chart;

/**
 * The formula writer of the engine layout (four-byte lengths and chunk counts after the body).
 */
public class PrimaryCodeWriter extends ByteCodeWriter {

    public PrimaryCodeWriter(WorksheetCollection context) {
        super(context);
    }

    @Override
    public int[] computeWidths(TagNode node, int contextKind, int addrType) {
        return operandClasses(node, contextKind);
    }

    @Override
    public boolean useLongOffsets() {
        return true;
    }

    /**
     * The operand class each argument of node is written in (32 reference, 64 value, 96 array):
     * a function call (level 3) takes its parameters' classes from the function table, in array
     * context their array classes; the range, union and intersection operators (15–17) take
     * references; any other operator takes values. Null for a function the table lacks (every
     * argument then goes as a reference).
     */
    public static int[] operandClasses(TagNode node, int contextKind) {
        int count = node.children == null ? 0 : node.children.size();
        if (node.level == 3) {
            FuncDef def = FuncDef.findByName(node.tag);
            if (def == null) {
                return null;
            }
            int[] classes = new int[Math.max(count, 1)];
            for (int i = 0; i < classes.length; i++) {
                classes[i] = contextKind == 96 ? def.argSpec.arrayParamClass(i) : def.argSpec.paramClass(i);
            }
            return classes;
        }
        if (node.data != null && node.data.length != 0) {
            byte op = node.data[0];
            if (op == 15 || op == 16 || op == 17) {
                return new int[] {32};
            }
        }
        return new int[] {64};
    }
}
