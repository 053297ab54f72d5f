package app.layout;

// Only Visitor's visitAnchor hook names this node kind.
public abstract class AnchorNode extends Node2 {
}
