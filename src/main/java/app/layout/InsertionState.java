package app.layout;

/**
 * Where an import stands: the node it placed last.
 */
public class InsertionState {
    public Node2 pendingNode;
}
