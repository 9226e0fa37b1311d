package com.valmerix.fragment;

/**
 * Single abstract method, so a lambda or method reference can implement it.
 */
public interface ResultCallback {

	/**
	 * Called with the result.
	 *
	 * @param resultData the result
	 */
	public abstract void onResult(ResultData resultData);
}
