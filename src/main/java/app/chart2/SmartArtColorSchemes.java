/*
 * Passes a fixed list of color scheme URNs, once at class initialization, to an AttributeNames
 * constructor and drops the object it builds. Alongside, it exposes a public map field from
 * integer keys to string names. The static block never reads or writes that field, so the two
 * parts share no state.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.registry.AttributeNames;

public class SmartArtColorSchemes {
    /**
     * Has no initializer, so it holds null on every new instance until some caller assigns it;
     * code that reads it must handle that case.
     */
    public LookupMap<Integer, String> schemeNames;

    // Builds the set of SmartArt color scheme URNs; the instance itself is not kept
    static {
        // Runs once, when the JVM first initializes the class, and before any static use or
        // construction of it. Thirty-eight URNs are passed in argument order: three accent0
        // variants, five colorful variants, then accent1 through accent6 with variants 1 to 5 each
        // (3 + 5 + 6 × 5 = 38). Since the result is discarded, any lasting effect comes only from
        // the constructor itself. Adding or reordering entries changes only the argument list that
        // constructor receives.
        new AttributeNames("urn:microsoft.com/office/officeart/2005/8/colors/accent0_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent0_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent0_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/colorful1",
                "urn:microsoft.com/office/officeart/2005/8/colors/colorful2",
                "urn:microsoft.com/office/officeart/2005/8/colors/colorful3",
                "urn:microsoft.com/office/officeart/2005/8/colors/colorful4",
                "urn:microsoft.com/office/officeart/2005/8/colors/colorful5",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent1_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent1_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent1_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent1_4",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent1_5",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent2_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent2_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent2_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent2_4",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent2_5",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent3_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent3_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent3_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent3_4",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent3_5",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent4_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent4_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent4_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent4_4",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent4_5",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent5_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent5_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent5_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent5_4",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent5_5",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent6_1",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent6_2",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent6_3",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent6_4",
                "urn:microsoft.com/office/officeart/2005/8/colors/accent6_5");
    }
}
