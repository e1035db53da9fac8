package com.cocos.game;

import android.content.Context;

import com.zenrotor.gamesdk.HuoApplication;

/**
 * The game's Application: the SDK's start runs in HuoApplication.
 */
public class MyApplication extends HuoApplication {

    private static Context myContext;

    @Override
    public void onCreate() {
        myContext = getApplicationContext();
        super.onCreate();
    }

    public static Context GetMyContext() {
        return myContext;
    }
}
