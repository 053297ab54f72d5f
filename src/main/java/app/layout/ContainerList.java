/*
 * A RelationHolder that adds a public, initially empty list of ParentNode items.
 */
package app.layout;

import java.util.ArrayList;

public class ContainerList extends RelationHolder
{
    public ArrayList<ParentNode> items = new ArrayList<ParentNode>();
}
