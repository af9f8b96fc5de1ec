/*
 * Drives a selectable list of destination categories in which one row is drawn highlighted, with
 * white text on a blue background and its alternate icon. The constructor splits each bean's
 * ImgUrl on commas once: the first part is the normal icon and the second part is the highlighted
 * one. While isChangeColor is true the highlight colours stay on the first row, and otherwise they
 * follow the row index pos. selectItem sets both values but only stores them, so the list shows
 * the change after its next redraw.
 */
package com.fenvatro.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.responsebean.DesLeftListBean;
import com.fenvatro.travel.tool.DisplayOptionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class DestinationListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DesLeftListBean> list;
    private List<String[]> strList;
    private DisplayImageOptions options;
    /**
     * Index of the selected row; it chooses the icon in every mode, but chooses the colours only
     * when isChangeColor is false.
     */
    private int pos = 0;
    private boolean isChangeColor;

    public DestinationListAdapter(Context context, List<DesLeftListBean> list,
                                  boolean isChangeColor) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.isChangeColor = isChangeColor;
        strList = new ArrayList<String[]>();
        for (int i = 0; i < list.size(); i++) {
            String[] temp = list.get(i).ImgUrl.split(",");
            strList.add(temp);
        }
        options = DisplayOptionUtil.initOption(options);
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.destination_listview_item,
                    null);
            holder = new ViewHolder();
            holder.des_left_title = (TextView) convertView
                    .findViewById(R.id.destination_item_title);
            holder.des_left_img = (ImageView) convertView
                    .findViewById(R.id.destiantion_item_img);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.destination_listitem_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding row 0 triggers the click handling of the row view itself, and this happens on
        // every bind of that row, not just the first.
        if (position == 0)
            convertView.performClick();
        holder.des_left_title.setText(list.get(position).Name);
        // Exactly one of the two colour blocks runs. With isChangeColor true, row 0 gets the
        // highlight whatever pos holds, so with pos 2, row 0 is coloured blue while row 2 shows
        // the alternate icon.
        if (isChangeColor) {
            if (position == 0) {
                holder.des_left_title.setTextColor(Color.WHITE);
                holder.layout.setBackgroundColor(0xff0395e6);
            } else {
                holder.des_left_title.setTextColor(0xff0395e6);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
        }
        if (!isChangeColor) {
            if (pos == position) {
                holder.des_left_title.setTextColor(Color.WHITE);
                holder.layout.setBackgroundColor(0xff0395e6);
            } else {
                holder.des_left_title.setTextColor(0xff0395e6);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
        }

        String[] temp = strList.get(position);
        // The selected row shows temp[1], so its ImgUrl needs at least two comma-separated parts;
        // every other row shows temp[0].
        if (pos == position) {
            App.getInstance().loader.displayImage(temp[1],
                    holder.des_left_img, options);
        } else {
            App.getInstance().loader.displayImage(temp[0],
                    holder.des_left_img, options);
        }

        return convertView;
    }

    class ViewHolder {
        TextView des_left_title;
        ImageView des_left_img;
        LinearLayout layout;
    }

    public void selectItem(int select, boolean b) {
        this.isChangeColor = b;
        this.pos = select;
    }


}
