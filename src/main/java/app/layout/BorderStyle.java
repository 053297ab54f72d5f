/*
 * Holds references to start, end, control and left and right edge elements, plus flag, mode and
 * state integers and a label; state starts at 0.
 */
package app.layout;

public final class BorderStyle
{
    public AbstractElement start;
    public int flags;
    public int mode;
    public AbstractElement end;
    public AbstractElement control;
    public AbstractElement leftEdge;
    public AbstractElement rightEdge;
    public int state = 0;
    public String  label;

}
