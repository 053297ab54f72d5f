package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

import java.util.regex.Pattern;

/**
 * Hyperlink identified by an action type code plus an address that is either internal or external.
 * Style-like values live in a lazily created StyleHolder2; until it exists, getters return
 * StyleHolder2.DEFAULT.
 */
public class Hyperlink2 extends AbstractElement implements ShapeInfo, ParentProvider {
    public int actionType;

    /**
     * When true, address is exposed through getInternalAddress and getCaption; when false, through
     * getAddressOrNull.
     */
    public boolean internal;

    /**
     * For a macro link (type 13) this is the text getActionString appends after "macro?name=".
     */
    public String address;

    /**
     * Raw text given to setAction; when non-empty, getActionString returns it as is instead of
     * deriving one from actionType.
     */
    public String actionString;

    /**
     * Owner read by getParent, getBorder and getCaption; when null, no slide is resolved and
     * getCaption falls back to address.
     */
    public TrackHolder parent3;

    /**
     * Its textBody is what getBorder returns when parent3, actionType or the body lookup do not
     * lead to a slide list.
     */
    public final MediaHolder emptyState = new MediaHolder();

    /** A "#" link of a binary document whose slide the loader did not find: its address is cleared. */
    public boolean broken;

    /** The address as the binary document gave it, dropped once the link's slide is found. */
    public String originalAddress;

    /**
     * Sets all three fields directly and leaves actionString null, so getActionString derives the
     * string from actionType.
     */
    public Hyperlink2(boolean flag, String address, int actionType) {
        super(null);
        this.actionType = actionType;
        this.internal = flag;
        this.address = address;
    }

    @Override
    public final void setDescription(String description) {
        // The description lives in the holder's fontName field, which getDescription reads back;
        // as in every setter here, only a holder that exists after lazyRef.set is written.
        lazyRef.set(StyleHolder2.DEFAULT.fontName, description);
        if (lazyRef.exists()) {
            getState().fontName = description;
        }
    }

    @Override
    public final String getDescription() {
        if (lazyRef.exists()) {
            return getState().fontName;
        } else {
            return StyleHolder2.DEFAULT.fontName;
        }
    }

    public final void setAction(String actionString) {
        this.actionString = actionString;

        int type;
        // A null or empty string means a plain link, type 1.
        if (StringUtils.isNullOrEmpty(actionString)) {
            type = 1;
        } else {
            // actionString was stored just above, so getActionString returns that same non-empty
            // text here rather than a derived one.
            String action = StringUtils.toLower(getActionString());
            if (!StringUtils.startsWith(action, "ppaction://")) {
                type = -1;
            } else {
                if (StringUtils.startsWith(action, "ppaction://noaction")) {
                    type = 0;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkshowjump?jump=firstslide")) {
                    type = 2;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkshowjump?jump=previousslide")) {
                    type = 3;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkshowjump?jump=nextslide")) {
                    type = 4;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkshowjump?jump=lastslideviewed")) {
                    type = 7;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkshowjump?jump=lastslide")) {
                    type = 5;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkshowjump?jump=endshow")) {
                    type = 6;
                } else if (StringUtils.startsWith(action, "ppaction://hlinksldjump")) {
                    type = 8;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkfile")) {
                    type = 10;
                } else if (StringUtils.startsWith(action, "ppaction://hlinkpres")) {
                    type = 11;
                } else if (StringUtils.startsWith(action, "ppaction://media")) {
                    type = 12;
                } else if (StringUtils.startsWith(action, "ppaction://macro?name=")) {
                    type = 13;
                } else if (StringUtils.startsWith(action, "ppaction://program")) {
                    type = 14;
                } else if (StringUtils.startsWith(action, "ppaction://customshow")) {
                    type = 9;
                } else {
                    type = -1;
                }
            }
        }
        // Only actionType changes; internal and address keep their values.
        actionType = type;
    }

    /**
     * Builds an external link with a null address and the given action code.
     */
    public Hyperlink2(int i) {
        super(null);
        init(false, null, i);
    }

    public final void init(boolean flag, String address, int actionType) {
        this.actionType = actionType;
        internal = flag;
        this.address = address;
    }

    /**
     * Media action, type 12, external with no address.
     */
    public static Hyperlink2 createMedia() {
        Hyperlink2 hyperlink = new Hyperlink2(12);
        return hyperlink;
    }

    /**
     * No-action link, type 0, external with no address.
     */
    public static Hyperlink2 createNoAction() {
        Hyperlink2 hyperlink = new Hyperlink2(0);
        return hyperlink;
    }

