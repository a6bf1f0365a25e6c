/*
 * Carries a worker thread's result to a Handler as a numeric code and an untyped body.
 */
package com.braritia.distribute.bean;

/**
 * 工作线程交给Handler的结果：返回码（1111为成功）和返回内容
 */
public class ResultMessage {
	private int response_code;
	/**
	 * Declared as Object, so the receiver must cast it to whatever type the sender stored.
	 */
	private Object response_body;

	public int getResponse_code() {
		return response_code;
	}

	public void setResponse_code(int response_code) {
		this.response_code = response_code;
	}

	public Object getResponse_body() {
		return response_body;
	}

	public void setResponse_body(Object response_body) {
		this.response_body = response_body;
	}
}
