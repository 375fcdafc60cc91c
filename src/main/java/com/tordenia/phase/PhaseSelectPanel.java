/*
 * Shows a full-screen scores table with one row per player, giving phase progress and total, plus
 * an OK button. The constructor builds the hidden header labels and button on the host stage.
 * populate reads each player's turn limit and total from MatchSession and builds the rows. It also
 * picks the lowest total among players at level 10, passes per-player lists to the host game's
 * applyMove and shows everything. The button's click reads the nextPhase fields that populate set,
 * then either calls finishGame or asks the host game to save state.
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

import java.util.ArrayList;

/**
 * Displays every player's phase progress and score.
 */
public class PhaseSelectPanel extends Actor {
	
	private final MatchSession game;
	
	private final TextureRegion headerRegion;
	private final TextureRegion footerRegion;
	
	private final Label titleLabel;
	
	private final Label levelLabel;
	private final Label valueLabel;
	
	/**
	 * Sized from the player count at construction; populate fills indices 0 to count - 1 and
	 * hideRows walks the same range, so the count must not grow after the panel is built.
	 */
	private final PhaseRow[] rows;
	
	private final NextPhaseButton nextButton;
	
	public PhaseSelectPanel(MatchSession game) {
		super();
		
		this.game = game;
		
		this.headerRegion = this.game.getHost().getTextures().getBackground();
		this.footerRegion = this.game.getHost().getTextures().getWindow();
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setPosition(0.0f, 0.0f);
		setVisible(false);
		
		this.titleLabel = new Label(this.game.getHost().getMessages().getScoresText(),
				this.game.getHost().getFonts().getSmallLabelStyle());
		
		// The screen height H is an int, so H / 15 is integer division: for H 1000 the title sits
		// at 1000 - 66 - 20 = 914, centered on its initial width.
		this.titleLabel.setPosition(getWidth() / 2 - this.titleLabel.getWidth() / 2,
				Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 15
				- Gdx.graphics.getHeight() / 50.0f);
		this.titleLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.titleLabel);
		
		// Column headers share x with the rows' count (0.55 of the width) and total (0.8) labels;
		// for H 1000, headY = 1000 - 285.7 + 66 = 780.3, one H/7 step above the first row.
		float headY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 3.5f + Gdx.graphics.getHeight() / 15.0f;
		
