/*
 * Holds descriptive strings and flags for a class entry that lives on a drawing container. Its
 * three getters read values by numeric key from the drawing context's property set, not from the
 * fields declared here. isStatic and getEnclosingName both test bits of property 262.
 */
package app.chart;

public class ClassInfo extends DrawingObject {

    public String outerName;
    public String moduleName;

    public String sourceDebug;
    public String sourceFile;
    /**
     * -1 means no flags have been set; the getters below don't use this field and read property
     * 262 instead.
     */
    public int accessFlags = -1;
    public String packageName;    public String name2;
    public String superName;
    public String innerName;
    public String descriptor;
    public String signature;
    public CellHost annotations;

    public ClassInfo(DrawingContainer bag) {
        super(bag, 35,
                4095,
                bag);
    }

    public int getMaxLocals() {
        return
                drawContext.getProperties()
                        .getInt(16644,
                                0);
    }

    public boolean isStatic() {
        return (drawContext.getProperties()
                .getInt(262, 0)
                & 8) != 0;
    }

    public String getEnclosingName() {

        // Bits 2 and 8 (mask 0xa) each enable the lookup. A value of 8 makes isStatic true and
        // returns the name, 2 returns the name while isStatic is false, and 0 returns null.
        if ((drawContext.getProperties()
                .getInt(262, 0)
                & 0xa) != 0) {
            return
                    drawContext.getProperties()
                            .getString(49413);
        }
        return null;
    }

}
