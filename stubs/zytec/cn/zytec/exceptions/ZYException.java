/* Stand-in for the zytec utility library, which cannot be had here. */
package cn.zytec.exceptions;

public class ZYException extends Exception {
	public ZYException() {
	}

	public ZYException(String message) {
		super(message);
	}

	public ZYException(Throwable cause) {
		super(cause);
	}
}
