package app.xmldsig;

import app.collections.ObjectList;

/**
 * The Transforms of a reference, applied in order.
 */
public class TransformChain
{
    public ObjectList transforms = new ObjectList();

    public final int size()
    {
        return transforms.size();
    }

    public final void add(SignatureTransform transform)
    {
        transforms.appendItem(transform);
    }

    public final SignatureTransform get(int index)
    {
        return (SignatureTransform) transforms.getItem(index);
    }
}
