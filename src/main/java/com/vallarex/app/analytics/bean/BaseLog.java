/*
 * Holds the shared fields of an upload as private values that are only written, through setters.
 */
package com.vallarex.app.analytics.bean;

/**
 * What every upload tells about the app, the device, its screen and network (DeviceInfoLogger.buildBaseInfo).
 */
public class BaseLog {
	/**
	 * Fields are named by number only; MobLog holds the numbers between, except p23 and p30, which
	 * neither class has.
	 */
	private String p1;
	private String p2;
	private String p3;
	private String p4;
	private String p5;
	/**
	 * The only number, kept boxed so it stays null until setP6 runs, though the setter takes a
	 * plain int.
	 */
	private Integer p6;
	private String p7;
	private String p8;
	private String p9;
	private String p10;
	private String p11;
	private String p12;
	private String p13;
	private String p14;
	private String p15;
	private String p32;
	private String p36;

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public void setP2(String p2) {
		this.p2 = p2;
	}

	public void setP3(String p3) {
		this.p3 = p3;
	}

	public void setP4(String p4) {
		this.p4 = p4;
	}

	public void setP5(String p5) {
		this.p5 = p5;
	}

	public void setP6(int p6) {
		this.p6 = p6;
	}

	public void setP7(String p7) {
		this.p7 = p7;
	}

	public void setP8(String p8) {
		this.p8 = p8;
	}

	public void setP9(String p9) {
		this.p9 = p9;
	}

	public void setP10(String p10) {
		this.p10 = p10;
	}

	public void setP11(String p11) {
		this.p11 = p11;
	}

	public void setP12(String p12) {
		this.p12 = p12;
	}

	public void setP13(String p13) {
		this.p13 = p13;
	}

	public void setP14(String p14) {
		this.p14 = p14;
	}

	public void setP15(String p15) {
		this.p15 = p15;
	}

	public void setP32(String p32) {
		this.p32 = p32;
	}

	public void setP36(String p36) {
		this.p36 = p36;
	}
}
