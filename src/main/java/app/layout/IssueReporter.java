/*
 * Passes each issue, with its kind, the subclass's getCode and the message, to the document's
 * settings visitor as a TabStopInfo.
 */
package app.layout;

public abstract class IssueReporter
{
    public Document context;

    public IssueReporter(Document context)
    {
        this.context = context;
    }

    public abstract int getCode();

    public final void report(int kind, String message) {
        reportIssue(kind, message);
    }

    public final void reportIssue(int kind, String message)
    {
        Visitor3 listener = this.context.settings;
        // With no visitor, the issue is dropped.
        if(listener != null)
        {
            listener.visit(new TabStopInfo(kind, this.getCode(), message));
        }

    }
}
