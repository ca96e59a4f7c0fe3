/*
 * Builds a three-page settings panel for white balance, exposure and colour effects, and forwards
 * user choices to two listeners that the host sets. The constructor inflates the pager and its dot
 * indicator, then wires radio groups, lock checkboxes and seek bars; each of these handlers calls
 * onViewClickListener or onSeekBarChangedProgressListener directly, so both must be set before the
 * user touches a control. Going the other way, setIQView copies the values held in a DeviceIQView
 * into the widgets of the visible page only. It is a no-op until setDeviceIQView has supplied one,
 * and it also runs on every page change. At most one of three slider panels is shown at a time,
 * chosen by setShowSeekBarAdjust.
 */
package com.meldenex.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.common.widget.MyRadioGroup;
import com.common.widget.ViewPagerAdapter;
import com.velraria.ValueUtils.AEView;
import com.velraria.ValueUtils.DeviceIQView;
import com.velraria.ValueUtils.FilterView;
import com.velraria.ValueUtils.MeteringView;
import com.velraria.ValueUtils.WBView;
import com.meldenex.R;
import com.meldenex.widget.SeekBarAdjust;

import java.util.ArrayList;

/**
 * @ClassName: SettingsShowView
 * @Description: use to show iq param, change iq param 控制iq参数
 */

public class SettingsShowView extends RelativeLayout {
    private static final String TAG = "SettingsShowView";
    /**
     * Must equal the number of pages added to views and the number of dots read from the indicator
     * layout; setCurDot also uses it as the upper bound for a valid page index.
     */
    private final int pagerNum = 3;
    /**
     * Container looked up in the main layout; setClickEnabled changes only its clickable flag.
     */
    private RelativeLayout view;
    private ViewPager viewPager;
    private ViewPagerAdapter vpAdapter;
    /**
     * Page views in pager order: index 0 is white balance, 1 is exposure/metering, 2 is effects.
     * initIQView and setIQView both rely on these indexes.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * One indicator dot per page; the dot of the current page is the only one disabled.
     */
    private ImageView[] points;

    /**
     * Index of the page currently shown and of its disabled dot. setIQView uses it to decide which
     * page to refresh.
     */
    private int currentIndex;
    private MyRadioGroup myRadioGroupWb;
    private MyRadioGroup myRadioGroupMetering;
    private MyRadioGroup myRadioGroupFilter;

    /**
     * Holds the two exposure-priority buttons on page 1, separate from the metering-mode group.
     */
    private MyRadioGroup mRadioGroupPriority;
    private LinearLayout mFilterView;//控制滤镜
    private RelativeLayout mAeView;//控制测光
    private LinearLayout mWbView;//控制白平衡

    /**
     * These sliders belong to the main layout rather than to a page: R, G and B sit in the
     * white-balance panel, EValue in the exposure panel, and the last three in the filter panel.
     */
    private SeekBarAdjust mSeekBarR;
    private SeekBarAdjust mSeekBarG;
    private SeekBarAdjust mSeekBarB;
    private SeekBarAdjust mSeekBarEValue;
    private SeekBarAdjust mSeekBarSaturation;
    private SeekBarAdjust mSeekBarContrast;
    private SeekBarAdjust mSeekBarSharpness;
    /**
     * Lock checkboxes; their listeners report lock and unlock only when the user changes them, not
     * when setIQView does.
     */
    private CheckBox mWbLock, mAeLock;
    private CheckBox mExposureValue;//曝光值，手动调节
    private RelativeLayout wbLockView;//控制白平衡锁的控件
    private RelativeLayout aeLockView;//控制测光锁的控件

    /**
     * Set by setIQView just before it flips a lock checkbox, so the next listener callback is
     * swallowed and not sent back out as a user lock or unlock. Cleared by that callback.
     */
    private boolean isCodeWbCheckedChange = false;//是否通过代码的方式设置了白平衡锁的checkbox
    private boolean isCodeAeCheckedChange = false;//是否通过代码设置了测光的checkbox

    /**
     * Source of the values that setIQView shows; stays null until setDeviceIQView is called.
     */
    private DeviceIQView deviceIQView;

