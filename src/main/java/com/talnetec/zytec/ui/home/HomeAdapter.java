/*
 * Builds the item_weibo rows of a weibo list from the adapter's items. Recycled rows reuse a
 * ViewHolder kept as a view tag, so each row is inflated and searched only once.
 */
package com.talnetec.zytec.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetec.zytec.R;
import com.talnetec.zytec.adapter.ZYAdapter;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.model.Weibo;

import java.util.List;

/**
 * 微博列表，一行一条微博
 */
public class HomeAdapter extends ZYAdapter {
	public HomeAdapter(List<BaseModel> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_weibo, null);
			holder = new ViewHolder();
			holder.tvCreatorTip = (TextView) convertView.findViewById(R.id.tv_creator_tip);
			holder.tvCreator = (TextView) convertView.findViewById(R.id.tv_weibo_creator);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_weibo_content);
			// The tag is keyed by a resource id, so the holder can sit beside other tags on the
			// same view. The key must match the one read back in the else branch.
			convertView.setTag(R.string.convertview_viewholder_tag, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.convertview_viewholder_tag);
		}
		// Every item must be a Weibo; any other BaseModel in the list throws ClassCastException
		// here.
		Weibo weibo = (Weibo) getItem(position);
		// The creator tip view is left as the layout sets it; only creator and content change per
		// row.
		holder.tvCreator.setText(weibo.getCreatorCode());
		holder.tvContent.setText(weibo.getContent());
		return convertView;
	}

	public static class ViewHolder {
		/** 创建者或参与者的标签，默认隐藏 */
		public TextView tvCreatorTip;
		TextView tvCreator;
		TextView tvContent;
	}
}
