package com.vallarex.service.store.db;

/**
 * A feedback question.
 */
public class Question {
	private Integer id;
	private String ask;

	public void setAsk(String ask) {
		this.ask = ask;
	}
}
