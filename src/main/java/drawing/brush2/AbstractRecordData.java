/*
 * Empty abstract base that BrushData3, GradientBrushData and HatchBrushData extend, adding nothing
 * to ObjectRecord.
 */
package drawing.brush2;

public abstract class AbstractRecordData extends ObjectRecord
{
}
