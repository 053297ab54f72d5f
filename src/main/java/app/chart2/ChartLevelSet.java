/*
 * Keeps one lazily filled FormatNode per level, sized at construction to the row count of the
 * chart's data worksheet. Each node is created with this set as its parent, and the set reports
 * its owning ElementFormat as its parent.
 */
package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ChartLevelSet implements ParentProvider {

    public ElementFormat owner;

    public ResizableArray<FormatNode> levels;

    /**
     * Negative numbers throw. Numbers at or past the current size return null rather than growing
     * the array. A slot that holds null gets a new FormatNode for that level number.
     */
    public final FormattedElement getLevel(int levelNumber) {
        if(levelNumber < 0)
            throw new ArgumentOutOfRangeException("level must be >= 0");

        if(levelNumber >= levels.size)
            return null;

        if(levels.getAt(levelNumber) == null) {
            levels.setItem(levelNumber, new FormatNode(this, levelNumber));
        }

        return levels.getAt(levelNumber);
    }

    public ChartLevelSet(ElementFormat owner) {
        this.owner = owner;
        // Requires the full owner chain down to the chart's series collection to be non-null. One
        // node is created for each worksheet row that exists at this moment.
        ChartDataWorksheet ws = owner.owner.owner.getChart().seriesCollection.listener;
        levels = new ResizableArray<FormatNode>();
        for(int i = 0; i < ws.getRowCount(); i++)
            levels.appendItem(new FormatNode(this, i));
    }

    @Override
    final public ParentProvider getParent() {
        return owner;
    }
}
