/* Stand-in for the zytec utility library, which cannot be had here. */
package cn.zytec.exceptions;

public class NetWorkNotAvailableException extends ZYException {
}
