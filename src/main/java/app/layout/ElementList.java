/*
 * A list of DataRecord items whose count() simply returns getCount().
 */
package app.layout;

public class ElementList extends TypedList<DataRecord>
{

    public int count() {
        return getCount();
    }
}