    /**
     * Callers guard with lazyRef.exists() before dereferencing the result.
     */
    public final StyleHolder2 getState() {
        return (StyleHolder2) lazyRef.value;
    }

    @Override
    public final void setWidth(int width) {
        // Width is stored in the holder's depth field, the same one getHeight returns.
        lazyRef.set(StyleHolder2.DEFAULT.depth, width);
        if (lazyRef.exists()) {
            getState().depth = width;
        }
    }

    @Override
    public final boolean isEnabled() {
        // Reads the visible field that setVisible writes.
        if (lazyRef.exists()) {
            return getState().visible;
        } else {
            return StyleHolder2.DEFAULT.visible;
        }
    }

    @Override
    public final String getLabel() {
        // Reads the fontStyle field that setCaption writes; getCaption itself does not read it.
        if (lazyRef.exists()) {
            return getState().fontStyle;
        } else {
            return StyleHolder2.DEFAULT.fontStyle;
        }
    }

    @Override
    public final void setCaption(String caption) {
        lazyRef.set(StyleHolder2.DEFAULT.fontStyle, caption);
        if (lazyRef.exists()) {
            getState().fontStyle = caption;
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        lazyRef.set(StyleHolder2.DEFAULT.visible, visible);
        if (lazyRef.exists()) {
            getState().visible = visible;
        }
    }

    @Override
    public void initialize() {
    }

    /**
     * Returns a new StyleHolder2 bound to this link, the type getState casts lazyRef.value to.
     */
    @Override
    public Object createContent() {
        return new StyleHolder2(this);
    }

    /**
     * Splitting internal and external addresses into two accessors lets isSameAs compare each side
     * separately; external links give null here.
     */
    public final String getInternalAddress() {
        if (internal) {
            return address;
        } else {
            return null;
        }
    }

    /**
     * Internal links give null; external macro links (13) give "" because their target is carried
     * in the action string instead.
     */
    public final String getAddressOrNull() {
        if (internal) {
            return null;
        } else if (actionType == 13) {
            return "";
        } else {
            return address;
        }
    }

    @Override
    public final int getIndex() {
        return actionType;
    }

    /**
     * parent3 must be null or a ParentProvider, otherwise the cast fails.
     */
    @Override
    public final ParentProvider getParent() {
        return (ParentProvider) parent3;
    }

    @Override
    public final int getHeight() {
        if (lazyRef.exists()) {
            return getState().depth;
        } else {
            return StyleHolder2.DEFAULT.depth;
        }
    }

    /**
     * compare must be null or a Hyperlink2: null yields false and any other ShapeInfo fails the
     * cast.
     */
    public final boolean isEqual(ShapeInfo compare) {
        return compare != null && isSameAs((Hyperlink2) compare);
    }

    public final String getActionString() {
        if (!StringUtils.isNullOrEmpty(actionString)) {
            return actionString;
        }
        switch (actionType) {
            case 0:
                return "ppaction://noaction";
            case 2:
                return "ppaction://hlinkshowjump?jump=firstslide";
            case 3:
                return "ppaction://hlinkshowjump?jump=previousslide";
            case 4:
                return "ppaction://hlinkshowjump?jump=nextslide";
            case 5:
                return "ppaction://hlinkshowjump?jump=lastslide";
            case 6:
                return "ppaction://hlinkshowjump?jump=endshow";
            case 7:
                return "ppaction://hlinkshowjump?jump=lastslideviewed";
            case 8:
                return "ppaction://hlinksldjump";
            case 9:
                return "ppaction://customshow";
            case 10:
                return "ppaction://hlinkfile";
            case 11:
                return "ppaction://hlinkpres";
            case 12:
                return "ppaction://media";
            case 13:
                return StringUtils.concatStrings("ppaction://macro?name=", address);
            case 14:
                return "ppaction://program";
            // Plain links and unrecognized codes have no action string.
            case 1:
                return null;
            case -1:
                return null;
            // Any other code, such as 15, throws NotImplementedException, which then also
            // propagates out of equals, hashCode and isSameAs.
            default:
                throw new NotImplementedException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types compare unequal.
        Hyperlink2 hyperlink = ObjectConverter.castOrNull(obj, Hyperlink2.class);
        if (hyperlink == null) {
            return false;
        } else {
            return isSameAs(hyperlink);
        }
    }

    @Override
    public int hashCode() {
        // Uses only target frame and action string, both of which isSameAs requires to match, so
        // links equal under isSameAs hash alike.
        int frameHash = getTargetFrame() != null ? getTargetFrame().hashCode() : 0;
        String action = getActionString();
        return (action != null ? action.hashCode() : 0) + frameHash;
    }

    public final boolean isSameAs(Hyperlink2 compare) {
        // getBorder results are compared by reference, so two jump links match only when they
        // resolve to the same slide object or the same fallback.
        boolean flag = StringUtils.equalsNullSafe(getInternalAddress(), compare.getInternalAddress()) && StringUtils.equalsNullSafe(getAddressOrNull(), compare.getAddressOrNull()) && getBorder() == compare.getBorder() && StringUtils.equalsNullSafe(getTargetFrame(), compare.getTargetFrame()) && StringUtils.equalsNullSafe(getActionString(), compare.getActionString());

        // With no holder on either side both would report StyleHolder2.DEFAULT values, so the
        // style comparison is skipped.
        if (lazyRef.exists() || compare.lazyRef.exists()) {
            return flag && StringUtils.equalsNullSafe(getDescription(), compare.getDescription()) && StringUtils.equalsNullSafe(getLabel(), compare.getLabel()) && isEnabled() == compare.isEnabled() && isHidden() == compare.isHidden() && isFilled() == compare.isFilled() && getHeight() == compare.getHeight();
        } else {
            return flag;
        }
    }

    @Override
    public final String getCaption() {
        ProgIdInfo outInfo = null;
        String address = null;
        // External links always yield null.
        if (internal) {
            if (parent3 != null) {
                TextElement3 textElement = null;
                // The one-element array serves as an out parameter for findAncestor.
                TextElement3[] container = new TextElement3[]{textElement};

                boolean found = MathUtil.findAncestor(TextElement3.class, (ParentProvider) parent3, container);
                textElement = container[0];

                // key accumulates the text of consecutive runs linked to this hyperlink.
                String key = "";
                if (found) {
                    ItemCollection4 local1 = textElement.getFontFormat();

                    ObjectIterator<TextBox2> iterator = local1.typedIterator();
                    try {
                        while (iterator.hasNext()) {
                            TextBox2 textBox = iterator.next();

                            // A run counts as linked when its selection's current or default track
                            // equals this link.
                            if (!isEqual(textBox.getSelection().getCurrentTrack()) && !isEqual(textBox.getSelection().getDefaultTrack())) {
                                // An unlinked run ends the scan only after something was
                                // collected, so runs before the first linked one are skipped.
                                if (!"".equals(key)) {
                                    break;
                                }
                            } else {
                                String text = StringUtils.concatStrings(key, textBox.getText());

                                ProgIdInfo[] result = new ProgIdInfo[]{outInfo};
                                // Keep collecting consecutive linked runs while the text still looks like a URL or path
                                boolean isUrl = ProgIdInfo.tryParse(text, 1, result) && !StringUtils.contains(text, " ")
                                        && Pattern.compile(ArrayUtil.toPattern("^((https?|ftp|file)\\:\\/)|[a-z]\\:\\\\"), 98).matcher(text).find();
                                outInfo = result[0];

                                if (isUrl) {
                                    key = text;
                                    continue;
                                }
                                // The first linked run that breaks the URL shape ends the scan,
                                // keeping key as collected so far.
                                break;
                            }
                        }
                    } finally {
                        // The iterator is disposed only when it implements Callback.
                        if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                            iterator.dispose();
                        }
                    }
                }
                if (!"".equals(key)) {
                    address = key;
                    // % is escaped first so the "%" added by the later replacements is not escaped
                    // again; "a[1]%" becomes "a%5B1%5D%25".
                    address = StringUtils.replace(address, "%", "%25");
                    address = StringUtils.replace(address, "[", "%5B");
                    address = StringUtils.replace(address, "]", "%5D");
                    address = StringUtils.replace(address, "<", "%3C");
                    address = StringUtils.replace(address, ">", "%3E");
                    address = StringUtils.replace(address, "{", "%7B");
                    address = StringUtils.replace(address, "}", "%7D");
                    address = StringUtils.replace(address, "^", "%5E");
                } else {
                    // Without linked URL-like text, fall back to the stored field rather than the
                    // shadowing local.
                    address = this.address;
                }
            } else {
                address = this.address;
            }
        }
        return address;
    }

    /**
     * Ignored for external links, whose address stays as it was.
     */
    public final void setInternalAddress(String address) {
        if (internal) {
            this.address = address;
        }
    }

    /**
     * Internal link with the given address and type 1.
     */
    public Hyperlink2(String address) {
        super(null);
        init(true, address, 1);
    }

    @Override
    public final void setLocked(boolean locked) {
        // locked is the field isHidden reads.
        lazyRef.set(StyleHolder2.DEFAULT.locked, locked);
        if (lazyRef.exists()) {
            getState().locked = locked;
        }
    }

    @Override
    public final boolean isHidden() {
        if (lazyRef.exists()) {
            return getState().locked;
        } else {
            return StyleHolder2.DEFAULT.locked;
        }
    }

    @Override
    public final boolean isFilled() {
        // Reads the hidden field that setFilled writes.
        if (lazyRef.exists()) {
            return getState().hidden;
        } else {
            return StyleHolder2.DEFAULT.hidden;
        }
    }

    @Override
    public final void setFilled(boolean filled) {
        lazyRef.set(StyleHolder2.DEFAULT.hidden, filled);
        if (lazyRef.exists()) {
            getState().hidden = filled;
        }
    }

    /**
     * The target frame is read from the holder's tag field.
     */
    public final String getTargetFrame() {
        if (lazyRef.exists()) {
            return getState().tag;
        } else {
            return StyleHolder2.DEFAULT.tag;
        }
    }

    /**
     * Only a link with a parent and actionType 2 to 5 resolves a slide. Every other case returns
     * emptyState.textBody.
     */
    @Override
    public final Layoutable getBorder() {
        // Codes 2 to 5 are the first, previous, next and last slide jumps recognized by setAction.
        if (parent3 != null && actionType > 1 && actionType < 6) {
            // parent3 is tried as a TextHolder first; only when that cast fails is it tried as a
            // StyledShape.
            TextHolder textOb = ObjectConverter.castOrNull(parent3, TextHolder.class);
            StyledShape styledShape = ObjectConverter.castOrNull(parent3, StyledShape.class);
            Layoutable body = null;
            if (textOb != null) {
                // A StyledShape2 reaches the body through its TextPortion parent's frame and a
                // ShapeNode2 holds it directly; any other TextHolder leaves body null.
                if (ObjectConverter.isInstanceOfType(textOb, StyledShape2.class)) {
                    StyledShape2 shape = (StyledShape2) textOb;
                    TextPortion portion = ObjectConverter.castOrNull(shape.getParent(), TextPortion.class);
                    if (portion != null && portion.getParentFrame() != null) {
                        StyleHost body2 = portion.getParentFrame().getTextBody4();
                        body = ObjectConverter.castOrNull(body2, Layoutable.class);
                    }
                } else if (ObjectConverter.isInstanceOfType(textOb, ShapeNode2.class)) {
                    ShapeNode2 shape2 = (ShapeNode2) textOb;
                    StyleHost box2 = shape2.getTextBody4();
                    body = ObjectConverter.castOrNull(box2, Layoutable.class);
                }
            } else if (styledShape != null) {
                StyleHost frameBody = styledShape.getTextBody4();
                body = ObjectConverter.castOrNull(frameBody, Layoutable.class);
            }
            if (body != null) {
                // A jump whose target slide does not exist yields no slide
                Layoutable result = null;
                // getDepth() acts as the 1-based position of the current slide: with depth 3 and 5
                // slides, previous returns index 1, next index 3, first 0 and last 4.
                switch (actionType) {
                    case 2:
                        if (body.getTable().getItems().size() > 0) {
                            result = (Layoutable) body.getTable().getItems().getSlide(0);
                        }
                        break;
                    case 3:
                        // At depth 1 there is no previous slide, so null is returned.
                        if (body.getDepth() > 1) {
                            result = (Layoutable) body.getTable().getItems().getSlide(body.getDepth() - 2);
                        }
                        break;
                    case 4:
                        if (body.getTable().getItems().size() > body.getDepth()) {
                            result = (Layoutable) body.getTable().getItems().getSlide(body.getDepth());
                        }
                        break;
                    case 5:
                        if (body.getTable().getItems().size() > 0) {
                            result = (Layoutable) body.getTable().getItems().getSlide(body.getTable().getItems().size() - 1);
                        }
                        break;
                    default:
                        return body;
                }
                return result;
            }
        }
        return (Layoutable) emptyState.textBody;
    }

    /**
     * The same object or two nulls are equal; a null a against a non-null b is unequal, and a null
     * b reaches a.isEqual, which returns false.
     */
    public static boolean isEqual(Hyperlink2 a, Hyperlink2 b) {
        if (ValueConverter.referenceEquals(a, b)) {
            return true;
        } else if (ValueConverter.referenceEquals(a, null)) {
            return false;
        } else {
            return a.isEqual(b);
        }
    }

    /**
     * Gives the exact negation of isEqual for every pair.
     */
    public static boolean isNotEqual(Hyperlink2 a, Hyperlink2 b) {
        if (ValueConverter.referenceEquals(a, b)) {
            return false;
        } else if (ValueConverter.referenceEquals(a, null)) {
            return true;
        } else {
            return !a.isEqual(b);
        }
    }
}
