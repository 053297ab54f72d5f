package app.layout;

/**
 * Обрабатывает именованные диапазоны документа и добавляет соответствующие элементы в структуру макета.
 */
public final class BulletListHandler extends StepwiseProcessor {

    /**
     * Добавляет именованный диапазон в макет.
     * <p>
     * Диапазон "_PictureBullets" только помечает документ и в макет не добавляется.
     *
     * @param owner     документ
     * @param nodeIndex индекс текущего узла в очереди
     */
    @Override
    public final void process(DocumentLoader2 owner, int nodeIndex) {
        app.layout.NamedRange nodeData = owner.styleSheet.fontInfos.getAt(nodeIndex);
        // An entry with a null name is skipped entirely and does not set the loaded flag either.
        if (nodeData.name != null) {
            if ("_PictureBullets".equals(nodeData.name)) {
                owner.loaded = true;
            }
            // The layout builder must be a NamedRangeCollector, or the cast throws. Only named
            // entries reach this check.
            SectionBuilder collector = owner.layoutBuilder;
            if (collector == null) {
                throw new NullPointerException();
            }
            if (!"_PictureBullets".equals(nodeData.name)) {
                collector.addElement(new NamedNode(collector.context, nodeData.name, nodeData.length));
            }
        }
    }
}
