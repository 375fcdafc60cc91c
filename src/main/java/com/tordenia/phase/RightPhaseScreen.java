/*
 * Lays out a HandArranger anchored at b() minus b()/6, which mirrors the left screen's b()/6. It
 * builds a background square, a label square centred in it, a panel stepping down from the label,
 * the Board for playerIndex, and a count label past the square. onBoardChanged keeps the board on
 * that anchor.
 */
package com.tordenia.phase;

public class RightPhaseScreen extends HandArranger {

	public RightPhaseScreen(int phase, int playerIndex, MatchSession game) {
		super(phase, game);

		// draw background
		float size = com.badlogic.gdx.g.b.c() / 6f;
		float x = com.badlogic.gdx.g.b.b() - com.badlogic.gdx.g.b.b() / 6f - size / 2;
		float y = com.badlogic.gdx.g.b.c() - com.badlogic.gdx.g.b.c() / 100f - size;
		initBackground(game.getHost().getTextures().getBackground(), new Bounds(x, y, 0, 0, size,
				size, 1, 1, 0));

		// draw background image
		float labelSize = com.badlogic.gdx.g.b.c() / 8f;
		float labelX = com.badlogic.gdx.g.b.b() - com.badlogic.gdx.g.b.b() / 6f - labelSize / 2;
		float labelY;
		// This equals y plus half of (size minus labelSize), so the label is centred in the
		// background; with size 120 and labelSize 90, it is inset by 15.
		labelY = com.badlogic.gdx.g.b.c() - com.badlogic.gdx.g.b.c() / 100f - labelSize - (size - labelSize) / 2;
		setLabelBounds(new Bounds(labelX, labelY, 0, 0, labelSize,
				labelSize, 1, 1, 0));
		

		// draw text label
		float textWidth = com.badlogic.gdx.g.b.c() / 16f;
		float textHeight = com.badlogic.gdx.g.b.b() / 5f;
		float textX = com.badlogic.gdx.g.b.b() - com.badlogic.gdx.g.b.b() / 6f - textHeight / 2;
		setPanel(game.getHost().getTextures().getRectangle(),
				new Bounds(
						textX, labelY - textWidth, 0, 0, textHeight, textWidth, 1, 1, 0));

		// initialize the game cards
		board = Board.create(playerIndex, game, this);

		float cardHeight = getCardHeight();
		float cardWidth = getCardWidth();
		// The count label goes past the background square by two one-hundredth gaps, with its y
		// centred against the square.
		x = x + size + com.badlogic.gdx.g.b.b() / 100f + com.badlogic.gdx.g.b.c() / 100f;
		initCountLabel(game.getHost().getTextures().getBack(), new Bounds(
				x, y + (size - cardHeight) / 2, 0, 0, cardWidth, cardHeight, 1,
				1, 0));
	}

	@Override
	public void onBoardChanged(Board board) {
		float height = com.badlogic.gdx.g.b.c() / 2.8f;
		float width = com.badlogic.gdx.g.b.b() / 3.2f;
		// The board is centred on the same b() minus b()/6 anchor as the background, label and
		// panel.
		board.a(com.badlogic.gdx.g.b.b() - com.badlogic.gdx.g.b.b() / 6f - width / 2, MatchSession.top + MatchSession.height / 2f - height);
		board.d(width);
		board.e(height);
	}

	@Override
	public float getExtraHeight() {
		return 125f;
	}

}
