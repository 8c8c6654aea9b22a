/*
 * Supplies ViewPager pages, one per PermissionList entry, each an inflated layout showing that
 * entry's permission message. instantiateItem adds the page view to the container and returns the
 * view itself as the page key. isViewFromObject then matches by identity, and destroyItem removes
 * that same view. The list is held by reference, so its size when getCount is called sets the page
 * count.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.PermissionList;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {
    private Activity activity;
    private LayoutInflater layoutInflater;
    private ArrayList<PermissionList> permissionLists;

    public CustomPagerAdapter(Activity c, ArrayList<PermissionList> permissionLists) {
        activity = c;
        layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.permissionLists = permissionLists;
    }

    @Override
    public int getCount() {
        return permissionLists.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The key from instantiateItem is the page view itself, so an identity check is enough.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.item_view_pager_permission, container, false);
        TextView tvPermissionMessage = itemView.findViewById(R.id.tvPermissionMessage);
        PermissionList permissionList = permissionLists.get(position);
        // A null entry still yields a page, showing the layout's own text.
        if(permissionList != null){
            tvPermissionMessage.setText(permissionList.getPermissionMessage());
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
