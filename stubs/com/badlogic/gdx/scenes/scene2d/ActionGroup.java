// Stand-in for libGDX (plain, no renderer): the sequence, parallel and repeat actions.
package com.badlogic.gdx.scenes.scene2d;

/**
 * One class serves as libGDX's SequenceAction, ParallelAction and endless RepeatAction, chosen by
 * kind; REPEAT loops its whole step list.
 */
public class ActionGroup extends Action {
	public static final int SEQUENCE = 0, PARALLEL = 1, REPEAT = 2;

	private final int kind;
	private final Action[] steps;
	private final boolean[] done;
	private int index;
	private boolean entered;

	public ActionGroup(int kind, Action... steps) {
		this.kind = kind;
		this.steps = steps;
		done = new boolean[steps.length];
	}

	@Override
	void restart() {
		index = 0;
		entered = false;
		java.util.Arrays.fill(done, false);
	}

	@Override
	public boolean act(float delta) {
		if (kind == PARALLEL) {
			boolean all = true;
			for (int i = 0; i < steps.length; i++) {
				if (!entered)
					steps[i].restart();
				if (!done[i]) {
					steps[i].bind(getActor());
					done[i] = steps[i].act(delta);
				}
				all &= done[i];
			}
			entered = true;
			return all;
		}
		if (index >= steps.length)
			return kind != REPEAT;
		Action step = steps[index];
		if (!entered) {
			step.restart();
			entered = true;
		}
		step.bind(getActor());
		if (step.act(delta)) {
			entered = false;
			if (++index == steps.length) {
				if (kind != REPEAT)
					return true;
				index = 0;
			}
		}
		return false;
	}
}
