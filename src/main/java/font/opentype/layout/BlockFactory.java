/*
 * Abstract factory that builds a FontBase from a given FontFace.
 */
package font.opentype.layout;

public abstract class BlockFactory {
   public abstract FontBase create(FontFace face);
}
