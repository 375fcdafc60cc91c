package com.tordenia.phase;
import com.badlogic.gdx.e.a.b_2;
import com.tordenia.phase.CardTypes.CardRank;

import java.util.ArrayList;
import java.util.Comparator;

// Works out how the hand's cards fill the four board groups.
public class HandArranger extends b_2 {
	/**
	 * Raw Comparator, so compare casts both arguments to Card and throws ClassCastException for
	 * anything else.
	 */
	protected class RankComparator implements Comparator {
		// Compare two cards by rank then suit.
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareRankThenSuit((Card)obj1, (Card)obj2);
		}

		RankComparator() {}

		public int compareRankThenSuit(Card c1, Card c2) {
			// Rank decides first; suit only breaks ties between cards of the same rank.
			if (c1.getKind() != c2.getKind())
				return c1.getKind().compareTo(c2.getKind());
			return c1.getValue().compareTo(c2.getValue());
		}
	}

	protected Board board;
	protected ArrayList<Card> cards;
	private int[] seen; // scratch: rank counts, then which ranks a run already holds; reused across calls
	private int[] rankCounts; // scratch: how many cards of each rank; reused across calls

	// Run in group 4: one suit, consecutive ranks, as long as group 4.
	// Groups 1 to 3 are filled with sets of one, two or three ranks from the cards left over.
	// Wilds fill the gaps. Returns the four groups, or null if no such layout fits.
	private ArrayList<ArrayList<Card>> buildRunLayout() {
		int size1 = board.getSlot(0).getSize();
		int size2 = board.getSlot(1).getSize();
		int size3 = board.getSlot(2).getSize();
		int size4 = board.getSlot(3).getSize();

		// some rank must be able to make the first group with the wilds
		int wildCount = countWilds();
		// seen holds rank counts here, and only until the candidate loop below resets it to mark
		// run ranks.
		fillRanks(seen, 0);
		countRanks(seen);
		int startFound = -1;
		// Only ranks 0 to 11 are scanned. The first rank whose count plus wilds reaches group 1's
		// size is enough to go on, and its index is not used further.
		for (int index = 0; index < 12; index++)
			if (seen[index] > 0 && seen[index] + wildCount >= size1)
			{
				startFound = index;
				break;
			}
		if (startFound == -1) return null;

		// A bestScore of -1 means no suit and start has yet produced a layout that fills every
		// slot.
		int bestScore = -1, bestRunStart = -1, bestSuit = -1, bestRank1 = -1, bestRank2 = -1, bestRank3 = -1;
		// try every suit and every start rank for the run
		for (int suitToPick = 0; suitToPick < 4; suitToPick++)
			for (int runSlotStartIndex0Based = 0; runSlotStartIndex0Based < 12 - size4 + 1; runSlotStartIndex0Based++)
			{
				fillRanks(seen, 0);
				// Start ranks are limited so the run ends at rank 11 at most; with size4 = 5,
				// starts run 0 to 7 and the last run covers 7 to 11.
				int runSlotEndIndex0Based = runSlotStartIndex0Based + size4 - 1;
				ArrayList<Card> left = new ArrayList<Card>();
				int runCount = 0;
				for (Card card : cards) {
					int currentRank0Based = card.getKind().ordinal();
					if (currentRank0Based >= runSlotStartIndex0Based &&
						currentRank0Based <= runSlotEndIndex0Based &&
						card.getValue().ordinal() == suitToPick) {
						// A second card of the same rank and suit inside the run counts once
						// toward runCount and is not added to left, so it is not in rankCounts
						// either.
						if (seen[currentRank0Based] == 0) {
							seen[currentRank0Based] = 1;
							runCount++;
						}
					} else
						left.add(card);
				}

				// count the ranks of the cards the run does not take
				fillRanks(rankCounts, 0);
				// Wilds are excluded here because wildCount is added to every score separately.
				for (Card card : left)
					if (card.isNatural())
						rankCounts[card.getKind().ordinal()]++;

				// Each pickRank call is given the ranks already chosen, so r1, r2 and r3 are asked
				// for in turn.
				ArrayList<Integer> editable = new ArrayList<>();
				int r1rank = pickRank(editable);
				editable.add(r1rank);
				int r2rank = pickRank(editable);
				editable.add(r2rank);
				int r3rank = pickRank(editable);
				editable.add(r3rank);

				int r1count = rankCounts[r1rank];
				int r2count = rankCounts[r2rank];
				int r3count = rankCounts[r3rank];
				// Each score counts cards that would be placed, capping each rank at the slots it
				// may use. With sizes 3,3,3,4, runCount 4, r1count 6, r2count 3 and no wilds: one
				// rank scores 4+6 = 10, two ranks score 4+6+3 = 13, and 13 is needed.
				int size12 = size1 + size2;
				int size123 = size12 + size3;
				// cards placed when groups 1 to 3 use one, two or three ranks
				int startWildScore = runCount + Math.min(r1count, size123) + wildCount;
				int r2WildScore = runCount + Math.min(r1count, size12) + Math.min(r2count, size3) + wildCount;
				int r3WildScore = runCount + Math.min(r1count, size1) + Math.min(r2count, size2) + Math.min(r3count, size3) + wildCount;
				int bestWildScore = Math.max(Math.max(startWildScore, r2WildScore), r3WildScore);
				// Three groups sharing one rank need a natural card each, hence r1count >= 3. The
				// layout is only taken when the score fills all slots and beats earlier
				// candidates.
				if (bestWildScore == startWildScore && runCount > 0 && r1count >= 3 && startWildScore >= size123 + size4) {
					if (startWildScore > bestScore) {
						bestScore = startWildScore;
						bestRank1 = r1rank;
						// Equal rank values encode the layout: all three equal means one rank for
						// groups 1 to 3. The placement below reads this back.
						bestRank2 = bestRank1;
						bestRank3 = bestRank2;
						bestSuit = suitToPick;
						bestRunStart = runSlotStartIndex0Based;
					}
				} else {
					// Groups 1 and 2 share r1 and each needs a natural card, hence r1count >= 2.
					if (bestWildScore == r2WildScore && runCount > 0 && r1count >= 2 && r2count > 0 && r2WildScore >= size123 + size4) {
						if (r2WildScore <= bestScore)
							continue;
						bestScore = r2WildScore;
						bestRank1 = r1rank;
						bestRank2 = bestRank1;
						// rank1 == rank2 != rank3 means r1 fills groups 1 and 2 and r2 fills group
						// 3.
						bestRank3 = r2rank;
					} else {
						if (bestWildScore != r3WildScore || runCount <= 0 || r1count <= 0 || r2count <= 0 || r3count <= 0
								|| r3WildScore < size123 + size4 || r3WildScore <= bestScore)
							continue;
						bestScore = r3WildScore;
						bestRank1 = r1rank;
						bestRank2 = r2rank;
						bestRank3 = r3rank;
					}
					bestSuit = suitToPick;
					bestRunStart = runSlotStartIndex0Based;
				}
			}

		if (bestScore == -1) return null;

		ArrayList<ArrayList<Card>> runOnlyLayout = new ArrayList<>(4);
		ArrayList<Card> list1 = new ArrayList<Card>(size1);
		ArrayList<Card> list2 = new ArrayList<Card>(size2);
		ArrayList<Card> list3 = new ArrayList<Card>(size3);
		ArrayList<Card> list4 = new ArrayList<Card>(size4);
		runOnlyLayout.add(list1);
		runOnlyLayout.add(list2);
		runOnlyLayout.add(list3);
		runOnlyLayout.add(list4);
		for (int group = 0; group < size1; group++)
			list1.add(null);
		for (int group = 0; group < size2; group++)
			list2.add(null);
		for (int group = 0; group < size3; group++)
			list3.add(null);
		for (int group = 0; group < size4; group++)
			list4.add(null);

		// Inclusive end; list4 index = rank - bestRunStart, so the run is laid out in rank order.
		int runSlot4EndIndex0Based = size4 + bestRunStart - 1;

		// place the run first; everything else is left over
		ArrayList<Card> leftover = new ArrayList<Card>();
		for (Card card : cards) {
			if (card.getKind().ordinal() < bestRunStart ||
				card.getKind().ordinal() > runSlot4EndIndex0Based ||
				card.getValue().ordinal() != bestSuit) {
				leftover.add(card);
				continue;
			}

			// A second card of a run rank already placed goes to leftover.
			if (list4.get(card.getKind().ordinal() - bestRunStart) == null)
				list4.set(card.getKind().ordinal() - bestRunStart, card);
			else
				leftover.add(card);
		}

		// place the set ranks; a group that got no card borrows one from an earlier group of the same rank
		int filled1, filled2, filled3;
		// This branches on the equality pattern set during selection, not on the counts.
		if (bestRank1 == bestRank2) {
			if (bestRank1 == bestRank3) {
				filled1 = 0;
				filled2 = 0;
				filled3 = 0;
				for (Card card : leftover) if (card.getKind().ordinal() == bestRank1) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
				}
				// If every natural went to group 1, its last card moves down so group 2 also holds
				// one. With size1 = 3 and three naturals, group 1 keeps one after groups 2 and 3
				// each borrow.
				if (filled2 == 0)
					list2.set(filled2++, list1.get(--filled1));
				// Borrow from group 1 only while it keeps at least one; otherwise group 2 gives up
				// one of its two or more.
				if (filled3 == 0)
					if (filled1 > 1)
						list3.set(filled3++, list1.get(--filled1));
					else
						list3.set(filled3++, list2.get(--filled2));
			} else {
				filled1 = 0;
				filled2 = 0;
				filled3 = 0;
				for (Card card : leftover)
					if (card.getKind().ordinal() == bestRank1) {
						if (filled1 < size1)
							list1.set(filled1++, card);
						else if (filled2 < size2)
							list2.set(filled2++, card);
					} else if (card.getKind().ordinal() == bestRank3) {
						if (filled3 < size3)
							list3.set(filled3++, card);
					}
				if (filled2 == 0) {
					list2.set(filled2++, list1.get(--filled1));
				}
			}
		} else {
			filled1 = 0;
			filled2 = 0;
			filled3 = 0;
			for (Card card : leftover)
				if (card.getKind().ordinal() == bestRank1) {
					if (filled1 < size1)
						list1.set(filled1++, card);
				} else if (card.getKind().ordinal() == bestRank2) {
					if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == bestRank3) {
					if (filled3 < size3)
						list3.set(filled3++, card);
				}
		}

		// wilds fill groups 1 to 3 first, the rest fill the gaps in the run
		ArrayList<Card> removedRemainingWildsCollect = new ArrayList<Card>();
		// Wilds top up groups 1 to 3 before the run sees any.
		for (Card card : leftover) {
			if (card.getKind() == CardRank.WILD) {
				if (filled1 < size1)
					list1.set(filled1++, card);
				else if (filled2 < size2)
					list2.set(filled2++, card);
				else if (filled3 < size3)
					list3.set(filled3++, card);
				else
					removedRemainingWildsCollect.add(card);
			}
		}
		int index = 0;
		// Each empty run slot takes the next collected wild. get throws IndexOutOfBoundsException
		// if the wilds run out first.
		for (int group = 0; group < list4.size(); group++)
			if (list4.get(group) == null)
				list4.set(group, removedRemainingWildsCollect.get(index++));

		return runOnlyLayout;
	}

	// Sets in all four groups, using up to four ranks.
	// Wilds fill the gaps. Returns the four groups, or null if no such layout fits.
	private ArrayList<ArrayList<Card>> buildSetLayout() {
		int size1 = board.getSlot(0).getSize();
		int size2 = board.getSlot(1).getSize();
		int size3 = board.getSlot(2).getSize();
		int size4 = board.getSlot(3).getSize();

		int wildCount = countWilds();
		fillRanks(rankCounts, 0);
		countRanks(rankCounts);

		// r1 to r4 are the picked ranks; the tests below may rewrite them into an equality
		// pattern.
		ArrayList<Integer> editable = new ArrayList<>();
		int r1rank = pickRank(editable);
		editable.add(r1rank);
		int r2rank = pickRank(editable);
		editable.add(r2rank);
		int r3rank = pickRank(editable);
		editable.add(r3rank);
		int r4rank = pickRank(editable);
		editable.add(r4rank);

		// one rank for all four groups
		if (rankCounts[r1rank] >= 4 &&
			rankCounts[r1rank] + wildCount >= size1 + size2 + size3 + size4) {
			// Setting r2 to r1 makes every later test (r1rank != r2rank) false, so the earliest
			// layout that fits wins. Fewer ranks are tried first.
			r2rank = r1rank;
			r3rank = r2rank;
			r4rank = r3rank;
		}
		// first rank in groups 1 to 3, second rank in group 4
		if (r1rank != r2rank &&
			rankCounts[r1rank] >= 3 &&
			rankCounts[r2rank] > 0 &&
			Math.min(rankCounts[r1rank], size1 + size2 + size3) +
			Math.min(rankCounts[r2rank], size4) + wildCount >= size1 + size2 + size3 + size4) {
			// Result: r1 == r2 == r3, with r4 holding the old r2.
			r3rank = r1rank;
			r4rank = r2rank;
			r2rank = r3rank;
		}
		// second rank in group 1, first rank in groups 2 to 4
		if (r1rank != r2rank &&
			rankCounts[r1rank] >= 3 &&
			rankCounts[r2rank] > 0 &&
			Math.min(rankCounts[r1rank], size2 + size3 + size4) +
			Math.min(rankCounts[r2rank], size1) + wildCount >= size1 + size2 + size3 + size4) {
			// Result: r1 is the old r2, and r2 == r3 == r4 is the old r1.
			r3rank = r1rank;
			r4rank = r3rank;
			r1rank = r2rank;
			r2rank = r4rank;
		}
		// first rank in groups 1 and 2, second rank in groups 3 and 4
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			rankCounts[r1rank] >= 2 &&
			rankCounts[r2rank] >= 2 &&
			Math.min(rankCounts[r1rank], size1 + size2) +
			Math.min(rankCounts[r2rank], size3 + size4) + wildCount >= size1 + size2 + size3 + size4) {
			// Result: r1 == r2, and r3 == r4 is the old r2.
			r3rank = r2rank;
			r4rank = r3rank;
			r2rank = r1rank;
		}
		// first rank in groups 1 and 2, second in group 3, third in group 4
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			rankCounts[r1rank] >= 2 &&
			rankCounts[r2rank] > 0 &&
			rankCounts[r3rank] > 0 &&
			Math.min(rankCounts[r1rank], size1 + size2) +
			Math.min(rankCounts[r2rank], size3) +
			Math.min(rankCounts[r3rank], size4) + wildCount >= size1 + size2 + size3 + size4) {
			// Result: r1 == r2, r3 is the old r2 and r4 the old r3, all three distinct.
			r4rank = r3rank;
			r3rank = r2rank;
			r2rank = r1rank;
		}
		// second rank in group 1, first rank in groups 2 and 3, third in group 4
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			rankCounts[r1rank] >= 2 &&
			rankCounts[r2rank] > 0 &&
			rankCounts[r3rank] > 0 &&
			Math.min(rankCounts[r1rank], size2 + size3) +
			Math.min(rankCounts[r2rank], size1) +
			Math.min(rankCounts[r3rank], size4) + wildCount >= size1 + size2 + size3 + size4) {
			// Result: r1 is the old r2, r2 == r3 is the old r1, and r4 is the old r3.
			r4rank = r3rank;
			r3rank = r1rank;
			r1rank = r2rank;
			r2rank = r3rank;
		}
		// otherwise four different ranks, one per group
		if (r1rank != r2rank &&
			r2rank != r3rank &&
			(rankCounts[r1rank] <= 0 ||
			rankCounts[r2rank] <= 0 ||
			rankCounts[r3rank] <= 0 ||
			rankCounts[r4rank] <= 0 ||
			Math.min(rankCounts[r1rank], size1) +
			Math.min(rankCounts[r2rank], size2) +
			Math.min(rankCounts[r3rank], size3) +
			Math.min(rankCounts[r4rank], size4) + wildCount
				< size1 + size2 + size3 + size4))
			return null;

		// Reaching here means either a shared-rank pattern was set or four distinct ranks fill
		// every slot.
		ArrayList<ArrayList<Card>> setOnlyLayout = new ArrayList<>(4);
		ArrayList<Card> list1 = new ArrayList<Card>(size1);
		ArrayList<Card> list2 = new ArrayList<Card>(size2);
		ArrayList<Card> list3 = new ArrayList<Card>(size3);
		ArrayList<Card> list4 = new ArrayList<Card>(size4);
		setOnlyLayout.add(list1);
		setOnlyLayout.add(list2);
		setOnlyLayout.add(list3);
		setOnlyLayout.add(list4);
		for (int group = 0; group < size1; group++)
			list1.add(null);
		for (int group = 0; group < size2; group++)
			list2.add(null);
		for (int group = 0; group < size3; group++)
			list3.add(null);
		for (int group = 0; group < size4; group++)
			list4.add(null);
		// a group of a shared rank that got no card borrows one from an earlier group of that rank
		if (r1rank == r2rank &&
			r1rank == r3rank &&
			r1rank == r4rank) {
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
			// Borrowing runs in group order, so each later group takes from the first earlier
			// group that keeps at least one card of the rank.
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			if (filled3 == 0) {
				if (filled1 > 1)
					list3.set(filled3++, list1.get(--filled1));
				else
					list3.set(filled3++, list2.get(--filled2));
			}
			// Group 4 borrows from group 1, then group 2, then group 3, taking only from a group
			// holding more than one.
			if (filled4 == 0) {
				if (filled1 > 1)
					list4.set(filled4++, list1.get(--filled1));
				else if (filled2 > 1)
					list4.set(filled4++, list2.get(--filled2));
				else
					list4.set(filled4++, list3.get(--filled3));
			}
			// Wilds fill groups in order; any beyond the total slot count are left out of the
			// layout.
			for (Card card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r1rank == r2rank &&
				r1rank == r3rank) {
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r4rank && filled4 < size4)
					list4.set(filled4++, card);
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			if (filled3 == 0) {
				if (filled1 > 1)
					list3.set(filled3++, list1.get(--filled1));
				else
					list3.set(filled3++, list2.get(--filled2));
			}
			for (Card card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r2rank == r3rank &&
				r2rank == r4rank) {
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r2rank) {
					if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				} else if (card.getKind().ordinal() == r1rank && filled1 < size1)
					list1.set(filled1++, card);
			if (filled3 == 0)
				list3.set(filled3++, list2.get(--filled2));
			if (filled4 == 0) {
				if (filled2 > 1)
					list4.set(filled4++, list2.get(--filled2));
				else
					list4.set(filled4++, list3.get(--filled3));
			}
			for (Card card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r1rank == r2rank &&
			r3rank == r4rank) {
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == r3rank) {
					if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			if (filled4 == 0)
				list4.set(filled4++, list3.get(--filled3));
			for (Card card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r1rank == r2rank) {
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == r3rank) {
					if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r4rank && filled4 < size4)
					list4.set(filled4++, card);
			if (filled2 == 0)
				list2.set(filled2++, list1.get(--filled1));
			for (Card card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else if (r2rank == r3rank) {
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r2rank) {
					if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
				} else if (card.getKind().ordinal() == r4rank && filled4 < size4)
					list4.set(filled4++, card);
			if (filled3 == 0)
				list3.set(filled3++, list2.get(--filled2));
			for (Card card : cards)
				if (card.getKind() == CardRank.WILD) {
					if (filled1 < size1)
						list1.set(filled1++, card);
					else if (filled2 < size2)
						list2.set(filled2++, card);
					else if (filled3 < size3)
						list3.set(filled3++, card);
					else if (filled4 < size4)
						list4.set(filled4++, card);
				}
		} else {
			// wilds each group still needs
			int wilds1 = size1 - rankCounts[r1rank];
			int wilds2 = size2 - rankCounts[r2rank];
			int wilds3 = size3 - rankCounts[r3rank];
			int wilds4 = size4 - rankCounts[r4rank];

			// Each wild quota is fixed up front from the rank count (a negative value means none
			// needed). Naturals and wilds can therefore arrive in any order without passing the
			// group size.
			int filled1 = 0, filled2 = 0, filled3 = 0, filled4 = 0;
			for (Card card : cards)
				if (card.getKind().ordinal() == r1rank) {
					if (filled1 < size1)
						list1.set(filled1++, card);
				} else if (card.getKind().ordinal() == r2rank) {
					if (filled2 < size2)
						list2.set(filled2++, card);
				} else if (card.getKind().ordinal() == r3rank) {
					if (filled3 < size3)
						list3.set(filled3++, card);
				} else if (card.getKind().ordinal() == r4rank) {
					if (filled4 < size4)
						list4.set(filled4++, card);
				} else if (card.getKind() == CardRank.WILD) {
					if (wilds1 > 0) {
						list1.set(filled1++, card);
						wilds1--;
					} else if (wilds2 > 0) {
						list2.set(filled2++, card);
						wilds2--;
					} else if (wilds3 > 0) {
						list3.set(filled3++, card);
						wilds3--;
					} else if (wilds4 > 0) {
						list4.set(filled4++, card);
						wilds4--;
					}
				}
		}

		return setOnlyLayout;
	}
}
