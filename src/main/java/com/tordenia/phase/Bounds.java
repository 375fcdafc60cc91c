package com.tordenia.phase;

/**
 * A rectangle with the transform values a batch draw takes: position, origin, size, scale and
 * rotation. The fields are public, like Position's.
 */
public class Bounds {
	public float x, y, originX, originY, width, height, scaleX, scaleY, rotation;
	
	public Bounds(float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		this.x = x;
		this.y = y;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
	}
	
	/**
	 * Changes position and size only; origin, scale and rotation stay.
	 */
	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
