package com.tordenia.phase;
import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Arranges the hand into the two melds set by board slots 0 and 1, whose capacities give the meld
 * sizes. Each arrange method returns the cards for slot 0 and slot 1, or null when no arrangement
 * fits.
 */
public class HandArranger extends b_2 {

	protected Board board;
	protected ArrayList<Card> cards; // cards being arranged

	private int[] rankCounts; // number of cards of each rank; also reused as a per-rank "already used" flag
	private int[] suitCounts; // number of cards of each suit
	private int[] parityCounts; // number of cards by rank parity (even, odd)

	private int[] setRankCounts; // number of cards of each rank, used when looking for a set plus a run
	private int[] copiesA; // counts per suit and rank (12 ranks per suit), counted without the flag
	private int[] copiesB; // counts per suit and rank (12 ranks per suit), counted with the flag

	// support class to hold three integer values
	private class Triple {
		public int first;
		public int second;
		public int third;

		public Triple(int a, int b, int c) {
			first = a;
			second = b;
			third = c;
		}
	}

	// support class holding a card together with the pile it goes to
	private class Assignment {
		public CardStack pile;
		public Card card;
		public boolean faceDown;

		public Assignment(CardStack pile, Card card, boolean faceDown) {
			this.pile = pile;
			this.card = card;
			this.faceDown = faceDown;
		}

		public void update(CardStack pile, Card card, boolean faceDown) {
			this.pile = pile;
			this.card = card;
			this.faceDown = faceDown;
		}
	}

