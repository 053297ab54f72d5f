/*
 * A tree node that adds nothing to TreeNode2 beyond passing the loader through.
 */
package app.chart2;

public class ChildNode2 extends TreeNode2 
{

    public ChildNode2(ShapeLoader structure)
    {
        super(structure);
    }
}
