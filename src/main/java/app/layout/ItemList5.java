/*
 * Pairs a DocumentContext owner with an initially empty, untyped list of items.
 */
package app.layout;

import java.util.ArrayList;

public final class ItemList5 {
    public DocumentContext owner;
    public ArrayList<Object> items = new ArrayList<>();

    public ItemList5(DocumentContext documentcontext) {
        owner = documentcontext;
    }
}
