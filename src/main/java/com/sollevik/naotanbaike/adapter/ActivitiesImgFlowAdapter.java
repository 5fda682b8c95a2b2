/*
 * Supplies a fixed three banner images, all from one address. With no address, each shows the
 * default drawable and has no click action. Otherwise each is loaded through ImageLoader and, on
 * click, opens WebViewActivity with referUrl as the "url" extra.
 */
package com.sollevik.naotanbaike.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.activity.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 广告栏的三张图片：有配置时显示配置的图片，点击打开其链接；否则显示默认图片
 */
public class ActivitiesImgFlowAdapter extends BaseAdapter {
	private final Context context;
	private final String imageAddress;
	private final String referUrl;

	/**
	 * Gives the default-image banner: both the address and the link stay null.
	 */
	public ActivitiesImgFlowAdapter(Context context) {
		this(context, null, null);
	}

	public ActivitiesImgFlowAdapter(Context context, String imageAddress, String referUrl) {
		this.context = context;
		this.imageAddress = imageAddress;
		this.referUrl = referUrl;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return imageAddress;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call returns a newly built ImageView.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (imageAddress == null) {
			imageView.setImageResource(R.drawable.banner_default);
			return imageView;
		}
		ImageLoader.getInstance().displayImage(imageAddress, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", referUrl);
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
