/*
 * An Escher container fixed to one header type and instance, which lists the child types it
 * accepts.
 */
package ppt.records;

public class SlideListContainer2 extends EscherContainerBase
{

    /**
     * Type 4026 appears twice, paired with 0 and then with 1.
     */
    public static final int[] childTypes = {4050, Integer.MAX_VALUE, 4026, 0, 4026, 1};

    public SlideListContainer2()
    {
        header.type = 4040;
        header.instance = 2;
    }

    @Override public int[] getChildTypes(){
        return childTypes;
    }
}
