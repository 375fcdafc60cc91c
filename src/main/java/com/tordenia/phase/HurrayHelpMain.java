package com.tordenia.phase;

/**
 * Reuses the inherited help screen unchanged under its own class name, which the main menu
 * starts.
 */
public class HurrayHelpMain extends HurrayHelp
{

}
