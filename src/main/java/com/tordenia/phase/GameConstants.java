/*
 * Holds the enums shared by the rule types, game states, turn actions and card ranks and colours.
 */
package com.tordenia.phase;

public class GameConstants {
	public enum RuleType {COLOR, ASCENDING, EVEN_ODD};
    public enum GameState {GAME_START, WAITING_DRAW_CARD, WAITING_THROW_CARD, WAITING_GENERAL};
    public enum TurnAction {PLAYED_DECK, REMAINING_DECK, PLAYER, PHASE, SKIP, UNSKIP};
    /**
     * ONE to TWELVE take ordinals 0 to 11, so the piles' tests against 12 keep runs below SKIP
     * (12) and WILD (13).
     */
    public enum CardRank {ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, SKIP, WILD};
    public enum CardColor {BLUE, GREEN, RED, YELLOW}; 
}
