/*
 * Reads a camera's photo settings through a ModbusTask and writes back each change the user makes.
 * onCreate takes the device from the application, stops if it is disconnected, and otherwise shows
 * the settings view and sends one read. The read's success handler stores the returned
 * FuncDataPacket, fills the resolution, rotation and time controls, and only then attaches the
 * checkbox listener. The dpi and rotation rows open list dialogs and the checkbox toggles; each
 * change builds a fresh packet holding just that field and sends it as a write through the same
 * sendFuncDataCmd path.
 */
package com.meldenex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.asynctask.ProgressTask;
import com.common.dialog.CommonDialog;
import com.common.dialog.RowerListDialog;
import com.velraria.DyDevice;
import com.velraria.connect.view.DeviceUtils;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.main.FuncDataPacket;
import net.dornemex.cdvr.vo.main.MainModulePacket;

public class SettingsPhotoActivity extends BroadcastBaseActivity
    implements CompoundButton.OnCheckedChangeListener {
  public static final String TAG = "SettingsPhotoActivity";

  @BindView(R.id.d_photo_tv_loading)
  TextView tvLoading;

  @BindView(R.id.d_photo_rotation_value)
  TextView tvRotation;

  @BindView(R.id.d_photo_setting_dpi)
  TextView tvDpi;
  @BindView(R.id.d_photo_ll_dpi)
  RelativeLayout photoDpi;

  @BindView(R.id.d_photo_rotation)
  RelativeLayout rotation;
  @BindView(R.id.d_photo_cb_time)
  CheckBox cbTime;
  @BindView(R.id.d_photo_view)
  LinearLayout photo_view;

  /**
   * The two dpi arrays are parallel: index 0 pairs the sent value "1080p" with the label "2M
   * 1920x1080", index 1 pairs "720p" with "1M 1280x720", and updateUi depends on that pairing too.
   */
  private String[] dpiValueArr = {"1080p", "720p"};
  private String[] dpiValueShowArr = {"2M 1920x1080", "1M 1280x720"};
  /**
   * Shown in the rotation dialog; the chosen string is also what gets sent as ROT.
   */
  private String[] rotationAngleArr = {"0", "180"};

  private DyDevice device;
  /**
   * Never changed here, so every read and write addresses channel 0.
   */
  private int channel = 0;
  private FuncDataPacket fun_packet;

  private String tvDpiValue;

  private String cbFlipValue;
  private boolean cbTimeValue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_settings);
    ButterKnife.bind(this);
    getSupportActionBar().setTitle(R.string.title_photo_setting);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    device = ((AppContext) getApplication()).getDyDevice();
    // When the device is disconnected onCreate stops here, skipping initView and the read, so
    // fun_packet stays null and the checkbox never gets its listener.
    if (DeviceUtils.isDisconnected(this, device)) {
      return;
    }

    fun_packet = new FuncDataPacket();

    initView();
    readFuncSettings();
  }

  /**
   * Reacts to a lost connection by telling the user and closing the screen.
   */
  @Override
  protected void closeConnect() {
    Toast.makeText(SettingsPhotoActivity.this, R.string.main_device_disconnect, Toast.LENGTH_SHORT)
        .show();
    finish();
  }

  /** 初始化界面 */
  private void initView() {
    tvLoading.setVisibility(View.GONE);
    photo_view.setVisibility(View.VISIBLE);
  }
  /** 在读取参数成功后 设置界面 */
  private void setView() {
    // Attached only after updateUi has set the box from the device, so that setChecked does not
    // trigger a write back; until a read succeeds, toggling sends nothing.
    cbTime.setOnCheckedChangeListener(this);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick({R.id.d_photo_ll_dpi, R.id.d_photo_rotation})
  public void onViewClicked(View view) {
    // One packet per click, captured by the dialog callback, so each write carries only the picked
    // field plus the channel and N that setFuncData adds.
    final FuncDataPacket packet = new FuncDataPacket();
    switch (view.getId()) {
      case R.id.d_photo_rotation:
        CommonDialog<RowerListDialog.RowerDialogListener> rotationDialog =
            new RowerListDialog(this, R.string.setting_photo_rotation);
        rotationDialog.setOnListener(
            new RowerListDialog.RowerDialogListener() {
              @Override
              public void result(int position, String content) {
                // position indexes rotationAngleArr, the same array the dialog was shown with.
                tvRotation.setText(rotationAngleArr[position]);
                packet.setROT(content);
                setFuncData(packet);
              }
            });
        rotationDialog.showSimpleListDialog(rotationAngleArr);
        break;

      case R.id.d_photo_ll_dpi:
        CommonDialog<RowerListDialog.RowerDialogListener> rowerDialog =
            new RowerListDialog(this, R.string.setting_photo_dpi);
        rowerDialog.setOnListener(
            new RowerListDialog.RowerDialogListener() {
              @Override
              public void result(int position, String content) {
                // position indexes both arrays at once, which relies on their shared order.
                tvDpi.setText(dpiValueShowArr[position]);
                // Picking the second entry shows "1M 1280x720" and sends SR "720p".
                packet.setSR(dpiValueArr[position]);
                setFuncData(packet);
              }
            });
        rowerDialog.showSimpleListDialog(dpiValueShowArr);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    FuncDataPacket packet = new FuncDataPacket();
    switch (buttonView.getId()) {
      case R.id.d_photo_cb_time:
        // Encoded as "y" or "n", the same values updateUi compares against when reading.
        packet.setWM(isChecked ? "y" : "n");
        setFuncData(packet);
        break;
      default:
        break;
    }
  }

  /** 下发包函数 */
  public void setFuncData(FuncDataPacket packet) {
    // Channel and N are filled here so callers set only the field they change; success just shows
    // a toast and leaves fun_packet untouched.
    packet.setChn(channel);
    packet.setN(2);
    String text = "正在下发配置信息...";
    sendFuncDataCmd(
        MainModulePacket.TYPE_WR_FUNC,
        packet,
        text,
        new ModbusProgressListener(getApplication()) {
          @Override
          public void onSuccess(ResponseResult result) {
            toast(true);
          }
        });
  }

  /** 提示是否成功 */
  public void toast(boolean isSuccess) {
    if (isSuccess) {
      Toast.makeText(SettingsPhotoActivity.this, R.string.main_setting_succeed, Toast.LENGTH_SHORT)
          .show();
    } else {
      Toast.makeText(
              SettingsPhotoActivity.this, R.string.main_communication_failure, Toast.LENGTH_SHORT)
          .show();
    }
  }
  /** 读取数据 */
  private void readFuncSettings() {
    FuncDataPacket packet = new FuncDataPacket();
    packet.setChn(channel);
    packet.setN(2);
    String text = "正在读取配置信息...";
    sendFuncDataCmd(
        MainModulePacket.TYPE_RD_FUNC,
        packet,
        text,
        new ModbusProgressListener(getApplication()) {
          @Override
          public void onSuccess(ResponseResult result) {
            // Gson's TypeToken tells convertData to build a FuncDataPacket from the response.
            FuncDataPacket funcPacket =
                result.convertData(new TypeToken<FuncDataPacket>() {}.getType());
            updateFuncValue(funcPacket);
          }
        });
  }

  /** 发送功能配置命令 */
  private void sendFuncDataCmd(
      String type,
      AbstractDataPacket packet,
      String text,
      ProgressTask.OnSuccessListener<CameraResponse> listener) {
    // The data packet is wrapped with the command type; with no device the method returns before
    // creating the task, so neither listener runs and no toast appears.
    AbstractCameraPacket cameraPacket = new MainModulePacket();
    cameraPacket.setType(type);
    cameraPacket.setDataPacket(packet);
    if (device == null) {
      return;
    }
    // The task shows text as its progress message, and the shared failure listener gives both read
    // and write the same failure toast.
    ModbusTask task = new ModbusTask(SettingsPhotoActivity.this, text, device, cameraPacket);
    task.setOnSuccessListener(listener);
    task.setOnFailedListener(
        new ProgressTask.OnFailedListener() {
          @Override
          public void onFailed(Throwable ex) {
            toast(false);
          }
        });
    task.execute();
  }

  /** 在读命令成功 后赋值 */
  private void updateFuncValue(FuncDataPacket fun_packet) {
    // Order matters: the UI must be filled before setView attaches the checkbox listener.
    this.fun_packet = fun_packet;
    updateUi();
    setView();
  }

  /** 更新UI */
  private void updateUi() {
    // A resolution other than the two known values leaves the dpi label unchanged; rotation is
    // shown as the raw received string.
    if (fun_packet.getSR().equals(dpiValueArr[0])) {
      tvDpi.setText(dpiValueShowArr[0]);
    } else if (fun_packet.getSR().equals(dpiValueArr[1])) {
      tvDpi.setText(dpiValueShowArr[1]);
    }
    tvRotation.setText(fun_packet.getROT());
    // Any WM value other than "y", including "n", leaves the box unchecked.
    if (fun_packet.getWM().equals("y")) {
      cbTime.setChecked(true);
    } else {
      cbTime.setChecked(false);
    }
  }
}
