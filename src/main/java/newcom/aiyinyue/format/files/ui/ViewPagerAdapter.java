/*
 * Image pager adapter that works only when the instance is an ImageViewerAdapter, because each
 * method that reads items or listeners casts this to that type. Each page is an inflated view
 * tagged with a ViewHolder for its item. instantiateItem starts an image request for that item,
 * destroyItem reads the holder back from the tag, and getItemPosition maps the holder's item to
 * its current index.
 */
package newcom.aiyinyue.format.files.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.telnevan.formatsfactory.R;

import f.h.a.h_2;
import f.h.a.l.t.j_2;
import f.o.a.a.a.i.m_2;

import i.a.c.p_2;

import newcom.aiyinyue.format.files.glide.ImageInfo;
import newcom.aiyinyue.format.files.glide.ImageRequest;
import newcom.aiyinyue.format.files.glide.ImageRequestOptions;
import newcom.aiyinyue.format.files.viewer.image.ImageLoadListener;
import newcom.aiyinyue.format.files.viewer.image.ImageLoadTarget;
import newcom.aiyinyue.format.files.viewer.image.ImageViewerAdapter;

public abstract class ViewPagerAdapter extends PagerAdapter {
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = m_2.K0(R.layout.image_viewer_item, container, false, container.getContext());
        p_2 item = ((ImageViewerAdapter)this).items.get(position);
        ImageViewerAdapter.ViewHolder tag = new ImageViewerAdapter.ViewHolder(view, item);
        // The tag is the only link from a page view back to its holder and item; destroyItem and
        // getItemPosition both read it.
        view.setTag(tag);

        tag.image.setOnPhotoTapListener((v, x, y) -> ((ImageViewerAdapter)this).onPhotoTap(v, x, y));
        tag.largeImage.setOnClickListener(((ImageViewerAdapter)this).clickListener);

        container.addView(view);
        m_2.R(tag.progress);

        h_2 requestManager = m_2.n2(tag.progress);
        // The request carries the item and reports through an ImageLoadListener and an
        // ImageLoadTarget, both built around the same holder.
        ImageRequest requestBuilder = (ImageRequest) new ImageRequest<>(requestManager.a, requestManager,
                ImageInfo.class, requestManager.b).A_2(ImageRequestOptions.DEFAULT);
        requestBuilder.F = item;
        requestBuilder.I = true;

        requestBuilder = requestBuilder.J(j_2.a_4)
                .P(true);

        requestBuilder.H(new ImageLoadListener(tag));
        requestBuilder.D(new ImageLoadTarget(tag, item));

        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return view;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        ImageViewerAdapter.ViewHolder tag = (ImageViewerAdapter.ViewHolder) view.getTag();

        m_2.n2(tag.image).l(tag.image);

        container.removeView(view);

        container.removeView(view);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        ImageViewerAdapter.ViewHolder tag = (ImageViewerAdapter.ViewHolder) view.getTag();
        int index = ((ImageViewerAdapter)this).items.indexOf(tag.item);
        // A removed item yields POSITION_NONE, so the pager drops its page on the next
        // notifyDataSetChanged. For example, with items [A, B, C] and B removed, B's page returns
        // POSITION_NONE and C's page returns 1.
        return index == -1 ? POSITION_NONE : index;
    }

}
