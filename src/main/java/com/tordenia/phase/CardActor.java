/*
 * Moves one card between the remaining deck, a player's hand, a phase slot, the played pile and
 * the skip and unskip locations. moveTo records the new location, picks a branch from the old and
 * new location, and builds a call chain that ends in one of the completion Action fields; those
 * fields then hand control back to MatchSession by calling nextPlayer, dealNext, showSelected,
 * confirmAction or scheduleAutoPlay. The card keeps references to its hand (pile), the hand a skip
 * is sent to (skipPile) and its phase slot (slot), and moveTo reads them. So moveToPile or setSlot
 * must run before a move into PLAYER or PHASE, and several branches clear pile afterwards. Touch
 * input either lifts a card in a phase slot, pauses the game for a skip, or passes the drop to
 * handleDrop.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Represents a single playing card in all its states: in-hand, played, phase-slot, and skip-pile.
 * Each state transition uses a dedicated animation-completion action (onXxxDone)
 * that runs after the card's move and scale animation finishes.
 */
public class CardActor extends Actor {
	
	/**
	 * Holds the card's i() and j() as they were when a touch began while the card was in a hand; a
	 * drop from the hand with no target returns the card to this point.
	 */
	private float originX, originY;
	
	private GameConstants.CardColor value;
	private GameConstants.CardRank kind;
	
	private MatchSession game;
	
	private TextureRegion faceDownRegion;
	private TextureRegion faceUpRegion;
	/**
	 * draw renders whichever region is stored here, so every state change comes down to
	 * reassigning this field.
	 */
	private TextureRegion currentRegion;
	private TextureRegion selectedRegion;
	private TextureRegion hoverRegion;
	
	/**
	 * moveTo compares this old value with the requested location to choose a branch, so it must
	 * never be overwritten anywhere except moveTo.
	 */
	private GameConstants.TurnAction location;
	
	/**
	 * Can be null: it starts null and is cleared after skip moves, after moves from a hand into a
	 * phase slot and after moves from a hand onto the played pile, so getPile callers must check.
	 */
	private HandArranger pile;
	private HandArranger skipPile;
	private CardPile slot;
	
	// Called after a card drawn from the remaining deck has been revealed on the played pile.
	private final Action onTurnEnd = new Action() {
		@Override
		public boolean act(float delta) {
			game.confirmAction();
			return true;
		}
	};
	
	// Called after the draw animation moves the card into the target hand.
	private final Action onPlayedDeckArrive = new Action() {
		@Override
		public boolean act(float delta) {
			// findPileOf runs before updateCountLabel, so the label counts this card once it has
			// reached the visible hand.
			pile.findPileOf((Actor) CardActor.this.self());
			pile.updateCountLabel();
			this.getActor().a();
			pile.scheduleAutoPlay();
			return true;
		}
	};
	
	// Called after the card has arrived in a hidden hand.
	private final Action onCardPlayed = new Action() {
		@Override
		public boolean act(float delta) {
			// Unlike onPlayedDeckArrive, this calls onBegin on the hidden hand instead of updating
			// a count label.
			pile.findPileOf((Actor) CardActor.this.self());
			pile.onBegin();
			pile.scheduleAutoPlay();
			return true;
		}
	};
	
	// Called after the card has moved from the hand onto its phase slot.
	private final Action onPhaseArrive = new Action() {
		@Override
		public boolean act(float delta) {
			game.getCurrentPlayer().updateCountLabel();
			currentRegion = faceUpRegion;
			slot.formatCard(CardActor.this.self());
			slot.spreadCards();
			// An empty hand after placing the card goes to showSelected; otherwise the session
			// deals the next card.
			if (game.getCurrentPlayer().getHandSize() == 0) {
				game.showSelected();
			} else {
				game.dealNext();
			}
			return true;
		}
	};
	
