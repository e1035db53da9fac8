/*
 * Collects the device identifiers and environment values sent with each request, such as network,
 * screen, storage, charging state and SIM. Every field is a String, so numbers and flags travel as
 * text.
 */
package com.zenrotor.sdkmaster.model;

/**
 * Device data sent with every request.
 */
public class Device {
    public String device_id;
    public String imei;
    public String oaid;
    public String idfv;
    public String mac;
    public String ip;
    public String brand;
    public String model;
    public String os;
    public String os_version;
    public String screen;
    public String net;
    public String imsi;
    public String userua;
    public String disk_space;
    public String open_time;
    public String is_charge;
    public String screen_luminance;
    public String has_sim;
    public String is_break;
}
