package com.ixnonix.model;

/**
 * The account details sent with a sync request.
 */
public class UserInfo {
	private long accountId;
	private String password;
	private String registrationId;
	private long userId;

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
