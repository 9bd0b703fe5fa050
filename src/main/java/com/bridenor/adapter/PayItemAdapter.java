/*
 * Supplies a list of PayChannel entries to an adapter view, inflating kl_payitem rows and choosing
 * each row's icon from the channel's type string. Row views are recycled through a ViewHolder
 * stored as the view's tag, so the child lookups run only once for each inflated row.
 */
package com.bridenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenor.api.AppConfig;
import com.bridenor.model.PayChannel;

import java.util.List;

public class PayItemAdapter extends BaseAdapter {
	private List<PayChannel> items;
	private Context context;


	public PayItemAdapter(Context context, List<PayChannel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Neither an item nor an id is exposed; only getCount and getView read the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled convertView already carries its ViewHolder tag, so the lookups are skipped;
		// otherwise a new row is inflated and tagged.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(AppConfig.getResourceId(context, "kl_payitem", "layout"), null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(AppConfig.getResourceId(context, "klpayimage", "id"));
			viewHolder.name = (TextView) convertView.findViewById(AppConfig.getResourceId(context, "klpayname", "id"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PayChannel item = items.get(position);
		viewHolder.name.setText(item.getName() + "");
		// Types are compared exactly. alipaywap and alipayh5 share the alipay icon, wechat and
		// wechath5 share the wechat icon, deposit and credit each have their own, and any other
		// type gets kl_platform. The icon is set on every call, so a recycled row never keeps the
		// previous row's icon.
		if(item.getType().equals("alipaywap")){
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_alipay", "drawable"));
		}else if(item.getType().equals("wechat")){
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_wechat", "drawable"));
		}else if(item.getType().equals("deposit")){
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_deposit", "drawable"));
		}else if(item.getType().equals("credit")){
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_credit", "drawable"));
		}else if(item.getType().equals("alipayh5")){
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_alipay", "drawable"));
		}else if(item.getType().equals("wechath5")){
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_wechat", "drawable"));
		}else{
			viewHolder.icon.setBackgroundResource(AppConfig.getResourceId(context, "kl_platform", "drawable"));
		}

		return convertView;
	}

	/**
	 * Caches the icon and name views of one row so they are looked up only once.
	 */
	class ViewHolder {

		private ImageView icon;

		private TextView name;

	}

}
