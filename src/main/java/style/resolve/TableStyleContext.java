/*
 * Holds per-table state for style resolution. The constructor reads the table's look value once
 * into four banding flags. StyleResolver then stores TableOverrideFlags for each cell as it walks
 * rows, using nextIndex to count spanned columns.
 */
package style.resolve;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import o.a.d.p.c.f0;
import o.a.d.p.c.g0;
import o.a.e.e2.f.f_2;
import o.a.e.e2.f.o_2;
import o.d.a.d.a.a.a2;
import o.d.a.d.a.a.i_2;
import o.d.a.d.a.a.j1;
import o.d.a.d.a.a.p1;
import o.d.a.d.a.a.v1;

public class TableStyleContext {

    public final f0 style;

    /**
     * Flags of the table cells, filled row by row on demand.
     */
    public final Map<g0, TableOverrideFlags> cellStyles;

    public final DocumentStyles documentStyles;

    /**
     * Stays null until a resolver sets it from the cell count of the first row it processes.
     */
    public Integer columnCount;

    public final boolean firstRowBanded;

    public final boolean lastRowBanded;

    public boolean firstColBanded;

    public final boolean lastColBanded;

    public TableStyleContext(f0 style, DocumentStyles documentStyles) {

        this.style = style;
        this.cellStyles = new HashMap<>();
        this.documentStyles = documentStyles;
        this.columnCount = null;

        // tblLook

        p1 part = style.b;

        v1 pr = null;
        if (part != null) {
            pr = part.e0();
        }
        j1 t = pr != null ? pr.t7() : null;
        int look = 0;
        // look stays 0 when the element is absent, K1 is true, the attribute is missing or parsing
        // fails, which leaves all four flags false.
        if (t != null && !t.K1()) {

            o.h.a.a vala = (o.h.a.a) f_2.b(((o_2.i_2) t.W6().n()).a,
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "val");

            if (vala != null) {
                String value = vala.getValue();
                try {
                    // The value is read as hexadecimal. "0060" gives 96, which is 32 + 64, so
                    // firstRowBanded and lastRowBanded become true.
                    look = Integer.parseInt(value, 16);
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        firstRowBanded = (look & 32) == 32;
        lastRowBanded = (look & 64) == 64;
        firstColBanded = (look & 128) == 128;
        lastColBanded = (look & 256) == 256;
    }

    /**
     * Adds an entry to this context.
     */
    public void addEntry(g0 cell, boolean firstRow, boolean lastRow, boolean firstCol,
            boolean lastCol) {

        TableOverrideFlags flags = new TableOverrideFlags(this, firstRow, lastRow, firstCol,
                lastCol);

        // Adding the same cell again replaces its earlier flags.
        cellStyles.put(cell, flags);
    }

    public final int nextIndex(int index, g0 cell) {
        // go to the next column and adjust the index if the current g0 spans
        // multiple columns

        a2 tcpr = cell.a_4.q();
        BigInteger gs = null;
        if (tcpr != null) {
            i_2 span = tcpr.D7();
            if (span != null) {
                gs = span.a();
            }
        }

        // A cell without properties or a span advances by one. From index 2, a span of 3 gives 5
        // and no span gives 3.
        return gs != null ? index + gs.intValue() : index + 1;
    }

}
