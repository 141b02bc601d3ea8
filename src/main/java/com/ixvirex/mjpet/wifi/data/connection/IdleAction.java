package com.ixvirex.mjpet.wifi.data.connection;

/**
 * wifi空闲状态
 *
 */
public class IdleAction extends WifiAction {
}
