/*
 * Shows a server-supplied list of categories and opens the chosen one in a web page. Once the
 * views are bound, AfterView sends a "getPageClass" request through App. ClassifyListener takes
 * the text returned for "getPageClassResult", parses it as a JSON array into classifyList and
 * builds a fresh adapter for listView. A row click opens WebAcitivity with the href of the item at
 * that position, and the search bar opens SearchAcitivity with a fixed search URL.
 */
package com.fenvatro.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.SearchAcitivity;
import com.fenvatro.travel.WebAcitivity;
import com.fenvatro.travel.adapter.ClassifyListAdapter;
import com.fenvatro.travel.responsebean.ClassifyListBean;
import com.fenvatro.travel.tool.ParseXmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_classify)
public class FragmentClassify extends Fragment {
    private View view;
    /**
     * The response listener replaces this list with a new one rather than filling it, so an
     * adapter built before a response would keep showing the old list.
     */
    public List<ClassifyListBean> classifyList;
    @ViewById(R.id.classify_listview)
    ListView listView;
    @ViewById(R.id.top_title)
    TextView textView;
    @ViewById
    LinearLayout f_search;
    private ClassifyListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting with an empty list keeps the field non-null until the first response replaces
        // it.
        classifyList = new ArrayList<ClassifyListBean>();

    }

    @AfterViews
    void AfterView() {
        // The request is fired after the views are bound, because the listener writes to listView
        // and the click handler reads classifyList.
        App.getInstance().requestData("getPageClass", new ClassifyListener(), null);
        textView.setText("分类");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes classifyList directly, so the list shown by the adapter must be
                // the same list this field holds.
                String url = classifyList.get(position).href;
                // The web page is opened with the clicked item's href under a fixed title.
                Intent intent = new Intent(getActivity(), WebAcitivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "线路详情");
                startActivity(intent);

            }
        });
        f_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchAcitivity.class);
                // The same search URL and title are used by FragmentDestination's search bar.
                intent.putExtra("url", "http://app.travel.example/wap/search.html");
                intent.putExtra("title", "搜索");
                startActivity(intent);

            }
        });
    }

    class ClassifyListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The XML response is reduced to the text of its getPageClassResult element, and that
            // text is read as JSON.
            String str = ParseXmlUtil.parseXml(response, "getPageClassResult");
            classifyList = JSON.parseArray(str, ClassifyListBean.class);
            // The adapter is rebuilt here so that it wraps the list object this response just
            // stored.
            setListView();
        }

    }

    /**
     * A new adapter is made on every call instead of notifying the old one, because the old
     * adapter still holds the replaced list.
     */
    private void setListView() {
        adapter = new ClassifyListAdapter(getActivity(), classifyList);
        listView.setAdapter(adapter);
    }

}
