package app.chart;

/**
 * One guide of a preset geometry: its name, the operation that computes it and its three
 * operands, each either a literal or a packed reference to another value. builtin marks the
 * predefined guides (such as "hd2" or "cd4") that every shape shares.
 */
public class GuideDef {
    public String name;
    public byte operation;
    public long operandA;
    public long operandB;
    public long operandC;
    public boolean builtin;

    public GuideDef(String name, byte operation, long operandA, long operandB, long operandC, boolean builtin) {
        this.name = name;
        this.operation = operation;
        this.operandA = operandA;
        this.operandB = operandB;
        this.operandC = operandC;
        this.builtin = builtin;
    }
}
