/*
 * Builds the album screen as a ViewPager with two tabs: the device album first, then the phone
 * album. The pages are child fragments created by an inline FragmentPagerAdapter.
 */
package com.meldenex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldenex.R;
import com.meldenex.ui.albums.FragmentDevice;
import com.meldenex.ui.albums.FragmentPhone;

/**
 * 相册界面：设备相册和手机相册两页
 */
public class PhotoFragment extends Fragment {

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        ViewPager viewPager = view.findViewById(R.id.photo_view_pager);
        // The child fragment manager keeps the pages owned by this fragment.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the device album, and anything else is the phone album. The
                // adapter asks for a page only when no fragment exists yet for that position.
                if (position == 0) {
                    return new FragmentDevice();
                }
                return new FragmentPhone();
            }

            @Override
            public int getCount() {
                // The count of two must match the positions handled in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.photo_tab_device : R.string.photo_tab_phone);
            }
        });
        return view;
    }
}
