/*
 * Empty abstract base type; MaxProfileTable extends it.
 */
package font.face;

public abstract class TableBase
{
}
