/*
 * A scene2d Stage with only an empty constructor, used as both phase screens' root.
 */
package com.tordenia.phase;

import com.badlogic.gdx.scenes.scene2d.Stage;

class RootActor extends Stage{
	public RootActor() {}
}
