package app.layout;

// Field without any specialized behavior
public class ElementBase2 extends FieldInstruction2
{
}
