package com.tordenia.phase;

import java.io.Serializable;

/**
 * Empty class implementing Serializable.
 */
public class PlainSerializable implements Serializable {}
