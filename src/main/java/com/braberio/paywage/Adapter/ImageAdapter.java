/*
 * Supplies image tiles to a grid-style AdapterView from the fixed mThumbIds array of drawable
 * resources. The count is the array length. getView builds a square, cropped, padded ImageView the
 * first time a cell is needed and reuses the recycled view afterwards, swapping in the drawable
 * for each position.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braberio.paywage.R;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;


    // references to our images
    public Integer[] mThumbIds = {
            R.drawable.voda, R.drawable.voda,
            R.drawable.voda, R.drawable.voda,
            R.drawable.voda, R.drawable.voda,
            R.drawable.voda

    };

    public ImageAdapter(Context c) {
        mContext = c;
    }

    /**
     * Returns 7 for the array as given; the grid shows one cell per entry.
     */
    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A null convertView means no view is available for reuse, so a new one is sized and
        // styled. A recycled view already carries these settings.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            // The size is set in raw pixels, 350 by 350, so the tiles look larger or smaller
            // depending on screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(350, 350));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        // The drawable is set on every call, because a recycled view may still show another
        // position's image.
        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }

}
