/*
 * Parses stroke-dasharray values: the single keyword none maps to the default holder, and a
 * non-empty list is kept only when every item has type 3, 4, 5 or 7, with type 7 items left out.
 * Any other input yields null, and buildRule returns null after setting the out value to 0.
 */
package app.layout;

import app.chart2.ByteUtil;

/**
 * Property handler for stroke-dasharray
 */
public final class StrokeDasharrayProperty extends ValueProperty2
{
    /**
     * Initialize a new instance
     */
    public StrokeDasharrayProperty()
    {
        super("stroke-dasharray", true, PropertyHolder2.DEFAULT);
    }

    @Override
    public final ObjectSequence computeValue(ElementList2 declValue)
    {
        // Accept "none" or a list of values of types 3, 4, 5 and 7; type 7 values are dropped
        PropertyHolder2 newStyle = null;
        if (declValue.getCount() == 1 && declValue.get(0).isKeyword(CssValue.NONE))
        {
            newStyle = PropertyHolder2.DEFAULT;
        }
        else
        {
            // An empty declaration list returns null.
            if (declValue.getCount() > 0)
            {
                ElementList2 dashItems = new ElementList2();

                boolean bIsValid = true;
                label_4:
                for (CssValue item : declValue)
                {
                    switch (item.type)
                    {
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            // Type 7 items pass validation but are not copied; e.g. items of types
                            // 3, 7, 4 give a two-item list.
                            if (item.type != 7)
                            {
                                ByteUtil.addItem(dashItems.items, item);
                            }
                            break;

                        // One item of any other type rejects the whole list, and the labelled
                        // break stops the scan at once.
                        default:
                            bIsValid = false;
                            break label_4;
                    }
                }
                if (bIsValid)
                {
                    newStyle = new PropertyHolder2(dashItems);
                }
            }
        }
        return newStyle;
    }

    @Override
    public final PositionedElement buildRule(ElementList2 declValue, int elementHeight, boolean isRtl, IntHolder iRetVal)
    {
        iRetVal.value = 0;
        return null;
    }
}
