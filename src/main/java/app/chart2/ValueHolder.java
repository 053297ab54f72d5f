/*
 * Pairs a sorted map of text bodies with either a SlideCache or a MediaCache, chosen by
 * constructor; the cache that is not passed stays null.
 */
package app.chart2;

import app.collections2.SortedDictionary;

public class ValueHolder {

    public final SortedDictionary<String, TextBodyHolder> valueMap;

    public SlideCache listValue;

    public MediaCache objectValue;

    public ValueHolder(SortedDictionary<String, TextBodyHolder> map) {
        this.valueMap = map;
    }

    public ValueHolder(SlideCache list, SortedDictionary<String, TextBodyHolder> map) {
        this.valueMap = map;
        this.listValue = list;
    }

    public ValueHolder(MediaCache object, SortedDictionary<String, TextBodyHolder> map) {
        this.valueMap = map;
        this.objectValue = object;
    }

}
