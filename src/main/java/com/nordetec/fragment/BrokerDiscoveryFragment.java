/*
 * The discovery tab: newInstance stores the tab index under "position" in the fragment's
 * arguments, and onCreateView inflates the page's layout.
 */
package com.nordetec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetec.R;

/**
 * The discovery tab: a page with its title and nothing yet under it.
 */
public class BrokerDiscoveryFragment extends Fragment {

    public static BrokerDiscoveryFragment newInstance(int index) {
        BrokerDiscoveryFragment fragment = new BrokerDiscoveryFragment();
        Bundle args = new Bundle();
        args.putInt("position", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_broker_discovery, container, false);
    }

}
