/*
 * Container with header type 0x3714 that reports an empty array of accepted child types.
 */
package ppt.records;

public class EnvironmentContainer2 extends EscherContainerBase
{
    public static final int[] supportedIds = {};

    public EnvironmentContainer2()
    {
        header.setType((short)0x3714);
    }

    @Override
    public int[] getChildTypes()
    {
        return supportedIds;
    }
}
