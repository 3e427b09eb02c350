/*
 * Feeds the parent fragment's shapeIds array to a grid, one image cell per resource id, and reuses
 * cell views through a tag-stored ViewHolder.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribetix.scene.frame.table.R;

class ShapeGridAdapter extends BaseAdapter {

    final ShapeGridFragment fragment;

    ShapeGridAdapter(ShapeGridFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public int getCount() {
        // Reads the fragment's array directly, so the fragment must load its shapes before the
        // grid asks for the count.
        return fragment.shapeIds.length;
    }


    @Override
    public Object getItem(int position) {
        return fragment.shapeIds[position];
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        try {
            if (convertView == null) {
                holder = new ViewHolder(this);
                
                convertView = fragment.inflater.inflate(
                        R.layout.item_grid_picture_style_shap, parent, false);
                
                holder.imageView = convertView.findViewById(R.id.item_iv);
                holder.layout = convertView.findViewById(R.id.item_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            holder.imageView.setImageResource(fragment.shapeIds[position]);
            // A new listener bound to this position is attached on every bind, because a recycled
            // view may now show a different item.
            holder.layout.setOnClickListener(new ItemClickListener(this, position));
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            Log.e("OutOfMemoryError", e.getMessage() + "");
        }
        
        return convertView;
    }

}
