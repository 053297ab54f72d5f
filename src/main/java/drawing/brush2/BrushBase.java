package drawing.brush2;

//------------------------------------------------------------------------------------------------------------------------
public class BrushBase extends ObjectRecord
{
}
