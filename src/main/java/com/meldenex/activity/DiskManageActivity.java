/*
 * Shows the connected device's total and used disk space and lets the user format its recording
 * partition. onCreate takes the device from AppContext and, if it is connected, sends a view
 * request through viewDisk and sendCmd_disk. The reply is converted to a DiskDataPacket and
 * written to the memory text by updateDiskValue and updateUi. The format button opens a
 * confirmation dialog, unless the application reports filming, in which case a second dialog
 * offers to stop filming first. Confirming sends a format packet with a 30-second timeout; success
 * rereads the disk info, failure shows a toast, and isFormat blocks a second send while one is
 * running.
 */
package com.meldenex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.asynctask.ProgressTask;
import com.velraria.DyDevice;
import com.velraria.connect.view.DeviceUtils;
import com.velraria.modbus.ModbusProgressListener;
import com.velraria.modbus.ModbusTask;
import com.google.gson.reflect.TypeToken;
import com.serotonin.modbus4j.msg.CameraResponse;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.base.BroadcastBaseActivity;
import com.meldenex.main.AppContext;

import net.dornemex.cdvr.vo.AbstractCameraPacket;
import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.ResponseResult;
import net.dornemex.cdvr.vo.disk.DiskDataPacket;
import net.dornemex.cdvr.vo.disk.DiskManagePacket;
import net.dornemex.cdvr.vo.video.CameraSwitchDataPacket;
import net.dornemex.cdvr.vo.video.VideoManagePacket;

/**
 * Disk manage review
 *
 */
public class DiskManageActivity extends BroadcastBaseActivity {

