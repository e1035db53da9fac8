package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.JsbBridgeWrapper;
import com.google.gson.Gson;

/**
 * The game's activity: hands each script event of the game on to SdkAgent, and the activity's
 * results and end to the SDK. SdkLog and StartPayment take their arguments as a JSON array of
 * strings.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
        bridge.addScriptEventListener("SdkInit", arg -> SdkAgent.SdkInit(this));
        bridge.addScriptEventListener("SdkLogin", arg -> SdkAgent.SdkLogin(this));
        bridge.addScriptEventListener("SdkLogout", arg -> SdkAgent.SdkLogout(this));
        bridge.addScriptEventListener("SdkExit", arg -> SdkAgent.SdkExit(this));
        bridge.addScriptEventListener("SdkLog", arg -> SdkAgent.SdkLog(this, new Gson().fromJson(arg, String[].class)));
        bridge.addScriptEventListener("ShowRewardAd", arg -> SdkAgent.ShowRewardAd(this));
        bridge.addScriptEventListener("GetShopItems", arg -> SdkAgent.GetShopItems(this));
        bridge.addScriptEventListener("StartPayment", arg -> SdkAgent.StartPayment(this, new Gson().fromJson(arg, String[].class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkAgent.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        SdkAgent.OnDestroy(this);
        super.onDestroy();
    }
}
