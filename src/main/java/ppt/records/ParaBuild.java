/*
 * A container of type 11016, version 15, whose type 11017 child is returned as ExternalObjectRef.
 */
package ppt.records;

public class ParaBuild extends GeneralContainer {
    public ParaBuild() {
        header.type = 11016;
        header.version = 15;
    }

    public ExternalObjectRef getParaBuildAtom() {
        return (ExternalObjectRef) findChildByType(11017);
    }
}
