/*
 * Abstract supplier; subclasses implement getSubtable to return a StateHolder.
 */
package font.opentype.layout;

public abstract class SubtableSource {
   public abstract StateHolder getSubtable();
}