    /**
     * Maps the device white-balance index to a radio button id. setIQView indexes this array with
     * getWbView(), so index 0 must stay auto and 1 custom, and an index of 8 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] viewWb = {
            R.id.full_rb_photography_wb_auto,
            R.id.full_rb_photography_wb_custom,
            R.id.full_rb_photography_wb_sunny,
            R.id.full_rb_photography_wb_cloudy,
            R.id.full_rb_photography_wb_tungsten,
            R.id.full_rb_photography_wb_fluorescent,
            R.id.full_rb_photography_wb_snow,
            R.id.full_rb_photography_wb_diving,
    };
    /**
     * Indexed by getPriority(): 0 selects highlight priority, 1 low-light priority.
     */
    private final int[] viewPriority = {
            R.id.full_rb_photography_ae_highlightprior,
            R.id.full_rb_photography_ae_lowlightrior,
    };
    /**
     * Indexed by getMeteringView(); the order must follow the device numbering, five entries from
     * 0 to 4.
     */
    private final int[] viewMetering = {
            R.id.full_rb_photography_ae_centerweigthted,
            R.id.full_rb_photography_ae_centerspot,
            R.id.full_rb_photography_ae_multispot,
            R.id.full_rb_photography_ae_upperweighted,
            R.id.full_rb_photography_ae_downweighted,
    };
    /**
     * Indexed by getFilterView(); index 0 is the custom effect, and setIQView opens the
     * saturation, contrast and sharpness panel only for it.
     */
    private final int[] viewFilter = {
            R.id.full_rb_photography_effects_custom,
            R.id.full_rb_photography_effects_standard,
            R.id.full_rb_photography_effects_mono,
            R.id.full_rb_photography_effects_cool,
            R.id.full_rb_photography_effects_cooler,
            R.id.full_rb_photography_effects_warm,
            R.id.full_rb_photography_effects_warmer,
            R.id.full_rb_photography_effects_vivid,
    };

    /**
     * Delegates to the two-argument form with no attributes.
     */
    public SettingsShowView(Context context) {
        this(context, null);
    }