	// Called after a card from a hidden hand has been scaled onto its phase slot.
	private final Action onPhaseDone = new Action() {
		@Override
		public boolean act(float delta) {
			currentRegion = faceUpRegion;
			slot.formatCard(CardActor.this.self());
			game.getCurrentPlayer().onBegin();
			slot.spreadCards();
			// The completion check comes first, so a hand with roundNumber above 0 that is
			// complete enters wait mode even when it is empty, and showSelected is skipped.
			if (game.getCurrentPlayer().getRoundNumber() > 0 && game.getCurrentPlayer().isComplete()) {
				game.enterWaitMode();
				game.getCurrentPlayer().scheduleAutoPlay();
			} else if (game.getCurrentPlayer().getHandSize() == 0) {
				game.showSelected();
			} else {
				game.getCurrentPlayer().scheduleAutoPlay();
			}
			return true;
		}
	};
	
	// Called after a card from the hand has moved onto the played pile.
	private final Action onPlayedMoveDone = new Action() {
		@Override
		public boolean act(float delta) {
			// The card is placed on the played pile and the selection is cleared before the
			// session decides, so nextPlayer or showSelected sees the settled pile.
			game.getPlayedPile().positionActor((Actor) CardActor.this.self());
			game.getCurrentPlayer().updateCountLabel();
			game.getPlayedPile().clearSelected();
			if (game.getCurrentPlayer().getHandSize() == 0) {
				game.showSelected();
			} else {
				game.nextPlayer();
			}
			return true;
		}
	};
	
	// Called after a card from a hidden hand has moved onto the played pile.
	private final Action onPlayedSwap = new Action() {
		@Override
		public boolean act(float delta) {
			game.getPlayedPile().positionActor((Actor) CardActor.this.self());
			game.getPlayedPile().clearSelected();
			// Unlike onPlayedMoveDone, this calls onBegin on the hidden hand instead of
			// updateCountLabel.
			game.getCurrentPlayer().onBegin();
			if (game.getCurrentPlayer().getHandSize() == 0) {
				game.showSelected();
			} else {
				game.nextPlayer();
			}
			return true;
		}
	};
	
	// Flips the card face-up after it has been drawn off the remaining deck.
	private final Action onRevealDone = new Action() {
		@Override
		public boolean act(float delta) {
			currentRegion = faceDownRegion;
			return true;
		}
	};
	
	// Centres the origin so the flip scales around the middle of the card.
	private final Action onCenterDone = new Action() {
		@Override
		public boolean act(float delta) {
			CardActor.this.d(CardActor.this.k() / 2, CardActor.this.l() / 2);
			return true;
		}
	};
	
	// Returns the card to its hand and resumes the current player's turn.
	private final Action onSettleDone = new Action() {
		@Override
		public boolean act(float delta) {
			// Shared by two branches of moveTo: the return of a hidden hand's card from a phase
			// slot, and a drop from a hand with no target. Either way the card rejoins pile, which
			// must still be set.
			pile.findPileOf((Actor) CardActor.this.self());
			game.getCurrentPlayer().onBegin();
			game.getCurrentPlayer().scheduleAutoPlay();
			return true;
		}
	};
	
	// Shows the skip icon once the card has reached the centre of the screen.
	private final Action onSkipCenter = new Action() {
		@Override
		public boolean act(float delta) {
			highlight();
			return true;
		}
	};
	
	// Called after a skip card has moved onto the skip target.
	private final Action onSkipDone = new Action() {
		@Override
		public boolean act(float delta) {
			game.getCurrentPlayer().updateCountLabel();
			// Sends the card to the hand chosen by pickTarget in moveTo, and records it as that
			// hand's selected card.
			skipPile.canPlay((Actor) CardActor.this.self());
			skipPile.setSelectedCard(CardActor.this.self());
			if (game.getCurrentPlayer().getHandSize() == 0) {
				game.showSelected();
			} else {
				game.nextPlayer();
			}
			return true;
		}
	};
	
	// Called after a skip card from a hidden hand has been handed to the skip target.
	private final Action onSkipFade = new Action() {
		@Override
		public boolean act(float delta) {
			// Same as onSkipDone, except the current player's count label is not updated.
			skipPile.canPlay((Actor) CardActor.this.self());
			skipPile.setSelectedCard(CardActor.this.self());
			if (game.getCurrentPlayer().getHandSize() == 0) {
				game.showSelected();
			} else {
				game.nextPlayer();
			}
			return true;
		}
	};
	
