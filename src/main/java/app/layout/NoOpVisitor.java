/*
 * A ContextTask whose execute does nothing; the parser is only handed to the base constructor.
 */
package app.layout;

public final class NoOpVisitor extends ContextTask
{
    public NoOpVisitor(final FieldInstruction2 parser) {
        super(parser);
    }

    @Override
    public final void execute() {
    }
}
