/*
 * A debugger list item holding text, detail text, two colors and a clickable flag, built through
 * the nested builder b. The builder's fields are copied once into final fields, so reassigning
 * builder fields afterwards does not change an item already built.
 */
package com.applovin.impl.mediation.a.c.b;

import android.text.SpannedString;

import app.ads.mediation.debugger.DetailListItem;

public class a$b extends DetailListItem
{
    public final String d_4;

    public final int e;
    public final int f_4;

    public final boolean g;

    public static class b
    {
        /**
         * Defaults: a DETAIL item, not clickable, both colors zero.
         */
        public DetailListItem.ListItemType d_4 = DetailListItem.ListItemType.DETAIL;

        public SpannedString a_4;
        public SpannedString b_3;
        public String c;
        public int e;
        public int f_4;
        public boolean g = false;

        public b() {}

        public b a(String text)
        {
            // Wraps plain text as an unstyled SpannedString and returns the builder for chaining.
            this.a_4 = new SpannedString( text ); return this;
        }

        public a$b b()
        {
            return new a$b(this);
        }
    }

    private a$b( b builder)
    {
        super( builder.d_4 );
        this.text       = builder.a_4;
        this.detailText = builder.b_3;
        this.d_4 = builder.c;
        this.e = builder.e;
        this.f_4 = builder.f_4;
        this.g = builder.g;
    }

    @Override
    public boolean isClickable() {
        return g;
    }

    @Override
    public int getTextColor() {
        return e;
    }

    @Override
    public int getDetailTextColor() {
        return f_4;
    }

    @Override
    public String toString() {
        // Only text and detail text appear; the colors and the clickable flag are left out.
        return new StringBuilder("NetworkDetailListItemViewModel{text=")
                .append(text)
                .append(", detailText=")
                .append(detailText)
                .append("}")
                .toString();
    }
}
