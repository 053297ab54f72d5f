/*
 * Row filter that accepts only entries whose value has type 5 and stamps them. Each accepted
 * ByteValue gets this handler's kind, plus a position and payload when built with a value. When
 * flagged, it is also passed to recordChange on the calculator's context. The three constructors
 * choose between a stamped value, change tracking through a CellCalculator, or kind alone.
 */
package app.chart;

public class ValueHandler implements RowFilter2 {
    public byte kind;
    public boolean hasValue;
    public int intValue;
    public Object objectValue;
    public CellCalculator context;
    public boolean flagged;
    public CellValue2 pendingResult;
    public CellValue2 lastResult;

    @Override
    public boolean matches(BitArray bits, int index) {
        // pendingResult is handed to takeValue on each call; lastResult keeps what came back.
        this.lastResult = bits.takeValue(index, this.pendingResult);
        if (this.lastResult.type == (byte) 5) {
            ByteValue result = (ByteValue) this.lastResult.value;
            if (this.hasValue) {
                result.setKind(this.kind);
                result.position = this.intValue;
                result.payload = this.objectValue;
                if (this.flagged) {
                    this.context.context.recordChange(this.context.index, result);
                }
            } else if (this.flagged) {
                result.setKind(this.kind);
                this.context.context.recordChange(this.context.index, result);
            } else {
                result.setKind(this.kind);
            }
            return true;
        }
        // Other types are rejected untouched.
        return false;
    }

    public ValueHandler(int type, int value, Object field) {
        this.pendingResult = new CellValue2();
        this.kind = (byte) type;
        this.hasValue = true;
        this.intValue = value;
        this.objectValue = field;
        this.context = null;
        this.flagged = false;
    }

    public ValueHandler(int type, CellCalculator context) {
        this.pendingResult = new CellValue2();
        this.kind = (byte) type;
        this.hasValue = false;
        this.intValue = 0;
        this.objectValue = null;
        this.context = context;
        // Tracking needs both changeTracking and a nonzero trackMode; context must be non-null
        // here.
        this.flagged = context.context.changeTracking && context.context.trackMode != 0;
    }

    public ValueHandler(int type) {
        this.pendingResult = new CellValue2();
        this.kind = (byte) type;
        this.hasValue = false;
        this.intValue = 0;
        this.objectValue = null;
        this.context = null;
        this.flagged = false;
    }
}
