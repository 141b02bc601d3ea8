/*
 * Carries one string tag, such as REFRESH_HOTSPOT_LIST, as an event object posted through
 * EventBus.
 */
package com.ixvirex.mjpet.wifi.connect.event;

public class MessageEvent {

	private String message;
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

	@Override
	public String toString() {
		return "MessageEvent{" +
				"message='" + message + '\'' +
				'}';
	}
}
