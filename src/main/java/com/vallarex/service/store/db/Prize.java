package com.vallarex.service.store.db;

/**
 * A prize the user has exchanged, kept in the database.
 */
public class Prize {
	private Integer id;
	private Long userid;
	/**
	 * The id of the PrizeActivities prize; an int, so it reads 0 until set.
	 */
	private int prizeActivitiesId;

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public int getPrizeActivitiesId() {
		return prizeActivitiesId;
	}

	public void setPrizeActivitiesId(int prizeActivitiesId) {
		this.prizeActivitiesId = prizeActivitiesId;
	}
}
