package com.mobvista.sdk;

/**
 * What an AdListener hears on an error: the status and its message.
 */
public class Msg {
	/**
	 * These stay 0 and null until set.
	 */
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
