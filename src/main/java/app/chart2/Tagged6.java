package app.chart2;

/**
 * The view of a 3-D format's effective data (ShapeStyle4) that ShapeFormat2.getText hands out;
 * declares no members of its own.
 */
public interface Tagged6
{
}
