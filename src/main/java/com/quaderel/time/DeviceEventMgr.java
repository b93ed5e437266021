/*
 * Provides empty hooks for device lock state, time ticks, settings changes and network events,
 * plus Start and Stop. Every event hook is synchronized, so overrides run one at a time per
 * instance.
 */
package com.quaderel.time;

public class DeviceEventMgr {

    public synchronized void OnDeviceUnlocked() {}
    public synchronized void OnDeviceLocked() {
    }

    public synchronized void OnTimeTick() {
    }

    public synchronized void OnChildTimeSetChange() {
    }

    public synchronized void OnDevControlChange(){}

    public synchronized void OnNetConnect() {
    }
    public synchronized void OnNetDisconnect() {
    }
    public synchronized void OnHeartNotify() {
    }
    public void Start(){

    }

    public void Stop(){

    }

}
