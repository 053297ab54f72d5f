/*
 * Resolves to a new CellValue built from the stored name and the constant 3. The same name is its
 * description and string form, and the manager and visitor arguments are not used.
 */
package app.chart2;

public class NameReference implements Resolver
{
    public final String name;
    
    @Override
    public final CellValue resolve(final OwnerHolder manager) {
        return new CellValue(this.name, 3);
    }
    
    @Override
    public final String describe(final CellReference2 visitor) {
        return this.name;
    }
    
    @Override
    public String toString() {
        return this.name;
    }
    
    public NameReference(final String name) {
        this.name = name;
    }
}
