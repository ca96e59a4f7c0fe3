/*
 * Settings tab that opens the device, video, photo, help, about and language screens and lets the
 * user disconnect. The item container setItemView follows the connection state: onStart,
 * onHiddenChanged and updateConnectUI set it from the application's state, and a received
 * DEVICE_DISCONNECT broadcast hides it. Device, video and photo items first check the application
 * for a disconnect and toast instead. Disconnecting asks for confirmation, then broadcasts
 * DEVICE_DISCONNECT if connected, calls the application's disconnect, hides the items and, below
 * Android M, removes the current Wi-Fi network.
 */
package com.meldenex.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.language.LanguageActivity;
import com.common.utils.VersionUtil;
import com.velraria.connect.BroadCastAction;
import com.velraria.connect.LocalIntentString;
import com.meldenex.R;
import com.meldenex.activity.base.BaseFragment;
import com.meldenex.main.AppContext;

/**
 * 设置界面
 */
public class SettingsFragment extends BaseFragment {
    @BindView(R.id.set_device_set)
    RelativeLayout setDeviceSet;
    @BindView(R.id.set_photo_maode_set)
    RelativeLayout setPhotoModeSet;
    @BindView(R.id.set_video_maode_set)
    RelativeLayout setVideoModeSet;
    @BindView(R.id.set_about_us)
    RelativeLayout setAboutUs;
    @BindView(R.id.set_disconnect)
    RelativeLayout setDisconnect;
    @BindView(R.id.set_help)
    RelativeLayout setHelp;
    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.set_tv_update_hint)
    TextView setTvUpdateHint;
    @BindView(R.id.set_language)
    RelativeLayout setLanguage;
    private View setItemView;
    /**
     * Stored so onDestroyView unregisters the receiver from the same context it was registered on.
     */
    private Context mContext;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looked up directly rather than bound; it is the container whose visibility tracks the
        // connection.
        setItemView = view.findViewById(R.id.set_item_view);
        // The update hint is decided once per view creation; it does not change while the view
        // exists.
        if (VersionUtil.isNewVersion(getContext())) {
            setTvUpdateHint.setVisibility(View.VISIBLE);
        } else {
            setTvUpdateHint.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the fragment's view, which it touches.
        mContext.registerReceiver(mBroadcastReceiver, mIntentFilter());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Runs after unbind, but the receiver only uses setItemView, which was not a bound field.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the items each time the fragment starts, since the connection may have changed
        // while it was stopped.
        boolean connectState = ((AppContext) getActivity().getApplication()).getConnectState();
        if (connectState) {
            setItemView.setVisibility(View.VISIBLE);
        } else {
            setItemView.setVisibility(View.GONE);
        }
    }

    /**
     * item点击
     */
    @OnClick({R.id.set_device_set, R.id.set_video_maode_set, R.id.set_photo_maode_set})
    public void onSetViewClicked(View view) {
        AppContext appContext = (AppContext) getActivity().getApplication();
        // Checked before the switch, so none of the three device screens opens while disconnected.
        if (appContext.isDisconnect()) {
            Toast.makeText(getContext(), R.string.main_click_add, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.set_device_set:
                startActivity(new Intent(getActivity(), SettingsDeviceInfoActivity.class));
                break;
            case R.id.set_video_maode_set:
                startActivity(new Intent(getActivity(), SettingsVideoActivity.class));
                break;
            case R.id.set_photo_maode_set:
                startActivity(new Intent(getActivity(), SettingsPhotoActivity.class));
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.set_help, R.id.set_disconnect, R.id.set_language, R.id.set_about_us})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.set_help:
                intent = new Intent(getActivity(), ConnectHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.set_disconnect:
                disconnect();
                break;
            // 关于我们
            case R.id.set_about_us:
                intent = new Intent(getActivity(), UpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.set_language:
                changeLanguage();
                break;
            default:
                break;
        }
    }

    /**
     * 本地广播接受相关
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so this check passes for every delivered
            // intent.
            if (intent.getAction().equals(LocalIntentString.DEVICE_DISCONNECT)) {
                setItemView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 注册activity内部本地广播接受
     */
    private IntentFilter mIntentFilter() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(LocalIntentString.DEVICE_DISCONNECT);
        return iFilter;
    }

    /**
     * 修改语言
     */
    private void changeLanguage() {
        startActivity(new Intent(getActivity(), LanguageActivity.class));
    }

    private void disconnect() {
        //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
        final Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_confirm_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        tv_title.setText(R.string.main_disconnect_device);
        Button btn_yes = view.findViewById(R.id.btn_yes);

        // 根据id在布局中找到控件对象
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnects before dismissing; closeConnect updates the fragment's own view
                // synchronously.
                closeConnect();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void closeConnect() {
        AppContext appContext = (AppContext) getActivity().getApplication();
        boolean connectState = appContext.getConnectState();
        if (connectState) {
            // The disconnect broadcast goes out only when connected, but the application's
            // disconnect and the UI reset below run in both cases.
            Intent localIntent = new Intent(LocalIntentString.DEVICE_DISCONNECT);
            BroadCastAction.broadcastUpdate(getContext(), LocalIntentString.DEVICE_DISCONNECT, localIntent);
        }
        appContext.disconnect();
        setItemView.setVisibility(View.GONE);
        removeNet();
    }

    @Override
    public void updateConnectUI(boolean connect) {
        if (connect) {
            setItemView.setVisibility(View.VISIBLE);
        } else {
            setItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes only when the fragment becomes visible; hiding it leaves the items as they
        // are.
        if (!hidden) {
            boolean connectState = ((AppContext) getActivity().getApplication()).getConnectState();
            if (connectState) {
                setItemView.setVisibility(View.VISIBLE);
            } else {
                setItemView.setVisibility(View.GONE);
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 删除已经加入的网络
     */
    private void removeNet() {
        // On Android M and newer this returns at once and removes nothing. On older versions it
        // removes the current network, and if removal fails it disables that network instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        WifiManager mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //获取当前连接wifi的id
        int netId = mWifiManager.getConnectionInfo().getNetworkId();
        if (!mWifiManager.removeNetwork(netId)) {
            mWifiManager.disableNetwork(netId);
        }
    }
}
