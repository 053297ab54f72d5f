package app.chart;

/**
 * One guide formula of a preset shape. The low bits of flags pick the operation; bits 13, 14 and 15
 * mark the first, second and third argument as a reference (an adjust value, a shape property or,
 * with bit 1024, another formula) rather than a literal.
 */
public class ConnectorData {
    public int flags;
    public int firstArg;
    public int secondArg;
    public int thirdArg;

    public ConnectorData(int flags, int firstArg, int secondArg, int thirdArg) {
        this.flags = flags;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
