/*
 * Binds a list of PayData entries to rows of a payment-method list, showing each entry's name and
 * an icon picked from its paychar code. Each row is inflated once and then reused through a holder
 * kept in the view's tag, and the list's size sets the row count.
 */
package com.renritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritix.config.AppConfig;
import com.renritix.model.PayData;

import java.util.List;

public class PaymethodAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, and read directly by getCount and getView.
	 */
	private List<PayData> list;
	public PaymethodAdapter(Context context, List<PayData> list) {
		this.context = context;
		this.list=list;
	}

	@Override
	public int getCount() {
		// The list must be non-null before the adapter is attached, because size() is called on it
		// with no check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item;
		// Child views are inflated and looked up only for a fresh row; a recycled convertView
		// already carries its holder in its tag, so findViewById is not run again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					(AppConfig.resourceId(context, "oasis_payitem","layout")), null);
			item = new Item();
			item.oasispayimage = (ImageView) convertView
					.findViewById((AppConfig.resourceId(context, "oasispayimage","id")));
			item.oasispayname=(TextView)convertView.findViewById((AppConfig.resourceId(context, "oasispayname","id")));
			convertView.setTag(item);
		}
		else {
			item = (Item) convertView.getTag();
		}

		PayData pd=list.get(position);
		 // Appending "" turns the name into text; a null name shows as the text null.
		 item.oasispayname.setText(pd.getPayname()+"");

        // Maps the paychar code to a drawable: alipaywap and alipayh5 share the alipay icon, and
        // wechat and wechath5 share the wechat icon. Any unmatched code falls back to
        // oasis_platform, and a null paychar throws because equals is called on it.
        if (pd.getPaychar().equals("alipaywap")) {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_alipay","drawable"));
        } else if (pd.getPaychar().equals("wechat")) {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_wechat","drawable"));
        }else if (pd.getPaychar().equals("deposit")) {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_deposit","drawable"));
        } else if (pd.getPaychar().equals("credit")) {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_credit", "drawable"));
        }else if (pd.getPaychar().equals("alipayh5")) {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_alipay","drawable"));
        }else if (pd.getPaychar().equals("wechath5")) {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_wechat","drawable"));
        }else {
            item.oasispayimage.setBackgroundResource(AppConfig.resourceId(context, "oasis_platform","drawable"));
        }
		return convertView;
	}

	/**
	 * View holder stored as each row's tag, so getView reuses the row's child views without
	 * searching for them again.
	 */
	class Item {
		private ImageView oasispayimage;
		private TextView oasispayname;
	}
}
