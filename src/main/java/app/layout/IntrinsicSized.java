/*
 * Base type for holders that report an intrinsic length.
 */
package app.layout;

public abstract class IntrinsicSized extends ItemHolder implements Cloneable
{
    public abstract int getLength();
}
