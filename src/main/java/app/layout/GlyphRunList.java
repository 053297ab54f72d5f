/*
 * An ordered list of Dimension items with a deep copy, value equality and a hash. copy clones the
 * object and then gives the clone a new list filled with copies of each item. equals compares
 * items index by index, using point size and spacing with a tolerance.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.layout.Copyable3;
import app.codec2.MathUtil2;
import java.util.ArrayList;

public class GlyphRunList implements Copyable3, Cloneable {
    public ArrayList<Dimension> items;
    
    public GlyphRunList() {
        this.items = new ArrayList<Dimension>();
    }
    
    public final int size() {
        return this.items.size();
    }
    
    public final Dimension getItem(final int n) {
        return this.items.get(n);
    }
    
    @Override
    public Copyable3 copy() {
        try {
            final GlyphRunList tab2 = (GlyphRunList)super.clone();
            tab2.items = new ArrayList<Dimension>();
            for (final Dimension tab3 : this.items) {
                ByteUtil.addItem(tab2.items, tab3.copy());
            }
            return tab2;
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ChartXmlWriter.referenceEquals(null, o)) {
            return false;
        }
        if (ChartXmlWriter.referenceEquals(this, o)) {
            return true;
        }
        // An exact class check: an instance of a subclass never equals a GlyphRunList.
        if (o.getClass() != GlyphRunList.class) {
            return false;
        }
        final GlyphRunList b = (GlyphRunList)o;
        if (this.items.size() != b.items.size()) {
            return false;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            if (!MathUtil2.nearlyEquals(this.getItem(i).getPointSize(), b.getItem(i).getPointSize())) {
                return false;
            }
            // Spacing is divided by 20 before the tolerant compare, so spacings of 40 and 41 are
            // compared as 2.0 and 2.05.
            if (!MathUtil2.nearlyEquals(this.getItem(i).spacing / 20.0, b.getItem(i).spacing / 20.0)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int n = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            // Folds each item in order. The running hash plus twips times 397 is XORed with
            // spacing. For one item with twips 10 and spacing 3: 3970 ^ 3 = 3969.
            final int partial = this.getItem(i).twips * 397 + n;
            n = this.getItem(i).spacing ^ partial;
        }
        return n;
    }
    
    @Override
    @Deprecated
    public boolean isNull() {
        // Always false.
        return false;
    }
}
