/*
 * GeneralContainer whose constructor sets header type 11014 and version 15.
 */
package ppt.records;

/**
 * Ruler atom record
 */
public class RulerAtom extends GeneralContainer {

    /**
     * Constructor
     */
    public RulerAtom() {
        super();
        this.header.type = 11014;
        this.header.version = 15;
    }
}
