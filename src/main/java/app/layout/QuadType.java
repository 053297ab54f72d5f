/*
 * A CopyableNode2 whose only behavior here is reporting type code 4.
 */
package app.layout;

public final class QuadType extends CopyableNode2{
   @Override
   public final int typeCode(){return 4;}
}
