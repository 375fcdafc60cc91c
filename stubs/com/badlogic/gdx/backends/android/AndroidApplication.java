// Stand-in for libGDX (plain, no renderer): the Android application. Its game view runs the listener on
// frames posted to the main looper and hands its touches to the input processor.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;

public class AndroidApplication extends Activity {
	private static final long FRAME_MILLIS = 16;
	private static final int CREATE_WAIT_FRAMES = 30;

	/** Creates the game's view; from the next frame on it creates, sizes and renders the listener. */
	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		final Application game = new Application(this, listener);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		game.getGraphics().setSize(metrics.widthPixels, metrics.heightPixels);
		game.makeCurrent();
		final GameView view = new GameView(this, game);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			private long last;
			private int waited;

			@Override
			public void run() {
				if (game.isExited() || isDestroyed())
					return;
				long now = SystemClock.uptimeMillis();
				if (!game.isCreated()) {
					// Created once the view is laid out, or with the display size if it is not by then.
					boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
					if (laidOut || ++waited > CREATE_WAIT_FRAMES)
						game.start(laidOut ? view.getWidth() : game.getGraphics().b(),
								laidOut ? view.getHeight() : game.getGraphics().c());
				} else {
					game.frame((now - last) / 1000f);
				}
				last = now;
				handler.postDelayed(this, FRAME_MILLIS);
			}
		});
		return view;
	}

	private static final class GameView extends View {
		private final Application game;

		GameView(Context context, Application game) {
			super(context);
			this.game = game;
			setFocusable(true);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (w > 0 && h > 0)
				game.resize(w, h);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			game.makeCurrent();
			InputProcessor processor = game.getInput().getInputProcessor();
			if (processor == null)
				return true;
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
				break;
			default:
				break;
			}
			return true;
		}
	}
}
