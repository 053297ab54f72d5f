package app.layout;

/**
 * Tab character node. A new tab has tabStop 0, tabWidth 3 and tabAlignment 0.
 */
public class TabStopElement extends CharacterNode
{
    public int tabStop;
    public int tabWidth;
    public int tabAlignment;

    /**
     * The process-wide legacy drawing mode DmlShape asks for (canRender, isGroup): off unless a
     * caller turns it on.
     */
    public static boolean compatibilityMode;

    public static boolean isCompatibilityMode()
    {
        return compatibilityMode;
    }

    public TabStopElement(Document2 document, ChartDefaults2 defaults)
    {
        super(document, '\t', defaults);
        this.tabStop = 0;
        this.tabWidth = 3;
        this.tabAlignment = 0;
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception
    {
        int handled = visitor.visitTabStop(this);
        // The visitor's result passes through Node2.isContinueAction, and that decides whether
        // traversal goes on.
        boolean shouldContinue = Node2.isContinueAction(handled);
        return shouldContinue;
    }
}
