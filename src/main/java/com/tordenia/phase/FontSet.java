package com.tordenia.phase;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Fonts and label styles generated from the bundled TrueType font, sized relative to the screen height.
 */
public class FontSet {
	private final BitmapFont largeFont;
	private final BitmapFont mediumFont;
	private final Label.LabelStyle largeLabelStyle;
	private final Label.LabelStyle smallLabelStyle;
	private final Label.LabelStyle accentLabelStyle;
	
	public FontSet() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				com.badlogic.gdx.g.e.b("data/fonts/font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		
		// Sizes are fractions of the screen height, e.g. a 720-pixel-high screen gives about 25,
		// 32, 90 and 48 pixels for the four generated fonts.
		parameter.size = com.badlogic.gdx.g.b.c() / 28;
		largeFont = generator.generateFont(parameter);
		
		parameter.size = com.badlogic.gdx.g.b.c() / 22;
		mediumFont = generator.generateFont(parameter);
		
		parameter.size = com.badlogic.gdx.g.b.c() / 8;
		largeLabelStyle = new Label.LabelStyle(generator.generateFont(parameter), Color.c);
		
		parameter.size = com.badlogic.gdx.g.b.c() / 15;
		BitmapFont labelFont = generator.generateFont(parameter);
		smallLabelStyle = new Label.LabelStyle(labelFont, Color.z);
		// Both styles share one font and differ only in colour.
		accentLabelStyle = new Label.LabelStyle(labelFont, Color.s);
		
		// The generator is not used after this call, so every size must be generated above it.
		generator.dispose();
	}
	
	public BitmapFont getLargeFont() { return largeFont; }
	public BitmapFont getMediumFont() { return mediumFont; }
	public Label.LabelStyle getSmallLabelStyle() { return smallLabelStyle; }
	public Label.LabelStyle getLargeLabelStyle() { return largeLabelStyle; }
	public Label.LabelStyle getAccentLabelStyle() { return accentLabelStyle; }
}
