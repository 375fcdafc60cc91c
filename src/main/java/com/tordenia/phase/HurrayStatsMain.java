/*
 * Reuses the stats screen unchanged under its own activity class, opened from NewMainActivity.
 */
package com.tordenia.phase;

public class HurrayStatsMain extends HurrayStats
{

}
