/*
 * Shows either a connect prompt or the device's photo and video tiles, and switches between them
 * with updateConnectUI. The switch is driven by the application's connect state at start, by a
 * device-disconnect broadcast, or by a successful ConnectControl link. A receiver, registered in
 * onViewCreated and unregistered in onDestroyView, handles the disconnect action and Wi-Fi
 * network-state changes. When Wi-Fi goes from CONNECTING to CONNECTED while isConnectWifi is
 * false, it asks ConnectControl to reach ssid at a fixed address, with the loading dialog
 * dismissed on either outcome. Tile clicks check storage permission before opening the device
 * photo or video list.
 */
package com.meldenex.ui.albums;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.dialog.LoadingDialog;
import com.common.permission.PermissionUtils;
import com.velraria.connect.ConnectControl;
import com.velraria.connect.LocalIntentString;
import com.meldenex.R;
import com.meldenex.activity.ConnectStepActivity;
import com.meldenex.activity.base.BaseFragment;
import com.meldenex.main.AppContext;
import com.meldenex.ui.albums.device.DevicePhotoFilesActivity;
import com.meldenex.ui.albums.device.DeviceVideoFilesActivity;

public class FragmentDevice extends BaseFragment {
    @BindView(R.id.main_include_connect)
    View viewConnect;
    @BindView(R.id.main_include_file)
    View viewFile;
    @BindView(R.id.layout_iv_main_photo)
    ImageView mainPhoto;
    @BindView(R.id.layout_iv_main_video)
    RelativeLayout mainVideo;
    @BindView(R.id.layout_iv_main_video_image)
    ImageView mainImageVideo;
    Unbinder unbinder;
    private Context mContext;
    private int phoneWidth;
    private int phoneHeight;

    /**
     * While true, the receiver ignores network-state changes. onStart, the dialog's cancel
     * listener and a completed CONNECTED event all set it to true.
     */
    private boolean isConnectWifi;
    /**
     * Set when a CONNECTING state arrives; a CONNECTED state only counts after that, so a Wi-Fi
     * that was already connected does not start a device connect.
     */
    private boolean isConnecting;
    /**
     * Network name handed to scanAndConnectDevice when Wi-Fi reports CONNECTED.
     */
    private String ssid;
    private String password;
    /**
     * Built once in initDialog; both ConnectControl callbacks dismiss it through mDialog(false).
     */
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The child views get LayoutParams from their parents in this layout, so setMainViewSize
        // can read them right after inflation.
        View view = inflater.inflate(R.layout.fragment_photo_device, null);
        unbinder = ButterKnife.bind(this, view);
        // Kept so the receiver can be registered and unregistered on the same Context.
        mContext = getContext();

        // Must run before setMainViewSize, which reads phoneWidth; at 0 the views would be sized
        // 0×0.
        getPhoneSize();
        setMainViewSize(mainImageVideo);
        setMainViewSize(mainPhoto);
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view lifetime registers the
        // receiver exactly once.
        mContext.registerReceiver(mBroadcastReceiver, mIntentFilter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onStart() {

        // When the application reports a connect state of true, the connect prompt is shown and
        // the file tiles are hidden; otherwise visibility stays as the layout left it.
        if (((AppContext) getActivity().getApplication()).getConnectState())
            updateConnectUI(false);

        // Resets both flags, so Wi-Fi events are ignored until isConnectWifi is cleared, and a
        // fresh CONNECTING must arrive before CONNECTED counts.
        isConnectWifi = true;
        isConnecting = false;
        super.onStart();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // There is no else here: each intent is tested against both actions, and it carries
            // only one of them.
            if (action.equals(LocalIntentString.DEVICE_DISCONNECT)) {
                disconnect();
            }

            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                if (isConnectWifi)
                    return;
                Parcelable parcelableExtra = intent.getParcelableExtra(
                        WifiManager.EXTRA_NETWORK_INFO);
                if (parcelableExtra != null) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    // Example: the events CONNECTING then CONNECTED start a device connect, while
                    // a lone CONNECTED arrives with isConnecting false and returns at the next
                    // check.
                    if (state == NetworkInfo.State.CONNECTING)
                        isConnecting = true;
                    if (!isConnecting)
                        return;
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;

                    if (isConnected) {
                        // Flags are reset before the connect call, so later network events cannot
                        // start a second attempt.
                        isConnectWifi = true;
                        isConnecting = false;
                        ConnectControl control = new ConnectControl(getContext());
                        control.setOnConnectListener(new ConnectControl.OnConnectListener() {
                            @Override
                            public void succeed() {
                                mDialog(false);
                                updateConnectUI(true);
                            }

                            @Override
                            public void fail() {
                                mDialog(false);
                            }
                        });
                        // Results come back through the listener set above: fail only dismisses
                        // the dialog, while succeed also switches to the file tiles.
                        control.scanAndConnectDevice(ssid, "192.168.1.1");
                    }
                }
            }
        }
    };

    private void initDialog() {
        loadingDialog = new LoadingDialog(mContext, R.style.CustomDimDialog, R.string.connect_connecting);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling the dialog stops the receiver from reacting to further Wi-Fi changes.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isConnectWifi = true;
            }
        });
    }

    @OnClick({R.id.layout_tv_connect, R.id.layout_iv_main_photo, R.id.layout_iv_main_video})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_tv_connect:
                intent = new Intent(getContext(), ConnectStepActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_iv_main_photo:
                // When writeStorage returns false, the click is dropped with no message and no
                // screen opened.
                if (!PermissionUtils.writeStorage(getContext(), getActivity()))
                    return;
                intent = new Intent(getContext(), DevicePhotoFilesActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_iv_main_video:
                if (!PermissionUtils.writeStorage(getContext(), getActivity()))
                    return;
                intent = new Intent(getContext(), DeviceVideoFilesActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * true shows the loading dialog and false dismisses it.
     */
    private void mDialog(boolean state) {

        if (state) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    private IntentFilter mIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocalIntentString.DEVICE_DISCONNECT);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return filter;
    }

    private void disconnect() {
        // Switches back to the connect prompt before telling the user that the device
        // disconnected.
        updateConnectUI(false);
        Toast.makeText(getContext(), R.string.main_device_disconnect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateConnectUI(boolean state) {
        if (state) {
            viewConnect.setVisibility(View.GONE);
            viewFile.setVisibility(View.VISIBLE);
        } else {
            viewConnect.setVisibility(View.VISIBLE);
            viewFile.setVisibility(View.GONE);
        }

    }

    private void getPhoneSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        phoneWidth = dm.widthPixels;
        phoneHeight = dm.heightPixels;
    }

    /**
     * 设置主图片宽度为手机宽度，高度为手机宽度的5/13
     */
    private void setMainViewSize(View view) {
        // Width 1080 gives 1080 / 13f ≈ 83.08, times 5 ≈ 415.38, which truncates to 415 pixels
        // high; the float division keeps the fraction until the cast.
        int height = (int) ((phoneWidth / 13f) * 5);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = phoneWidth;
        view.setLayoutParams(lp);
    }
}