	// Called after the unskip animation; clears the selection and passes the turn on.
	private final Action onUnskipDone = new Action() {
		@Override
		public boolean act(float delta) {
			// Passes the turn on without checking the hand size, unlike the skip and played-pile
			// completions.
			this.getActor().a();
			game.getCurrentPlayer().setSelectedCard(null);
			game.getPlayedPile().addStagedCard(CardActor.this.self());
			game.nextPlayer();
			return true;
		}
	};
	
	/**
	 * Each Runnable only forwards to one SoundPlayer call, so moveTo can place the cue inside
	 * a move's action group.
	 */
	Runnable pulseLoop = new Runnable() { @Override public void run() { game.getHost().getSoundPlayer().playThrow(); } };
	/**
	 * Sound cues by move: pulseLoop for moves onto the played pile, glowStart for arrivals in a
	 * hand, glowEnd for phase-slot moves, fadeOut for skips and fadeIn for unskips.
	 */
	Runnable glowStart = new Runnable() { @Override public void run() { game.getHost().getSoundPlayer().playPick(); } };
	Runnable glowEnd = new Runnable() { @Override public void run() { game.getHost().getSoundPlayer().playHit(); } };
	Runnable fadeOut = new Runnable() { @Override public void run() { game.getHost().getSoundPlayer().playSkip(); } };
	Runnable fadeIn = new Runnable() { @Override public void run() { game.getHost().getSoundPlayer().playSkipAlt(); } };
	
