/*
 * Holds an id, a question text and its answer; code can set the question and read both texts.
 */
package com.vallarex.service.store.db;

/**
 * A feedback question.
 */
public class Question {
	private Integer id;
	private String ask;
	private String answer;

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public String getAsk() {
		return ask;
	}

	public String getAnswer() {
		return answer;
	}
}
