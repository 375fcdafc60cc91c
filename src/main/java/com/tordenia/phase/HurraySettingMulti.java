package com.tordenia.phase;

/**
 * Reuses the inherited settings screen unchanged under its own class name, which the multiplayer menu
 * starts.
 */
public class HurraySettingMulti extends HurraySetting
{

}
