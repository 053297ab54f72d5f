package app.layout;

// Only Visitor's visitInlineElement hook names this node kind.
public abstract class InlineElement extends Node2 {
}
