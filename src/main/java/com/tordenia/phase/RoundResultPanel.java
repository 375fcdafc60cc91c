/*
 * Shows a full-screen result: background, the arranger's icon as a card beside a name label, a
 * vertically bouncing trophy, a prompt, score and best-score lines and an OK button. The
 * constructor lays out every actor hidden on the host stage. showResult fills them from a
 * HandArranger and shows them, with the score lines only when isHidden is true. The button hides
 * everything and calls the host game's reset through runOnUiThread, while act keeps moving the
 * trophy each frame.
 */
package com.tordenia.phase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

public class RoundResultPanel extends Actor {
	
	private final MatchSession game;
	
	private final TextureRegion backgroundRegion;
	
	/**
	 * Null until showResult sets it, and draw uses it, so the panel must only be shown through
	 * showResult.
	 */
	private TextureRegion cardFace;
	
	private final TextureRegion iconRegion;
	private final float iconWidth;
	private final float iconHeight;
	private final float iconX;
	/**
	 * True while the trophy moves down (iconY falling); act flips it at each end of the range.
	 */
	private boolean growing = true;
	private float iconY;
	
	private final Label titleLabel;
	
	private final float cardWidth;
	private final float cardHeight;
	private final float cardX;
	private final float cardY;
	
	private final Label promptLabel;
	private final Label scoreLabel;
	private final Label bonusLabel;
	
	private final ContinueButton continueButton;
	
	public RoundResultPanel(MatchSession game) {
		super();
		
		this.game = game;
		
		this.backgroundRegion = this.game.getHost().getTextures().getBackground();
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setPosition(0.0f, 0.0f);
		setVisible(false);
		
		this.iconRegion = this.game.getHost().getTextures().getTrophy();
		this.iconWidth = Gdx.graphics.getHeight() * 1.0f / 4;
		this.iconHeight = iconWidth;
		this.iconX = Gdx.graphics.getWidth() * 3.0f / 4 - this.iconWidth / 2;
		this.iconY = Gdx.graphics.getHeight() / 2.0f;
		
		this.titleLabel = new Label(this.game.getHost().getMessages().getPlayer10Text(), this.game.getHost().getFonts().getLargeLabelStyle());
		
		this.cardWidth = Gdx.graphics.getHeight() * 1.0f / 5;
		this.cardHeight = this.cardWidth;
		// Card and title are centered as one group using the title's width with its initial text,
		// and the title starts W/100 right of the card; later text changes keep this x.
		this.cardX = (Gdx.graphics.getWidth() - this.titleLabel.getWidth() - this.cardWidth) / 2;
		this.cardY = Gdx.graphics.getHeight() * 0.9f - this.cardHeight;
		
		this.titleLabel.setX(this.cardX + this.cardWidth + Gdx.graphics.getWidth() / 100.0f);
		this.titleLabel.setY(Gdx.graphics.getHeight() * 0.9f - this.cardHeight / 2 - Gdx.graphics.getHeight() / 15);
		this.titleLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.titleLabel);
		
