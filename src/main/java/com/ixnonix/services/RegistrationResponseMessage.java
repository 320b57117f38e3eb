package com.ixnonix.services;

import java.io.Serializable;

/**
 * The server's reply to a registration, log-in or account request.
 */
public class RegistrationResponseMessage implements Serializable {
	public boolean success;
	public String message;
	private String accountType;
	private long accountId;
	private long userId;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAccountType() {
		return accountType;
	}

	public long getAccountId() {
		return accountId;
	}

	public long getUserId() {
		return userId;
	}
}
