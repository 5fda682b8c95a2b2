/*
 * Keeps its own list of News and shows each item as a title and description row from
 * professor_item. It reuses convertView when the list passes one back.
 */
package com.sollevik.naotanbaike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.naotanbaike.R;
import com.sollevik.naotanbaike.bean.News;

import java.util.ArrayList;
import java.util.List;

/** 百科文章列表：每行显示标题与简介 */
public class ProfessorAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<News> list = new ArrayList<News>();

	public ProfessorAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends without notifying the list view, so callers must call notifyDataSetChanged
	 * afterwards. A null list throws.
	 */
	public void addData(List<News> data) {
		list.addAll(data);
	}

	/**
	 * Clears and notifies at once, so the list shows no rows right away.
	 */
	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the AdapterView adds the row itself.
			convertView = inflater.inflate(R.layout.professor_item, parent, false);
		}
		News news = list.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(news.get_Title());
		((TextView) convertView.findViewById(R.id.item_desc)).setText(news.get_Description());
		return convertView;
	}
}
