/*
 * Holds a label and a level, and copies itself with a shallow clone that rethrows the checked
 * clone failure as an unchecked exception.
 */
package app.layout;

/**
 * 可复制信息类
 */
public final class CopyableInfo implements Cloneable {
    public String label;
    public int level;

    public final CopyableInfo copy() {
        try {
            return (CopyableInfo) clone();
        } catch (CloneNotSupportedException exc) {
            throw new IllegalStateException(exc);
        }
    }
}