	/**
	 * Compare cards by suit, then by rank within suit. Wild and skip cards are
	 * always greater than all other cards.
	 */
	protected class SuitComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			return compareSuitThenRank((Card) o1, (Card) o2);
		}

		SuitComparator() {
		}

		/**
		 * @param a Card
		 * @param b Card
		 * @return integer indicating the order of a and b based on suit then rank
		 */
		public int compareSuitThenRank(Card a, Card b) {
			if (a.getKind() == Rank.WILD || a.getKind() == Rank.SKIP)
				return 1;
			if (b.getKind() == Rank.WILD || b.getKind() == Rank.SKIP)
				return -1;
			// getValue holds the suit and getKind the rank, so suit order decides first here.
			if (a.getValue() != b.getValue())
				return a.getValue().compareTo(b.getValue());
			return a.getKind().compareTo(b.getKind());
		}
	} // SuitComparator

	/**
	 * Compare cards by rank, then by suit within rank.
	 */
	protected class RankComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			return compareRankThenSuit((Card) o1, (Card) o2);
		}

		RankComparator() {
		}

		/**
		 * @param a Card
		 * @param b Card
		 * @return integer indicating the order of a and b based on rank then suit
		 */
		public int compareRankThenSuit(Card a, Card b) {
			if (a.getKind() != b.getKind())
				return a.getKind().compareTo(b.getKind());
			return a.getValue().compareTo(b.getValue());
		}
	} // RankComparator

	/**
	 * Find a rank for each of two sets. Both sets may use the same rank. Some wild
	 * cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<Card>> arrangeRankSets() {
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		// Count the number of ranks in the set of cards being evaluated
		fillRanks(rankCounts, 0);
		countRanks(rankCounts);

		// ranks already chosen
		ArrayList<Integer> seen = new ArrayList<Integer>();

		// Select 1st Rank to populate first set
		int startRank1 = pickRank(seen); // best available rank
		seen.add(startRank1);
		
		// Select 2nd Rank to populate second set
		int startRank2 = pickRank(seen); // best available rank
		seen.add(startRank2);

		// special case where 2nd set will use same rank as first set
		if (rankCounts[startRank1] >= 2 && ((rankCounts[startRank1] + wilds) >= (run1Length + run2Length)))
			startRank2 = startRank1;

		// ensure the hand has the available cards to fill the two sets
		if ((startRank1 != startRank2)
				&& ((rankCounts[startRank1] <= 0) || (rankCounts[startRank2] <= 0)
						|| (Math.min(rankCounts[startRank1], run1Length) + Math.min(rankCounts[startRank2], run2Length)
								+ wilds < (run1Length + run2Length))))
			return null;

		// Reaching here, either both sets share a rank with at least two cards, or each rank has a
		// card and the capped counts plus wilds cover both sets. Example: capacities 3 and 3,
		// counts 4 and 1, no wilds: 3 + 1 + 0 = 4 < 6, so null. With four cards and two wilds, 4 +
		// 2 = 6 and both sets share the rank.
		ArrayList<ArrayList<Card>> runs = new ArrayList<ArrayList<Card>>(2);
		ArrayList<Card> run1 = new ArrayList<Card>(run1Length);
		ArrayList<Card> run2 = new ArrayList<Card>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		// i1 and i2 are the next free positions of the two sets; a position no card reaches stays
		// null.
		int i1 = 0;
		int i2 = 0;

		// if the same rank is used for both sets
		if (startRank1 == startRank2) {
			// Cards of the rank fill the first set before the second; cards beyond both capacities
			// are left out.
			for (Card c : cards) {
				// if a card of the rank is found, add it to the first set
				if (c.getKind().ordinal() == startRank1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					// then the second set if the first is full
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}

			// if second set is still empty, push a card from the first set into the second
			if (i2 == 0)
				run2.set(i2++, run1.get(--i1));

			// Populate the two sets with the remaining wild cards
			for (Card c : cards) {
				// Example: capacities 3 and 3, three cards of the rank and three wilds. The
				// naturals fill the first set, and the last one moves to the second. Then one wild
				// fills the first set's gap and two go to the second. Extra wilds are left out.
				if (c.getKind() == Rank.WILD) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}
		} else {
			// A negative shortfall, when the rank has more cards than the set holds, counts as
			// none. Wilds cover the first set's shortfall before the second's, and wilds beyond
			// both are left out.
			int run1missing = run1Length - rankCounts[startRank1];
			int run2missing = run2Length - rankCounts[startRank2];
			// Wilds take the next free position as they are met, so they can sit between natural
			// cards.
			for (Card c : cards) {
				if (c.getKind().ordinal() == startRank1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
				} else if (c.getKind().ordinal() == startRank2) {
					if (i2 < run2Length)
						run2.set(i2++, c);
				} else if (c.getKind() == Rank.WILD) {
					if (run1missing > 0) {
						run1.set(i1++, c);
						run1missing--;
					} else if (run2missing > 0) {
						run2.set(i2++, c);
						run2missing--;
					}
				}
			}
		}

		return runs;
	}

	/**
	 * Find a set of one rank for the first meld and a run of consecutive ranks for
	 * the second meld. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<Card>> arrangeSuitRun() {
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		fillRanks(setRankCounts, 0);
		countRanks(setRankCounts);

		// check that at least one rank can form the set
		boolean setPossible = false;
		// Ranks are ordinals 0 to 11. A rank qualifies for the set when it has at least one card
		// and wilds can make up the rest.
		for (int rank = 0; rank < 12; rank++) {
			if (setRankCounts[rank] > 0 && setRankCounts[rank] + wilds >= run1Length) {
				setPossible = true;
				break;
			}
		}
		if (!setPossible) {
			return null;
		}

		int bestSetRank = -1;
		int bestQ = 0;
		int bestRunStart = -1;

		for (int rank = 0; rank < 12; rank++) {
			if (setRankCounts[rank] > 0 && setRankCounts[rank] + wilds >= run1Length) {
				// cards left once the set has taken its cards of this rank
				ArrayList<Card> rest = new ArrayList<Card>();
				// At most run1Length regular cards of the rank are held back for the set; the
				// surplus and all other cards stay available to the run.
				int setCount = 0;
				for (Card c : cards) {
					if (c.isRegularCard() && c.getKind().ordinal() == rank && setCount < run1Length) {
						setCount++;
						continue;
					}
					rest.add(c);
				}

				// try every start rank for the run
				for (int start = 0; start <= 12 - run2Length; start++) {
					// Starts stop at 12 - run2Length so the run ends at rank 11 at most; e.g.
					// length 4 gives starts 0 to 8. rankCounts marks ranks already counted, so
					// duplicates in the window count once.
					fillRanks(rankCounts, 0);
					int end = start + run2Length - 1;
					int uniqueRanks = 0;
					for (Card c : rest) {
						int cardRank = c.getKind().ordinal();
						if (cardRank >= start && cardRank <= end && rankCounts[cardRank] == 0) {
							rankCounts[cardRank] = 1;
							uniqueRanks++;
						}
					}
					if (uniqueRanks > 0) {
						int q = uniqueRanks + setCount;
						// The score counts natural cards only, and wilds must cover the rest of
						// both melds. The strict > keeps the first rank and start found on a tie.
						if (q + wilds >= run1Length + run2Length && q > bestQ) {
							bestQ = q;
							bestRunStart = start;
							bestSetRank = rank;
						}
					}
				}
			}
		}

		if (bestSetRank == -1) {
			return null;
		}

		// build the arrayLists of cards to return
		ArrayList<ArrayList<Card>> runs = new ArrayList<ArrayList<Card>>(2);
		ArrayList<Card> run1 = new ArrayList<Card>(run1Length);
		ArrayList<Card> run2 = new ArrayList<Card>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		ArrayList<Card> pool = new ArrayList<Card>();

		// fill the set, using wild cards for the missing cards
		int missing = run1Length - setRankCounts[bestSetRank];
		// Wilds go to the set only while it has fewer cards of the rank than its capacity. They
		// share the same position counter, so they can sit between natural cards. Surplus cards of
		// the rank and unused wilds go to the pool.
		int count = 0;

		for(Card c: cards) {
			if (c.isRegularCard() && c.getKind().ordinal()==bestSetRank && count < run1Length) {
				run1.set(count++,c);
			}
			else if (c.getKind()==Rank.WILD && missing>0) {
				run1.set(count++,c);	
				missing--;		
			}
			else pool.add(c);
		}

		// Run position i holds rank bestRunStart + i; e.g. start 3 and length 4 covers ranks 3 to
		// 6 at positions 0 to 3.
		int highRank = run2Length + bestRunStart - 1;

		// add the first card found for each rank of the run; keep the wild cards apart
		ArrayList<Card> pool2 = new ArrayList<Card>();
		for(Card c: pool) {
			if (c.getKind().ordinal()>=bestRunStart && c.getKind().ordinal()<=highRank) {
				// Only the first card of each rank is kept; later duplicates are dropped.
				if (run2.get(c.getKind().ordinal()-bestRunStart) == null) {
					run2.set(c.getKind().ordinal()-bestRunStart,c);
				}
			} else if (c.getKind()==Rank.WILD) {
				pool2.add(c);
			}
		}

		// fill the gaps of the run with wild cards
		count = 0;
		// Each remaining gap takes the next wild card, in hand order.
		for(int i=0; i<run2.size(); i++) {
			if (run2.get(i)==null) run2.set(i, pool2.get(count++));
		}

		return runs;
	}

	/**
	 * Find a suit for each of two groups of cards. Both groups may use the same
	 * suit. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<Card>> arrangeRankSetsAlt() {
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		// Count the number of suits in the set of cards being evaluated
		fillSuits(0);
		countSuits();

		// suits already chosen
		ArrayList<Integer> seen = new ArrayList<Integer>();

		// Select 1st suit to populate first group
		int startSuit1 = pickSuit(seen); // best available suit
		seen.add(startSuit1);
		
		// Select 2nd suit to populate second group
		int startSuit2 = pickSuit(seen); // best available suit
		seen.add(startSuit2);

		// special case where 2nd group will use same suit as first group
		if (suitCounts[startSuit1] >= 2 && ((suitCounts[startSuit1] + wilds) >= (run1Length + run2Length)))
			startSuit2 = startSuit1;

		// ensure the hand has the available cards to fill the two groups
		if ((startSuit1 != startSuit2)
				&& ((suitCounts[startSuit1] <= 0) || (suitCounts[startSuit2] <= 0)
						|| (Math.min(suitCounts[startSuit1], run1Length) + Math.min(suitCounts[startSuit2], run2Length)
								+ wilds < (run1Length + run2Length))))
			return null;

		ArrayList<ArrayList<Card>> runs = new ArrayList<ArrayList<Card>>(2);
		ArrayList<Card> run1 = new ArrayList<Card>(run1Length);
		ArrayList<Card> run2 = new ArrayList<Card>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		int i1 = 0;
		int i2 = 0;

		// if the same suit is used for both groups
		if (startSuit1 == startSuit2) {
			// isRegularCard keeps wild and skip cards out of the suit match; wilds are placed only
			// in the loop after.
			for (Card c : cards) {
				// if a card of the suit is found, add it to the first group
				if (c.isRegularCard() && c.getValue().ordinal() == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					// then the second group if the first is full
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}

			// if second group is still empty, push a card from the first group into the second
			if (i2 == 0)
				run2.set(i2++, run1.get(--i1));

			// Populate the two groups with the remaining wild cards
			for (Card c : cards) {
				if (c.getKind() == Rank.WILD) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}
		} else {
			// As in the rank version, a negative shortfall counts as none, and wilds fill the
			// first group's shortfall first.
			int run1missing = run1Length - suitCounts[startSuit1];
			int run2missing = run2Length - suitCounts[startSuit2];
			for (Card c : cards) {
				if (c.isRegularCard() && c.getValue().ordinal() == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
				} else if (c.isRegularCard() && c.getValue().ordinal() == startSuit2) {
					if (i2 < run2Length)
						run2.set(i2++, c);
				} else if (c.getKind() == Rank.WILD) {
					if (run1missing > 0) {
						run1.set(i1++, c);
						run1missing--;
					} else if (run2missing > 0) {
						run2.set(i2++, c);
						run2missing--;
					}
				}
			}
		}

		return runs;
	}
	

	/**
	 * Find two groups of cards by rank parity (even or odd). Both groups may use
	 * the same parity. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<Card>> arrangeParityGroups() {
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();

		// first count each parity
		fillParities(0);
		countParities();

		// the parity with more cards goes to the first group
		int startSuit1;
		int startSuit2;

		// The parity index is the rank ordinal % 2: 0 for even, 1 for odd. On a tie even goes
		// first; e.g. 5 odd and 3 even puts odd in the first group.
		if (parityCounts[1] > parityCounts[0]) {
			startSuit1 = 1;
			startSuit2 = 0;
		} else {
			startSuit1 = 0;
			startSuit2 = 1;
		}

		// special case where 2nd group will use same parity as first group
		if (parityCounts[startSuit1] >= 2 && ((parityCounts[startSuit1] + wilds) >= (run1Length + run2Length)))
			startSuit2 = startSuit1;

		// ensure the hand has the available cards to fill the two groups
		if ((startSuit1 != startSuit2)
				&& ((parityCounts[startSuit1] <= 0) || (parityCounts[startSuit2] <= 0)
						|| (Math.min(parityCounts[startSuit1], run1Length)
								+ Math.min(parityCounts[startSuit2], run2Length) + wilds < (run1Length + run2Length))))
			return null;

		ArrayList<ArrayList<Card>> runs = new ArrayList<ArrayList<Card>>(2);
		ArrayList<Card> run1 = new ArrayList<Card>(run1Length);
		ArrayList<Card> run2 = new ArrayList<Card>(run2Length);
		runs.add(run1);
		runs.add(run2);

		// initialize Array Lists - set to null so we can store card values instead of
		// using add
		for (int i = 0; i < run1Length; i++)
			run1.add(null);
		for (int i = 0; i < run2Length; i++)
			run2.add(null);

		int i1 = 0;
		int i2 = 0;

		// if both groups use the same parity
		if (startSuit1 == startSuit2) {
			for (Card c : cards) {
				// if a card of the parity is found, add it to the first group
				if (c.isRegularCard() && (c.getKind().ordinal() % 2) == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					// then the second group if the first is full
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}

			// if second group is still empty, push a card from the first group into the second
			if (i2 == 0)
				run2.set(i2++, run1.get(--i1));

			// Populate the two groups with the remaining wild cards
			for (Card c : cards) {
				if (c.getKind() == Rank.WILD) {
					if (i1 < run1Length)
						run1.set(i1++, c);
					else if (i2 < run2Length)
						run2.set(i2++, c);
				}
			}
		} else {
			// different parities, fill both groups
			int run1missing = run1Length - parityCounts[startSuit1];
			int run2missing = run2Length - parityCounts[startSuit2];
			for (Card c : cards) {
				if (c.isRegularCard() && (c.getKind().ordinal() % 2) == startSuit1) {
					if (i1 < run1Length)
						run1.set(i1++, c);
				} else if (c.isRegularCard() && (c.getKind().ordinal() % 2) == startSuit2) {
					if (i2 < run2Length)
						run2.set(i2++, c);
				} else if (c.getKind() == Rank.WILD) {
					if (run1missing > 0) {
						run1.set(i1++, c);
						run1missing--;
					} else if (run2missing > 0) {
						run2.set(i2++, c);
						run2missing--;
					}
				}
			}

		}

		return runs;
	}


	/**
	 * Find a set of one rank for the first meld and a group of one suit for the
	 * second meld; cards of that rank and suit may go to either. Some wild cards
	 * may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<Card>> arrangeSuitRunWithWilds() {
		//Find same rank different suit and ranks that belong
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();
			
		fillSuitRanks(copiesA, 0);
		fillSuitRanks(copiesB, 0);
		fillSuits(0);
		
		countSuitRanks(copiesA, false);
		countSuitRanks(copiesB, true);
		countSuits();
		
		int bestQ = 0;
		int bestFoundRank = -1;
		int bestFoundSuit = -1;
		
		for(int s = 0; s < 4; s++) {
			// copiesA and copiesB are indexed suit * 12 + rank; e.g. suit 2, rank 5 is index 29.
			int offset = s * 12;
			
			if(suitCounts[s] > 0 && (suitCounts[s] + wilds >= run2Length)) {
				for(int r = 0; r < 12; r++) {
					// regFilled is the suit cards the group can use, capped at its capacity.
					int regFilled = Math.min(suitCounts[s], run2Length);
					int wildFilled = 0;
					
					// When the suit has no more cards than the group needs, none are spared for
					// the set, so only copiesA counts. Otherwise the surplus may add copiesB cards
					// of rank r, capped at the set size. For example, 7 suit cards for a group of
					// 4 leaves 3 spare.
					if(suitCounts[s] <= run2Length) {
						wildFilled = Math.min(copiesA[offset + r], run1Length);
					} else {
						int remaining = suitCounts[s] - run2Length;
						wildFilled = Math.min(copiesA[offset + r] + Math.min(remaining, copiesB[offset + r]), run1Length);
					}
					
					// A rank needs at least one card for the set; strict > keeps the first suit
					// and rank on a tie.
					if(wildFilled > 0 && regFilled + wildFilled + wilds >= run1Length + run2Length && regFilled + wildFilled > bestQ) {
						bestQ = regFilled + wildFilled;
						bestFoundRank = r;
						bestFoundSuit = s;
					}
				}
			}
		}

		if(bestFoundRank == -1) {
			return null;
		}

		//Move to building the actual runs
		ArrayList<ArrayList<Card>> arrangement = new ArrayList<ArrayList<Card>>(2);
		ArrayList<Card> sharedRanks = new ArrayList<Card>(run1Length);
		ArrayList<Card> sharedSuits = new ArrayList<Card>(run2Length);
		ArrayList<Card> fillerWells = new ArrayList<Card>();
		
		arrangement.add(sharedRanks);
		arrangement.add(sharedSuits);
		
		for(int i = 0; i < run1Length; i++) {
			sharedRanks.add(null);
		}
		for(int i = 0; i < run2Length; i++) {
			sharedSuits.add(null);
		}
		
		int sharedRankCount = 0;
		int sharedSuitCount = 0;
		
		for(Card c : cards) {
			if(c.isRegularCard()) {
				// Cards of the rank in other suits fill the set first. Cards matching both rank
				// and suit are held in fillerWells so they go to whichever meld still has room
				// afterwards.
				if(c.getKind().ordinal() == bestFoundRank) {
					if(c.getValue().ordinal() != bestFoundSuit) {
						if(sharedRankCount < run1Length) {
							sharedRanks.set(sharedRankCount++, c);
						}
					} else {
						// card matches both rank and suit; placed after the others
						fillerWells.add(c);
					}
				} else if(c.getValue().ordinal() == bestFoundSuit && sharedSuitCount < run2Length) {
					sharedSuits.set(sharedSuitCount++, c);
				}
			}
		}
		
		// Held-back cards fill the set first, then the group; any left over are not placed.
		for(Card c : fillerWells) {
			if(sharedRankCount < run1Length) {
				sharedRanks.set(sharedRankCount++, c);
			} else if(sharedSuitCount < run2Length) {
				sharedSuits.set(sharedSuitCount++, c);
			}
		}
		
		int sharedRankGaps = run1Length - sharedRankCount;
		int sharedSuitGaps = run2Length - sharedSuitCount;
		
		// Wilds cover the set's gaps first, then the group's; extras are left out.
		for(Card c : cards) {
			if(c.getKind() == Rank.WILD) {
				if(sharedRankGaps > 0) {
					sharedRanks.set(sharedRankCount++, c);
					sharedRankGaps--;
				} else if(sharedSuitGaps > 0) {
					sharedSuits.set(sharedSuitCount++, c);
					sharedSuitGaps--;
				}
			}
		}
	
		return arrangement;
	}
	
	
	/**
	 * Find a run of consecutive ranks for the first meld and a group of one suit
	 * for the second meld. Some wild cards may be used.
	 * 
	 * @return ArrayList of ArrayLists of Card. Each subarray contains a meld, or
	 *         null if no arrangement is possible
	 */
	private ArrayList<ArrayList<Card>> arrangeRunWithSetFill() {
		
		int run1Length = board.getSlot(0).getCapacity();
		int run2Length = board.getSlot(1).getCapacity();
		int wilds = countWilds();	
		
		fillSuits(0);
		countSuits();
		
		int bestFoundSuit = -1;
		int bestFoundRank = -1;
		int bestQ = -1;
	
		for(int s = 0; s < 4; s++) {
			if(suitCounts[s]+wilds >= run2Length) {
				// startRank = r - 1 runs from 0 to 12 - run1Length, so the run ends at rank 11 at
				// most; e.g. length 4 gives starts 0 to 8.
				for(int r = 1; r <= 12 - run1Length + 1; r++) {
					
					fillRanks(rankCounts,0);
														
					int uniqueRanks = 0;
					int startRank = r - 1;
					int finishRank = startRank + run1Length - 1;
					// These are the suit cards beyond what the group needs; zero or negative means
					// none can be lent to the run.
					int duplicateSuitRanks = suitCounts[s] - run2Length;
					
					// First loop through and count or set the filler ranks from outside the suit
					for(Card c : cards) {
						int cardRank = c.getKind().ordinal();
						if(cardRank >= startRank 
								&& cardRank <= finishRank 
								&& c.getValue().ordinal() != s) {
							if(rankCounts[cardRank] == 0) {
								rankCounts[cardRank] = 1;
								uniqueRanks++;
							}
						}
					}
					
					// then use the cards of the suit that the suit group does not need
					if(duplicateSuitRanks > 0 && uniqueRanks < run1Length) {
						for(Card c : cards) {
							int cardRank = c.getKind().ordinal();
							if(cardRank >= startRank 
									&& cardRank <= finishRank
									&& c.getValue().ordinal() == s
									&& duplicateSuitRanks > 0) {
								if(rankCounts[cardRank] == 0) {
									rankCounts[cardRank] = 1;
									uniqueRanks++;
									duplicateSuitRanks--;
								}
							}
						}
					}
					
					// wilds is the same for every candidate, so comparing q1 ranks candidates by
					// natural cards alone.
					int q1 = Math.min(suitCounts[s], run2Length) + uniqueRanks + wilds;

					// bestQ starts at -1, and bestFoundSuit == -1 accepts the first candidate;
					// later ones need a strictly higher score.
					if(uniqueRanks > 0 && suitCounts[s] > 0 && q1 >= run1Length+run2Length
							&& (bestFoundSuit == -1 || q1 > bestQ)) {
						bestQ = q1;
						bestFoundSuit = s;
						bestFoundRank = startRank;
					}
				}
			}
		}
			
		if(bestFoundSuit == -1) {
			return null;
		}
		
		ArrayList<ArrayList<Card>> arrangement = new ArrayList<ArrayList<Card>>(2);
		ArrayList<Card> setFill = new ArrayList<Card>(run1Length);
		ArrayList<Card> suitRun = new ArrayList<Card>(run2Length);
		
		arrangement.add(setFill);
		arrangement.add(suitRun);
		
		for(int i = 0; i < run1Length; i++) {
			setFill.add(null);
		}
		for(int i = 0; i < run2Length; i++) {
			suitRun.add(null);
		}
		
		int startRank = bestFoundRank;
		int finishRank = startRank + run1Length - 1;
		int suitCount = 0;
		int assignedDuplicates = suitCounts[bestFoundSuit]-run2Length;
		
		// Off-suit cards claim run positions first, one per rank, so suit cards stay with the
		// group where possible.
		for(Card c : cards) {
			int cardRank = c.getKind().ordinal();
			if(cardRank >= startRank && cardRank <= finishRank &&
					c.getValue().ordinal() != bestFoundSuit && setFill.get(c.getKind().ordinal()-startRank) == null) {
				setFill.set(c.getKind().ordinal() - startRank, c);
			}
		}
		
		// Spare suit cards fill only run positions still empty, at most assignedDuplicates of
		// them. A suit card in the window whose position is taken, or met after the spares are
		// used up, goes to the group.
		if(assignedDuplicates > 0) {
			for(Card c : cards) {
				int cardRank = c.getKind().ordinal();
				if(cardRank >= startRank && cardRank <= finishRank 
						&& c.getValue().ordinal() == bestFoundSuit && assignedDuplicates > 0) {
					if(setFill.get(c.getKind().ordinal()-startRank) == null) {
						setFill.set(c.getKind().ordinal()-startRank, c);
						assignedDuplicates--;
					} else if(suitCount < run2Length) {
						suitRun.set(suitCount++, c);
					}
				} else if(c.isRegularCard() 
						&& c.getValue().ordinal() == bestFoundSuit
						&& suitCount < run2Length) {
					suitRun.set(suitCount++, c);
				}
			}
		} else {
			for(Card c : cards) {
				if(c.isRegularCard() 
						&& c.getValue().ordinal() == bestFoundSuit
						&& suitCount < run2Length) {
					suitRun.set(suitCount++, c);
				}
			}
		}
		
		int suitGaps = run2Length - suitCount; 
		ArrayList<Card> setExtras = new ArrayList<Card>();
				
		// Wilds fill the group's gaps first; the rest are kept for the run.
		for(Card c : cards) {
			if(c.getKind() == Rank.WILD) {				
				if(suitGaps > 0) {
					suitRun.set(suitCount++, c);
					suitGaps--;
				} else {
					setExtras.add(c);
				}
			}
		}
		
		// fill the gaps of the run with the remaining wild cards
		int extrasIndex = 0;
		// Each empty run position takes the next kept wild, in hand order.
		for(int i = 0; i < setFill.size(); i++) {
			if(setFill.get(i) == null) {
				setFill.set(i, setExtras.get(extrasIndex));
				extrasIndex++;
			}
		}
		
		return arrangement;
	}
	
}
