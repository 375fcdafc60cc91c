/*
 * Fills each list row's ImageView with a drawable looked up by name from an integer id. Inflated
 * rows are reused through a ViewHolder kept in the view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.tordenia.phase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

class ImageAdapter extends ArrayAdapter<String> {

    private final int layoutRes;
    private final Activity activity;
    private final ArrayList<Integer> imageIds;
    private final LayoutInflater inflater;
    private int variant;

    /**
     * imageIds is a raw list but is read as Integer ids; the same list is passed to ArrayAdapter
     * and so sets the row count.
     */
    public ImageAdapter(Activity activity, int layoutRes, ArrayList imageIds, int variantTheme) {
        super(activity, layoutRes, imageIds);
        this.activity = activity;
        this.imageIds = imageIds;
        this.layoutRes = layoutRes;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        variant = variantTheme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(this.layoutRes, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        String imageName;
        Integer theRes = imageIds.get(position);
        // Example: id 12 gives p12 when variant is 1, and b12 for any other variant.
        if (variant == 1) {
            imageName = "p" + theRes;
        } else {
            imageName = "b" + theRes;
        }

        Resources res = activity.getResources();
        // The lookup runs on every getView call. If no drawable has the name, getIdentifier
        // returns 0 and getDrawable throws Resources.NotFoundException.
        int resID = res.getIdentifier(imageName, "drawable", activity.getPackageName());
        Drawable drawable = res.getDrawable(resID);
        holder.imageView.setImageDrawable(drawable);

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
