/*
 * Empty abstract base extended by the table readers, holding no state or behavior.
 */
package font.table.reader;

public abstract class BaseTableReader {
    public BaseTableReader() {
    }
}
