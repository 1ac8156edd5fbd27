/*
 * Immutable order data, set once in the constructor and read through getters.
 */
package com.myapp.sdkproxy;

/**
 * The order a game hands to pay: id is the game's trade number, code the goods id, amount in fen.
 */
public class PayOrder {
	private final String id;
	private final String code;
	private final String name;
	private final String desc;
	private final int amount;

	/**
	 * Nothing is checked here; in the tests, amount 600 reaches YSDK as price 60, and name "60
	 * Gold" reaches it as "60Gold".
	 */
	public PayOrder(String id, String code, String name, String desc, int amount) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.desc = desc;
		this.amount = amount;
	}
	public String getId() {
		return id;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public int getAmount() {
		return amount;
	}
}
