/*
 * Mutable chat contact: username identifies the contact and keys both the contact map and the
 * users table, while nick and header are optional display fields.
 */
package com.qualevex.gl.hx.domain;

/**
 * 聊天联系人：username 为对方的用户 _id
 *
 */
public class User {

	private String username;
	private String nick;
	private String header;

	/**
	 * Leaves every field null; the other constructor sets username only.
	 */
	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
