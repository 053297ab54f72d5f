/*
 * Base class for work run against a field instruction. getDocument returns the body reached from
 * the field's start node, and subclasses put their work in execute.
 */
package app.layout;

public abstract class ContextTask
{
    public FieldInstruction2 context;
    
    public ContextTask(final FieldInstruction2 context) {
        this.context = context;
    }
    
    public final Document getDocument() {
        return this.context.state.startNode.getBody();
    }
    
    public abstract void execute() throws Exception;
}
