/*
 * Holds a chip's image resource id, numeric value and type tag.
 */
package com.example.huanqiu.data;

public class Chip
{
	public Chip(int image, int value, String type)
	{
		this.image = image;
		this.value = value;
		this.type = type;
	}
	
	public int image;
	public int value;
	public String type;
}
