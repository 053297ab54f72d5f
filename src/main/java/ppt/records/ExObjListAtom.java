/*
 * RawDataRecord whose constructor presets the record type to 4016.
 */
package ppt.records;

public class ExObjListAtom extends RawDataRecord {

    public ExObjListAtom() {
        super(4016);
    }

}
