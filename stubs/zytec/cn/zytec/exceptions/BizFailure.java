/* Stand-in for the zytec utility library, which cannot be had here. */
package cn.zytec.exceptions;

public class BizFailure extends Exception {
	public BizFailure(String message) {
		super(message);
	}
}
