/*
 * Runs one table of a card match on this device. The constructors build the shared table actors,
 * seat hands for two, three or four players in a fixed order and deal ten cards to each. start()
 * then picks the first player and turns up the first played card. Input callbacks check a move and
 * apply it one timer tick later. In multiplayer they pass it to the host game as a '~'-separated
 * string whose first field is a move type, and setState polls for the other side's strings and
 * hands them to the matching handleRemote method. currentPlayer, target, selected, the held cards
 * and the four deal queues are shared state between these steps.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.tordenia.phase.GameConstants.CardRank;
import com.tordenia.phase.GameConstants.GameState;
import com.tordenia.phase.GameConstants.TurnAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class MatchSession {
  /**
   * Set only by the multiplayer constructor and stays 0 otherwise; start() seeds a Random with it
   * so every device picks the same first player.
   */
  private long seed;
  private boolean multiplayer = false;

  /**
   * Written by setState and compared by tryEnterState; each remote handler moves it to
   * WAITING_GENERAL once a message is accepted, so a repeat of that message is ignored.
   */
  private GameState state = GameState.GAME_START;


  private int playerCount;
  /**
   * 0 for "slow", 2 for "fast", and 1 for any other speed string.
   */
  private int speed;
  private int variant;
  private boolean soundEnabled;
  private boolean musicEnabled;

  private GameServices host;

  /**
   * Indexed like players; getPlayerTotal adds the entry to that hand's penalty points.
   */
  private ArrayList<Integer> offsets;
  private BackgroundActor stack;
  private CardPileActor deck;
  private CardDeck playedPile;
  private SortButton seatMap;
  private ActionButton turnIndicator;
  private BackButton counter;
  private PhaseBackdrop inputController;
  private CardMoveActor dealer;
  private PhaseBanner moveHandler;
  private PhaseTable botController;
  private PhaseSelectPanel scorer;
  private RoundResultPanel touchHandler;
  private OverlayPanel pauseTimer;

  /**
   * Position in this list is seat minus one, and index 0 is always the local SortedHandArea.
   */
  private ArrayList<HandArranger> players;
  private HandArranger currentPlayer;
  /**
   * The hand whose result is shown; set by showSelected or setSelected and read by finishGame.
   */
  private HandArranger selected;
  /**
   * The other hand a skip card is aimed at: set by updateHover, pickTarget or handleRemoteSkip and
   * cleared by clearTarget.
   */
  private HandArranger target;

  /**
   * The held cards and the drop point live in fields because the timer tasks that use them run
   * after the calling method has returned.
   */
  private CardActor draggedCard;
  private float dragOffsetX;
  private float dragOffsetY;
  private CardActor pendingCard;
  private CardActor queuedCard;

  /**
   * One iterator per card group of a multi-card play, drained in order 1 to 4 by dealNext; all
   * four are null when no such play is in progress.
   */
  private Iterator<CardActor> dealQueue1;
  private Iterator<CardActor> dealQueue2;
  private Iterator<CardActor> dealQueue3;
  private Iterator<CardActor> dealQueue4;
  private boolean paused;

  /**
   * The band above the deck where the other seats put their boards: it starts at the deck's upper
   * edge, and a board of c()/2.8 ends at its middle, so the boards stand on that edge.
   */
  public static float top, height;

  /**
   * Builds a single-device table. names, icons and cardCount are read by seat position. Icons are
   * 1-based, so an entry of 1 selects getPlayerCard(0).
   */
  public MatchSession(GameServices host, int playerCount, ArrayList<String> players, ArrayList<Integer> icons, ArrayList<Integer> offsets, ArrayList<Integer> cardCount, String speed, boolean soundEnabled, boolean musicEnabled, int variant) {
    top = com.badlogic.gdx.g.b.c() * 13 / 30f;
    height = com.badlogic.gdx.g.b.c() / 1.4f;
    this.host = host;
    this.playerCount = playerCount;
    this.offsets = offsets;
    this.speed = 1;

    if (speed.equals("fast")) {
      this.speed = 2;
    } else if (speed.equals("slow")) {
      this.speed = 0;
    }

    this.soundEnabled = soundEnabled;
    this.musicEnabled = musicEnabled;

    this.variant = variant;

    this.stack = new BackgroundActor(this);
    this.deck = new CardPileActor(this);
    this.playedPile = new CardDeck(this);
    this.turnIndicator = new ActionButton(this);
    this.seatMap = new SortButton(this);
    this.counter = new BackButton(this);
    this.inputController = new PhaseBackdrop(this);

    this.players = new ArrayList<>(this.playerCount);
    // Seat 1 is always the local hand.
    HandArranger handarranger1 = new SortedHandArea(1, cardCount.get(0), this);
    handarranger1.setName(players.get(0));
    handarranger1.setIcon(host.getTextures().getPlayerCard(icons.get(0) - 1));
    this.players.add(handarranger1);
    handarranger1.initNameLabel();

    // Seat numbers follow creation order. With 2 players, center gets seat 2. With 3, left gets 2
    // and right gets 3. With 4, left, center and right get 2, 3 and 4.
    int seat = 2;
    if (this.playerCount >= 3) {
      HandArranger handarranger2 = new LeftPhaseScreen(seat, cardCount.get(seat-1), this);
      this.players.add(handarranger2);
      handarranger2.setName(players.get(seat-1));
      handarranger2.setIcon(host.getTextures().getPlayerCard(icons.get(seat-1) - 1));
      handarranger2.initNameLabel();
      seat++;
    }

    // The center seat is left out only at a three-player table.
    if (this.playerCount != 3) {
      HandArranger handarranger3 = new CenterPhaseScreen(seat, cardCount.get(seat-1), this);
      this.players.add(handarranger3);
      handarranger3.setName(players.get(seat-1));
      handarranger3.setIcon(host.getTextures().getPlayerCard(icons.get(seat-1) - 1));
      handarranger3.initNameLabel();
      seat++;
    }

    if (this.playerCount >= 3) {
      HandArranger handarranger4 = new RightPhaseScreen(seat, cardCount.get(seat-1), this);
      this.players.add(handarranger4);
      handarranger4.setName(players.get(seat-1));
      handarranger4.setIcon(host.getTextures().getPlayerCard(icons.get(seat-1) - 1));
      handarranger4.initNameLabel();
    }

    // Deals ten cards to each hand in seat order, so the deck loses 10 times playerCount cards
    // before start() turns up the first card.
    for (int i = 0; i < this.playerCount; i++) {
      HandArranger player = this.players.get(i);
      for (int j = 0; j < 10; j++) {
        player.addCard(this.deck.drawCard(), false);
      }
    }

    this.pauseTimer = new OverlayPanel(this);
    this.botController = new PhaseTable(this);
    this.scorer = new PhaseSelectPanel(this);
    this.touchHandler = new RoundResultPanel(this);
    this.dealer = new CardMoveActor(this);
    this.moveHandler = new PhaseBanner(this);

    this.currentPlayer = null;
    this.target = null;
    this.selected = null;

    this.draggedCard = null;
    this.pendingCard = null;
    this.queuedCard = null;
    this.dragOffsetX = 0.0f;
    this.dragOffsetY = 0.0f;

    this.dealQueue1 = null;
    this.dealQueue2 = null;
    this.dealQueue3 = null;
    this.dealQueue4 = null;
    this.paused = false;
  }

  /**
   * Multiplayer variant: it keeps the shared seed, sets no icons here (setPlayerTexture can add
   * them later), and fixes variant at 0.
   */
  public MatchSession(GameServices host, int playerCount, ArrayList<String> players, ArrayList<Integer> offsets, ArrayList<Integer> cardCount, long seed, String speed, boolean soundEnabled, boolean musicEnabled) {
    top = com.badlogic.gdx.g.b.c() * 13 / 30f;
    height = com.badlogic.gdx.g.b.c() / 1.4f;
    this.multiplayer = true;
    this.seed = seed;
    this.speed = 1;

    if (speed.equals("fast")) {
      this.speed = 2;
    } else if (speed.equals("slow")) {
      this.speed = 0;
    }

    this.host = host;
    this.playerCount = playerCount;
    this.offsets = offsets;
    this.soundEnabled = soundEnabled;
    this.musicEnabled = musicEnabled;

    this.variant = 0;

    this.stack = new BackgroundActor(this);
    this.deck = new CardPileActor(this);
    this.playedPile = new CardDeck(this);
    this.turnIndicator = new ActionButton(this);
    this.seatMap = new SortButton(this);
    this.counter = new BackButton(this);
    this.inputController = new PhaseBackdrop(this);

    this.players = new ArrayList<>(this.playerCount);
    HandArranger handarranger1 = new SortedHandArea(1, cardCount.get(0), this);
    handarranger1.setName(players.get(0));
    this.players.add(handarranger1);
    handarranger1.initNameLabel();

    int seat = 2;
    if (this.playerCount >= 3) {
      HandArranger handarranger2 = new LeftPhaseScreen(seat, cardCount.get(seat-1), this);
      this.players.add(handarranger2);
      handarranger2.setName(players.get(seat-1));
      handarranger2.initNameLabel();
      seat++;
    }

    if (this.playerCount != 3) {
      HandArranger handarranger3 = new CenterPhaseScreen(seat, cardCount.get(seat-1), this);
      this.players.add(handarranger3);
      handarranger3.setName(players.get(seat-1));
      handarranger3.initNameLabel();
      seat++;
    }

    if (this.playerCount >= 3) {
      HandArranger handarranger4 = new RightPhaseScreen(seat, cardCount.get(seat-1), this);
      this.players.add(handarranger4);
      handarranger4.setName(players.get(seat-1));
      handarranger4.initNameLabel();
    }

    // Deal in the shared remote order so every device ends up with the same hands
    for (int i = 0; i < this.playerCount; i++) {
      // indexOfExtra turns a shared player index into a position in players; dropCard and skipCard
      // use getExtra for the reverse mapping.
      int localIndex = ((PhaseRunScreen) host).getParent().indexOfExtra(i);
      HandArranger player = this.players.get(localIndex);
      for (int j = 0; j < 10; j++) {
        player.addCard(this.deck.drawCard(), false);
      }
    }

    this.pauseTimer = new OverlayPanel(this);
    this.botController = new PhaseTable(this);
    this.scorer = new PhaseSelectPanel(this);
    this.touchHandler = new RoundResultPanel(this);
    this.dealer = new CardMoveActor(this);
    this.moveHandler = new PhaseBanner(this);

    this.currentPlayer = null;
    this.target = null;
    this.selected = null;

    this.draggedCard = null;
    this.pendingCard = null;
    this.queuedCard = null;
    this.dragOffsetX = 0.0f;
    this.dragOffsetY = 0.0f;

    this.dealQueue1 = null;
    this.dealQueue2 = null;
    this.dealQueue3 = null;
    this.dealQueue4 = null;
    this.paused = false;
  }

  /**
   * Must follow construction, since currentPlayer stays null until this runs and the turn methods
   * all dereference it.
   */
  public void start() {
    if (isMultiplayer()) {
      for (int i = 0; i < playerCount; i++) {
        host.getGame().setDifficulty(i);
      }
    }
    host.getSoundPlayer().playBackground();

    if (isMultiplayer()) {
      // Every device draws the same shared index from the same seed and then maps it to its own
      // seat.
      Random rand = new Random(getSeed());
      int playerNum = rand.nextInt(playerCount);
      int localIndex = ((PhaseRunScreen) host).getParent().indexOfExtra(playerNum);
      currentPlayer = players.get(localIndex);
    } else {
      Random rand = new Random();
      currentPlayer = players.get(rand.nextInt(playerCount));
    }
    currentPlayer.setActive(true);
    turnIndicator.show();

    players.get(0).onBegin();
    players.get(0).onUpdate();

    // Reshuffles until the top card is not a SKIP, so the first card turned onto the played pile
    // is never a SKIP.
    while (deck.peekCard().getKind() == CardRank.SKIP) {
      deck.shuffleCards();
    }

    CardActor card = deck.drawCard();
    playedPile.addPlayedCard(card);
  }

  public GameServices getHost() {
    return host;
  }

  public int getPlayerCount() {
    return playerCount;
  }

  /**
   * Example: an offset of 30 and 15 penalty points give 45.
   */
  public int getPlayerTotal(int index) {
    return offsets.get(index) + players.get(index).getPenaltyPoints();
  }

  /**
   * The value comes from the host game's getScore(), not from the deck.
   */
  public int getRemainingCards() {
    return getHost().getGame().getScore();
  }

  public int getSpeed() {
    return speed;
  }


  /**
   * Overwrites speed with no range check, so callers should pass 0, 1 or 2 as the constructor
   * does.
   */
  public void setFirstRowChoice(int speed) {
    this.speed = speed;
  }

  public boolean isSoundEnabled() {
    return soundEnabled;
  }

  /**
   * Also forwards the flag to the sound player so the change takes effect immediately.
   */
  public void setSecondRowEnabled(boolean soundEnabled) {
    this.soundEnabled = soundEnabled;
    getHost().getSoundPlayer().setSoundEnabled(soundEnabled);
  }

  public boolean isMusicEnabled() {
    return musicEnabled;
  }

  /**
   * Besides forwarding the flag, it resumes or pauses the background track to match.
   */
  public void setThirdRowEnabled(boolean musicEnabled) {
    this.musicEnabled = musicEnabled;
    getHost().getSoundPlayer().setMusicEnabled(musicEnabled);
    if (this.musicEnabled) {
      host.getSoundPlayer().playBackground();
    } else {
      host.getSoundPlayer().pauseBackground();
    }
  }

  public BackgroundActor getBackgroundActor() {
    return stack;
  }

  public CardPileActor getDeck() {
    return deck;
  }

  public CardDeck getPlayedPile() {
    return playedPile;
  }

  public SortButton getSeatMap() {
    return seatMap;
  }

  public String getPlayerName(int index) {
    return players.get(index).getName();
  }

  public TextureRegion getPlayerSprite(int index) {
    return players.get(index).getIcon();
  }

  public HandArranger getCurrentPlayer() {
    return currentPlayer;
  }

  public PhaseTable getBotController() {
    return botController;
  }

  public boolean isPaused() {
    return paused;
  }

  public void confirmAction() {
    completeAction();
  }

  /**
   * Clears the old hand's locked and active flags before moving on, so only one hand is ever
   * marked active.
   */
  public void nextPlayer() {
    currentPlayer.setLocked(false);
    currentPlayer.setActive(false);
    currentPlayer = getNextPlayer();
    currentPlayer.setActive(true);
    turnIndicator.animateIn();
  }

  public int getPlayerTurnLimit(int index) {
    return players.get(index).getTurnLimit();
  }

  /**
   * Wraps around. Example with 3 players: seat 3 is followed by seat 1, which is players.get(0).
   */
  public HandArranger getNextPlayer() {
    int seat = currentPlayer.getSeat();
    if (seat < playerCount) {
      seat += 1;
    } else {
      seat = 1;
    }
    return players.get(seat-1);
  }

  // Seat after the given player, skipping players that are already out of play
  public HandArranger findNextActivePlayer(HandArranger player) {
    // Recursion continues through each following seat whose hand reports a selected card. Example
    // with 4 seats: from seat 4, seat 1 is checked first, and if it is skipped, seat 2 is checked
    // next.
    int seat = player.getSeat();
    if (seat < playerCount) {
      seat += 1;
    } else {
      seat = 1;
    }
    if (players.get(seat-1).hasSelectedCard()) {
      return findNextActivePlayer(players.get(seat-1));
    }
    return players.get(seat-1);
  }

  /**
   * selected is fixed now, and the banner for it is shown on the next timer tick.
   */
  public void showSelected() {
    selected = currentPlayer;
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        moveHandler.showPlayer(selected);
      }
    }, 0.0f);
  }

  public PhaseSelectPanel getScorer() {
    return scorer;
  }

  /**
   * A hand holding a selected card releases it; otherwise it schedules a draw.
   */
  public void completeAction() {
    if (currentPlayer.hasSelectedCard()) {
      currentPlayer.releaseSelected();
    } else {
      currentPlayer.scheduleDraw();
    }
  }

  public void resetAllPlayers() {
    for (HandArranger player : players) {
      player.onUpdate();
    }
  }

  /**
   * Runs only for a hidden, interactive hand that is not yet disabled. Disabling it at once makes
   * a second tap fail this check before the scheduled draw runs. The card always goes to the local
   * hand, and "1~" is read back on the other side by setState as a deck draw.
   */
  public void requestDraw() {
    if (currentPlayer.isHidden() && currentPlayer.isInteractive() && !currentPlayer.isDisabled()) {
      currentPlayer.setDisabled(true);
      currentPlayer.setLocked(false);
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          if (isMultiplayer()) {
            host.getGame().restoreState("1~".getBytes());
          }
          CardActor card = deck.drawCard();
          players.get(0).addCard(card, true);
        }
      }, 0.0f);
    }
  }

  /**
   * Shows the result for selected at the given coordinates.
   */
  public void finishGame(int x, int y) {
    touchHandler.showResult(selected, x, y);
  }

  public void setSelected(int index) {
    selected = players.get(index);
  }

  public HandArranger getSelected() {
    return selected;
  }

  /**
   * Has no guard of its own: isValidDrop decides beforehand whether a played-pile card may be
   * taken. "2~" maps to handleRemoteDrawPlayed on the other side.
   */
  public void requestPlayedPileDraw() {
    currentPlayer.setDisabled(true);
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        if (isMultiplayer()) {
          host.getGame().restoreState("2~".getBytes());
        }
        CardActor pop = playedPile.undoLastPlay();
        players.get(0).addCard(pop, true);
      }
    }, 0.0f);
  }

  /**
   * The drop point is x plus card.i() and y plus card.j(). It is kept in fields for the task.
   */
  public void dropCard(CardActor card, float x, float y) {
    draggedCard = card;
    dragOffsetX = x + draggedCard.i();
    dragOffsetY = y + draggedCard.j();
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        // The played pile is tested first and then each hand's stacks in seat order, and the first
        // hit wins. If nothing matches, the card goes back to the hand with TurnAction.PLAYER.
        if (playedPile.containsPoint(dragOffsetX, dragOffsetY)) {
          if (isMultiplayer()) {
            // "5~" plus the card key is read back by handleRemoteDiscard.
            host.getGame().restoreState(("5~" + draggedCard.toKeyString()).getBytes());
          }
          currentPlayer.removeCard(draggedCard);
          playedPile.addPlayedCard(draggedCard);
        }
        else {
          for (int i = 0; i < players.size(); i++) {
            HandArranger player = players.get(i);
            CardPile pile = player.findStackAt(dragOffsetX, dragOffsetY, draggedCard);
            if (pile != null) {
              // Only sent while the current hand isDealing. Fields 1 to 4 are the card key, the
              // target's shared index, the pile index and the direction, which is the layout
              // handleRemotePlayCard needs.
              if (isMultiplayer() && currentPlayer.isDealing()) {
                int remoteIndex = ((PhaseRunScreen) host).getParent().getExtra(player.getSeat()-1);
                host.getGame().restoreState(("4~" + draggedCard.toKeyString() + "~" + remoteIndex + "~" + pile.getIndex() + "~" + pile.isAscending()).getBytes());
              }
              currentPlayer.removeCard(draggedCard);
              player.placeCard(draggedCard, pile.getIndex(), pile.isAscending());
              draggedCard = null;
              dragOffsetX = 0.0f;
              dragOffsetY = 0.0f;
              return;
            }
          }
          draggedCard.moveTo(TurnAction.PLAYER, true);
          draggedCard = null;
          dragOffsetX = 0.0f;
          dragOffsetY = 0.0f;
        }
      }
    }, 0.0f);
  }

  /**
   * Moves a card from the current hand's phase area back into that hand on the next tick.
   */
  public void queueCard(CardActor card) {
    queuedCard = card;
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        currentPlayer.takeFromPhase(queuedCard);
        currentPlayer.addCard(queuedCard, true);
        queuedCard = null;
      }
    }, 0.0f);
  }

  /**
   * Routes a released card by where it currently lies; cards in any other location are ignored.
   */
  public void handleDrop(CardActor card, float x, float y) {
    switch (card.getLocation()) {
      case PLAYER:
        dropCard(card, x, y);
        break;
      case PLAYED_DECK:
        requestPlayedPileDraw();
        break;
      case PHASE:
        queueCard(card);
        break;
      default:
        break;
    }
  }

  /**
   * Requires a hidden, interactive current hand. Before the hand is disabled, any non-SKIP card on
   * the played pile may be taken. Once it is disabled, the hand's own cards are allowed, but a
   * SKIP is refused while getRoundNumber() is above 0. Any card canPlay accepts is also allowed. A
   * PHASE card is accepted in every case that passes the first check.
   */
  public boolean isValidDrop(CardActor card) {
    if (currentPlayer.isHidden() && currentPlayer.isInteractive()) {
      if (!currentPlayer.isDisabled() && (card.getLocation() == TurnAction.PLAYED_DECK && card.getKind() != CardRank.SKIP)) {
        return true;
      } else if (currentPlayer.isDisabled() && card.getLocation() == TurnAction.PLAYER && card.getPile() == currentPlayer) {
        return (currentPlayer.getRoundNumber() <= 0 || card.getKind() != CardRank.SKIP);
      } else if (currentPlayer.isDisabled() && currentPlayer.canPlay(card)) {
        return true;
      } else if (card.getLocation() == TurnAction.PHASE) {
        return true;
      }
    }
    return false;
  }

  public boolean isOwnTurnCard(CardActor card) {
    // Matches the second case of isValidDrop without its round-number check.
    return (currentPlayer.isDisabled() && card.getLocation() == TurnAction.PLAYER && card.getPile() == currentPlayer);
  }

  public boolean isPhaseTarget(CardActor card) {
    // True for a PHASE card unless the hand is disabled and canPlay accepts the card.
    return (card.getLocation() == TurnAction.PHASE && (!currentPlayer.isDisabled() || !currentPlayer.canPlay(card)));
  }

  /**
   * Calls tryDraw on the played pile first, then has every hand drop the card through removeCard2.
   */
  public void updatePlayers(CardActor card) {
    playedPile.tryDraw();
    for (int i = 0; i < players.size(); i++) {
      HandArranger player = players.get(i);
      player.removeCard2(card);
    }
  }

  public void drawFromPlayedPile(HandArranger player) {
    CardActor pop = playedPile.undoLastPlay();
    player.addCard(pop, true);
  }

  public void drawFromDeck(HandArranger player) {
    CardActor card = deck.drawCard();
    player.addCard(card, true);
  }

  public void setPilesEnabled(boolean enabled) {
    playedPile.animateIfPlayable(enabled);
    deck.setHighlighted(enabled);
  }

  public void clearPlayerHighlights() {
    for (HandArranger player : players) {
      player.setHighlighted(false);
    }
  }

  /**
   * Returns the first pile found in seat order, or null when no hand holds one for the card.
   */
  public CardPile findMatchingSlot(CardActor card) {
    for (HandArranger player : players) {
      CardPile pile = player.findPileOf(card);
      if (pile != null) {
        return pile;
      }
    }
    return null;
  }

  /**
   * Needs at least one group with at least one card, because next() is called at once and would
   * throw on an empty group. Groups 2 to 4 are optional. The first card goes onto pile 1
   * immediately, and dealNext places the rest.
   */
  public void drawCards(ArrayList<ArrayList<CardActor>> listArray) {
    currentPlayer.resetBoard();
    dealQueue1 = listArray.get(0).iterator();
    if (listArray.size() > 1) {
      dealQueue2 = listArray.get(1).iterator();
    }
    if (listArray.size() > 2) {
      dealQueue3 = listArray.get(2).iterator();
    }
    if (listArray.size() > 3) {
      dealQueue4 = listArray.get(3).iterator();
    }
    CardActor first = dealQueue1.next();
    currentPlayer.removeCard(first);
    currentPlayer.placeCard(first, 1, true);
  }

  /**
   * Places one card per call. Example with two groups of three: drawCards places one card, the
   * next five calls place two more on pile 1 and three on pile 2, and the sixth call clears the
   * queues and starts the dealer move. If no multi-card play is queued, the call goes to
   * scheduleThrow instead.
   */
  public void dealNext() {
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        if (dealQueue1 == null) {
          currentPlayer.scheduleThrow();
        } else if (dealQueue1.hasNext()) {
          CardActor card = dealQueue1.next();
          currentPlayer.removeCard(card);
          currentPlayer.placeCard(card, 1, true);
        } else if (dealQueue2 != null && dealQueue2.hasNext()) {
          CardActor card = dealQueue2.next();
          currentPlayer.removeCard(card);
          currentPlayer.placeCard(card, 2, true);
        } else if (dealQueue3 != null && dealQueue3.hasNext()) {
          CardActor card = dealQueue3.next();
          currentPlayer.removeCard(card);
          currentPlayer.placeCard(card, 3, true);
        } else if (dealQueue4 != null && dealQueue4.hasNext()) {
          CardActor card = dealQueue4.next();
          currentPlayer.removeCard(card);
          currentPlayer.placeCard(card, 4, true);
        } else {
          dealQueue1 = null;
          dealQueue2 = null;
          dealQueue3 = null;
          dealQueue4 = null;
          dealer.moveCard(currentPlayer.getStartBounds());
          currentPlayer.startFlashing();
        }
      }
    }, 0.0f);
  }

  /**
   * Clearing the queues ends any multi-card play in progress, so a later dealNext goes to
   * scheduleThrow. Placement goes through the pile's rules object, not the hand.
   */
  public void placeDealt(CardActor card, CardPile pile, boolean replace) {
    dealQueue1 = null;
    dealQueue2 = null;
    dealQueue3 = null;
    dealQueue4 = null;
    currentPlayer.removeCard(card);
    pile.getRules().placeCard(card, pile.getIndex(), replace);
  }

  public void drawOverlay(Batch batch) {
    for (HandArranger player : players) {
      player.drawOverlay(batch);
    }
  }

  /**
   * The drop point is computed as in dropCard. target is reset on every call and set to the first
   * other hand, without a selected card, that has a stack at that point. The card's highlight
   * shows whether one was found.
   */
  public void updateHover(CardActor card, float x, float y) {
    x += card.i();
    y += card.j();
    target = null;
    for (HandArranger player : players) {
      if (player != currentPlayer && !player.hasSelectedCard() && player.findStackAt(x, y, card) != null) {
        target = player;
        break;
      }
    }
    if (target != null) {
      card.highlight();
    } else {
      card.unhighlight();
    }
  }

  /**
   * The flag and the overlay change together; skipCard calls resume on both of its paths.
   */
  public void pause() {
    paused = true;
    pauseTimer.show();
  }

  public void resume() {
    paused = false;
    pauseTimer.hide();
  }

  /**
   * Uses the target left by updateHover or pickTarget. On a hit it sends "6~", the card key and
   * the target's shared index. It then takes the card from the hand, resumes, calls onBegin and
   * sends the card to TurnAction.SKIP, leaving target set. With no target, the card returns to the
   * hand and target is cleared.
   */
  public void skipCard(CardActor card) {
    pendingCard = card;
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        if (target != null) {
          if (isMultiplayer()) {
            int remoteIndex = ((PhaseRunScreen) host).getParent().getExtra(target.getSeat()-1);
            host.getGame().restoreState(("6~" + pendingCard.toKeyString() + "~" + remoteIndex).getBytes());
          }
          currentPlayer.removeCard(pendingCard);
          MatchSession.this.resume();
          currentPlayer.onBegin();
          pendingCard.moveTo(TurnAction.SKIP, true);
        } else {
          MatchSession.this.resume();
          pendingCard.unhighlight();
          pendingCard.moveTo(TurnAction.PLAYER, true);
          target = null;
        }
        pendingCard = null;
      }
    }, 0.0f);
  }

  public void enterWaitMode() {
    // The two mode methods call the same pair of members with swapped arguments.
    turnIndicator.a(false);
    inputController.a(true);
  }

  public void enterDrawMode() {
    inputController.a(false);
    turnIndicator.a(true);
  }

  /**
   * Sends "3~" followed by getStatusText(), which handleRemoteMultiPlay parses as group counts and
   * card labels. It then unlocks the hand, switches to draw mode and starts the dealer move.
   */
  public void passTurn() {
    host.getGame().restoreState(("3~" + currentPlayer.getStatusText()).getBytes());
    currentPlayer.setLocked(false);
    enterDrawMode();
    currentPlayer.resetBoard();
    dealer.moveCard(currentPlayer.getStartBounds());
    currentPlayer.startFlashing();
  }

  /**
   * Keeps an existing target. Otherwise it scans from the last seat down, over other hands without
   * a selected card. While dealing, the highest turn limit wins, then the fewest cards, then a
   * coin flip. Otherwise the fewest cards win, with ties decided by a coin flip. Returns null when
   * no hand qualifies. Example: seats 3 and 2 both hold 5 cards, seat 3 is taken first and seat 2
   * replaces it half the time.
   */
  public HandArranger pickTarget() {
    if (target == null) {
      for (int i = players.size() - 1; i >= 0; i--) {
        HandArranger player = players.get(i);
        if (player != currentPlayer && !player.hasSelectedCard()) {
          if (target != null) {
            if (currentPlayer.isDealing()) {
              if (player.getTurnLimit() > target.getTurnLimit()) {
                target = player;
              } else if (player.getTurnLimit() == target.getTurnLimit()) {
                if (player.getHandSize() < target.getHandSize()) {
                  target = player;
                } else if (player.getHandSize() == target.getHandSize() && ((new Random()).nextBoolean())) {
                  target = player;
                }
              }
            } else {
              if (player.getHandSize() < target.getHandSize()) {
                target = player;
              } else if (player.getHandSize() == target.getHandSize()&& ((new Random()).nextBoolean())) {
                target = player;
              }
            }
          } else {
            target = player;
          }
        }
      }
    }
    return target;
  }

  /**
   * True as soon as any hand other than the current one has no selected card.
   */
  public boolean hasOtherActivePlayers() {
    for (HandArranger player : players) {
      if (player != currentPlayer && !player.hasSelectedCard()) {
        return true;
      }
    }
    return false;
  }

  public void sortHand() {
    // onBegin is also what start() and skipCard call on the local hand.
    players.get(0).onBegin();
  }

  public void clearTarget() {
    target = null;
  }

  public long getSeed() {
    return seed;
  }

  public boolean isMultiplayer() {
    return multiplayer;
  }

  // Waits for the next remote move; messages are '~'-separated with the move type first
  public void setState(GameState state) {
    // While isGameOver() is false, this schedules itself again every 0.1 seconds with the same
    // state. Once it is true, the next tick reads getSaveData() and uses the number in the first
    // field to pick the handler. A missing or non-numeric first field gives -1, and the message is
    // ignored. Example: "5~" followed by a key goes to handleRemoteDiscard.
    this.state = state;
    if (host.getGame().isGameOver()) {
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          String fullData = host.getGame().getSaveData();
          switch (parseField(fullData.split("~"), 0)) {
            case 1:
              handleRemoteDrawDeck();
              break;
            case 2:
              handleRemoteDrawPlayed();
              break;
            case 3:
              handleRemoteMultiPlay(fullData);
              break;
            case 4:
              handleRemotePlayCard(fullData);
              break;
            case 5:
              handleRemoteDiscard(fullData);
              break;
            case 6:
              handleRemoteSkip(fullData);
              break;
            default:
              break;
          }
        }
      }, 0.0f);
    } else {
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          setState(state);
        }
      }, 0.1f);
    }
  }

  /**
   * Accepts a message only when the stored state equals the expected one, and calls finishGame()
   * on the host game before returning true.
   */
  private boolean tryEnterState(GameState state) {
    if (this.state != state) {
      return false;
    }
    host.getGame().finishGame();
    return true;
  }

  /**
   * Returns -1 for an out-of-range index or a field that is not an integer, and callers treat any
   * negative result as invalid.
   */
  private static int parseField(String[] fields, int index) {
    if (index < 0 || index >= fields.length) {
      return -1;
    }
    try {
      return Integer.parseInt(fields[index]);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * The field must hold a shared index from 0 to playerCount minus 1. It is mapped to a local
   * seat, and null is returned if either step falls outside its range.
   */
  private HandArranger findRemotePlayer(String[] fields, int index) {
    int remoteIndex = parseField(fields, index);
    if (remoteIndex < 0 || remoteIndex >= playerCount) {
      return null;
    }
    int localIndex = ((PhaseRunScreen) host).getParent().indexOfExtra(remoteIndex);
    if (localIndex < 0 || localIndex >= players.size()) {
      return null;
    }
    return players.get(localIndex);
  }

  /**
   * The draw goes to currentPlayer, which on this device is the remote player's hand.
   */
  public void handleRemoteDrawDeck() {
    if (!tryEnterState(GameState.WAITING_DRAW_CARD)) {
      return;
    }
    this.state = GameState.WAITING_GENERAL;

    drawFromDeck(currentPlayer);
  }

  public void handleRemoteDrawPlayed() {
    if (!tryEnterState(GameState.WAITING_DRAW_CARD)) {
      return;
    }
    this.state = GameState.WAITING_GENERAL;

    drawFromPlayedPile(currentPlayer);
  }

  /**
   * Layout: "3~", then four groups, each a count followed by that many labels. The first count
   * must be positive and the rest may be 0. Example: "3~2~a~b~0~0~0" yields one group of two
   * cards. Each bounds check makes sure the field after a group still exists.
   */
  public void handleRemoteMultiPlay(String save) {
    if (!tryEnterState(GameState.WAITING_THROW_CARD)) {
      return;
    }
    this.state = GameState.WAITING_GENERAL;

    String[] split = save.split("~");
    int index = 1;
    // Each card found is added here, and this list is passed to every later lookup.
    ArrayList<CardActor> added = new ArrayList<>();
    ArrayList<ArrayList<CardActor>> cards = new ArrayList<>();
    ArrayList<CardActor> temp = new ArrayList<>();
    int length1 = parseField(split, index);
    if (length1 <= 0 || index + length1 >= split.length) {
      return;
    }
    for (int i = 0; i < length1; i++) {
      index++;
      // A label with no match ends handling with nothing placed, and state stays WAITING_GENERAL.
      CardActor selected = currentPlayer.findCardByLabel(split[index], added);
      if (selected == null) {
        return;
      }
      temp.add(selected);
      added.add(selected);
    }
    cards.add(temp);
    index++;
    int length2 = parseField(split, index);
    if (length2 < 0 || index + length2 >= split.length) {
      return;
    }
    if (length2 > 0) {
      ArrayList<CardActor> temp2 = new ArrayList<>();
      for (int i = 0; i < length2; i++) {
        index++;
        CardActor selected = currentPlayer.findCardByLabel(split[index], added);
        if (selected == null) {
          return;
        }
        temp2.add(selected);
        added.add(selected);
      }
      cards.add(temp2);
    }
    index++;
    int length3 = parseField(split, index);
    if (length3 < 0 || index + length3 >= split.length) {
      return;
    }
    if (length3 > 0) {
      ArrayList<CardActor> temp3 = new ArrayList<>();
      for (int i = 0; i < length3; i++) {
        index++;
        CardActor selected = currentPlayer.findCardByLabel(split[index], added);
        if (selected == null) {
          return;
        }
        temp3.add(selected);
        added.add(selected);
      }
      cards.add(temp3);
    }
    index++;
    int length4 = parseField(split, index);
    if (length4 < 0 || index + length4 >= split.length) {
      return;
    }
    if (length4 > 0) {
      ArrayList<CardActor> temp4 = new ArrayList<>();
      for (int i = 0; i < length4; i++) {
        index++;
        CardActor selected = currentPlayer.findCardByLabel(split[index], added);
        if (selected == null) {
          return;
        }
        temp4.add(selected);
        added.add(selected);
      }
      cards.add(temp4);
    }
    // drawCards places the first card; later dealNext calls place the rest.
    drawCards(cards);
  }

  /**
   * Layout: "4~key~sharedIndex~pileIndex~ascending", exactly as dropCard builds it; fewer than
   * five fields are ignored.
   */
  public void handleRemotePlayCard(String save) {
    if (!tryEnterState(GameState.WAITING_THROW_CARD)) {
      return;
    }
    this.state = GameState.WAITING_GENERAL;

    String[] split = save.split("~");
    if (split.length < 5) {
      return;
    }
    CardActor card = currentPlayer.findCardByLabel(split[1], null);
    HandArranger target = findRemotePlayer(split, 2);
    int stackIndex = parseField(split, 3);
    if (card == null || target == null || stackIndex < 0) {
      return;
    }
    // Any text other than "true", ignoring case, gives false.
    boolean ascending = Boolean.parseBoolean(split[4]);
    currentPlayer.removeCard(card);
    target.placeCard(card, stackIndex, ascending);
  }

  /**
   * Layout: "5~key"; the card moves from the current hand onto the played pile.
   */
  public void handleRemoteDiscard(String save) {
    if (!tryEnterState(GameState.WAITING_THROW_CARD)) {
      return;
    }
    this.state = GameState.WAITING_GENERAL;

    String[] split = save.split("~");
    if (split.length < 2) {
      return;
    }
    CardActor card = currentPlayer.findCardByLabel(split[1], null);
    if (card == null) {
      return;
    }
    currentPlayer.removeCard(card);
    playedPile.addPlayedCard(card);
  }

  /**
   * Layout: "6~key~sharedIndex". target is set to the skipped hand before the card moves, so the
   * skip lands on the same seat as on the sending device.
   */
  public void handleRemoteSkip(String save) {
    if (!tryEnterState(GameState.WAITING_THROW_CARD)) {
      return;
    }
    this.state = GameState.WAITING_GENERAL;

    String[] split = save.split("~");
    if (split.length < 3) {
      return;
    }
    CardActor card = currentPlayer.findCardByLabel(split[1], null);
    HandArranger skipped = findRemotePlayer(split, 2);
    if (card == null || skipped == null) {
      return;
    }
    target = skipped;
    currentPlayer.removeCard(card);
    card.moveTo(TurnAction.SKIP, true);
  }

  public void setPlayerTexture(int index, Texture texture) {
    // Wraps the whole texture in a new region and replaces that seat's icon.
    players.get(index).setIcon(new com.badlogic.gdx.graphics.g2d.TextureRegion(texture));
  }

  public int getVariant() {
    return variant;
  }
}