	/**
	 * Filled by DiskManageActivity_ViewBinding during ButterKnife.bind; updateUi writes the size
	 * and used text here.
	 */
	@BindView(R.id.d_info_tv_memory)
	TextView dInfoTvMemory;
	/**
	 * Target of every disk command built by sendCmd_disk and sendCmdDisk.
	 */
	private DyDevice device;
	/**
	 * Request packet for the first read, then the last reply shown. It stays null when onCreate
	 * stops early, and updateDiskValue then drops replies.
	 */
	private DiskDataPacket disk;
	/**
	 * Title of the format dialog, switched to the formatting text once yes is pressed.
	 */
	private TextView title;
	/**
	 * Set when yes is pressed and cleared in the format task's finally callback, so repeated taps
	 * send one format command.
	 */
	private boolean isFormat;
	/**
	 * Kept as a field so the format task's success and failure callbacks can dismiss it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_disk_manage);
		// Must follow setContentView so the memory text view can be found in the inflated layout.
		ButterKnife.bind(this);
		
		ActionBar actionBar  = getSupportActionBar();
		if (actionBar!=null){
			actionBar.setTitle(R.string.title_device_disk_manage);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		// When DeviceUtils.isDisconnected returns true, setup stops here: disk stays null and no disk
		// read is sent.
		device = ((AppContext) getApplication()).getDyDevice();
		if (DeviceUtils.isDisconnected(this, device))
			return;

		// Must be non-null before readDiskInfo, which sets fields on it, and before any reply,
		// since updateDiskValue checks it.
		disk = new DiskDataPacket();
		readDiskInfo();
		isFormat = false;
	}
	
	@Override
	protected void closeConnect() {
		// Returns to MainActivity when the connection closes; CLEAR_TOP with SINGLE_TOP finishes
		// activities above an existing MainActivity and reuses it.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}


	/**
	 * Only the format button reaches here, through the debouncing listener set by
	 * DiskManageActivity_ViewBinding.
	 */
	@OnClick({R.id.d_info_format})
	public void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.d_info_format:
				formatClick();
				break;
		}
	}

	/**
	 * Asks for disk "0", part "1" using the disk field as the request. It is also called from
	 * formatOK, so the shown sizes refresh after a format.
	 */
	private void readDiskInfo() {
		disk.setNdisk("0");
		disk.setNpart("1");
		viewDisk(disk, new ModbusProgressListener(this) {

			@Override
			public void onSuccess(ResponseResult result) {
				// Gson converts the reply data to a DiskDataPacket through the TypeToken's generic
				// type.
				DiskDataPacket packet = result.convertData(new TypeToken<DiskDataPacket>() {}.getType());
				updateDiskValue(packet);
			}
		});
	}

	private void viewDisk(DiskDataPacket packet, ModbusProgressListener listener) {
		// Sets no response timeout, unlike sendCmdDisk, so ModbusTask's own default applies.
		sendCmd_disk(DiskManagePacket.TYPE_VIEW, packet, "正在读取磁盘数据...", listener);
	}

	private void sendCmd_disk(String type,
							  AbstractDataPacket dataPacket, String prompt,
							  ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
		// Wraps the data packet in a DiskManagePacket of the given type. Only a success listener
		// is attached, so a failed read leaves the old text unchanged.
		AbstractCameraPacket cproto =  new DiskManagePacket();
		cproto.setType(type);
		cproto.setDataPacket(dataPacket);

		ModbusTask task = new ModbusTask(this, prompt,
				device, cproto);
		task.setOnSuccessListener(onSuccessListener);
		task.execute();
	}

	private void updateDiskValue(DiskDataPacket disk) {
		// A null field means setup stopped at the disconnection check, so the reply is ignored.
		if (this.disk==null)
			return;
		
		this.disk = disk;
		updateUi();
	}

	private void formatClick() {
		AppContext APP = (AppContext) getApplication();
		boolean connectState = APP.getConnectState();
		// With no connection in AppContext the click does nothing.
		if (!connectState) {
			return;
		}

		if (APP.getDevIsFilming()) {
			// The user must press format again after filming stops; no format dialog follows the
			// stop-filming dialog.
			confirmCloseFilm();
			return;
		}

		// A new dialog is built on each click. The yes button hidden during a previous format
		// therefore shows again.
		dialog = new Dialog(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_factory_reset_dialog, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		Button cancel = view.findViewById(R.id.btn_cancel);
		final Button yes = view.findViewById(R.id.btn_yes);
		title = view.findViewById(R.id.tv_title);
		title.setText(R.string.dialog_factory_format);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// 取消格式化

			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				if (!isFormat) { // 当没有处于正在恢复的状态，则可以点击确定，否则不可以
					// Hiding yes leaves only cancel while the format command runs.
					yes.setVisibility(View.GONE);
					isFormat = true;
					title.setText(R.string.dialog_factory_formatting);
					format();
				}
			}
		});
		dialog.show();
	}

	/**
	 * 下发格式化命令
	 */
	public void format() {
		// Format targets disk "0", part "0" with type "rec". The reply body is not inspected: any
		// success calls formatOK.
		DiskDataPacket packet = new DiskDataPacket();
		packet.setNdisk("0");
		packet.setNpart("0");
		packet.setType("rec");
		sendCmdDisk(DiskManagePacket.TYPE_FORMAT, packet, "正在下发配置...",
				new ModbusProgressListener(this) {

					@Override
					public void onSuccess(ResponseResult result) {
						formatOK();
					}
				});
	}

	private void sendCmdDisk(String packetType, AbstractDataPacket dataPacket,
			String prompt, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
		// Same packet wrapping as sendCmd_disk, plus a longer timeout and failure and finally
		// listeners.
		AbstractCameraPacket cproto = new DiskManagePacket();
		cproto.setType(packetType);
		cproto.setDataPacket(dataPacket);
		ModbusTask task = new ModbusTask(this, prompt, device, cproto);
		/*
		 * 格式化查询超时时间设置为30S
		 */
		task.setResponseTimeout(30 * 1000);
		task.setOnSuccessListener(onSuccessListener);
		task.setOnFailedListener(new ProgressTask.OnFailedListener() {

			@Override
			public void onFailed(Throwable e) {
				// 接口错误回调
				if (dialog != null) {
					dialog.dismiss();
				}
				// Only this failure path calls toast, with false, so users see the
				// communication-failure message.
				toast(false);
			}
		});
		task.setOnFinallyListener(new ProgressTask.OnFinallyListener() {

			@Override
			public void onFinally() {
				// Runs after success or failure, so a later dialog from formatClick can send
				// again.
				isFormat = false;
			}
		});
		task.execute();
	}

	public void formatOK() {
		// The dialog is dismissed before the reread, and the format-ok toast shows while the
		// reread runs.
		if (dialog != null) {
			dialog.dismiss();
		}

		readDiskInfo();
		Toast.makeText(this, R.string.dialog_factory_format_ok,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置保存参数的结果显示提示
	 * 
	 * @param success
	 */
	public void toast(boolean success) {
		// Picks the saved-settings message on true and the communication-failure message on false.
		if (success)
			Toast.makeText(this, R.string.main_setting_succeed,
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, R.string.main_communication_failure,
					Toast.LENGTH_SHORT).show();
	}

	private void updateUi() {
		final String size = getResources().getString(R.string.text_disk_total);
		final String used = getResources().getString(R.string.text_disk_used);
		// Joins label and value pairs with two spaces. For example, size "32G" and used "1G" show
		// as the total label, "32G", two spaces, the used label, then "1G".
		dInfoTvMemory.setText(size + disk.getSize() + "  " + used + disk.getUsed());
	}

private void confirmCloseFilm() {
	// A local dialog shadows the field, so the format dialog and its callbacks are untouched.
	final Dialog dialog;
	dialog = new Dialog(this);
	View contentview = LayoutInflater.from(this).inflate(
			R.layout.layout_confirm_dialog, null);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(contentview);
	TextView title = contentview.findViewById(R.id.tv_title);
	Button cancel = contentview.findViewById(R.id.btn_cancel);
	title.setText(R.string.main_close_film_hint);
	Button yes = contentview.findViewById(R.id.btn_yes);

	cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dialog.dismiss();
		}
	});
	yes.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Sends the stop request, then dismisses at once without waiting for the reply.
			closeFilm();
			dialog.dismiss();
		}
	});
	dialog.show();
}

	/**
	 * 关闭录像
	 */
	private void closeFilm() {
		CameraSwitchDataPacket videoManage = new CameraSwitchDataPacket();
		// Control "n" asks for recording off. On success the filming flag follows the reply: "n"
		// clears it, anything else keeps it set, so format stays blocked.
		videoManage.setControl("n");

		sendCmdShoot(VideoManagePacket.TYPE_REC_EN, videoManage, "正在下发命令...",
				new ModbusProgressListener(this) {

					@Override
					public void onSuccess(ResponseResult result) {
						CameraSwitchDataPacket videoManage = result.convertData(
								new TypeToken<CameraSwitchDataPacket>() {
								}.getType());
						// 关闭录像成功
						if ("n".equals(videoManage.getControl())) {
							((AppContext) getApplication()).setDevIsFilming(false);

						} else {
							((AppContext) getApplication()).setDevIsFilming(true);
						}
					}
				});
	}

	private void sendCmdShoot(String packetType, AbstractDataPacket dataPacket,
			String prompt, ProgressTask.OnSuccessListener<CameraResponse> onSuccessListener) {
		// Uses a VideoManagePacket and reads the device from AppContext again rather than from the
		// device field.
		AbstractCameraPacket cproto = new VideoManagePacket();
		cproto.setType(packetType);
		cproto.setDataPacket(dataPacket);
		AppContext APP = (AppContext) getApplication();
		ModbusTask task = new ModbusTask(this, prompt, APP.getDyDevice(), cproto);
		task.setOnSuccessListener(onSuccessListener);
		task.execute();
	}
}
