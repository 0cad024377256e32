/*
 * Pager adapter that shows each DetailMorePage as a grid view. Views removed by destroyItem go
 * into a pool, and instantiateItem takes from that pool before inflating a new view. Only as many
 * grids exist as the pager keeps alive at once. Each reuse rebinds the page's adapter, click
 * listener and column count.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DetailMorePagerAdapter extends PagerAdapter {
	/**
	 * Copies the pages list; a null or empty list gives a pager with no pages.
	 */
	public DetailMorePagerAdapter(Context context, List<DetailMorePage> pages, int numColumns) {
		inflater = LayoutInflater.from(context);
		columns = numColumns;
		
		if (pages != null && !pages.isEmpty()) {
			this.pages.addAll(pages);
		}
	}
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
    	// Only views are pooled, since instantiateItem returns the view itself as the page key.
    	if (item instanceof View) {
    		View v = (View)item;
    		
    		container.removeView(v);
    		recycledViews.add(v);
    	}
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	// Takes the oldest pooled view first; with an empty pool, inflateGridView inflates a fresh
    	// one.
    	View v = inflateGridView(recycledViews.isEmpty() ? null : recycledViews.removeFirst(), position, container);
    	
    	container.addView(v);
        
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        // An identity check is enough because the key object is the view itself.
        return view == item;
    }
    
    private View inflateGridView(View convertView, int pos, ViewGroup parent) {
    	DetailMoreGridHolder holder;
    	
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_more_pager_adapter, null, false);
			holder = new DetailMoreGridHolder();

			holder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
			
			convertView.setTag(holder);
		} else {
			holder = (DetailMoreGridHolder) convertView.getTag();
		}
		
		DetailMorePage item = pages.get(pos);
		
		// Set on every bind because a pooled grid may have shown a different page.
		holder.gridView.setNumColumns(columns);
		
		holder.gridView.setAdapter(item.adapter);
		holder.gridView.setOnItemClickListener(item.itemClickListener);
		
		// Makes the grid redraw from the adapter it now holds.
		item.adapter.notifyDataSetChanged();
		
		return convertView;
    }
    
    private LinkedList<View> recycledViews = new LinkedList<View>();
	private LayoutInflater inflater;
	private int columns;
	private List<DetailMorePage> pages = new ArrayList<DetailMorePage>();
}
