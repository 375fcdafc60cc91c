/*
 * Keeps an ordered row of card actors for one pile, plus the subset added while the round number
 * is above 0, which serialize writes out. The shown subclasses supply the pile rules by overriding
 * acceptsTouch, onCardAdded and findAcceptingPile. While rules report dealing, a touch counts only
 * on the left or right end marker, and the marker hit picks the build direction; otherwise
 * anywhere inside the pile's box counts. spreadCards and layoutCards space the cards evenly and,
 * once the pile is full, move the two end markers through updateMarkers. buildLabels must run
 * before draw or setHighlighted, since it creates the highlight frame and label they use.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public abstract class CardPile extends Actor
{
	/**
	 * Cards in left-to-right layout order; addCard inserts at either end and the layout loops
	 * position each card by its list index.
	 */
	protected ArrayList<CardActor> cards;
	
	/**
	 * Cards added while the round number is above 0; serialize writes only these, and
	 * clearSelected empties this list without touching cards.
	 */
	protected ArrayList<CardActor> selectedCards;
	
	/**
	 * Pile size limit: isFull, the label text, the spare-space reservation in spreadCards and the
	 * calls to updateMarkers all compare against it.
	 */
	protected int capacity;
	
	protected int index;
	
	/**
	 * Set by each subclass constructor and passed to the host messages in buildLabels to choose
	 * the label text.
	 */
	protected int pileType;
	
	protected HandArranger rules;
	
	protected MatchSession game;
	
	protected boolean ascending; // In sequences, helps keep track of which way the builder is going
	
	private TextureRegion background;
	
	/**
	 * highlight is created by buildLabels; the two markers stay null until the first layout of a
	 * full pile calls updateMarkers.
	 */
	private FrameBorder highlight, leftMarker, rightMarker;
	
	private GlyphLayout label;
	
	private BitmapFont font;
	
	/**
	 * Computed by buildLabels and read by draw for both the label text and its backing glow strip.
	 */
	private Position labelPosition;
	
	public CardPile(MatchSession game, HandArranger rules, int index, int capacity)
	{
		this.game = game;
		this.rules = rules;
		this.index = index;
		this.capacity = capacity;
		
		cards = new ArrayList<CardActor>();
		selectedCards = new ArrayList<CardActor>();
		
		// Texture and font are fetched once here, so the game's host must already be able to
		// supply them when a pile is built.
		background = this.game.getHost().getTextures().getGlow();
		
		font = this.game.getHost().getFonts().getLargeFont();
		
		ascending = true;
	}
	
	/**
	 * Base piles never place a card automatically; subclasses return themselves when the card fits
	 * during dealing and set ascending to the chosen end.
	 */
	public CardPile findAcceptingPile(CardActor cardActor)
	{
		return null;
	}
	
	public boolean acceptsTouch(float x, float y, CardActor cardActor)
	{
		// During dealing only the end markers take touches, and which one is hit decides the
		// direction stored in ascending; both markers are read here, so updateMarkers must already
		// have run for a full pile.
		if(rules.isDealing())
		{
			// Each marker's hit box is widened on both sides by one fiftieth of
			// com.badlogic.gdx.g.b.b(); the Width and Height locals actually hold the right and
			// top edges. Example: bounds x 100, width 20 and a value of 500 give a pad of 10 and
			// an exclusive hit range of 90 to 130.
			float leftMarkerX = leftMarker.getBoundsX() - com.badlogic.gdx.g.b.b() / 50f;
			float leftMarkerWidth = leftMarker.getBoundsWidth() + leftMarkerX + com.badlogic.gdx.g.b.b()*2 / 50f;
			float leftMarkerY = j();
			float leftMarkerHeight = l() + leftMarkerY;
			
			// The left marker is tested first, so where the widened boxes overlap the touch is
			// taken as descending.
			if(x > leftMarkerX && x < leftMarkerWidth && y > leftMarkerY && y < leftMarkerHeight)
			{
				ascending = false;
				return true;
			}
			
			float rightMarkerX = rightMarker.getBoundsX() - com.badlogic.gdx.g.b.b() / 50f;
			float rightMarkerWidth = rightMarker.getBoundsWidth() + rightMarkerX + com.badlogic.gdx.g.b.b()*2 / 50f;
			float rightMarkerY = j();
			float rightMarkerHeight = l() + rightMarkerY;
			
			if(x > rightMarkerX && x < rightMarkerWidth && y > rightMarkerY && y < rightMarkerHeight)
			{
				ascending = true;
				return true;
			}
			
			return false;
		}
		
		// Outside dealing the whole box from i(), j() spanning k() by l() accepts, and the
		// direction resets to ascending.
		float screenX = i();
		float screenWidth = k() + screenX;
		float screenY = j();
		float screenHeight = l() + screenY;
		
		if(x > screenX && x < screenWidth && y > screenY && y < screenHeight)
		{
			ascending = true;
			return true;
		}
		else
			return false;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public boolean isStock()
	{
		return false;
	}
	
	public void onCardAdded(CardActor cardActor) {}
	
	public boolean isSequence()
	{
		return false;
	}
	
	public boolean isReadOnly()
	{
		return false;
	}
	
	public boolean isGroupPile()
	{
		return false;
	}
	
	public boolean isOpen()
	{
		return false;
	}
	
	public boolean isColorPile()
	{
		return false;
	}
	
	public boolean isMixedPile()
	{
		return false;
	}
	
	/**
	 * addToEnd false inserts at index 0 and shifts the rest right; in both cases the card's slot
	 * is set to this pile.
	 */
	public void addCard(CardActor cardActor, boolean addToEnd)
	{
		if(addToEnd)
			cards.add(cardActor);
		else
			cards.add(0, cardActor);
		
		// Cards placed during round 0 go into cards only, so they are left out of serialize and
		// isSelected.
		if(rules.getRoundNumber() > 0)
			selectedCards.add(cardActor);
		
		cardActor.setSlot(this);
	}
	
	/**
	 * Removes the first occurrence from both lists; a card not held here leaves both lists
	 * unchanged.
	 */
	public void removeCard(CardActor cardActor)
	{
		cards.remove(cardActor);
		selectedCards.remove(cardActor);
	}
	
	public void clearSelected()
	{
		selectedCards.clear();
	}
	
	/**
	 * Writes the selected count, then each card's key string, joined by tildes; two selected cards
	 * with keys k1 and k2 give "2~k1~k2", and none gives "0".
	 */
	public String serialize()
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append(selectedCards.size());
		
		for(int i = 0; i < selectedCards.size(); i++)
		{
			sb.append("~");
			sb.append(selectedCards.get(i).toKeyString()); 
		}
		
		return sb.toString();
	}
	
	public boolean isSelected(CardActor cardActor)
	{
		return selectedCards.contains(cardActor);
	}
	
	/**
	 * Uses >= so a pile pushed past capacity still reads as full.
	 */
	public boolean isFull()
	{
		return cards.size() >= capacity;
	}
	
	/**
	 * Builds the highlight frame over the pile's box, then sets the label to the host's text for
	 * pileType followed by the capacity in parentheses, placed centred under the box.
	 */
	public void buildLabels()
	{
		// Border thickness is one seventy-fifth of com.badlogic.gdx.g.b.c(), the same ratio
		// updateMarkers uses for the end markers.
		float borderThickness = com.badlogic.gdx.g.b.c() / 75f;
		
		float baseBorderX = i();
		float baseBorderY = j();
		float baseBorderWidth = k();
		float baseBorderHeight = l();
		
		Bounds bounds = new Bounds(baseBorderX, baseBorderY, 0, 0, baseBorderWidth, baseBorderHeight, 1, 1, 0);
		
		this.highlight = new FrameBorder(game, bounds, borderThickness);
		
		label = new GlyphLayout();
		label.setText(font, game.getHost().getMessages().getLabel(pileType) + "(" + Integer.toString(capacity) + ")");
		
		// Padding is c()/20 minus c()/28; with c() at 1400 that is 70 - 50 = 20, so the label is
		// drawn 10 below the box's j() edge and centred on the box's midpoint.
		float labelPadding = (com.badlogic.gdx.g.b.c() / 20f - com.badlogic.gdx.g.b.c() / 28f);
		float labelX = (baseBorderX + baseBorderWidth/2) - label.width / 2;
		float labelY = baseBorderY - labelPadding/2;
		labelPosition = new Position(labelX, labelY);
	}
	
	/**
	 * Passes getCardHeight() and getMarkerWidth() to the card actor, so both values come from this
	 * pile's own geometry.
	 */
	public void formatCard(CardActor cardActor)
	{
		cardActor.e(1, 1);
		cardActor.e(getCardHeight());
		cardActor.d(getMarkerWidth());
	}
	
	/**
	 * One marker width in from the far end of the i() + k() span.
	 */
	public float getLastCardX()
	{
		return i() + k() - getMarkerWidth();
	}
	
	public float getCardY()
	{
		return j();
	}
	
	/**
	 * One eighteenth of com.badlogic.gdx.g.b.b(); formatCard, getLastCardX and updateMarkers all
	 * depend on it.
	 */
	public float getMarkerWidth()
	{
		return com.badlogic.gdx.g.b.b() / 18f;
	}
	
	public float getCardHeight()
	{
		return l();
	}
	
	/**
	 * Spaces cards across the box width less one card, and less a second card while the pile is
	 * not full, caps the step at one card width and centres the row in the leftover space.
	 * Example: k() 400, card width 50, capacity 5, three cards give distance 300, step min(150,
	 * 50) = 50 and a start offset of (300 - 100) / 2 = 100.
	 */
	public void spreadCards()
	{
		int currentCardCount = cards.size();
		
		// Empty piles return early because the card width is read from the first card.
		if(currentCardCount == 0)
			return;
		
		float cardWidth = cards.get(0).k();
		
		float baseOffX = i();
		float baseOffY = j();
		
		float distance = k() - cardWidth;
		
		if(currentCardCount < capacity)
			distance -= cardWidth;
		
		// With one card the divisor is zero; for a positive distance the float result is infinity,
		// so the step falls back to the card width and the single card starts half the distance
		// in.
		float step = Math.min(distance / (currentCardCount - 1), cardWidth);
		
		float offX = baseOffX + (distance - (step * (currentCardCount - 1))) / 2;
		float offY = baseOffY;
		
		for(int i = 0; i < currentCardCount; i++)
		{
			CardActor cardActor = cards.get(i);
			cardActor.a(offX + i*step, offY);
			cardActor.v();
		}
		
		// Markers move only once the pile is full, so a partial pile keeps whatever markers an
		// earlier full layout left, or none.
		if(cards.size() >= capacity)
			updateMarkers(offX, step);
	}
	
	/**
	 * Works like spreadCards, but each playable end reserves one card width of open space, and a
	 * playable left end shifts the row right by one card width.
	 */
	public void layoutCards(boolean leftPlayable, boolean rightPlayable)
	{		
		int currentCardCount = cards.size();
		
		if(currentCardCount == 0)
			return;
		
		float cardWidth = cards.get(0).k();
		
		float offY = j();
		
		float distance, offX;
				
		// If the ends of the pile are not compatible with what is currently being played
		if(leftPlayable == false && rightPlayable == false)
		{
			distance = k() - cardWidth;
			offX = i();
		}
		else if(leftPlayable && !rightPlayable)
		{
			distance = k() - cardWidth - cardWidth; // One extra card for the open space
			offX = i() + cardWidth;
		}
		else if(!leftPlayable && rightPlayable)
		{
			distance = k() - cardWidth - cardWidth;
			offX = i();
		}
		else
		{
			distance = k() - cardWidth - cardWidth*2; // Two extra cards for both open spaces
			offX = i() + cardWidth;
		}
		
		// Clamping keeps a narrow box from giving a negative step; with zero distance and more
		// than one card, every card lands at the same x.
		if(distance < 0)
			distance = 0;
		
		// Example: k() 400, card width 50, both ends playable, four cards: distance 250, start i()
		// + 50, step min(83.3, 50) = 50, then start += (250 - 150) / 2 = 50, giving i() + 100.
		float step = Math.min(distance / (currentCardCount - 1), cardWidth);
		
		offX += (distance - (step * (currentCardCount - 1))) / 2;
		
		for(int i = 0; i < currentCardCount; i++)
		{
			CardActor cardActor = cards.get(i);
			cardActor.a((i * step) + offX, offY);
			cardActor.v();
		}
		
		if(cards.size() >= capacity)
			updateMarkers(offX, step);
	}
	
	/**
	 * Places the left marker one marker width before the first card, but not before i(), and the
	 * right marker one marker width past the last card's x, clamped to end within i() + k().
	 * Example: first x 100, step 50, five cards, marker 20, i() 0, k() 400: left at max(80, 0) =
	 * 80, right at min(320, 380) = 320.
	 */
	private void updateMarkers(float releventX, float step)
	{
		float borderWidth = com.badlogic.gdx.g.b.c() / 75f;
		
		float barrierX;
		
		float currentBorderWidth = getMarkerWidth();
		
		barrierX = releventX;
		
		float currentBorderX = Math.max(barrierX - getMarkerWidth(), i());
		float currentBorderY = getCardY();
		float currentBorderHeight = getCardHeight();
		
		// Markers are built on the first call and only resized afterwards, so the same objects
		// persist for highlighting and touch tests.
		if(leftMarker == null)
		{
			Bounds leftBounds = new Bounds(currentBorderX, currentBorderY, 0, 0, currentBorderWidth, currentBorderHeight, 1, 1, 0);
			leftMarker = new FrameBorder(game, leftBounds, borderWidth);
		}
		else
			leftMarker.resize(currentBorderX, currentBorderY, currentBorderWidth, currentBorderHeight, borderWidth);
		
		currentBorderWidth = getMarkerWidth();
		barrierX = releventX + step * (cards.size() - 1);
		
		barrierX += getMarkerWidth();
		currentBorderX = Math.min(barrierX, i() + k() - getMarkerWidth());
		currentBorderY = getCardY();
		currentBorderHeight = getCardHeight();
		
		if(rightMarker == null)
		{
			Bounds rightBounds = new Bounds(currentBorderX, currentBorderY, 0, 0, currentBorderWidth, currentBorderHeight, 1, 1, 0);
			rightMarker = new FrameBorder(game, rightBounds, borderWidth);
		}
		else
			rightMarker.resize(currentBorderX, currentBorderY, currentBorderWidth, currentBorderHeight, borderWidth);
	}
	
	/**
	 * Reads highlight, so buildLabels must have run first; highlightLeft and highlightRight apply
	 * the same call sequence to each end marker.
	 */
	public void setHighlighted(boolean iAmNoticeable)
	{
		highlight.b();
		highlight.a(iAmNoticeable);
		
		if(iAmNoticeable)
		{
			highlight.v();
			highlight.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(.5f), com.badlogic.gdx.e.a.a.a.b(.5f))));
		}
	}
	
	/**
	 * Layout goes first so a full pile's markers are created or moved before the highlight calls,
	 * which return early while a marker is still null.
	 */
	public void arrangeCards(boolean leftPlayable, boolean rightPlayable)
	{
		layoutCards(leftPlayable, rightPlayable);
		highlightLeft(leftPlayable);
		highlightRight(rightPlayable);
	}
	
	/**
	 * Does nothing until updateMarkers has created the marker, that is before the pile has been
	 * laid out full.
	 */
	private void highlightLeft(boolean iAmNoticeable)
	{
		if(leftMarker == null)
			return;
		
		leftMarker.b();
		leftMarker.a(iAmNoticeable);
		
		if(iAmNoticeable)
		{
			leftMarker.v();
			leftMarker.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(.5f), com.badlogic.gdx.e.a.a.a.b(.5f))));
		}
	}
	
	private void highlightRight(boolean iAmNoticeable)
	{
		if(rightMarker == null)
			return;
		
		rightMarker.b();
		rightMarker.a(iAmNoticeable);
		
		if(iAmNoticeable)
		{
			rightMarker.v();
			rightMarker.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(.5f), com.badlogic.gdx.e.a.a.a.b(.5f))));
		}
	}
	
	public HandArranger getRules()
	{
		return rules;
	}
	
	public int getCapacity()
	{
		return capacity;
	}
	
	public boolean isAscending()
	{
		return ascending;
	}
	
	public float getExtraOffset()
	{
		return 0;
	}
	
	/**
	 * Returns card width minus the spacing k() less one card over count - 1, capped at one card
	 * width; it needs at least one card. Example: k() 400, card width 50: eleven cards give 350 /
	 * 10 = 35, so 15; eight cards give 50, so 0.
	 */
	public float getStep()
	{
		int cardCount = cards.size();
		float cardWidth = cards.get(0).k();
		return cardWidth - Math.min((k() - cardWidth) / (cardCount - 1), cardWidth);
	}
		
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		
		// Stock piles draw no label; others draw the glow as a strip padded by b()/50 on each side
		// of the label, c()/20 tall and ending at the highlight frame's y, then the label text
		// over it.
		if(isStock() == false)
		{
			float padding = com.badlogic.gdx.g.b.c() / 20f;
			batch.draw(background, labelPosition.x - com.badlogic.gdx.g.b.b() / 50f, highlight.getBoundsY() - padding, label.width + com.badlogic.gdx.g.b.b() / 25f, padding);
			font.draw(batch, label, labelPosition.x, labelPosition.y);
		}
	}
}
