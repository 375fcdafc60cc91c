/*
 * Draws a rectangular border around a Bounds area as four strips cut from one frame texture
 * region, tinted with the actor's color. The constructor derives the strips from the outer bounds
 * and a thickness, takes the region from the host's textures, and adds itself hidden to the host
 * stage. resize recomputes the same strips, and toFront also calls into the bot controller.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FrameBorder extends Actor {
	
	private MatchSession game;
	
	private Bounds bounds;
	private Bounds leftEdge;
	private Bounds centerEdge;
	private Bounds bottomEdge;
	private Bounds rightEdge;
	
	private TextureRegion edgeRegion;
	
	/**
	 * @param scale thickness of the border edges
	 */
	public FrameBorder(MatchSession game, Bounds bounds, float scale) {
		super();
		
		this.game = game;
		this.bounds = bounds;
		
		// The side strips get the frame height as their length and the thickness as their height,
		// and draw rotates them 90 degrees about their lower-left corner, so a strip anchored at x
		// + scale reaches left to x. With x 10, y 20, width 100, height 50 and scale 4, the sides
		// cover x 10 to 14 and 106 to 110 over y 20 to 70, and the horizontal strips span x 14 to
		// 106.
		this.leftEdge = new Bounds(
				this.bounds.x + scale,
				this.bounds.y,
				0,
				0,
				this.bounds.height,
				scale,
				1, 1, 0);
		
		this.centerEdge = new Bounds(
				this.bounds.x + scale,
				this.bounds.y,
				0,
				0,
				this.bounds.width - 2 * scale,
				scale,
				1, 1, 0);
		
		this.bottomEdge = new Bounds(
				this.bounds.x + scale,
				this.bounds.y + this.bounds.height - scale,
				0,
				0,
				this.bounds.width - 2 * scale,
				scale,
				1, 1, 0);
		
		this.rightEdge = new Bounds(
				this.bounds.width + this.bounds.x,
				this.bounds.y,
				0,
				0,
				this.bounds.height,
				scale,
				1, 1, 0);
		
		this.edgeRegion = this.game.getHost().getTextures().getFrame();
		
		setVisible(false);
		this.game.getHost().getStage().addActor(this);
	}
	
	public float getBoundsX() {
		return this.bounds.x;
	}
	
	public float getBoundsY() {
		return this.bounds.y;
	}
	
	public float getBoundsWidth() {
		return this.bounds.width;
	}
	
	public void resize(float x, float y, float width, float height, float scale) {
		this.bounds.set(x, y, width, height);
		
		this.leftEdge.set(
				this.bounds.x + scale,
				this.bounds.y,
				this.bounds.height,
				scale);
		
		this.centerEdge.set(
				this.bounds.x + scale,
				this.bounds.y,
				this.bounds.width - 2 * scale,
				scale);
		
		this.bottomEdge.set(
				this.bounds.x + scale,
				this.bounds.y + this.bounds.height - scale,
				this.bounds.width - 2 * scale,
				scale);
		
		this.rightEdge.set(
				this.bounds.x + this.bounds.width,
				this.bounds.y,
				this.bounds.height,
				scale);
	}
	
	@Override
	public void toFront() {
		super.toFront();
		
		// The null check lets the frame be raised when no bot controller exists.
		if (this.game.getBotController() != null)
			this.game.getBotController().v();
	}
	
	/**
	 * Draws the four edges tinted with this actor's color; the vertical
	 * edges are the horizontal region rotated by 90 degrees.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The color is copied because the batch's getColor returns its own instance, which
		// setColor changes in place; without the copy the restore below would keep the tint.
		Color prevColor = batch.getColor().cpy();
		
		batch.setColor(getColor());
		
		batch.draw(this.edgeRegion,
				this.leftEdge.x,
				this.leftEdge.y,
				0, 0, this.leftEdge.width, this.leftEdge.height,
				1, 1, 90);
		
		batch.draw(this.edgeRegion,
				this.centerEdge.x,
				this.centerEdge.y,
				this.centerEdge.width, this.centerEdge.height);
		
		batch.draw(this.edgeRegion,
				this.bottomEdge.x,
				this.bottomEdge.y,
				this.bottomEdge.width,
				this.bottomEdge.height);
		
		batch.draw(this.edgeRegion,
				this.rightEdge.x,
				this.rightEdge.y,
				0, 0, this.rightEdge.width, this.rightEdge.height,
				1, 1, 90);
		
		batch.setColor(prevColor);
	}
	
}
