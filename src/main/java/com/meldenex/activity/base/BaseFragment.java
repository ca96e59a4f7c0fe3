/*
 * On each onStart, reads the connection state kept by the AppContext application and passes it to
 * the subclass's updateConnectUI, so the fragment shows the current state whenever it becomes
 * visible again.
 */
package com.meldenex.activity.base;

import androidx.fragment.app.Fragment;

import com.meldenex.main.AppContext;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onStart() {
        super.onStart();
        queryConnectState();
    }


    /**
     * 查询App的连接状态
     */
    private void queryConnectState() {
        updateConnectUI(((AppContext) getActivity().getApplication()).getConnectState());
    }

    /**
     * 更新连接UI
     *
     * @param connectState
     */
    public abstract void updateConnectUI(boolean connectState);
}
