package com.tordenia.phase;

/**
 * The fields are public, so callers may change x and y directly without setPosition.
 */
public class Position {
	/**Simple x,y caddit to store x,y position*/
	
	public float x;
	public float y;
	
	public Position(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
}
