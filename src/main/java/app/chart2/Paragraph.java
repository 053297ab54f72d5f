package app.chart2;

import app.collections2.ObjectIterator;
import app.encoding.TextBuilder;
import app.media.chunks.ArrayHelper;
import app.media.chunks.EvaluationText;
import app.media.chunks.TypedHandler;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.UriFormatException;

import java.net.URI;
import java.net.URISyntaxException;

public final class Paragraph implements TextElement3, ParentProvider {
    public LayoutNode3 textSync;
    public final PortionCollection runList;
    public ParagraphCollection parent;
    public boolean dirty;
    public TextHolder props;
    public TextPortion pendingRun;
    public EqualityStore<TextHolder, ShapeComparator, ShapeNode2> propsLoader;
    public TextBodyHolder format;
    public TableOwner frame;
    public final Dispatcher observerSlot;

    public Paragraph()
    {
        this.observerSlot = new Dispatcher();
        this.textSync = new LayoutNode3(this);
        this.runList = new PortionCollection(this);
    }

    public final void unsubscribe(MarkerInterface observer)
    {
        if (observer != observerSlot.listener) {
            throw new ArgumentException("This observer was not subscribed");
        }
        observerSlot.listener = null;
    }

    public final void clearRuns()
    {
        this.textSync.paintInfo = null;
        ObjectIterator<TextBox2> i = ObjectIterator.of(runList.iterator());

        try {
            while (i.hasNext()) {
                ((TextPortion)i.next()).refreshRegistry();
            }

        } finally {
            if (ObjectConverter.isIteratorOf(i, Callback.class)) {
                i.dispose();
            }

        }
    }

    public final void removeLastRun()
    {
        if (runList.portions.size > 0) {
            pendingRun.owner = ((TextPortion)runList.get(runList.portions.size - 1)).owner;
        }

        ((ShapeNode2)props).attach(pendingRun);
    }

    public final int indexInParent()
    {
        return parent != null && ValueConverter.referenceEquals(parent, parent) ? parent.paragraphs.indexOf(this) : -1;
    }

    // Collapses runs whose joined text forms a URI different from their hyperlink's target into one run showing that target.
    public final void linkifyRuns()
    {
        int portionIndex = 0;
        while (true) {
            int count = runList.portions.size;
            if (portionIndex >= count) {
                return;
            }

            int startPortionIndex = -1;
            int lastPortionIndex = -1;
            // holder that ProgIdInfo.tryParse fills with the detected URI
            ProgIdInfo[] absoluteUri = new ProgIdInfo[1];
            Object selection = null;
            absoluteUri[0] = null;
            if (portionIndex >= 0 && portionIndex < count) {
                TextBuilder buffer = new TextBuilder(null);

                for (int i = portionIndex; i < runList.portions.size; i++) {
                    if (runList.get(i).getSelection().getCurrentTrack() == null) {
                        if (startPortionIndex == -1) {
                            startPortionIndex = i;
                            lastPortionIndex = i;
                        }
                        break;
                    }

                    String trimmedString = StringUtils.trim(StringUtils.replace(runList.get(i).getText(), "\u000b", ""));
                    if (absoluteUri[0] != null && !"".equals(trimmedString)) {
                        lastPortionIndex = i;
                    }

                    if (!"".equals(trimmedString)) {
                        buffer.append(runList.get(i).getText());
                        boolean noMatch;
                        if (i == portionIndex) {
                            if (StringUtils.startsWith(runList.get(i).getText(), "www.")) {
                                noMatch = !ProgIdInfo.tryParse(buffer.toString(), 0, absoluteUri);
                            }
                            else {
                                noMatch = !ProgIdInfo.tryParse(buffer.toString(), 1, absoluteUri)
                                        && !StringUtils.startsWith(runList.get(i).getText(), "http");
                            }
                        }
                        else {
                            noMatch = !ProgIdInfo.tryParse(buffer.toString(), 0, absoluteUri);
                        }

                        if (noMatch || i == runList.portions.size) {
                            break;
                        }

                        if (startPortionIndex == -1) {
                            startPortionIndex = i;
                        }
                        lastPortionIndex = i;
                    }
                }
            }

            ProgIdInfo absoluteUri2 = absoluteUri[0];
            if (absoluteUri2 != null && startPortionIndex >= 0 && lastPortionIndex >= 0) {
                for (int i = startPortionIndex; i <= lastPortionIndex; i = i + 1) {
                    if (runList.get(i).getSelection().getCurrentTrack() != null) {
                        selection = runList.get(i).getSelection().getCurrentTrack();
                        break;
                    }
                }

                Hyperlink2 track = (Hyperlink2)selection;
                linkBlock:
                if (track != null && !StringUtils.isNullOrEmpty(track.getInternalAddress())
                        && !StringUtils.equalsNullSafe(track.getInternalAddress(), track.emptyState.label)
                        && !StringUtils.startsWith(track.getInternalAddress(), "mailto")) {
                    if (startPortionIndex < 0) {
                        throw new ArgumentException("startPortionIndex");
                    }

                    if (lastPortionIndex < startPortionIndex) {
                        throw new ArgumentException("lastPortionIndex");
                    }

                    ProgIdInfo trackAbsoluteUri;
                    try {
                        trackAbsoluteUri = ProgIdInfo.fromUri(new URI(track.getInternalAddress()));
                    }
                    catch (UriFormatException
                               | URISyntaxException e) {
                        ArrayHelper.noOp();
                        break linkBlock;
                    }

                    if (!ValueConverter.objectsEqual(absoluteUri2, trackAbsoluteUri)) {
                        ShapeNode2 text = ObjectConverter.castOrNull(runList.portions.getAt(startPortionIndex).getSelection(), ShapeNode2.class);
                        String linkUrl = StringUtils.EMPTY;
                        // The detected text is an absolute URI: ProgIdInfo holds only absolute URIs
                        // (tryParse fails for relative text such as "www.example.com"), so the
                        // relative branch below, which names the link by the address's host and
                        // path, is kept for when relative URIs are parsed.
                        boolean absoluteText = true;
                        if (absoluteText && (StringUtils.isNullOrEmpty(absoluteUri2.getPath()) || StringUtils.equalsNullSafe("/", absoluteUri2.getPath()))) {

                            linkUrl = track.getInternalAddress();
                        }
                        else if (!absoluteText) {
                            linkUrl = StringUtils.concatStrings(new String[] { trackAbsoluteUri.host, !"/".equals(trackAbsoluteUri.getPath()) ? trackAbsoluteUri.getPath() : "" });
                        }

                        if (!StringUtils.isNullOrEmpty(linkUrl)) {
                            for (int i = startPortionIndex; i <= lastPortionIndex; ++i) {
                                runList.removeAt(startPortionIndex);
                            }

                            TextPortion linkRun = new TextPortion(text);
                            linkRun.setText2(linkUrl);
                            runList.insert(startPortionIndex, linkRun);
                            lastPortionIndex = startPortionIndex;
                        }
                    }
                }
            }

            if (lastPortionIndex == -1) {
                return;
            }
            portionIndex = lastPortionIndex + 1;
        }
    }

