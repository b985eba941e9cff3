/*
 * Hosts three tab fragments in one container and switches between them on taps on the tab bar or
 * on the KEY_ACTION extra of a first or repeated intent. Every path goes through selectTab, which
 * keeps current and the fragments array in step with the fragment manager.
 */
package cn.selnomex.wfdb.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.selnomex.wfdb.app.R;
import cn.selnomex.wfdb.app.fragment.FindFragment;
import cn.selnomex.wfdb.app.fragment.NewFragment;
import cn.selnomex.wfdb.app.fragment.UserFragment;

/**
 * The start: a tab bar over the three tabs. The int extra KEY_ACTION picks the tab. A tab's
 * fragment is added the first time it is picked and then only shown or hidden, so its view
 * outlives a switch.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private final int[] tabIds = {R.id.main_tab_new, R.id.main_tab_find, R.id.main_tab_user};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(getIntent().getIntExtra("KEY_ACTION", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras rather than the launch ones.
        setIntent(intent);
        selectTab(intent.getIntExtra("KEY_ACTION", 0));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * index must be 0, 1 or 2, because it indexes both fragments and tabIds.
     */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new NewFragment() : index == 1 ? new FindFragment() : new UserFragment();
            ft.add(R.id.main_container, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Allowing state loss keeps a switch made after onSaveInstanceState, such as one from
        // onNewIntent, from throwing.
        ft.commitAllowingStateLoss();
        current = index;
        // The selected state marks the chosen tab in the bar.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
    }
}
