/*
 * Unchecked application exception whose four constructors pass the message and cause straight
 * through to RuntimeException, so callers need not declare it.
 */
package com.norsatia.sportTeamApp.exception;

public class BaseException extends RuntimeException {

	public BaseException() {
		super();
	}

	public BaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

	public BaseException(Throwable throwable) {
		super(throwable);
	}
}
