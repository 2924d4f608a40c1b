/*
 * Holds one log's values in boxed fields, so each stays null until its setter runs; setters take
 * primitives, so a field once set cannot be cleared.
 */
package com.vallarex.app.analytics.bean;

/**
 * One usage log line, written as JSON by LogDispatcher and read back by LogFileManager. Fields a log
 * leaves unset stay out of its JSON.
 */
public class MobLog {
	private String p16;
	private Long p17;
	private Integer p18;
	private Integer p19;
	private String p20;
	private String p21;
	private Integer p22;
	private Integer p24;
	private Long p25;
	private Long p26;
	private Integer p27;
	private Integer p28;
	private Integer p29;
	private String p31;
	private Integer p33;
	private Integer p34;
	private String p35;

	public void setP16(String p16) {
		this.p16 = p16;
	}

	public void setP17(long p17) {
		this.p17 = p17;
	}

	public void setP18(int p18) {
		this.p18 = p18;
	}

	/**
	 * Unboxes p18, so calling this before setP18 throws a NullPointerException.
	 */
	public int getP18() {
		return p18;
	}

	public void setP19(int p19) {
		this.p19 = p19;
	}

	public void setP20(String p20) {
		this.p20 = p20;
	}

	/**
	 * Unlike getP18, this returns null when p20 was never set.
	 */
	public String getP20() {
		return p20;
	}

	public void setP21(String p21) {
		this.p21 = p21;
	}

	public void setP22(int p22) {
		this.p22 = p22;
	}

	public void setP24(int p24) {
		this.p24 = p24;
	}

	public void setP25(long p25) {
		this.p25 = p25;
	}

	public void setP26(long p26) {
		this.p26 = p26;
	}

	public void setP27(int p27) {
		this.p27 = p27;
	}

	public void setP28(int p28) {
		this.p28 = p28;
	}

	public void setP29(int p29) {
		this.p29 = p29;
	}

	public void setP31(String p31) {
		this.p31 = p31;
	}

	public void setP33(int p33) {
		this.p33 = p33;
	}

	public void setP34(int p34) {
		this.p34 = p34;
	}

	public void setP35(String p35) {
		this.p35 = p35;
	}
}