		this.promptLabel = new Label(this.game.getHost().getMessages().getWonHalfText(),
				this.game.getHost().getFonts().getLargeLabelStyle());
		this.promptLabel.setPosition((Gdx.graphics.getWidth() - this.promptLabel.getWidth()) / 2,
				this.cardY - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50.0f);
		this.promptLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.promptLabel);
		
		this.scoreLabel = new Label(this.game.getHost().getMessages().getScoreText(),
				this.game.getHost().getFonts().getLargeLabelStyle());
		this.bonusLabel = new Label(this.game.getHost().getMessages().getBestScoreText(),
				this.game.getHost().getFonts().getLargeLabelStyle());
		
		// For screen height H 1000: cardY = 900 - 200 = 700, prompt y = 700 - 66 - 20 = 614, score
		// y = 614 - 66 - 20 - 66.7 = 461.3 and best-score y = 461.3 - 66 - 20 = 375.3, with H / 15
		// truncated as an int.
		this.scoreLabel.setPosition((Gdx.graphics.getWidth() - this.scoreLabel.getWidth()) / 2,
				this.promptLabel.getY() - Gdx.graphics.getHeight() / 15
				- Gdx.graphics.getHeight() / 50.0f - Gdx.graphics.getHeight() / 15.0f);
		this.scoreLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.scoreLabel);
		
		this.bonusLabel.setPosition((Gdx.graphics.getWidth() - this.bonusLabel.getWidth()) / 2,
				this.scoreLabel.getY() - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50.0f);
		this.bonusLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.bonusLabel);
		
		this.continueButton = new ContinueButton(this.game.getHost().getTextures().getButton1());
		
		this.game.getHost().getStage().addActor(this);
	}
	
	/**
	 * Moves the icon back and forth between half and a quarter of the screen height.
	 */
	@Override
	public void act(float f) {
		super.act(f);
		
		// Moves 5 units per act call whatever the frame time f, and stage act reaches hidden
		// actors too. With H 1000 the trophy falls from 500 to 250 in 50 calls, spends one call
		// flipping, and climbs back, so a full cycle is 102 calls.
		if (this.growing) {
			if (this.iconY <= Gdx.graphics.getHeight() / 4.0f)
				this.growing = false;
			else
				this.iconY -= 5;
		}
		else {
			if (this.iconY >= Gdx.graphics.getHeight() / 2.0f)
				this.growing = true;
			else
				this.iconY += 5;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		batch.draw(this.backgroundRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
				this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
		
		// Card and trophy draw after the background so they appear over it; each is drawn about
		// its center with rotation 0.
		batch.draw(this.cardFace, this.cardX, this.cardY,
				this.cardWidth / 2, this.cardHeight / 2,
				this.cardWidth, this.cardHeight, 1, 1, 0);
		
		batch.draw(this.iconRegion, this.iconX, this.iconY,
				this.iconWidth / 2, this.iconHeight / 2,
				this.iconWidth, this.iconHeight, 1, 1, 0);
	}
	
	public void showResult(HandArranger arranger, int score, int bonus) {
		// Panel first, then its labels and button, so they draw above the full-screen background.
		toFront();
		this.promptLabel.toFront();
		this.titleLabel.toFront();
		this.bonusLabel.toFront();
		this.scoreLabel.toFront();
		this.continueButton.toFront();
		
		this.cardFace = (TextureRegion) arranger.getIcon();
		
		if (arranger.isHidden())
			this.titleLabel.setText(this.game.getHost().getMessages().getYouText());
		else
			this.titleLabel.setText(arranger.getName());
		
		// Only the isHidden case gets score texts; the new text changes the labels' widths, so
		// they are re-centered horizontally.
		if (arranger.isHidden()) {
			this.scoreLabel.setText(this.game.getHost().getMessages().getScoreText() + " " + Integer.toString(score));
			this.bonusLabel.setText(this.game.getHost().getMessages().getBestScoreText() + " " + Integer.toString(bonus));
			
			this.scoreLabel.setX((Gdx.graphics.getWidth() - this.scoreLabel.getWidth()) / 2);
			this.bonusLabel.setX((Gdx.graphics.getWidth() - this.bonusLabel.getWidth()) / 2);
		}
		
		setVisible(true);
		this.promptLabel.setVisible(true);
		this.titleLabel.setVisible(true);
		this.scoreLabel.setVisible(arranger.isHidden());
		this.bonusLabel.setVisible(arranger.isHidden());
		this.continueButton.setVisible(true);
		
		// Passes isHidden to playEndGame; hideResult calls stopEndGame when the panel closes.
		this.game.getHost().getSoundPlayer().playEndGame(arranger.isHidden());
	}
	
	private void hideResult() {
		setVisible(false);
		this.promptLabel.setVisible(false);
		this.titleLabel.setVisible(false);
		this.scoreLabel.setVisible(false);
		this.bonusLabel.setVisible(false);
		this.continueButton.setVisible(false);
		
		this.game.getHost().getSoundPlayer().stopEndGame();
	}
	
	/**
	 * OK button centered at the bottom, H/4 wide and H/5 tall from y 0.05 H, with its label at 0.1
	 * H.
	 */
	private class ContinueButton extends Actor {
		
		private final TextureRegion buttonRegion;
		
		private final Label buttonLabel;
		
		public ContinueButton(TextureRegion region) {
			super();
			
			this.buttonLabel = new Label(
					RoundResultPanel.this.game.getHost().getMessages().getOkText(),
					RoundResultPanel.this.game.getHost().getFonts().getSmallLabelStyle());
			
			this.buttonLabel.setPosition(Gdx.graphics.getWidth() / 2.0f - this.buttonLabel.getWidth() / 2,
					Gdx.graphics.getHeight() * 0.1f);
			
			this.buttonRegion = region;
			setHeight(Gdx.graphics.getHeight() / 5.0f);
			setWidth(Gdx.graphics.getHeight() / 4.0f);
			setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2,
					Gdx.graphics.getHeight() * 0.05f);
			
			// One listener serves both the button and its label; the field is set before this body
			// runs because field initializers run first.
			addListener(this.clickListener);
			this.buttonLabel.addListener(this.clickListener);
			
			setVisible(false);
			
			RoundResultPanel.this.game.getHost().getStage().addActor(this);
			RoundResultPanel.this.game.getHost().getStage().addActor(this.buttonLabel);
		}
		
		/**
		 * Called when the user clicks on this button.
		 */
		private final ClickListener clickListener =
				new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Deferred through a zero-delay Timer task so hiding and the reset request happen
				// outside click handling; reset itself goes through the host game's runOnUiThread.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hideResult();
						RoundResultPanel.this.game.getHost().getGame().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								RoundResultPanel.this.game.getHost().getGame().reset();
							}
							
						});
					}
				}, 0.0f);
			}
		};
		
		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			this.buttonLabel.setVisible(visible);
		}
		
		@Override
		public void toFront() {
			super.toFront();
			this.buttonLabel.toFront();
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			
			batch.draw(this.buttonRegion,
					getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
		
	}
	
}
