/*
 * Turns an OwnerHolder into a CellValue and describes a CellReference2 as text.
 */
package app.chart2;

public interface Resolver
{
    String describe(CellReference2 result);

    CellValue resolve(OwnerHolder holder);

}