		this.levelLabel = new Label(this.game.getHost().getMessages().getPhaseText(),
				this.game.getHost().getFonts().getSmallLabelStyle());
		this.levelLabel.setPosition(Gdx.graphics.getWidth() * 5.5f / 10, headY);
		this.levelLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.levelLabel);
		
		this.valueLabel = new Label(this.game.getHost().getMessages().getScoreText(),
				this.game.getHost().getFonts().getSmallLabelStyle());
		this.valueLabel.setPosition(Gdx.graphics.getWidth() * 8.0f / 10, headY);
		this.valueLabel.setVisible(false);
		this.game.getHost().getStage().addActor(this.valueLabel);
		
		this.rows = new PhaseRow[this.game.getPlayerCount()];
		
		this.nextButton = new NextPhaseButton(
				this.game.getHost().getTextures().getButton1());
		
		// Added after its labels and button, so until populate calls toFront the panel would draw
		// over them.
		this.game.getHost().getStage().addActor(this);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// The background region fills the panel using its transform, and the window region is a
		// band across the top tenth of the screen.
		batch.draw(this.headerRegion,
				getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		
		batch.draw(this.footerRegion,
				0, Gdx.graphics.getHeight() * 9.0f / 10,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 10.0f);
	}
	
	/**
	 * Set by populate only when some player reached level 10, and read by the button's click task.
	 */
	private boolean nextPhaseFlag;
	private int nextPhaseIndex;
	private int nextPhaseValue;
	
	/**
	 * Fills in every player's row and shows the panel.
	 */
	public void populate() {
		this.game.getHost().getSoundPlayer().playHurray();
		
		int count = this.game.getPlayerCount();
		
		ArrayList<Integer> values =
				new ArrayList<Integer>(count);
		ArrayList<Integer> levels =
				new ArrayList<Integer>(count);
		
		int bestPhaseIndex = -1;
		int bestPhaseValue = -1;
		
		for (int i = 0; i < count; ++i) {
			int level = this.game.getPlayerTurnLimit(i);
			
			int value = this.game.getPlayerTotal(i);
			values.add(value);
			// applyMove receives level + 1 while the row shows the raw level, so a player at level
			// 10 yields 11 here and "10 / 10" on screen.
			levels.add(level + 1);
			
			// among the players who finished phase 10 the lowest score wins
			if (level == 10)
				if (bestPhaseIndex == -1
						|| value < bestPhaseValue) {
					// Strict less-than keeps the earlier player on a tie: if players 1 and 3 are
					// both at level 10 with totals of 40, index 1 stays chosen.
					bestPhaseValue = value;
					bestPhaseIndex = i;
				}
			
			// The sprite is cast to TextureRegion; the row adds itself and its labels to the
			// stage, hidden until the loop at the end of populate.
			this.rows[i] = new PhaseRow(i,
					(TextureRegion) this.game.getPlayerSprite(i),
					this.game.getPlayerName(i),
					level, value);
			this.rows[i].setVisible(false);
			this.game.getHost().getStage().addActor(this.rows[i]);
		}
		
		if (bestPhaseIndex != -1) {
			// Selecting the winner first makes getSelected below report that player's isHidden;
			// with no finisher it reports whoever was already selected.
			this.game.setSelected(bestPhaseIndex);
			this.nextPhaseFlag = true;
		}
		
		boolean hidden =
				this.game.getSelected().isHidden();
		this.game.getHost().getGame().applyMove(values, levels, this.nextPhaseFlag, hidden);
		
		if (bestPhaseIndex != -1) {
			// Read after applyMove: nextPhaseIndex takes player 0's total and nextPhaseValue the
			// remaining card count, the two arguments later passed to finishGame.
			this.nextPhaseIndex = values.get(0);
			this.nextPhaseValue = this.game.getRemainingCards();
		}
		
		// Raised in this order so the labels and button draw above the full-screen panel, and the
		// rows, raised last, above all of them.
		toFront();
		this.titleLabel.toFront();
		this.levelLabel.toFront();
		this.valueLabel.toFront();
		this.nextButton.toFront();
		
		setVisible(true);
		this.titleLabel.setVisible(true);
		this.levelLabel.setVisible(true);
		this.valueLabel.setVisible(true);
		this.nextButton.setVisible(true);
		for (int i = 0; i < count; ++i) {
			this.rows[i].toFront();
			this.rows[i].setVisible(true);
		}
	}
	
	private void hideRows() {
		setVisible(false);
		this.titleLabel.setVisible(false);
		this.levelLabel.setVisible(false);
		this.valueLabel.setVisible(false);
		this.nextButton.setVisible(false);
		
		int count = this.game.getPlayerCount();
		for (int i = 0; i < count; ++i)
			this.rows[i].setVisible(false);
	}
	
	/**
	 * One player's line: a square icon, a bar split at level tenths into a filled and an empty
	 * part, the name, a "level / 10" count and a bracketed number that populate fills with the
	 * player's total.
	 */
	private class PhaseRow extends Actor {
		
		private TextureRegion iconRegion;
		
		private TextureRegion filledBarRegion;
		private TextureRegion emptyBarRegion;
		
		private float iconHeight;
		private float barX;
		private float barIconX;
		
		private float rowWidth;
		private float rowHeight;
		
		private float emptyWidth;
		private float fillWidth;
		
		private float iconX;
		private float barY;
		private float barIconY;
		private float rowY;
		private float barHeight;
		private float barIconHeight;
		
		private Label nameLabel;
		private Label countLabel;
		private Label rankLabel;
		
		public PhaseRow(int index, TextureRegion icon, String name,
				int level, int rank) {
			super();
			
			this.filledBarRegion = PhaseSelectPanel.this.game.getHost().getTextures().getRectangle();
			this.emptyBarRegion = PhaseSelectPanel.this.game.getHost().getTextures().getRectangleAlt();
			
			this.iconRegion = icon;
			
			this.rowWidth = Gdx.graphics.getWidth() * 4.2f / 10;
			this.rowHeight = Gdx.graphics.getHeight() * 1.0f / 8;
			this.iconHeight = this.rowHeight;
			
			this.iconX = Gdx.graphics.getWidth() * 1.0f / 30;
			
			// Rows are H/8 tall and spaced H/7 apart; for H 1000, index 0 sits at 1000 - 285.7 -
			// 142.9 + 66 = 637.4 and index 1 at 494.6.
			this.rowY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 3.5f
					- (index + 1) * Gdx.graphics.getHeight() * 1.0f / 7
					+ Gdx.graphics.getHeight() / 15.0f;
			this.barHeight = this.rowHeight;
			this.barIconHeight = this.rowHeight;
			this.barY = this.rowY;
			this.barIconY = this.rowY;
			
			// the bar is split into a filled part for the reached phases and an empty rest
			this.barX = Gdx.graphics.getWidth() * 3.5f / 10;
			// For a width of 1280 the bar is 537.6 wide from x 448; level 4 fills 215.0 and the
			// empty part starts at 663.0 with width 322.6. A level above 10 gives a negative empty
			// width.
			this.fillWidth = level * this.rowWidth / 10;
			this.barIconX = this.barX + this.fillWidth;
			this.emptyWidth = this.rowWidth - this.fillWidth;
			
			// Index 0 is labelled with the "you" message instead of its name.
			if (index == 0)
				name = PhaseSelectPanel.this.game.getHost().getMessages().getYouText();
			
			this.nameLabel = new Label(name,
					PhaseSelectPanel.this.game.getHost().getFonts().getSmallLabelStyle());
			this.nameLabel.setPosition(this.iconX + this.iconHeight + Gdx.graphics.getWidth() / 50.0f, this.rowY);
			
			this.countLabel = new Label(
					Integer.toString(level) + " / 10",
					PhaseSelectPanel.this.game.getHost().getFonts().getSmallLabelStyle());
			
			String rankString = "(" + rank + ")";
			this.rankLabel = new Label(rankString,
					PhaseSelectPanel.this.game.getHost().getFonts().getSmallLabelStyle());
			this.rankLabel.setPosition(Gdx.graphics.getWidth() * 8.0f / 10, this.rowY);
			
			this.countLabel.setPosition(Gdx.graphics.getWidth() * 5.5f / 10, this.rowY);
			
			// The overridden setVisible touches all three labels, so it may only run once they
			// exist.
			setVisible(false);
			PhaseSelectPanel.this.game.getHost().getStage().addActor(this);
			PhaseSelectPanel.this.game.getHost().getStage().addActor(this.nameLabel);
			PhaseSelectPanel.this.game.getHost().getStage().addActor(this.countLabel);
			PhaseSelectPanel.this.game.getHost().getStage().addActor(this.rankLabel);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			
			batch.draw(this.iconRegion,
					this.iconX, this.rowY,
					0, 0, this.iconHeight, this.rowHeight, 1, 1, 0);
			
			batch.draw(this.filledBarRegion,
					this.barX, this.barY,
					0, 0, this.fillWidth, this.barHeight,
					1, 1, 0);
			
			batch.draw(this.emptyBarRegion,
					this.barIconX, this.barIconY,
					0, 0, this.emptyWidth, this.barIconHeight,
					1, 1, 0);
		}
		
		@Override
		public void setVisible(boolean visible) {
			this.nameLabel.setVisible(visible);
			this.countLabel.setVisible(visible);
			this.rankLabel.setVisible(visible);
			
			super.setVisible(visible);
		}
		
		@Override
		public void toFront() {
			super.toFront();
			
			this.nameLabel.toFront();
			this.countLabel.toFront();
			this.rankLabel.toFront();
		}
		
	}
	
	/**
	 * OK button centered near the bottom, H/4 wide and H/6 tall, with its label as a separate
	 * stage actor at 0.05 H.
	 */
	private class NextPhaseButton extends Actor {
		
		private final TextureRegion buttonRegion;
		
		private final Label buttonLabel;
		
		public NextPhaseButton(TextureRegion buttonRegion) {
			super();
			
			this.buttonLabel = new Label(
					PhaseSelectPanel.this.game.getHost().getMessages().getOkText(),
					PhaseSelectPanel.this.game.getHost().getFonts().getSmallLabelStyle());
			
			this.buttonLabel.setPosition(Gdx.graphics.getWidth() / 2.0f - this.buttonLabel.getWidth() / 2,
					Gdx.graphics.getHeight() * 0.05f);
			
			this.buttonRegion = buttonRegion;
			setHeight(Gdx.graphics.getHeight() / 6.0f);
			setWidth(Gdx.graphics.getHeight() / 4.0f);
			setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2, Gdx.graphics.getHeight() * 0.01f);
			
			// The listener field is already set here because field initializers run before the
			// constructor body; attaching it to the label too makes clicks on the text count.
			addListener(this.clickListener);
			this.buttonLabel.addListener(this.clickListener);
			
			setVisible(false);
			
			PhaseSelectPanel.this.game.getHost().getStage().addActor(this);
			PhaseSelectPanel.this.game.getHost().getStage().addActor(this.buttonLabel);
		}
		
		/**
		 * Called when the user clicks on this button.
		 */
		private final ClickListener clickListener =
				new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// A zero-delay libGDX Timer task runs on a later update rather than inside the
				// input event.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hideRows();
						
						if (nextPhaseFlag)
							PhaseSelectPanel.this.game.finishGame(nextPhaseIndex, nextPhaseValue);
						else
							PhaseSelectPanel.this.game.getHost().getGame().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									PhaseSelectPanel.this.game.getHost().getGame().saveState();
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
