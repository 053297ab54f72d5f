/*
 * A collection that is also enumerable and accepts Tag3 items through addItem.
 */
package app.chart2;

public interface ItemCollection2 extends app.collections2.IEnumerable, app.collections.Collection2
{
    void addItem(Tag3 item);

}
