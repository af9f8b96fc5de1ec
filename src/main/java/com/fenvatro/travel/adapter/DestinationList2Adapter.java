/*
 * Shows one row per destination group, with the group's Name as the title and the names of its
 * items as a text block. The constructor parses each bean's item field with fastjson as a JSON
 * array of DesItemBean and keeps the result in itemList, at the same index as in list. getView
 * reads from itemList and reuses row views through a ViewHolder.
 */
package com.fenvatro.travel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvatro.travel.R;
import com.fenvatro.travel.responsebean.DesItemBean;
import com.fenvatro.travel.responsebean.DestinationContentBean;

import java.util.ArrayList;
import java.util.List;

public class DestinationList2Adapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DestinationContentBean> list;
    /**
     * Parsed items for each row; built once in the constructor, so it matches list only while that
     * list is unchanged.
     */
    private List<List<DesItemBean>> itemList =new ArrayList<List<DesItemBean>>();
    public DestinationList2Adapter(Context context,
                                   List<DestinationContentBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        for (int i=0;i< list.size();i++) {
        	List<DesItemBean> item_List=JSON.parseArray(list.get(i).item, DesItemBean.class);
        	itemList.add(item_List);
        	// The raw JSON of each item string is written to the error log.
        	Log.e("Item", list.get(i).item);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.destination_right_listview,
                    null);
            holder.title_txt = (TextView) convertView
                    .findViewById(R.id.des_content_list_title);
            holder.content_txt = (TextView) convertView
                    .findViewById(R.id.des_content_list_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String itemStr="";
        // Each item name is followed by a carriage return and five spaces, so names A and B give
        // A, a carriage return, five spaces, B, a carriage return and five more spaces.
        for(int i=0;i<itemList.get(position).size();i++){
        	itemStr+= itemList.get(position).get(i).Name+"\r"+"     ";
        }
        holder.content_txt.setText(itemStr);
        holder.title_txt.setText(list.get(position).Name);
        return convertView;
    }

    class ViewHolder {
        TextView title_txt;
        TextView content_txt;
    }
}
