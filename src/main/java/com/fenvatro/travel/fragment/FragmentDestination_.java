/*
 * Subclass of FragmentDestination that wires up its two lists and search bar, then runs AfterView.
 * Its onCreate puts a private notifier in place just long enough to register this fragment with
 * it. When the view exists, onViewCreated tells that notifier, which calls back onViewChanged to
 * fill listView1, listView2 and f_search from the stored content view. New instances come from
 * builder().build(), which carries over the builder's arguments.
 */
package com.fenvatro.travel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatro.travel.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentDestination_
    extends FragmentDestination
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the private notifier current only while init_ and super.onCreate run, so the
        // registration made in init_ reaches it. Afterwards the notifier that was current before
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // If the content view is not stored yet the lookup yields null, so views asked for before
        // onCreateView come back null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is used when it returns one. Otherwise the destination layout is
        // inflated without attaching, since the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_destination, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after super.onViewCreated, when contentView_ is set, so both lists and the
        // search bar can be found.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView1 = ((ListView) hasViews.findViewById(R.id.destination_listview1));
        listView2 = ((ListView) hasViews.findViewById(R.id.destination_listview2));
        f_search = ((LinearLayout) hasViews.findViewById(R.id.f_search));
        // Runs once all three fields have been assigned.
        AfterView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentDestination >
    {
        @Override
        public FragmentDestination build() {
            FragmentDestination_ fragment_ = new FragmentDestination_();
            // Copies the builder's argument bundle onto the new fragment before it is handed out.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
