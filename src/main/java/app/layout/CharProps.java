package app.layout;

/**
 * Run properties of a .doc that are not formatting attributes and are kept beside them while a
 * run's modifiers are read: the picture or object location, the symbol character and its font,
 * and the flags set with them.
 */
public final class CharProps {
    /** Position of the run's picture or object data. */
    public int value;
    /** Set when the run is a special character (a picture, object or symbol). */
    public boolean flagA;
    /** Set when the run's data position points at form field data. */
    public boolean flagB;
    /** Set when the run is an embedded object. */
    public boolean flagC;
    /** Set when the embedded object is an OLE 2 object. */
    public boolean flagD;
    /** Font of a symbol character. */
    public String fontName;
    public char charCode;
    /** Whether the run is a field mark kept hidden. */
    public BoolExpression boolValue;
}
