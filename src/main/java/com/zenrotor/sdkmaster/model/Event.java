package com.zenrotor.sdkmaster.model;

/**
 * One analytics event, its fields merged into the device info of the event request.
 */
public class Event {
    public String event;
    public String success;
    public String data;

    public Event(String event, String success, String data) {
        this.event = event;
        this.success = success;
        this.data = data;
    }
}
