/*
 * Declares one lookup, getItem, which returns an Encodable for an int index.
 */
package app.codec2;

public interface ItemProvider {

   public abstract Encodable getItem(int i);

}
