package com.tordenia.phase;

/**
 * Fonts and label styles generated from the bundled TrueType font, sized relative to the screen height.
 */
public class FontSet {
	private final com.badlogic.gdx.graphics.g2d.b largeFont;
	private final com.badlogic.gdx.graphics.g2d.b mediumFont;
	private final com.badlogic.gdx.e.a.b.b.a largeLabelStyle;
	private final com.badlogic.gdx.e.a.b.b.a smallLabelStyle;
	private final com.badlogic.gdx.e.a.b.b.a accentLabelStyle;
	
	public FontSet() {
		com.badlogic.gdx.graphics.g2d.freetype.a generator = new com.badlogic.gdx.graphics.g2d.freetype.a(
				com.badlogic.gdx.g.e.b("data/fonts/font.ttf"));
		com.badlogic.gdx.graphics.g2d.freetype.a.b parameter = new com.badlogic.gdx.graphics.g2d.freetype.a.b();
		
		// Sizes are fractions of the screen height, e.g. a 720-pixel-high screen gives about 25,
		// 32, 90 and 48 pixels for the four generated fonts.
		parameter.a_4 = com.badlogic.gdx.g.b.c() / 28;
		largeFont = generator.a(parameter);
		
		parameter.a_4 = com.badlogic.gdx.g.b.c() / 22;
		mediumFont = generator.a(parameter);
		
		parameter.a_4 = com.badlogic.gdx.g.b.c() / 8;
		largeLabelStyle = new com.badlogic.gdx.e.a.b.b.a(generator.a(parameter), com.badlogic.gdx.graphics.b.c);
		
		parameter.a_4 = com.badlogic.gdx.g.b.c() / 15;
		com.badlogic.gdx.graphics.g2d.b labelFont = generator.a(parameter);
		smallLabelStyle = new com.badlogic.gdx.e.a.b.b.a(labelFont, com.badlogic.gdx.graphics.b.z);
		// Both styles share one font and differ only in colour.
		accentLabelStyle = new com.badlogic.gdx.e.a.b.b.a(labelFont, com.badlogic.gdx.graphics.b.s);
		
		// The generator is not used after this call, so every size must be generated above it.
		generator.d();
	}
	
	public com.badlogic.gdx.graphics.g2d.b getLargeFont() { return largeFont; }
	public com.badlogic.gdx.graphics.g2d.b getMediumFont() { return mediumFont; }
	public com.badlogic.gdx.e.a.b.b.a getSmallLabelStyle() { return smallLabelStyle; }
	public com.badlogic.gdx.e.a.b.b.a getLargeLabelStyle() { return largeLabelStyle; }
	public com.badlogic.gdx.e.a.b.b.a getAccentLabelStyle() { return accentLabelStyle; }
}
