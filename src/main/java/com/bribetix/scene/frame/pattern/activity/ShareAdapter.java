/*
 * List adapter with one share row per element of MainActivity.shareIcons. Each row takes its label
 * from shareLabels at the same position, so shareLabels needs at least as many entries as
 * shareIcons. A row is inflated once and reused through a view holder stored in the view's tag.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribetix.scene.frame.table.R;

public class ShareAdapter extends BaseAdapter {
    final MainActivity mainActivity;

    public ShareAdapter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public int getCount() {
        return this.mainActivity.shareIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mainActivity.shareIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder = null;
        if(convertView == null) {
            convertView = this.mainActivity.inflater.inflate(R.layout.item_share_friend, parent, false);
            holder = new ShareViewHolder(this);
            holder.shareItem = convertView.findViewById(R.id.share);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder)convertView.getTag();
        }

        holder.shareItem.setTitle(((Integer)this.mainActivity.shareLabels.get(position)).intValue());
        holder.shareItem.setIcon(((Integer)this.mainActivity.shareIcons.get(position)).intValue());
        // A new listener is set on every bind because a recycled row may now stand for a different
        // position.
        holder.shareItem.setOnClickListener(new ShareClickListener(this, position));
        return convertView;
    }
}
