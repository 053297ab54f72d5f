/*
 * Reads the inherited properties list: property 1 finds the primary element, properties 1 and 0
 * together find the secondary, and property 26 is the range.
 */
package app.layout;

public class FunctionCall extends PlotModel
implements TwinProvider {

@Override
public final LayoutBox4 getPrimary()
{ return this.owner.getElement((Integer) this.properties.get(1)); }

@Override
public final LayoutBox4 getSecondary()
{ return this.owner.findElement((Integer) this.properties.get(1),(Integer) this.properties.get(0)); }

public final RenderOptions2 getRange()
{ return (RenderOptions2)this.properties.get(26); }
@Override
public int getChartType() { return 2; }
}
