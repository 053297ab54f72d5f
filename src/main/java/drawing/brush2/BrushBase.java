package drawing.brush2;

//------------------------------------------------------------------------------------------------------------------------
public abstract class BrushBase extends ObjectRecord
{
}
