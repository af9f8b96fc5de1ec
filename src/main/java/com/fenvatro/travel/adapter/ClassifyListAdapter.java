/*
 * Feeds a list of classification rows, each showing a title, a remote image and a text body built
 * from the bean's item string. The constructor cleans and splits every item string once into
 * arrList, in the same order as list. getView reuses row views through a ViewHolder, joins the
 * stored pieces back into one string, and binds it with the bean's Name and ImgUrl.
 */
package com.fenvatro.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.responsebean.ClassifyListBean;
import com.fenvatro.travel.tool.DisplayOptionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ClassifyListBean> list;
    /**
     * One split item string per bean, at the same index as in list; it is filled only in the
     * constructor, so it stays in step with list only while list keeps the same entries.
     */
    private List<String[]> arrList;
    private String[] content;
    private DisplayImageOptions options;

    public ClassifyListAdapter(Context context, List<ClassifyListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        arrList = new ArrayList<String[]>();
        options = DisplayOptionUtil.initOption(options);
        // Each double quote becomes a space before the split on commas, so the item ["a","b"]
        // gives the two pieces "[ a " and " b ]".
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i).item.replace("\"", " ");
            String[] arr = str.split(",");
            arrList.add(arr);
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
            convertView = inflater.inflate(R.layout.classify_list_item, null);
            holder = new ViewHolder();
            holder.classify_content = (TextView) convertView
                    .findViewById(R.id.classify_item_content);
            holder.classify_title = (TextView) convertView
                    .findViewById(R.id.classify_item_title);
            holder.classify_img = (ImageView) convertView
                    .findViewById(R.id.classify_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String[] arr = arrList.get(position);
        String sStr = "";
        // Joining the pieces with no separator drops the commas, and then the brackets go: the
        // example above ends as " a  b " followed by a carriage return.
        for (String s : arr) {
            sStr += s;
        }
        sStr = sStr.replace("[", "");
        sStr = sStr.replace("]", "\r");
        holder.classify_content.setText(sStr);
        holder.classify_title.setText(list.get(position).Name);
        // The shared loader from App fetches ImgUrl into the row's image with the options prepared
        // in the constructor.
        App.getInstance().loader.displayImage(list.get(position).ImgUrl,
                holder.classify_img, options);
        return convertView;
    }

    class ViewHolder {
        TextView classify_title;
        TextView classify_content;
        ImageView classify_img;
    }

}
