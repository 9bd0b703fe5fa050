package com.bridenor.model;

/**
 * One payment channel of the pay grid; type selects the icon.
 */
public class PayChannel {
	/**
	 * Both fields are "" when the reply lacks them.
	 */
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
