/*
 * Base of all connection actions, with an integer state that starts at 0. markActive sets it to 2,
 * and setActionState sets any other value. toString prints the class simple name and the state,
 * and subclasses extend that text.
 */
package com.ixvirex.mjpet.wifi.data.connection;

/**
 * wifi连接进度
 *
 */
public abstract class WifiAction {

    private int actionState;

    WifiAction() {
        setActionState(0);
    }

    public void markActive() {
        actionState = 2;
    }

    public int getActionState() {
        return actionState;
    }

    public void setActionState(int actionState) {
        this.actionState = actionState;
    }

    private String getTypeName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return getTypeName() + " | actionState:" + actionState;
    }
}
