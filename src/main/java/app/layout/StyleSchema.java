/*
 * Pairs an AnnotationTagHandler with a RunPropertyReader and holds static lookups shared by all
 * instances: the names of the styles part, and two sets of numeric ids filled once in the static
 * initializer. The constructor only stores the two references.
 */
package app.layout;

import app.codec2.IdentitySet;
import app.codec2.NameTable;

public final class StyleSchema {
    public AnnotationTagHandler styleSource;
    public RunPropertyReader styleContext;

    public StyleSchema(AnnotationTagHandler styleSource, RunPropertyReader styleContext) {
        this.styleSource = styleSource;
        this.styleContext = styleContext;
    }

    /**
     * Tag and attribute names of the styles part.
     */
    public static final NameTable styleTagNames = new NameTable( "versionOfBuiltInStylenames",

            "latentStyles",
            "style",
            "defLockedState",
            "latentStyleCount",
            "lsdException",

            "locked",
            "name",
            "type",
            "default",
            "styleId",
            "aliases",
            "basedOn",
            "next",
            "link",
            "autoRedefine",

            "hidden",
            "semiHidden",
            "personal",
            "personalCompose",
            "personalReply",
            "rsid",
            "pPr",
            "rPr",
            "uiName",
            "uiPriority",
            "qFormat",
            "tblPr",
            "trPr",
            "tcPr",
            "tblStylePr");

    /**
     * Holds 25 ids: 0 through 9 plus the fifteen listed below.
     */
    public static IdentitySet<Integer> builtInStyleIds = new IdentitySet<>();

    /**
     * Holds 49 ids; 7, 8, 9, 34 and 266 are in both sets.
     */
    public static IdentitySet<Integer> latentStyleIds = new IdentitySet<>();

    static {
        // Both bounds are inclusive, adding ten ids.
        for (int i = 0; i <= 9; i++) {
            builtInStyleIds.add(i);
        }

        builtInStyleIds.add(34);
        builtInStyleIds.add(62);
        builtInStyleIds.add(74);
        builtInStyleIds.add(87);
        builtInStyleIds.add(88);
        builtInStyleIds.add(157);

        builtInStyleIds.add(179);
        builtInStyleIds.add(180);
        builtInStyleIds.add(181);
        builtInStyleIds.add(260);
        builtInStyleIds.add(261);
        builtInStyleIds.add(262);
        builtInStyleIds.add(263);
        builtInStyleIds.add(264);
        builtInStyleIds.add(266);

        latentStyleIds.add(7);
        latentStyleIds.add(8);
        latentStyleIds.add(9);
        latentStyleIds.add(34);
        latentStyleIds.add(105);

        // Inclusive range: 111 to 152 adds 42 ids.
        for (int c = 111; c <= 152; c++) {
            latentStyleIds.add(c);
        }

        latentStyleIds.add(155);
        latentStyleIds.add(266);
    }
}
