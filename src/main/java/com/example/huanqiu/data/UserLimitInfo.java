/*
 * Holds one limit's min, max and id, referenced by Desk and Constants.
 */
package com.example.huanqiu.data;

public class UserLimitInfo
 {
	public int min;
	public int max;
	public int id;
}
