/*
 * An ExOleObjStgRecord subtype that only fixes the values its base constructor receives.
 */
package ppt.records;

public class BlipStoreAtom extends ExOleObjStgRecord
{

    public BlipStoreAtom()
    {
        super(61466, (short) 980);
    }
}
