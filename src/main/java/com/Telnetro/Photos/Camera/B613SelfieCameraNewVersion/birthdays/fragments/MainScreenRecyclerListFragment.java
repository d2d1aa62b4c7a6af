/*
 * Hosts the main birthday list: onCreateView inflates the layout, sets up a vertical RecyclerView
 * and attaches a MainScreenBirthdayViewAdapter over BirthdayMainActivity.birthdaysList together
 * with the hosting activity. The RecyclerView, empty view and adapter are static fields. They are
 * shared by all instances and hold whatever the latest onCreateView assigned.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.MainScreenBirthdayViewAdapter;

public class MainScreenRecyclerListFragment extends Fragment {
    public static RecyclerView recyclerView;
    static View emptyView;
    public static MainScreenBirthdayViewAdapter mAdapter;

    public MainScreenRecyclerListFragment() {

    }

    public static MainScreenRecyclerListFragment newInstance() {
        return new MainScreenRecyclerListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.birthday_fragment_main, container, false);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        emptyView = mainView.findViewById(R.id.empty_view);
        // Runs before the adapter is attached and reads birthdaysList directly, so that list must
        // be non-null by now or isEmpty throws.
        showEmptyMessageIfRequired();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainView.findViewById(R.id.drop_shadow).setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The hosting activity must be a BirthdayMainActivity or this cast throws
        // ClassCastException.
        mAdapter = new MainScreenBirthdayViewAdapter(BirthdayMainActivity.birthdaysList, (BirthdayMainActivity) getActivity());
        recyclerView.setAdapter(mAdapter);

        return mainView;
    }

    /**
     * Depends on emptyView having been set by onCreateView first. INVISIBLE hides the message but
     * keeps its layout space.
     */
    public static void showEmptyMessageIfRequired() {
        if (BirthdayMainActivity.birthdaysList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
