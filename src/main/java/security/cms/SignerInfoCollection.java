/*
 * Wraps the inherited inner list as a collection of SignerInfo objects. add and addAll reject null
 * arguments, reads cast entries back to SignerInfo, and equality, hashing and iteration all
 * delegate to the inner list.
 */
package security.cms;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections.CollectionBase;
import app.collections.Enumerable;
import app.collections.Enumerator;

import java.util.Iterator;

public class SignerInfoCollection extends CollectionBase implements Enumerable
{

    /**
     * Returns Object to match get, but the entry is cast to SignerInfo first, so an entry of
     * another type throws ClassCastException.
     */
    public Object getItem(int i)
    {
        return (SignerInfo) getInnerList().getItem(i);
    }

    @Override
    public Object get(int index)
    {
        return getItem(index);
    }

    public SignerInfoCollection() {
        super();
    }

    public SignerInfoCollection(SignerInfoCollection collection) {
        addAll(collection);
    }


    /**
     * Returns whatever the inner list's add2 reports for the new entry.
     */
    public int add(SignerInfo value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        return (getInnerList().add2(value));
    }

    public SignerInfo signerAt(int index) {
        return ((SignerInfo)(getInnerList().getItem(index)));
    }

    /**
     * Equality compares the inner list with the inner list of another SignerInfoCollection. hashCode uses the same list, so the two
     * stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SignerInfoCollection
                && getInnerList().equals(((SignerInfoCollection) obj).getInnerList());
    }


    /**
     * Copies entries through the inner list's add2 in index order, so unlike add it does not check
     * each entry for null.
     */
    public void addAll(SignerInfoCollection value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        for (int i = 0; i < value.getInnerList().size(); i++) {
            getInnerList().add2(value.signerAt(i));
        }
    }

    @Override
    public int hashCode() {
        return getInnerList().hashCode();
    }


    @Override
    public Enumerator enumerator()
    {
        return getInnerList().enumerator();
    }

    /**
     * The inner list's enumerator is returned as the Iterator, so both views walk the same
     * entries.
     */
    @Override
    public Iterator iterator() {
        return enumerator();
    }
}
