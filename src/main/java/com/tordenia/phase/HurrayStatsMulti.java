/*
 * Reuses the stats screen unchanged under its own activity class, opened from PlayMultiple.
 */
package com.tordenia.phase;

public class HurrayStatsMulti extends HurrayStats
{

}
