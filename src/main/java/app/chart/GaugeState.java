/*
 * Holds a depth, an order, a float box (minX, minY, maxX, maxY) and a weight on top of BaseRecord,
 * and copies them between records.
 */
package app.chart;

public class GaugeState
  extends BaseRecord
{
  public int depth;
  public int order;
  public float minX;
  public float minY;
  public float maxX;
  public float maxY;
  public float weight;
  
  public GaugeState(Workbook paramWorkbook, Node paramNode, int paramInt)
  {
    super(paramWorkbook, paramNode, paramInt);
    
    this.order = 0;
    this.minX = 0.0F;
    this.minY = 0.0F;
    this.maxX = 0.0F;
    this.maxY = 0.0F;
    this.weight = 0.0F;
  }
  
  /**
   * The argument must be a GaugeState or the cast throws; all seven fields are copied before the
   * base-class copy runs.
   */
  @Override
  public void copyFrom(BaseRecord paramLayoutNode3, SheetMapper paramSheetMapper)
  {
    GaugeState localGaugeState = (GaugeState)paramLayoutNode3;
    this.depth = localGaugeState.depth;
    this.order = localGaugeState.order;
    this.minX = localGaugeState.minX;
    this.minY = localGaugeState.minY;
    this.maxX = localGaugeState.maxX;
    this.maxY = localGaugeState.maxY;
    this.weight = localGaugeState.weight;
    
    super.copyFrom(paramLayoutNode3, paramSheetMapper);
  }
}