	public CardActor(GameConstants.CardColor v, GameConstants.CardRank k, MatchSession g) {
		value = v;
		kind = k;
		game = g;
		
		// The region from getCard is shown in a hand and on the played pile, the cropped one from
		// getCroppedCard only in a phase slot, getBack while a card is drawn off the deck, and
		// getSkipIcon during a skip.
		faceDownRegion = game.getHost().getTextures().getCard(value, kind);
		faceUpRegion = game.getHost().getTextures().getCroppedCard(value, kind);
		currentRegion = faceDownRegion;
		selectedRegion = game.getHost().getTextures().getBack();
		hoverRegion = game.getHost().getTextures().getSkipIcon();
		
		// Every card starts in the deck, so its first moveTo into PLAYER or PLAYED_DECK takes the
		// REMAINING_DECK branches.
		location = GameConstants.TurnAction.REMAINING_DECK;
		pile = null;
		
		this.a(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only pointer 0 is handled. Returning false from touchDown means scene2d sends no
				// touchUp or touchDragged for that touch.
				if (event.getPointer() > 0) {
					return false;
				}
				
				if (!game.isValidDrop(self())) return false;
				
				// A card that is a phase target is only lifted here; touchUp settles it again, and
				// no drop logic runs.
				if (game.isPhaseTarget(self())) {
					self().lift();
					return true;
				}
				
				game.getCurrentPlayer().setLocked(false);
				if (self().getLocation() == GameConstants.TurnAction.PLAYER) {
					originX = self().i();
					originY = self().j();
					// A skip needs another active player. Without one the hand is locked and the
					// touch is rejected; with one the game pauses, and touchUp then passes the
					// card to skipCard.
					if (self().getKind() == GameConstants.CardRank.SKIP) {
						if (!game.hasOtherActivePlayers()) {
							game.getCurrentPlayer().setLocked(true);
							return false;
						}
						game.pause();
						// v() is the override below, so this also calls game.resetAllPlayers() and
						// the bot controller's v().
						self().v();
					} else {
						game.updatePlayers(self());
					}
				}
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The pause that touchDown sets for a skip card sends the release to skipCard
				// before any other check.
				if (game.isPaused()) {
					game.skipCard(self());
					return;
				}
				
				if (game.isPhaseTarget(self())) {
					self().settle();
					return;
				}
				
				// For a card leaving a hand, the hand is made unplayable, the played pile's
				// animatePile is turned off and player highlights are cleared before handleDrop
				// decides where the card goes.
				if (self().getLocation() == GameConstants.TurnAction.PLAYER) {
					pile.setPlayable(false);
					game.getPlayedPile().animatePile(false);
					game.clearPlayerHighlights();
				}
				game.handleDrop(self(), x, y);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Only cards the session reports as belonging to the current turn respond to
				// dragging; during a skip pause the hover target is also updated from the touch
				// point.
				if (game.isOwnTurnCard(self())) {
					self().b(x - (self().k()) / 2f, y - (self().l()) / 2f);
					if (game.isPaused()) {
						game.updateHover(self(), x, y);
					}
				}
			}
		});
	}
	
	public GameConstants.CardColor getValue() {
		return value;
	}
	
	public GameConstants.CardRank getKind() {
		return kind;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(currentRegion, i(), j(), p(), q(), k(), l(), r(), s(), t());
	}
	
	public GameConstants.TurnAction getLocation() {
		return location;
	}
	
	// Moves the card to the given location, animating the transition.
	// animate=false places a card drawn from the remaining deck straight into the hand.
	public void moveTo(GameConstants.TurnAction to, boolean animate) {
		// The previous location has to be kept before overwriting, because each branch below tests
		// from.
		GameConstants.TurnAction from = location;
		location = to;
		e(1f, 1f);
		f(0f);
		d(0f, 0f);
		// This is the overridden v(), so every move also resets all players and notifies the bot
		// controller.
		v();
		
		// Speed-dependent branches change this default: speed 2 gives 0.3, speed 1 keeps 0.6, and
		// any other speed gives 0.8. Hidden-hand branches use a fixed 0.3 whatever the speed.
		float duration = 0.6f;
		
		switch (location) {
			case UNSKIP:
				d(k() / 2, l() / 2);
				a(
					com.badlogic.gdx.e.a.a.a.a(
						com.badlogic.gdx.e.a.a.a.b(
							com.badlogic.gdx.e.a.a.a.b(1.5f, 1.5f, 0.5f),
							com.badlogic.gdx.e.a.a.a.a(fadeIn)
						),
						com.badlogic.gdx.e.a.a.a.b(1f, 1f, 0.5f),
						onUnskipDone
					)
				);
				break;
				
			case SKIP:
				// Both skip paths need pile to be set, because they first ask whether the source
				// hand is hidden; the target hand comes from game.pickTarget() and is cleared with
				// clearTarget right after.
				if (pile.isHidden()) {
					skipPile = game.pickTarget();
					skipPile.canPlay((Actor) this.self());
					game.clearTarget();
					d(k() / 2, l() / 2);
					a(
						com.badlogic.gdx.e.a.a.a.a(
							com.badlogic.gdx.e.a.a.a.b(
								com.badlogic.gdx.e.a.a.a.b(1.5f, 1.5f, 0.5f),
								com.badlogic.gdx.e.a.a.a.a(fadeOut)
							),
							com.badlogic.gdx.e.a.a.a.b(1f, 1f, 0.5f),
							onSkipFade
						)
					);
				} else {
					// (k() * 2) / 2 equals k(), so endX is b()/2 - k(); for example, b() = 1280
					// and k() = 100 give 540.
					float endX = com.badlogic.gdx.g.b.b() / 2f - (k() * 2) / 2f;
					float endY = com.badlogic.gdx.g.b.c() / 2f - (l() * 2) / 2f;
					
					skipPile = game.pickTarget();
					game.clearTarget();
					
					// The factors are ratios of the slot size to the card's own l() and k(); for
					// example, a slot width of 60 with k() = 120 gives sx = 0.5.
					float sy = skipPile.getSlotHeight() / l();
					float sx = skipPile.getSlotWidth() / k();
					float ex = skipPile.getSlotX();
					float ey = skipPile.getSlotY();
					
					currentRegion = faceDownRegion;
					
					a(true);
					game.getHost().getStage().b(this);
					v();
					
					if (game.getSpeed() == 2) duration = 0.3f;
					else if (game.getSpeed() != 1) duration = 0.8f;
					
					a(
						com.badlogic.gdx.e.a.a.a.a(
							com.badlogic.gdx.e.a.a.a.b(
								com.badlogic.gdx.e.a.a.a.a(endX, endY, duration),
								com.badlogic.gdx.e.a.a.a.b(2f, 2f, duration)
							),
							onSkipCenter,
							com.badlogic.gdx.e.a.a.a.b(
								com.badlogic.gdx.e.a.a.a.a(ex, ey, duration),
								com.badlogic.gdx.e.a.a.a.b(sx, sy, duration),
								com.badlogic.gdx.e.a.a.a.a(fadeOut)
							),
							onSkipDone
						)
					);
				}
				// After a skip the card no longer belongs to the source hand.
				pile = null;
				break;
			
			case PHASE:
				// Only a move from a hand does anything here; a PHASE request from any other
				// location just changes location. slot must already be set through setSlot.
				if (from == GameConstants.TurnAction.PLAYER) {
					float ex = slot.getLastCardX();
					float ey = slot.getCardY();
					
					// Visible hands take the speed-dependent timing and end in onPhaseArrive;
					// hidden hands use 0.3 and end in onPhaseDone, which also handles auto-play.
					if (!pile.isHidden()) {
						currentRegion = faceDownRegion;
						a(true);
						game.getHost().getStage().b(this);
						v();
						
						float sy = slot.getCardHeight() / l();
						float sx = slot.getMarkerWidth() / k();
						
						if (game.getSpeed() == 2) duration = 0.3f;
						else if (game.getSpeed() != 1) duration = 0.8f;
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.a(ex, ey, duration),
									com.badlogic.gdx.e.a.a.a.b(sx, sy, duration),
									com.badlogic.gdx.e.a.a.a.a(glowEnd)
								),
								onPhaseArrive
							)
						);
					} else {
						float sy = slot.getCardHeight() / l();
						float sx = slot.getMarkerWidth() / k();
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.b(sx, sy, 0.3f),
									com.badlogic.gdx.e.a.a.a.a(glowEnd)
								),
								onPhaseDone
							)
						);
					}
					pile = null;
				}
				break;
				
			case PLAYER:
				// A card returning from a phase slot is animated only for a hidden hand; for a
				// visible hand, location changes and nothing else happens.
				if (from == GameConstants.TurnAction.PHASE) {
					if (pile.isHidden()) {
						// When the hidden player has roundNumber above 0 and is not complete,
						// taking a card back out of the phase puts the session back into draw
						// mode.
						if (game.getCurrentPlayer().getRoundNumber() > 0 && !game.getCurrentPlayer().isComplete()) {
							game.enterDrawMode();
						}
						currentRegion = faceDownRegion;
						slot = null;
						
						float ex = pile.getCountX();
						float ey = pile.getCountY();
						float sy = pile.getCardHeight() / l();
						float sx = pile.getCardWidth() / k();
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.a(ex, ey, 0.3f),
									com.badlogic.gdx.e.a.a.a.b(sx, sy, 0.3f)
								),
								onSettleDone
							)
						);
					}
				} else if (from == GameConstants.TurnAction.REMAINING_DECK) {
					// animate=false is the path with no transition; only the visible-hand variant
					// also refreshes the count label.
					if (pile.isHidden()) {
						if (animate) {
							currentRegion = selectedRegion;
							game.getDeck().removeCard(this);
							a(true);
							game.getHost().getStage().b(this);
							v();
							
							// Piles are disabled here; no later step in this class enables them
							// again.
							game.setPilesEnabled(false);
							float ex = pile.getCountX();
							float ey = pile.getCountY();
							float sy = pile.getCardHeight() / l();
							float sx = pile.getCardWidth() / k();
							
							a(
								com.badlogic.gdx.e.a.a.a.a(
									com.badlogic.gdx.e.a.a.a.b(
										com.badlogic.gdx.e.a.a.a.a(ex, ey, 0.3f),
										com.badlogic.gdx.e.a.a.a.b(sx, sy, 0.3f),
										com.badlogic.gdx.e.a.a.a.a(glowStart)
									),
									onCenterDone,
									com.badlogic.gdx.e.a.a.a.b(0.01f, 1f, 0.1f),
									onRevealDone,
									com.badlogic.gdx.e.a.a.a.b(1f, 1f, 0.1f),
									com.badlogic.gdx.e.a.a.a.c(0.2f),
									onCardPlayed
								)
							);
						} else {
							currentRegion = faceDownRegion;
							pile.findPileOf((Actor) this);
						}
					} else {
						if (animate) {
							currentRegion = selectedRegion;
							game.getDeck().removeCard(this);
							a(true);
							game.getHost().getStage().b(this);
							v();
							
							float ex = pile.getCountX();
							float ey = pile.getCountY();
							float sy = pile.getCardHeight() / l();
							float sx = pile.getCardWidth() / k();
							
							if (game.getSpeed() == 2) duration = 0.3f;
							else if (game.getSpeed() != 1) duration = 0.8f;
							
							a(
								com.badlogic.gdx.e.a.a.a.a(
									com.badlogic.gdx.e.a.a.a.b(
										com.badlogic.gdx.e.a.a.a.a(ex, ey, duration),
										com.badlogic.gdx.e.a.a.a.b(sx, sy, duration),
										com.badlogic.gdx.e.a.a.a.a(glowStart)
									),
									onPlayedDeckArrive
								)
							);
						} else {
							currentRegion = faceDownRegion;
							pile.findPileOf((Actor) this);
							pile.updateCountLabel();
						}
					}
				} else if (from == GameConstants.TurnAction.PLAYED_DECK) {
					// Cards taken from the played pile are not removed from the deck, unlike the
					// REMAINING_DECK branches.
					if (pile.isHidden()) {
						game.setPilesEnabled(false);
						float ex = pile.getCountX();
						float ey = pile.getCountY();
						float sy = pile.getCardHeight() / l();
						float sx = pile.getCardWidth() / k();
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.a(ex, ey, 0.3f),
									com.badlogic.gdx.e.a.a.a.b(sx, sy, 0.3f),
									com.badlogic.gdx.e.a.a.a.a(glowStart)
								),
								com.badlogic.gdx.e.a.a.a.c(0.2f),
								onCardPlayed
							)
						);
					} else {
						float ex = pile.getCountX();
						float ey = pile.getCountY();
						float sy = pile.getCardHeight() / l();
						float sx = pile.getCardWidth() / k();
						
						if (game.getSpeed() == 2) duration = 0.3f;
						else if (game.getSpeed() != 1) duration = 0.8f;
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.a(ex, ey, duration),
									com.badlogic.gdx.e.a.a.a.b(sx, sy, duration),
									com.badlogic.gdx.e.a.a.a.a(glowStart)
								),
								onPlayedDeckArrive
							)
						);
					}
				} else if (from == GameConstants.TurnAction.PLAYER) {
					// Dropped without a valid target: fly back to where the drag started.
					a(
						com.badlogic.gdx.e.a.a.a.a(
							com.badlogic.gdx.e.a.a.a.a(getOriginX(), getOriginY(), 0.2f),
							onSettleDone
						)
					);
				}
				break;
				
			case PLAYED_DECK:
				// Drawing onto the played pile uses fixed timings whatever the speed, and ends in
				// onTurnEnd, which calls confirmAction.
				if (from == GameConstants.TurnAction.REMAINING_DECK) {
					currentRegion = selectedRegion;
					game.getDeck().removeCard(this);
					float ex = game.getPlayedPile().i();
					float ey = game.getPlayedPile().j();
					
					a(true);
					game.getHost().getStage().b(this);
					v();
					
					a(
						com.badlogic.gdx.e.a.a.a.a(
							com.badlogic.gdx.e.a.a.a.b(
								com.badlogic.gdx.e.a.a.a.a(ex, ey, 0.6f),
								com.badlogic.gdx.e.a.a.a.a(glowStart)
							),
							onCenterDone,
							com.badlogic.gdx.e.a.a.a.b(0.01f, 1f, 0.2f),
							onRevealDone,
							com.badlogic.gdx.e.a.a.a.b(1f, 1f, 0.2f),
							com.badlogic.gdx.e.a.a.a.c(0.2f),
							onTurnEnd
						)
					);
				} else if (from == GameConstants.TurnAction.PLAYER) {
					if (!pile.isHidden()) {
						currentRegion = faceDownRegion;
					
						float ex = game.getPlayedPile().i();
						float ey = game.getPlayedPile().j();
						// The factors are ratios of the played pile's k() and l() to the card's
						// own, as in the other branches.
						float sx = game.getPlayedPile().k() / k();
						float sy = game.getPlayedPile().l() / l();
					
						a(true);
						game.getHost().getStage().b(this);
						v();
						
						if (game.getSpeed() == 2) duration = 0.3f;
						else if (game.getSpeed() != 1) duration = 0.8f;
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.a(ex, ey, duration),
									com.badlogic.gdx.e.a.a.a.b(sx, sy, duration),
									com.badlogic.gdx.e.a.a.a.a(pulseLoop)
								),
								onPlayedMoveDone
							)
						);
					} else {
						float ex = game.getPlayedPile().i();
						float ey = game.getPlayedPile().j();
						float sx = game.getPlayedPile().k() / k();
						float sy = game.getPlayedPile().l() / l();
						
						a(
							com.badlogic.gdx.e.a.a.a.a(
								com.badlogic.gdx.e.a.a.a.b(
									com.badlogic.gdx.e.a.a.a.a(ex, ey, 0.3f),
									com.badlogic.gdx.e.a.a.a.b(sx, sy, 0.3f),
									com.badlogic.gdx.e.a.a.a.a(pulseLoop)
								),
								onPlayedSwap
							)
						);
					}
					pile = null;
				} else if (from == GameConstants.TurnAction.UNSKIP) {
					// Coming back from an unskip, the card is placed on the played pile at once,
					// with no transition.
					game.getPlayedPile().positionActor((Actor) this);
					currentRegion = faceDownRegion;
				}
				break;
				
			case REMAINING_DECK:
				break;
		}
	}
	
	/**
	 * Does the same as v() except that it does not call game.resetAllPlayers().
	 */
	public void refresh() {
		super.v();
		if (game.getBotController() != null) game.getBotController().v();
	}
	
	@Override
	public void v() {
		super.v();
		game.resetAllPlayers();
		if (game.getBotController() != null) game.getBotController().v();
	}
	
	public HandArranger getPile() {
		return pile;
	}
	
	/**
	 * pile has to be set before moveTo, because every PLAYER branch reads it.
	 */
	public void moveToPile(HandArranger p, boolean animate) {
		pile = p;
		moveTo(GameConstants.TurnAction.PLAYER, animate);
	}
	
	public float getOriginX() {
		return originX;
	}
	
	public float getOriginY() {
		return originY;
	}
	
	public void setSlot(CardPile s) {
		slot = s;
	}
	
	public boolean isRegularCard() {
		// False for WILD and SKIP cards and true for every other rank.
		return (kind != GameConstants.CardRank.WILD && kind != GameConstants.CardRank.SKIP);
	}
	
	/**
	 * Needs slot to be set. settle undoes this by passing the negated b() arguments and restoring
	 * d() and e() to 0,0 and 1,1.
	 */
	public void lift() {
		d(k(), 0f);
		e(1.5f, 1.5f);
		b(-slot.getStep(), -slot.getExtraOffset());
	}
	
	public void settle() {
		b(slot.getStep(), slot.getExtraOffset());
		d(0f, 0f);
		e(1f, 1f);
	}
	
	public void highlight() {
		currentRegion = hoverRegion;
	}
	
	public void unhighlight() {
		currentRegion = faceDownRegion;
	}
	
	public CardPile getSlot() {
		return slot;
	}
	
	/**
	 * The key is the two ordinals joined by '#'; for example, colour ordinal 2 with rank ordinal 5
	 * gives "2#5".
	 */
	public String toKeyString() {
		return value.ordinal() + "#" + kind.ordinal();
	}
	
	public boolean matches(String keyString) {
		String[] parts = keyString.split("#");
		int karVal = Integer.parseInt(parts[0]);
		int wildVal = Integer.parseInt(parts[1]);
		// The rank must match exactly; the colour is ignored when that rank is WILD or SKIP. A key
		// without '#' throws ArrayIndexOutOfBoundsException, and non-digit parts throw
		// NumberFormatException.
		return wildVal == kind.ordinal() && (karVal == value.ordinal() || wildVal == GameConstants.CardRank.WILD.ordinal() || wildVal == GameConstants.CardRank.SKIP.ordinal());
	}
	
	/**
	 * Inside the anonymous listener and Action classes, this refers to those objects, so they call
	 * self() to reach the card.
	 */
	public CardActor self() {
		return this;
	}
}
