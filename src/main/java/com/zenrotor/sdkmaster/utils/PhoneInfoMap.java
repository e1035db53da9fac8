/*
 * Builds the sorted parameter map sent with SDK requests, combining app identifiers, a token, game
 * and device details, a channel record and, optionally, an event. A lazily created singleton
 * captures the game and device records once, using the application context. Each getPhoneInfo call
 * then merges a fresh timestamp and agent record with these cached records. The OAID and
 * charge-state setters change the cached device, so their values carry into every later map.
 */
package com.zenrotor.sdkmaster.utils;

import app.core.common.util.DeviceIds;
import base.sdk.config.SdkConfig;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.SdkNativeConstant;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Agent;
import com.zenrotor.sdkmaster.model.Device;
import com.zenrotor.sdkmaster.model.Event;
import com.zenrotor.sdkmaster.model.Game;

import java.util.Map;
import java.util.TreeMap;

public class PhoneInfoMap {
    private Context context;
    private Game unionGame;
    private Device unionDevice;

    /**
     * Runs once, on the first getInstance call; after that the device fields change only through
     * getPhoneInfo(String) and updateChargeState.
     */
    private PhoneInfoMap() {
        context = Utils.getApp();
        unionGame = getGame();
        unionDevice = getDevice();
    }

    /**
     * The holder defers construction until getInstance first touches it, and class initialization
     * runs it only once.
     */
    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }

    public static PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }


    public Map<String, String> getPhoneInfo() {
        // TreeMap keeps the keys sorted, and each later putAll replaces any key an earlier entry
        // already set, so device values win over agent and game values with the same name.
        Map<String, String> map = new TreeMap<>();
        map.put("ts", "" + System.currentTimeMillis());
        map.put("app_id", getAppId());
        map.put("client_id", getClientId());
        map.put("token", SdkConfig.token);
        map.put("format", "json");
        map.putAll(MapUtil.format(unionGame));
        map.putAll(MapUtil.format(getAgent()));
        map.putAll(MapUtil.format(unionDevice));
        // 只记录键名，不输出token及设备标识
        Log.d("examplesdk:", "stringMap" + map.keySet().toString());
        return map;
    }

    /**
     * Overwrites the cached device OAID, so the new value persists in all later maps, not just
     * this one.
     */
    public Map<String, String> getPhoneInfo(String oaid) {
        unionDevice.oaid = oaid;
        return getPhoneInfo();
    }

    public Map<String, String> getEventInfo(Event event) {
        Map<String, String> map = getPhoneInfo();
        // Event fields are merged last and override any key of the same name.
        map.putAll(MapUtil.format(event));
        return map;
    }

    private Game getGame() {
        Game game = new Game();
        game.pkg_name = context.getPackageName();
        game.app_ver = DeviceIds.getAppVersion();
        game.h_ver = getClientId();
        game.sdk_ver = SdkConfig.sdkVersion;
        return game;
    }

    private Device getDevice() {
        Device device = new Device();
        device.device_id = DeviceIds.getDeviceId();
        device.imei = DeviceIds.getImei();
        device.oaid = DeviceIds.getOaid();
        device.idfv = DeviceIds.getIdfv();
        device.mac = DeviceIds.getMac(context);
        device.ip = DeviceIds.getIp();
        device.brand = DeviceIds.getBrand();
        device.model = DeviceIds.getModel();
        device.os = DeviceIds.getOs();
        device.os_version = DeviceIds.getOsVersion();
        device.screen = DeviceIds.getScreen();
        device.net = DeviceIds.getNet();
        device.imsi = DeviceIds.getImsi();
        device.userua = DeviceIds.getUserAgent(InnerSdkManager.getInstance().getAppContext());
        device.disk_space = DeviceIds.getDiskSpace();
        device.open_time = "" + DeviceIds.getOpenTime();
        // is_charge and has_sim send "2" for true and "1" for false, while is_break below uses the
        // opposite mapping.
        device.is_charge = BatteryUtil.getInstance().getChargeState(context) ? "2" : "1";

        device.screen_luminance = "" + DeviceIds.getScreenLuminance();//屏幕亮度
        device.has_sim = DeviceIds.hasSim() ? "2" : "1";
        device.is_break = DeviceIds.isBreak() ? "1" : "2";
        return device;
    }

    private Agent getAgent() {
        // Rebuilt on every request with an empty channel and the current sub-channel constant.
        Agent agent = new Agent();
        agent.ch = "";
        agent.sub_ch = SdkNativeConstant.subChannel;
        return agent;
    }

    public String getPackageName() {
        // Falls back to the installed package name when the configured constant is empty; a null
        // constant would throw NullPointerException here.
        if (!SdkNativeConstant.packageName.isEmpty()) {
            return SdkNativeConstant.packageName;
        } else {
            return context.getPackageName();
        }
    }

    public String getAppId() {
        return SdkNativeConstant.appId;
    }

    public String getClientId() {
        return SdkNativeConstant.clientId;
    }

    public String getClientKey() {
        return SdkNativeConstant.clientKey;
    }

    //更新充电状态
    public void updateChargeState(boolean isCharge) {
        // Builds the device record if it is missing, then uses the same encoding as at
        // construction: "2" for charging, "1" otherwise.
        if (unionDevice == null) {
            unionDevice = getDevice();
        }
        unionDevice.is_charge = isCharge ? "2" : "1";
    }

}
