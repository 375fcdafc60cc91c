// Stand-in for libGDX (plain, no renderer): keeps the processor that touches go to.
package com.badlogic.gdx;

public class Input {
	private InputProcessor processor;

	public void setInputProcessor(InputProcessor processor) { this.processor = processor; }

	public InputProcessor getInputProcessor() { return processor; }
}
