/*
 * Switches the bottom tabs between four fragments kept in an array indexed by tab position. It
 * reuses any fragment the fragment manager already holds under the tag of its index. Checking a
 * radio button runs onCheckedChanged, which builds the fragment if needed, hides every other one
 * and shows the chosen one in a single transaction. A check can come from the user, from onCreate
 * for the first tab, or from the receiver when a broadcast names a tab. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.fenvatro.travel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatro.travel.fragment.FragmentClassify_;
import com.fenvatro.travel.fragment.FragmentDestination_;
import com.fenvatro.travel.fragment.FragmentHome_;
import com.fenvatro.travel.fragment.FragmentMy;

/**
 * The main screen: four tabs at the bottom, each showing its fragment. A fragment is added the
 * first time its tab is chosen and then only hidden and shown again, so it keeps its state.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Slot i holds tab i's fragment, or null until that tab is first chosen.
     */
    private final Fragment[] fragments = new Fragment[4];
    private RadioGroup tabs;
    /**
     * Shows the tab whose index (0 home … 3 my) is the extra "choise".
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((RadioButton) tabs.getChildAt(intent.getIntExtra("choise", 0))).setChecked(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < fragments.length; i++) {
            // After a recreation the fragment manager restores earlier fragments under the tags
            // "0" to "3". Picking them up here keeps onCheckedChanged from adding a second copy of
            // a tab.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        tabs = (RadioGroup) findViewById(R.id.tabs);
        // The listener is set before the first button is checked, so that check already runs
        // onCheckedChanged and shows the home fragment.
        tabs.setOnCheckedChangeListener(this);
        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        registerReceiver(receiver, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so no receiver stays registered once the activity
        // is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked button's id into its position, so the third button gives index 2. This
        // relies on the group's children being the four buttons in tab order.
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            // Index 3 falls through to a plain FragmentMy; the other three tabs are built through
            // their builders.
            fragments[index] = index == 0 ? FragmentHome_.builder().build()
                    : index == 1 ? FragmentClassify_.builder().build()
                    : index == 2 ? FragmentDestination_.builder().build()
                    : new FragmentMy();
            transaction.add(R.id.content, fragments[index], String.valueOf(index));
        }
        // Every other fragment already added is hidden, so only the chosen one stays visible. Null
        // slots are tabs not opened yet.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != fragments[index]) {
                transaction.hide(fragment);
            }
        }
        transaction.show(fragments[index]).commit();
    }
}