    public final void copyFrom(Paragraph source)
    {
        this.textSync.attachTo(source.textSync);
        this.dirty = source.dirty;
        this.props = source.props;

        for (int i = 0; i < source.runList.portions.size; ++i) {
            runList.add(new TextPortion((TextPortion)source.runList.get(i)));
        }

    }

    /** The paragraph's position in its text frame (the animation paragraph ranges count by it); -1 when detached. */
    public final int getIndex()
    {
        return this.parent == null ? -1 : this.parent.paragraphs.indexOfItem(this);
    }

    public final void detach(ParagraphCollection owner)
    {
        this.parent = null;
        this.frame = null;
        this.format = null;
        observerSlot.notifyListener(this);
    }

    @Override
    public final String getText()
    {
        byte[][] passwordBytes = new byte[1][];
        String[] passwords = null;
        TimedPair passwordHolder = getFrame() != null
                                   && getFrame().getTable() != null
                ? (TimedPair)((Presentation)getFrame().getTable()).passwordHolder : null;
        String title = null;
        int kind = Presentation.extractPassword(passwordHolder, passwordBytes);
        byte[] bytes = passwordBytes[0];
        passwords = EvaluationText.getProductStrings();
        if (kind == 1 && bytes != null && bytes.length > 0) {
            passwords = StringUtils.splitByStrings(Presentation.decodeString(bytes), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        boolean needShorten = kind == 2 || ApiConfig.isBufferSizeValid() == 1;
        title = StringUtils.join(" ", passwords);
        boolean plainText = needShorten || kind == 1;
        String result = getPlainText();
        if (plainText) {
            return result;
        }
        else {
            return EvaluationText.truncateForEvaluation(result);
        }
    }

    public final void setDirty(boolean value)
    {
        this.dirty = value;
        observerSlot.notifyListener(this);
    }

    public final boolean hasEastAsianText()
    {
        if (textSync.isVisible()) {
            return true;
        }

        ObjectIterator<TextBox2> it = ObjectIterator.of(runList.iterator());

        try {
            while (it.hasNext()) {
                TextPortion run = (TextPortion)it.next();
                boolean isEastAsian = run.getEntry().isFrozen();
                if (!isEastAsian) {
                    for (int i = 0; i < run.resolveText().length(); ++i) {
                        char ch = run.resolveText().charAt(i);
                        if (ch > 128 && ch < 1424 || ch > 1535 && ch < 12255) {
                            isEastAsian = true;
                            break;
                        }
                    }
                }

                if (isEastAsian) {
                    return true;
                }
            }
        } finally {
            if (ObjectConverter.isIteratorOf(it, Callback.class)) {
                it.dispose();
            }
        }

        return false;
    }

    public final TextHolder getOrCreateProps()
    {
        if (props == null) {
            return null;
        }
        else {
            ShapeNode2 shape = (ShapeNode2)props;
            TextPortion run = new TextPortion();
            run.registryEntry = shape;
            this.pendingRun = run;
            run.setOwner(runList);
            removeLastRun();
            return props;
        }
    }

    @Override
    public final void setText(String value)
    {
        if (StringUtils.indexOfAny(value, ParagraphCollection.paragraphSeparators) != -1) {
            throw new PptxException("Can't assign string which contains paragraph break character");
        }
        else {
            ShapeNode2 templateEntry = null;
            if (runList.portions.size > 0) {
                templateEntry = (ShapeNode2)runList.get(0).getSelection();
            }

            runList.clear();
            if (templateEntry == null) {
                runList.add(new TextPortion(value));
            }
            else {
                TextPortion newRun = new TextPortion(templateEntry);
                newRun.setText2(value);
                runList.add(newRun);
            }

        }
    }

    public final TextHolder loadProps()
    {
        if (props != null) {
            if (propsLoader == null) {
                propsLoader = ResolverRegistry.resolverOf(getFrame()).getLineFactory();
            }

            propsLoader.addWithComparer(props, new TypedHandler() {
                @Override
                public void handle(Object o)
                {
                    TextHolder source = (TextHolder)o;
                    Paragraph.this.props = new ShapeNode2();
                    ((ShapeNode2)Paragraph.this.props).attachChild(source);
                    Paragraph.this.pendingRun = new TextPortion();
                    Paragraph.this.pendingRun.setOwner(runList);
                    ((ShapeNode2)Paragraph.this.props).attach(Paragraph.this.pendingRun);
                }
            });
        }

        return this.props;
    }

    public final String getPlainText()
    {
        String text = "";

        for (int i = 0; i < runList.portions.size; ++i) {
            text = StringUtils.concat(text, ((TextPortion)runList.get(i)).resolveText());
        }

        return text;
    }

    public final void setProps(TextHolder value)
    {
        this.props = value;
        ShapeNode2 shape = (ShapeNode2)value;
        TextPortion run = new TextPortion();
        run.registryEntry = shape;
        this.pendingRun = run;
        if (((ShapeNode2)props).parent == null) {
            run.setOwner(runList);
        }

        removeLastRun();
    }

    public final void subscribe(MarkerInterface observer)
    {
        if (observerSlot.listener != null) {
            throw new ArgumentException("This implementation of IObservable supports only one IObserver");
        }
        else {
            observerSlot.listener = observer;
        }
    }

    public static class Counter {
        public int value = 0;

        public Counter()
        {
        }
    }

    public Paragraph(Paragraph node)
    {
        this.observerSlot = new Dispatcher();
        this.textSync = new LayoutNode3(this);
        this.runList = new PortionCollection(this);
        this.copyFrom(node);
    }

    public final TextBodyHolder getFormat()
    {
        if (this.format == null) {
            TextBodyHolder[] formatHolder = new TextBodyHolder[]{ this.format };
            MathUtil.resolveFirst(TextBodyHolder.class, parent, formatHolder);
            this.format = formatHolder[0];
        }
        return this.format;
    }

    @Override
    public final ColorDescriptor getParagraphFormat()
    {
        return this.textSync;
    }

    @Override
    public final StyleHost getTextBody4()
    {
        return getFormat() != null ? getFormat().getTextBody4() : null;
    }

    @Override
    public final SlideDocument getTable()
    {
        return getFrame() != null ? getFrame().getTable() : null;
    }

    @Override
    public final ItemCollection4 getFontFormat()
    {
        return this.runList;
    }

    /** The portions, under the name the text code uses. */
    public final ItemCollection4 getPortions()
    {
        return this.runList;
    }

    @Override
    public final ParentProvider getParent()
    {
        return parent;
    }

    public final TableOwner getFrame()
    {
        if (this.frame == null) {
            TableOwner[] frameHolder = new TableOwner[]{ this.frame };
            MathUtil.resolveFirst(TableOwner.class, parent, frameHolder);
            this.frame = frameHolder[0];
        }
        return this.frame;
    }
}
