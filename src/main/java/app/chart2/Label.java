/*
 * Holds no state; the constructor ignores its string argument.
 */
package app.chart2;

public class Label
{

    public Label(String s)
    {
    }
}
