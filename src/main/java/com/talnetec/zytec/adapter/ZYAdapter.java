package com.talnetec.zytec.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.talnetec.zytec.model.BaseModel;

import java.util.List;

/**
 * An adapter over the very list it is given: changes to that list show after
 * notifyDataSetChanged.
 */
public abstract class ZYAdapter extends BaseAdapter {
	protected final List<BaseModel> items;
	protected final Context context;

	public ZYAdapter(List<BaseModel> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public List<BaseModel> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