    /**
     * Delegates with a default style attribute of 0.
     */
    public SettingsShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run first, because initIQView reads the page views that initView puts in
        // the views list.
        initView();
        initIQView();
    }

    private void initView() {
        // Attached to this layout, so the findViewById calls on this view can reach the pager, the
        // indicator and the slider panels.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_full_photography_mode_select_full, this, true);

        LayoutInflater lf = LayoutInflater.from(getContext());
        view = findViewById(R.id.full_view_pager);
        // Inflated with no parent, so each page is added to the pager later by
        // ViewPagerAdapter.instantiateItem. The list order (white balance, exposure, effects) is
        // the page index used everywhere else.
        views.add(lf.inflate(R.layout.layout_full_photography_wb_setting, null));
        views.add(lf.inflate(R.layout.layout_full_photography_ae_setting, null));
        views.add(lf.inflate(R.layout.layout_full_photography_effects_setting, null));
        // The pager comes from the main layout; its pages come from the views list through the
        // adapter.
        viewPager = findViewById(R.id.viewpager);
        vpAdapter = new ViewPagerAdapter(views);

        // Only page selection matters here; it moves the dot and refreshes the new page from the
        // device state.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set after the listener is registered, so any page-selected callback the
        // pager raises is already handled.
        viewPager.setAdapter(vpAdapter);

        // Runs last because it needs the indicator layout that the first inflate attached.
        initPoint();
    }

    /**
     * Sets the clickable flag of the pager container and all seven seek bars to the inverse of
     * enabled. For example, enabled=true leaves all eight with clickable false.
     */
    public void setClickEnabled(boolean enabled) {
        if (enabled) {
            view.setClickable(false);
            mSeekBarR.setClickable(false);
            mSeekBarG.setClickable(false);
            mSeekBarB.setClickable(false);
            mSeekBarEValue.setClickable(false);
            mSeekBarSaturation.setClickable(false);
            mSeekBarContrast.setClickable(false);
            mSeekBarSharpness.setClickable(false);
        } else {
            view.setClickable(true);
            mSeekBarR.setClickable(true);
            mSeekBarG.setClickable(true);
            mSeekBarB.setClickable(true);
            mSeekBarEValue.setClickable(true);
            mSeekBarSaturation.setClickable(true);
            mSeekBarContrast.setClickable(true);
            mSeekBarSharpness.setClickable(true);
        }
    }

    /**
     * Finds every control and attaches one handler per control. Each handler translates a widget
     * id or slider into a WBView, AEView, MeteringView, FilterView or SeekBarType value for the
     * listeners.
     */
    private void initIQView() {

        mWbView = findViewById(R.id.full_preview_rl_wb);
        mAeView = findViewById(R.id.full_preview_rl_ae);
        mFilterView = findViewById(R.id.full_preview_rl_filter);

        // Slider lookups go through this view because the slider panels are part of the main
        // layout.
        mSeekBarR = findViewById(R.id.full_preview_seekbar_r);
        mSeekBarG = findViewById(R.id.full_preview_seekbar_g);
        mSeekBarB = findViewById(R.id.full_preview_seekbar_b);

        mSeekBarEValue = findViewById(R.id.full_preview_seekbar_exposure);
        mSeekBarSaturation = findViewById(R.id.full_preview_seekbar_saturation);
        mSeekBarContrast = findViewById(R.id.full_preview_seekbar_contrast);
        mSeekBarSharpness = findViewById(R.id.full_preview_seekbar_sharpness);

        // Page controls are looked up inside each page view, which works whether or not the pager
        // has attached that page yet.
        myRadioGroupWb = views.get(0).findViewById(R.id.myrg_wb);
        myRadioGroupMetering = views.get(1).findViewById(R.id.myrg_ae);
        mRadioGroupPriority = views.get(1).findViewById(R.id.rg_metering);
        myRadioGroupFilter = views.get(2).findViewById(R.id.myrg_effects);
        mWbLock = views.get(0).findViewById(R.id.full_cb_photography_wb_lock);
        mAeLock = views.get(1).findViewById(R.id.full_cb_photography_ae_lock);
        wbLockView = views.get(0).findViewById(R.id.wb_lock);
        aeLockView = views.get(1).findViewById(R.id.ae_lock);
        mExposureValue = views.get(1).findViewById(R.id.full_cb_photography_ae_baoguang);

        // Each slider reports its raw progress once, when the listener's onStopTrackingTouch
        // fires, tagged with the SeekBarType of that slider.
        mSeekBarR.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.RGain, seekBar.getProgress());
            }
        });
        mSeekBarG.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.GGain, seekBar.getProgress());
            }
        });
        mSeekBarB.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.BGain, seekBar.getProgress());
            }
        });
        mSeekBarEValue.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.EValue, seekBar.getProgress());
            }
        });
        mSeekBarSaturation.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.Saturation, seekBar.getProgress());
            }
        });
        mSeekBarContrast.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.Contrast, seekBar.getProgress());
            }
        });
        mSeekBarSharpness.setAdjustListener(new SeekBarAdjust.OnSeekBarAdjustListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "   onStopTrackingTouch  " + seekBar.getProgress());
                onSeekBarChangedProgressListener.onSeekBarProgress(SeekBarType.Sharpness, seekBar.getProgress());
            }
        });

        // Any white-balance choice first closes every slider panel. Only custom reopens the R/G/B
        // panel, and it does so after the listener has been notified.
        myRadioGroupWb.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                setShowSeekBarAdjust(0);
                switch (checkedId) {
                    case R.id.full_rb_photography_wb_auto:
                        onViewClickListener.onWBView(WBView.Auto);
                        break;
                    case R.id.full_rb_photography_wb_custom:
                        onViewClickListener.onWBView(WBView.Manual);
                        setShowSeekBarAdjust(1);
                        break;
                    case R.id.full_rb_photography_wb_sunny:
                        onViewClickListener.onWBView(WBView.Sunny);
                        break;
                    case R.id.full_rb_photography_wb_cloudy:
                        onViewClickListener.onWBView(WBView.Cloudy);
                        break;
                    case R.id.full_rb_photography_wb_tungsten:
                        onViewClickListener.onWBView(WBView.Tungsten);
                        break;
                    case R.id.full_rb_photography_wb_fluorescent:
                        onViewClickListener.onWBView(WBView.Fluorescent);
                        break;
                    case R.id.full_rb_photography_wb_snow:
                        onViewClickListener.onWBView(WBView.Snow);
                        break;
                    case R.id.full_rb_photography_wb_diving:
                        onViewClickListener.onWBView(WBView.Diving);
                        break;
                    default:
                        break;
                }
            }
        });
        // Priority changes leave the slider panels as they are, unlike the other groups.
        mRadioGroupPriority.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.full_rb_photography_ae_highlightprior:
                        onViewClickListener.onAEView(AEView.HighLight);
                        break;
                    case R.id.full_rb_photography_ae_lowlightrior:
                        onViewClickListener.onAEView(AEView.Low_Light);
                        break;
                    default:
                        break;
                }
            }
        });
        // Closes every slider panel, including an exposure panel opened by the exposure checkbox,
        // before reporting the metering mode.
        myRadioGroupMetering.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                setShowSeekBarAdjust(0);
                switch (checkedId) {
                    case R.id.full_rb_photography_ae_centerweigthted:
                        onViewClickListener.onMeteringView(MeteringView.CenterWeighted);
                        break;
                    case R.id.full_rb_photography_ae_centerspot:
                        onViewClickListener.onMeteringView(MeteringView.CenterSpot);
                        break;
                    case R.id.full_rb_photography_ae_multispot:
                        onViewClickListener.onMeteringView(MeteringView.MultiSpot);
                        break;
                    case R.id.full_rb_photography_ae_upperweighted:
                        onViewClickListener.onMeteringView(MeteringView.TopWeighted);
                        break;
                    case R.id.full_rb_photography_ae_downweighted:
                        onViewClickListener.onMeteringView(MeteringView.BottomWeighted);
                        break;
                    default:
                        break;
                }
            }
        });
        // For custom, the filter panel is shown before the listener is notified; any other effect
        // leaves all panels closed.
        myRadioGroupFilter.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                setShowSeekBarAdjust(0);
                switch (checkedId) {
                    case R.id.full_rb_photography_effects_custom:
                        setShowSeekBarAdjust(3);
                        onViewClickListener.onFilterView(FilterView.Custom);
                        break;
                    case R.id.full_rb_photography_effects_standard:
                        onViewClickListener.onFilterView(FilterView.Standard);
                        break;
                    case R.id.full_rb_photography_effects_mono:
                        onViewClickListener.onFilterView(FilterView.Mono);
                        break;
                    case R.id.full_rb_photography_effects_cool:
                        onViewClickListener.onFilterView(FilterView.Cool);
                        break;
                    case R.id.full_rb_photography_effects_cooler:
                        onViewClickListener.onFilterView(FilterView.Cooler);
                        break;
                    case R.id.full_rb_photography_effects_warm:
                        onViewClickListener.onFilterView(FilterView.Warm);
                        break;
                    case R.id.full_rb_photography_effects_warmer:
                        onViewClickListener.onFilterView(FilterView.Warmer);
                        break;
                    case R.id.full_rb_photography_effects_vivid:
                        onViewClickListener.onFilterView(FilterView.Vivid);
                        break;
                    default:
                        break;
                }
            }
        });

        // When the flag was set by setIQView, the callback only clears it. Otherwise a checked box
        // sends WBView.Lock and an unchecked one sends WBView.UnLock.
        mWbLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCodeWbCheckedChange) {
                    isCodeWbCheckedChange = false;
                } else {
                    if (isChecked) {
                        onViewClickListener.onWBView(WBView.Lock);
                    } else {
                        onViewClickListener.onWBView(WBView.UnLock);
                    }
                }
            }
        });

        // Only opens or closes the exposure slider panel; nothing is sent to a listener until the
        // slider itself is released.
        mExposureValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setShowSeekBarAdjust(2);
                } else {
                    setShowSeekBarAdjust(0);
                }
            }
        });

        // Follows the same swallow-once rule as the white-balance lock, but reports through
        // onMeteringView with MeteringView.Lock or UnLock.
        mAeLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCodeAeCheckedChange) {
                    isCodeAeCheckedChange = false;
                } else {
                    if (isChecked) {
                        onViewClickListener.onMeteringView(MeteringView.Lock);
                    } else {
                        onViewClickListener.onMeteringView(MeteringView.UnLock);
                    }
                }
            }
        });
    }

    /**
     * Shows at most one slider panel: 1 is white-balance RGB, 2 is exposure value, 3 is the filter
     * panel, and 0 hides all three. Any other value leaves visibility unchanged.
     */
    private void setShowSeekBarAdjust(int type) {
        switch (type) {
            case 3:
                mWbView.setVisibility(View.GONE);
                mAeView.setVisibility(View.GONE);
                mFilterView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mWbView.setVisibility(View.GONE);
                mAeView.setVisibility(View.VISIBLE);
                mFilterView.setVisibility(View.GONE);
                break;
            case 1:
                mWbView.setVisibility(View.VISIBLE);
                mAeView.setVisibility(View.GONE);
                mFilterView.setVisibility(View.GONE);
                break;
            case 0:
                mWbView.setVisibility(View.GONE);
                mAeView.setVisibility(View.GONE);
                mFilterView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE, so the checkbox keeps its space and the page layout does not
     * shift.
     */
    private void isShowWbLock(boolean isShowWbLock) {
        if (isShowWbLock) {
            mWbLock.setVisibility(View.VISIBLE);
        } else {
            mWbLock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the white-balance choices while locked, with INVISIBLE keeping their layout space.
     */
    private void wbViewIsLock(boolean isLocked) {
        if (isLocked) {
            myRadioGroupWb.setVisibility(View.INVISIBLE);
        } else {
            myRadioGroupWb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides or shows both exposure groups and the exposure checkbox together.
     */
    private void aeViewIsLock(boolean isLocked) {
        if (isLocked) {
            mRadioGroupPriority.setVisibility(View.INVISIBLE);
            myRadioGroupMetering.setVisibility(View.INVISIBLE);
            // Unchecking fires the exposure checkbox listener when the box was checked, which
            // closes the exposure slider panel.
            mExposureValue.setChecked(false);
            mExposureValue.setVisibility(View.INVISIBLE);
        } else {
            mRadioGroupPriority.setVisibility(View.VISIBLE);
            myRadioGroupMetering.setVisibility(View.VISIBLE);
            mExposureValue.setChecked(false);
            mExposureValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects ll_indicator to hold at least pagerNum children and each of them to be an ImageView.
     * Fewer children cause a NullPointerException, and a different view type a ClassCastException.
     */
    private void initPoint() {
        LinearLayout linearLayout = findViewById(R.id.ll_indicator);

        points = new ImageView[pagerNum];

        for (int i = 0; i < points.length; i++) {
            // Each dot starts enabled and is tagged with its page index.
            points[i] = (ImageView) linearLayout.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setTag(i);
        }

        // Page 0 is marked current to match the pager's first page. setIQView is not called here,
        // so page 0 shows device values only after setIQView is called explicitly.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    /**
     * Moves the disabled dot to the new page, then refreshes that page. For example, going from 0
     * to 2 disables dot 2, enables dot 0, sets currentIndex to 2 and syncs the effects page.
     */
    private void setCurDot(int position) {
        // Rejects out-of-range positions and reselection of the current page, so no dot is touched
        // and no refresh happens.
        if (position < 0 || position > pagerNum - 1 || currentIndex == position) {
            return;
        }

        points[position].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = position;

        setIQView();
    }

    /**
     * Only stores the reference; the widgets stay unchanged until setIQView or a page change runs.
     */
    public void setDeviceIQView(DeviceIQView deviceIQView) {
        this.deviceIQView = deviceIQView;
    }

    /**
     * Refreshes only the page at currentIndex from deviceIQView. Radio groups are set through
     * setCheckWithoutNotif, and the lock checkboxes use the isCode flags so that their handlers do
     * not re-send the value.
     */
    public void setIQView() {
        if (deviceIQView == null) {
            return;
        }

        // Starts from all slider panels closed; a branch below reopens the one that matches the
        // device state.
        setShowSeekBarAdjust(0);
        if (currentIndex == 0) {
            myRadioGroupWb.setCheckWithoutNotif(viewWb[deviceIQView.getWbView()]);
            // The white-balance lock checkbox is shown only for auto (index 0); index 1 (custom)
            // instead opens the RGB panel with the device gains.
            if (deviceIQView.getWbView() == 0) {
                isShowWbLock(true);
            } else {
                isShowWbLock(false);
            }
            if (deviceIQView.getWbView() == 1) {
                setShowSeekBarAdjust(1);
                mSeekBarR.setProgress(deviceIQView.getrGain());
                mSeekBarG.setProgress(deviceIQView.getgGain());
                mSeekBarB.setProgress(deviceIQView.getbGain());
            }
            // CompoundButton calls its listener only when the state actually changes, so the flag
            // is raised only in that case. For example, with the box unchecked and isLockWb()
            // true, the flag becomes true, setChecked(true) fires the listener once, and the
            // listener clears the flag without sending Lock.
            isCodeWbCheckedChange = mWbLock.isChecked() != deviceIQView.isLockWb();//重新setChecked
            if (deviceIQView.isLockWb()) {
                mWbLock.setChecked(true);
                // The lock container is made visible and clickable only while the device reports
                // white balance as locked.
                wbLockView.setClickable(true);
                wbLockView.setVisibility(View.VISIBLE);
            } else {
                mWbLock.setChecked(false);
                wbLockView.setClickable(false);
                wbLockView.setVisibility(View.INVISIBLE);
            }
        }
        if (currentIndex == 1) {
            // Out-of-range device indexes throw here, just as they do for the white-balance array.
            mRadioGroupPriority.setCheckWithoutNotif(viewPriority[deviceIQView.getPriority()]);
            myRadioGroupMetering.setCheckWithoutNotif(viewMetering[deviceIQView.getMeteringView()]);
            mSeekBarEValue.setProgress(deviceIQView.geteValue());
            // Reopens the exposure panel if the user had ticked the exposure checkbox, since step
            // 495 closed it.
            if (mExposureValue.isChecked()) {
                setShowSeekBarAdjust(2);
            }
            // Same one-shot suppression as the white-balance lock, applied to the exposure lock.
            isCodeAeCheckedChange = mAeLock.isChecked() != deviceIQView.isLockAe();//重新setChecked
            if (deviceIQView.isLockAe()) {
                mAeLock.setChecked(true);
                aeLockView.setClickable(true);
                aeLockView.setVisibility(View.VISIBLE);
            } else {
                mAeLock.setChecked(false);
                aeLockView.setClickable(false);
                aeLockView.setVisibility(View.INVISIBLE);
            }
        }
        if (currentIndex == 2) {
            myRadioGroupFilter.setCheckWithoutNotif(viewFilter[deviceIQView.getFilterView()]);
            // Index 0 is custom, so only then is the filter panel shown and loaded with
            // saturation, contrast and sharpness.
            if (deviceIQView.getFilterView() == 0) {
                setShowSeekBarAdjust(3);
                mSeekBarSaturation.setProgress(deviceIQView.getSaturation());
                mSeekBarContrast.setProgress(deviceIQView.getContrast());
                mSeekBarSharpness.setProgress(deviceIQView.getSharpness());
            }
        }
    }

    /**
     * Must be set before any radio group or lock checkbox is used, because their handlers call it
     * without a null check.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Must be set before a slider is released, because the slider handlers call it without a null
     * check.
     */
    public void setOnSeekBarChangedProgressListener(OnSeekBarChangedProgressListener onSeekBarChangedProgressListener) {
        this.onSeekBarChangedProgressListener = onSeekBarChangedProgressListener;
    }

    public void closeView() {

    }

    private OnViewClickListener onViewClickListener;

    /**
     * Receives user choices. Exposure and white-balance lock changes arrive through onMeteringView
     * and onWBView as Lock or UnLock values, and onAEView carries only the priority choice.
     */
    public interface OnViewClickListener {
        void onWBView(WBView wbView);

        void onAEView(AEView aeView);

        void onMeteringView(MeteringView meteringView);

        void onFilterView(FilterView filterView);
    }

    private OnSeekBarChangedProgressListener onSeekBarChangedProgressListener;

    /**
     * Tells the progress listener which slider was released.
     */
    public enum SeekBarType {
        RGain,
        GGain,
        BGain,
        EValue,
        Saturation,
        Contrast,
        Sharpness,
    }

    /**
     * progress is the seek bar's raw progress value, passed on unchanged.
     */
    public interface OnSeekBarChangedProgressListener {
        void onSeekBarProgress(SeekBarType seekBarType, int progress);
    }
}
