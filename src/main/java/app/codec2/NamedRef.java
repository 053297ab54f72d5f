/*
 * Content element carrying an object number, a generation and a name, stored as given; a visitor
 * receives it through visitSpan.
 */
package app.codec2;

public final class NamedRef extends ContentWriter
{
    public long objectNumber;
    public int generation;
    public String name;
    
    public NamedRef(final long objectNumber, final int generation, final String name) {
        this.objectNumber = 0L;
        this.objectNumber = objectNumber;
        this.generation = generation;
        this.name = name;
    }
    
    @Override
    public final void accept(final ElementVisitor elementVisitor) throws Exception {
        elementVisitor.visitSpan(this);
    }
}
