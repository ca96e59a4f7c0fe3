/*
 * Shows two tiles for the phone's own photos and videos, sized to the screen width, and opens the
 * matching grid screen on tap once storage permission is granted. onCreateView binds the views,
 * reads the display metrics and then sizes the tiles, and onDestroyView releases the bindings.
 */
package com.meldenex.ui.albums;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.permission.PermissionUtils;
import com.meldenex.R;
import com.meldenex.ui.albums.phone.NativePhotoGridActivity;
import com.meldenex.ui.albums.phone.NativeVideoGridActivity;

public class FragmentPhone extends Fragment {
    @BindView(R.id.layout_iv_main_photo)
    ImageView mainPhoto;
    @BindView(R.id.layout_iv_main_video)
    RelativeLayout mainVideo;
    @BindView(R.id.layout_iv_main_video_image)
    ImageView mainImageVideo;
    Unbinder unbinder;

    private int phoneWidth;
    private int phoneHeight;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's own layout attributes are not applied, but the child
        // tiles keep the LayoutParams that setMainViewSize edits.
        View view = inflater.inflate(R.layout.fragment_photo_phone, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run before setMainViewSize, which reads phoneWidth.
        getPhoneSize();
        setMainViewSize(mainImageVideo);
        setMainViewSize(mainPhoto);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.layout_iv_main_photo, R.id.layout_iv_main_video})
    public void onViewClicked(View view) {
        Intent intent;
        // The check runs before the switch, so both tiles show the same toast and return when
        // writeStorage is false.
        if (!PermissionUtils.writeStorage(getContext(), getActivity())){
            Toast.makeText(getContext(), R.string.main_toast_need_storage_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the two bound tile ids reach this method; any other id falls through without
        // starting an activity.
        switch (view.getId()) {
            case R.id.layout_iv_main_photo:
                intent = new Intent(getActivity(), NativePhotoGridActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_iv_main_video:
                intent = new Intent(getActivity(), NativeVideoGridActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getPhoneSize(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        phoneWidth = dm.widthPixels;
        phoneHeight = dm.heightPixels;
    }

    /**
     * 设置主图片宽度为手机宽度，高度为手机宽度的5/13
     */
    private void setMainViewSize(View view) {
        // Width 720 gives 720 / 13f ≈ 55.38, times 5 ≈ 276.92, which the int cast truncates to 276
        // pixels high.
        int height = (int) ((phoneWidth / 13f) * 5);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = phoneWidth;
        view.setLayoutParams(lp);
    }

    /**
     * 设置宽度为手机宽度，高度为手机宽度的5/9再除以2
     */
    private void setSubViewSize(View view){
        int height = (int) ((phoneWidth / 9f) * 5);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height / 2;
        lp.width = phoneWidth;
        view.setLayoutParams(lp);
    }
}
