/*
 * Backs an expandable list whose groups show an image, a name and an expand mark, and whose
 * children show a name. It starts with no groups. notifyData swaps in the group list and a
 * parallel list of child lists, where entry i of childList holds the children of group i, and then
 * asks attached views to refresh. Group and child rows are inflated once and reused through
 * holders, and the group image comes from the loader held by App.
 */
package com.fenvatro.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.responsebean.HomeAutoScrollPageBean;
import com.fenvatro.travel.responsebean.MyGroupBean;
import com.fenvatro.travel.tool.DisplayOptionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private int[] imags;
    private String[] groupTitle;
    private String[][] childTitle;
    private List<MyGroupBean> groupList = new ArrayList<MyGroupBean>();
    private List<List<HomeAutoScrollPageBean>> childList = new ArrayList<List<HomeAutoScrollPageBean>>();
    private Context context;
    private DisplayImageOptions options;


    public MyExpandableListViewAdapter(Context context) {
        this.context = context;
        options = DisplayOptionUtil.initOption(options);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null entry for the group gives null, but childList must still hold an entry at that
        // group index.
        return childList == null || childList.get(groupPosition) == null ? null : childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ChildViewHolder holder2;
        if (convertView == null) {
            holder2 = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.my_expandablelistview_child, null);
            holder2.childTitle = (TextView) convertView
                    .findViewById(R.id.my_eList_child_title);
            convertView.setTag(holder2);
        } else {
            holder2 = (ChildViewHolder) convertView.getTag();
        }
        holder2.childTitle.setText(childList.get(groupPosition).get(childPosition).name);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null childList, or a null entry for the group, counts as no children, so the group
        // expands to nothing.
        return (childList != null && childList.get(groupPosition) != null) ? childList.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList != null ? groupList.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        GroupViewHolder holder1 = new GroupViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_expandablelistview_group, null);
            holder1.groupImg = (ImageView) convertView.findViewById(R.id.my_eList_group_img);
            holder1.groupTitle = (TextView) convertView.findViewById(R.id.my_eList_group_title);
            holder1.groupMark = (TextView) convertView.findViewById(R.id.my_eList_group_mark);
            convertView.setTag(holder1);
        } else {
            holder1 = (GroupViewHolder) convertView.getTag();
        }
        // ImgUrl is loaded into the group image with the options built in the constructor.
        App.getInstance().loader.displayImage(groupList.get(groupPosition).ImgUrl,
                holder1.groupImg, options);
        holder1.groupTitle.setText(groupList.get(groupPosition).Name);
        // The mark's background is set again on every bind, so a recycled view always shows the
        // state of the group it now holds.
        if (isExpanded)
            holder1.groupMark.setBackgroundResource(R.drawable.own_status);
        else
            holder1.groupMark.setBackgroundResource(R.drawable.fsf_23);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child can be selected, so clicks on children reach the list's child click
        // listener.
        return true;
    }

    /**
     * Both references replace the old ones. The two lists must be in step, with one child entry
     * per group, because the getters index childList by group position.
     */
    public void notifyData(List<MyGroupBean> groupList,
                           List<List<HomeAutoScrollPageBean>> childList) {
        this.groupList = groupList;
        this.childList = childList;
        this.notifyDataSetChanged();

    }

    class ChildViewHolder {
        TextView childTitle;
    }

    class GroupViewHolder {
        ImageView groupImg;
        TextView groupTitle;
        TextView groupMark;
    }

}
