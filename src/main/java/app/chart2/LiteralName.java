/*
 * Resolver for a name held only as text. Both resolve and describe throw
 * CellUnsupportedDataException, so toString, which returns the stored name, is its only usable
 * output.
 */
package app.chart2;

import com.aspose.slides.CellUnsupportedDataException;

public class LiteralName implements Resolver {

    public final String name;

    public LiteralName(String name) {
        this.name = name;
    }

    @Override
    public final CellValue resolve(OwnerHolder holder) {
        throw new CellUnsupportedDataException("Calculation of names is not supported.");
    }

    @Override
    public final String describe(CellReference2 reference) {
        throw new CellUnsupportedDataException("Calculation of names is not supported.");
    }

    @Override
    public String toString() {
        return this.name;
    }
}
