/*
 * Abstract base for operators that serialize themselves to a BigEndianWriter, possibly throwing.
 */
package f.g.a.mc.draw;

public abstract class ContentOperator {

    public abstract void write(BigEndianWriter writer) throws Exception;
}
