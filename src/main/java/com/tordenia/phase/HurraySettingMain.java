package com.tordenia.phase;

/**
 * Reuses the inherited settings screen unchanged under its own class name, which the main menu
 * starts.
 */
public class HurraySettingMain extends HurraySetting
{

}
