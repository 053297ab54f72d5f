/*
 * Holds a part name and three part references; the constructor sets only the name, so all three
 * references start null.
 */
package app.contenttype;

public class ContentSlots
{
    public String partName;
    public PackagePart primaryPart;
    public PackagePart secondaryPart;
    public PackagePart tertiaryPart;

    public ContentSlots(String partName, String kind)
    {
        this.partName = partName;
    }
}
