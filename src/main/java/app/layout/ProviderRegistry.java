package app.layout;

import app.util.byteutile;
import java.util.ArrayList;

public final class ProviderRegistry {
    public static ArrayList<StyleResolver> REGISTRY;

    static {
        ArrayList<StyleResolver> arrayList = new ArrayList<>();
        REGISTRY = arrayList;
        arrayList.add(new SingleNodeSelectorFactory());
        REGISTRY.size();
        byteutile.sort(REGISTRY, new EmptyListHandler());
    }
}
