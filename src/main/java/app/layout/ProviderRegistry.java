/*
 * Static list of style resolvers built once at class load, holding a SingleNodeSelectorFactory and
 * then an EmptyListHandler added through ByteUtil.addItem.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class ProviderRegistry {
    public static ArrayList<StyleResolver> REGISTRY;

    static {
        ArrayList<StyleResolver> arrayList = new ArrayList<>();
        REGISTRY = arrayList;
        arrayList.add(new SingleNodeSelectorFactory());
        ByteUtil.addItem(REGISTRY, new EmptyListHandler());
    }
}
