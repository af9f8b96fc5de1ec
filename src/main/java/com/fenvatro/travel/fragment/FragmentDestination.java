/*
 * Shows a two-column destination browser: a left list of groups and a right list of entries
 * belonging to one group. onCreate sends two "getClass" requests through App. One uses DATA to
 * fill the left column, and the other uses getNetData with headid 10006 to fill the right column.
 * Clicking a left row parses that row's id, requests the entries for it and highlights the row.
 * Clicking a right row opens its href in WebAcitivity. Each response replaces list1 or list2 and
 * installs a new adapter on its own ListView.
 */
package com.fenvatro.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.SearchAcitivity;
import com.fenvatro.travel.WebAcitivity;
import com.fenvatro.travel.adapter.DestinationList2Adapter;
import com.fenvatro.travel.adapter.DestinationListAdapter;
import com.fenvatro.travel.responsebean.DesLeftListBean;
import com.fenvatro.travel.responsebean.DestinationContentBean;
import com.fenvatro.travel.tool.ParseXmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_destination)
public class FragmentDestination extends Fragment {
    @ViewById(R.id.destination_listview1)
    ListView listView1;
    @ViewById(R.id.destination_listview2)
    ListView listView2;
    private ListView listview;
    /**
     * Row positions in listView1 index this list directly. LeftListListener replaces the list
     * wholesale.
     */
    private List<DesLeftListBean> list1 = new ArrayList<DesLeftListBean>();
    /**
     * Row positions in listView2 index this list. ItemListener replaces it on every content
     * response.
     */
    private List<DestinationContentBean> list2 = new ArrayList<DestinationContentBean>();
    private DestinationListAdapter adapter;
    private DestinationList2Adapter adapter2;
    /**
     * The request body for the left column uses type 1 and headid 0, while getNetData builds type
     * 2 bodies for the right column.
     */
    private String DATA = "<type>1</type><headid>0</headid>";
    private Intent intent;
    @ViewById
    LinearLayout f_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right column is loaded with headid 10006 before the user has picked any left row.
        getNetData(10006);
        // 请求数据数据
        App.getInstance().requestData("getClass", DATA, new LeftListListener(), null);

    }

    @AfterViews
    void AfterView() {
        initListListener();
        // A view built again without onCreate gets the adapters that the responses made.
        listView1.setAdapter(adapter);
        listView2.setAdapter(adapter2);

    }

    private void initListListener() {
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Integer.parseInt throws NumberFormatException if the item's id is not a plain
                // integer string.
                int x = Integer.parseInt(list1.get(position).id);
                // Each click sends a new request. ItemListener then replaces list2 and adapter2,
                // so the response handled last decides what the right column shows.
                getNetData(x);
                adapter.selectItem(position, false);
                // The adapter is refreshed so that the row highlight set by selectItem is redrawn.
                adapter.notifyDataSetChanged();

            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes list2, which is the same list that adapter2 was built from.
                String url = list2.get(position).href;
                intent = new Intent(getActivity(), WebAcitivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "目的地");
                startActivity(intent);

            }
        });
        f_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchAcitivity.class);
                intent.putExtra("url", "http://app.travel.example/wap/search.html");
                intent.putExtra("title", "搜索");
                startActivity(intent);

            }
        });
    }

    /**
     * For example, headid 10006 produces "<headid>10006</headid><type>2</type>".
     */
    protected void getNetData(int headid) {
        String reData = "<headid>" + headid + "</headid><type>2</type>";
        // The request goes to the same "getClass" method as the left list and differs only in its
        // type and headid values.
        App.getInstance().requestData("getClass", reData, new ItemListener(), null);

    }

    class LeftListListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            String listData = ParseXmlUtil.parseXml(response,
                    "getClassResult");
            // The extracted text is logged at error level on every left-list response.
            Log.e("listData", listData);
            list1 = JSON.parseArray(listData, DesLeftListBean.class);
            // The new adapter wraps the freshly parsed list1, so the click positions and the rows
            // shown stay aligned.
            adapter = new DestinationListAdapter(getActivity(), list1, true);
            listView1.setVerticalScrollBarEnabled(false);
            listView1.setAdapter(adapter);
        }

    }

    class ItemListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            String strList = ParseXmlUtil.parseXml(response,
                    "getClassResult");
            // The content list is replaced and adapter2 is rebuilt around it, so later clicks on
            // listView2 index the rows that are on screen.
            list2 = JSON.parseArray(strList, DestinationContentBean.class);
            adapter2 = new DestinationList2Adapter(getActivity(), list2);
            listView2.setVerticalScrollBarEnabled(false);
            listView2.setAdapter(adapter2);
        }

    }
}
