package app.layout;

import java.util.HashMap;

/** Diagram layout variables by slot; a slot never set reads as null. */
public final class DiagramProperties {
    public HashMap<Integer, Object> store = new HashMap<>();
}
