package com.tordenia.phase;

/**
 * Reuses the inherited help screen unchanged under its own class name, which the multiplayer menu
 * starts.
 */
public class HurrayHelpMulti extends HurrayHelp
{

}
