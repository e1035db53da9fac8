/*
 * Requests the device OAID through the miitmdid identifier SDK and hands it to a caller-supplied
 * AppIdsUpdater. getDeviceIds starts initialization with this object as the listener. The result
 * code it gets back can mark the SDK disabled in HuoApplication. OnSupport is the callback that
 * later records support and forwards the OAID.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MainMdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zenrotor.gamesdk.HuoApplication;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * Any exception from initialization is mapped to 1008615, which getDeviceIds handles like the
     * other failure codes.
     */
    private int CallFromReflect(Context context) {
        try {
            return MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            return 1008615;
        }
    }

    private int DirectCall(Context context) {
        try {
            return new MainMdidSdk().OnInit(context, this);
        } catch (Exception e) {
            return 1008615;
        }
    }

    /**
     * A null supplier returns early, leaving the enabled flag and the listener untouched; the
     * listener itself may be null, in which case the OAID is read but not passed on.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        HuoApplication.setSdkEnabled(isSupport);
        String oaid = _supplier.getOAID();

        if (null != _listener) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    /**
     * 获取厂商oaid，通过反射直接获取
     */
    public void getDeviceIds(Context cxt) {

        System.currentTimeMillis();

        int ret = CallFromReflect(cxt);

        System.currentTimeMillis();
        // Each of the codes 1008611 to 1008615 disables the SDK and records that code; any other
        // return value leaves the state as it is, and the code is logged either way.
        if (ret == 1008612) {
            HuoApplication.setSdkEnabledWithCode(false, ret);
        } else if (ret == 1008613) {

            HuoApplication.setSdkEnabledWithCode(false, ret);
        } else if (ret == 1008611) {
            HuoApplication.setSdkEnabledWithCode(false, ret);
        } else if (ret == 1008614) {
            HuoApplication.setSdkEnabledWithCode(false, ret);
        } else if (ret == 1008615) {
            HuoApplication.setSdkEnabledWithCode(false, ret);
        }
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(ret));
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
