/*
 * FkpWriter subtype whose createBuilder returns a new ObjectArrayFactory on every call.
 */
package app.layout;

public final class FactoryPart extends FkpWriter
{
    @Override
    public final HashedStore createBuilder() {
        return new ObjectArrayFactory();
    }
}
