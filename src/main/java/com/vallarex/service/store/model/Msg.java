package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * The answer to an exchange: status 1 is success, else msg says why.
 */
public class Msg implements Serializable {
	/**
	 * Only 1 means success. Any other status, including an unset 0, is a failure, and msg tells
	 * why.
	 */
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
