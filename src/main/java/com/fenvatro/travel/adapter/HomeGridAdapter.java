/*
 * Fills a grid of travel-line cards, each with an image, a title, a struck-through market price,
 * the selling price, the saving between the two, and a departure day. getView inflates a card only
 * when no recycled view is passed in, keeps the card's views in a ViewHolder, and then binds the
 * bean at that position. resetList swaps the data source without refreshing, so the grid shows the
 * new data only after a redraw is requested elsewhere.
 */
package com.fenvatro.travel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.responsebean.HomeLineBean;
import com.fenvatro.travel.tool.DisplayOptionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    private List<HomeLineBean> list;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public HomeGridAdapter(Context context, List<HomeLineBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        options = DisplayOptionUtil.initOption(options);
    }

    /**
     * A null list counts as empty, and each call writes the current size to the error log.
     */
    @Override
    public int getCount() {
        if (list != null) {
            Log.e("gridAdapter", list.size() + "");

            return list.size();
        } else
            return 0;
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
            convertView = inflater.inflate(R.layout.home_line_grid_child, null);
            holder.line_img = (ImageView) convertView
                    .findViewById(R.id.line_img);
            holder.line_name = (TextView) convertView
                    .findViewById(R.id.line_name);
            holder.line_save = (TextView) convertView
                    .findViewById(R.id.line_save);
            holder.line_date = (TextView) convertView
                    .findViewById(R.id.line_date);
            holder.line_market_price = (TextView) convertView
                    .findViewById(R.id.line_market_price);
            // Strike-through is added to the paint's flags, so anti-aliasing and the rest stay. It
            // is set once per inflated view, and recycled views keep it.
            holder.line_market_price.getPaint().setFlags(
                    holder.line_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.line_price = (TextView) convertView
                    .findViewById(R.id.line_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        App.getInstance().loader.displayImage(list.get(position).imgUrl,
                holder.line_img, options);
        holder.line_name.setText(list.get(position).titel);
        // Both prices are shown with the yuan sign in front.
        holder.line_market_price.setText("￥"
                + list.get(position).MarketPrice);
        holder.line_price.setText("￥" + list.get(position).Price);
        // The saving is the integer difference of the two prices: MarketPrice 3999 and Price 3599
        // give 400. A market price below the price gives a negative value, which is shown as it
        // is.
        int saveData = list.get(position).MarketPrice
                - list.get(position).Price;
        // The carriage returns and the newline put the label and the amount on separate lines, so
        // a saving of 400 shows as the label above ￥400.
        holder.line_save.setText("\r立省\n\r￥" + saveData);
        holder.line_date.setText(list.get(position).OutDay);
        return convertView;
    }

    /**
     * Only the reference changes; getCount and getView read the new list from their next call
     * onward.
     */
    public void resetList(List<HomeLineBean> list) {
        this.list = list;
    }

    class ViewHolder {
        ImageView line_img;
        TextView line_name;
        TextView line_save;
        TextView line_date;
        TextView line_market_price;
        TextView line_price;
    }

}
