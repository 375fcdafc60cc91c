/*
 * Fetches the game's images from an AssetLoader once, in the constructor, and keeps the regions
 * for later lookups. Both atlases are fetched first because the per-colour card loading and the
 * skip, wild and back cards read the card atlas, and the ten player images read the UI atlas. The
 * other images are single textures, each wrapped whole as a region. Every card also gets a
 * shortened region cut from the same image. Callers then read regions through getters, and getCard
 * and getCroppedCard map a colour and rank to the stored region.
 */
package com.tordenia.phase;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordenia.phase.GameConstants.CardColor;
import com.tordenia.phase.GameConstants.CardRank;

public class GameTextures {
    /**
     * loadTextures reads from this loader inside the constructor, so the assets it holds must be
     * available before a GameTextures is built.
     */
    private AssetLoader assets;

    private TextureRegion windowImage;
    private TextureRegion starImage;

    private TextureRegion button1Image;
    private TextureRegion button2Image;
    private TextureRegion button3Image;
    private TextureRegion button4Image;
    private TextureRegion button5Image;

    private TextureRegion settingImage;
    private TextureRegion sortDiamondsImage;
    private TextureRegion sortClubsImage;
    private TextureRegion sortSpadesImage;

    private TextureRegion speakerImage;
    private TextureRegion musicImage;
    private TextureRegion speedImage;

    private TextureRegion circleGreenImage;
    private TextureRegion circleRedImage;

    private TextureRegion glowImage;
    private TextureRegion sparkleImage;
    private TextureRegion starsImage;

    /**
     * The card atlas supplies the numbered colour cards plus skip, wild and back; the UI atlas
     * supplies only the player images p1 to p10.
     */
    private TextureAtlas cardAtlas;
    private TextureAtlas uiAtlas;

    /**
     * Twelve regions per colour, where index i holds the atlas entry named by the colour and i +
     * 1, so red index 0 is "red1"; getCard indexes these by CardRank ordinal.
     */
    private TextureRegion[] redCards;
    private TextureRegion[] blueCards;
    private TextureRegion[] greenCards;
    private TextureRegion[] yellowCards;

    /**
     * The same twelve cards per colour in the same index order, each cut down to roughly the first
     * 70% of its height.
     */
    private TextureRegion[] redCroppedCards;
    private TextureRegion[] blueCroppedCards;
    private TextureRegion[] greenCroppedCards;
    private TextureRegion[] yellowCroppedCards;

    /**
     * Ten regions; index n holds UI atlas entry p(n+1).
     */
    private TextureRegion[] playerCards;

    private TextureRegion skipIcon;
    private TextureRegion skipCard;
    private TextureRegion wildCard;

    private TextureRegion skipCroppedCard;
    private TextureRegion wildCroppedCard;

    private TextureRegion backCard;

    private TextureRegion backgroundImage;
    private TextureRegion frameImage;
    private TextureRegion frameHighlightImage;

    private TextureRegion handImage;

    private TextureRegion okImage;
    private TextureRegion yesImage;

    private TextureRegion trophyImage;

    private TextureRegion rectangleImage;
    private TextureRegion rectangleAltImage;

    public GameTextures(AssetLoader assets) {
        this.assets = assets;
        loadTextures();
    }

    /**
     * Runs once from the constructor and fills the image fields. The atlases are resolved first
     * because loadSuitFrames and the special-card lookups below read cardAtlas directly.
     */
    private void loadTextures() {
        if (cardAtlas == null) {
            // The cast throws ClassCastException if the asset stored under this path is not a
            // TextureAtlas.
            cardAtlas = (TextureAtlas) assets.get("data/images/cards1.pack");
        }
        if (uiAtlas == null) {
            uiAtlas = (TextureAtlas) assets.get("data/images/ohhellp.pack");
        }

        // Each call allocates both the full and the cropped array for one colour and stores them
        // in that colour's fields.
        loadSuitFrames(CardColor.RED);
        loadSuitFrames(CardColor.GREEN);
        loadSuitFrames(CardColor.BLUE);
        loadSuitFrames(CardColor.YELLOW);

        // special cards
        skipCard = cardAtlas.a("skip");
        wildCard = cardAtlas.a("wild");

        // The cut is 30% of the height, truncated to an int: a region 250 pixels high gives 75, so
        // the cropped region keeps 175 rows; 125 pixels gives 37.5, truncated to 37, so 88 rows
        // are kept.
        int cutSkip = (int)(skipCard.getRegionHeight() * 0.3f);
        int cutWild = (int)(wildCard.getRegionHeight() * 0.3f);

        // Built relative to skipCard from its corner 0,0 at full width, so it uses the same
        // texture and only shortens the height.
        skipCroppedCard = new TextureRegion(
            skipCard, 0, 0, skipCard.getRegionWidth(), skipCard.getRegionHeight() - cutSkip
        );

        wildCroppedCard = new TextureRegion(
            wildCard, 0, 0, wildCard.getRegionWidth(), wildCard.getRegionHeight() - cutWild
        );

        // back card
        backCard = cardAtlas.a("back");

        // player cards
        playerCards = new TextureRegion[10];

        // Entry names run p1 to p10 because the loop adds one to the index.
        for (int i = 0; i < 10; i++) {
            playerCards[i] = uiAtlas.a("p"+Integer.toString(i+1));
        }

        // Each plain texture is wrapped whole, so the region covers the full image; these lookups
        // fetch by type Texture and do not depend on either atlas.
        backgroundImage = new TextureRegion(assets.get("data/images/background.png", Texture.class));

        handImage = new TextureRegion(assets.get("data/images/hand.png", Texture.class));

        okImage = new TextureRegion(assets.get("data/images/ok.png", Texture.class));
        yesImage = new TextureRegion(assets.get("data/images/yes.png", Texture.class));

        trophyImage = new TextureRegion(assets.get("data/images/trophy.png", Texture.class));

        rectangleImage = new TextureRegion(assets.get("data/images/rectangle.png", Texture.class));
        rectangleAltImage = new TextureRegion(assets.get("data/images/rectangle1.png", Texture.class));

        windowImage = new TextureRegion(assets.get("data/images/window2.png", Texture.class));
        starImage = new TextureRegion(assets.get("data/images/star.png", Texture.class));

        frameImage = new TextureRegion(assets.get("data/images/frame.png", Texture.class));
        frameHighlightImage = new TextureRegion(assets.get("data/images/frameh.png", Texture.class));

        button1Image = new TextureRegion(assets.get("data/images/button1.png", Texture.class));
        button2Image = new TextureRegion(assets.get("data/images/button2.png", Texture.class));
        button3Image = new TextureRegion(assets.get("data/images/button3.png", Texture.class));
        button4Image = new TextureRegion(assets.get("data/images/button4.png", Texture.class));
        button5Image = new TextureRegion(assets.get("data/images/button5.png", Texture.class));

        settingImage = new TextureRegion(assets.get("data/images/setting.png", Texture.class));
        sortDiamondsImage = new TextureRegion(assets.get("data/images/sortd.png", Texture.class));
        sortClubsImage = new TextureRegion(assets.get("data/images/sortc.png", Texture.class));
        sortSpadesImage = new TextureRegion(assets.get("data/images/sorte.png", Texture.class));

        skipIcon = new TextureRegion(assets.get("data/images/skip.png", Texture.class));

        speedImage = new TextureRegion(assets.get("data/images/speed.png", Texture.class));

        speakerImage = new TextureRegion(assets.get("data/images/speaker.png", Texture.class));
        musicImage = new TextureRegion(assets.get("data/images/music.png", Texture.class));

        circleGreenImage = new TextureRegion(assets.get("data/images/circle_green.png", Texture.class));
        circleRedImage = new TextureRegion(assets.get("data/images/circle_red.png", Texture.class));

        glowImage = new TextureRegion(assets.get("data/images/glow.png", Texture.class));
        sparkleImage = new TextureRegion(assets.get("data/images/sparkle.png", Texture.class));
        starsImage = new TextureRegion(assets.get("data/images/stars.png", Texture.class));
    }

    /**
     * Picks the arrays and the name prefix for the colour, links the arrays to that colour's
     * fields, then fills them in place; because the fields point at the same arrays, filling after
     * the assignment still fills the fields. A colour not handled by the switch leaves suitFrames
     * null, and the loop then throws NullPointerException.
     */
    private void loadSuitFrames(CardColor color) {
        TextureRegion[] suitFrames = null;
        TextureRegion[] suitCroppedFrames = null;
        String colorString = "";

        switch (color) {
        case RED:
            suitFrames = new TextureRegion[12];
            suitCroppedFrames = new TextureRegion[12];
            colorString = "red";
            redCards = suitFrames;
            redCroppedCards = suitCroppedFrames;
            break;
        case GREEN:
            suitFrames = new TextureRegion[12];
            suitCroppedFrames = new TextureRegion[12];
            colorString = "green";
            greenCards = suitFrames;
            greenCroppedCards = suitCroppedFrames;
            break;
        case BLUE:
            suitFrames = new TextureRegion[12];
            suitCroppedFrames = new TextureRegion[12];
            colorString = "blue";
            blueCards = suitFrames;
            blueCroppedCards = suitCroppedFrames;
            break;
        case YELLOW:
            suitFrames = new TextureRegion[12];
            suitCroppedFrames = new TextureRegion[12];
            colorString = "yellow";
            yellowCards = suitFrames;
            yellowCroppedCards = suitCroppedFrames;
            break;
        }

        for (int i = 0; i < 12; i++) {
            // The name is the colour prefix plus the index plus one; for example "green" with i =
            // 6 gives "green7".
            suitFrames[i] = cardAtlas.a(colorString+Integer.toString(i+1));
            // The cut is computed per card, so regions of different sizes each lose 30% of their
            // own height.
            int cut = (int)(suitFrames[i].getRegionHeight() * 0.3f);

            suitCroppedFrames[i] =
                new TextureRegion(
                    suitFrames[i],
                    0,
                    0,
                    suitFrames[i].getRegionWidth(),
                    suitFrames[i].getRegionHeight() - cut
                );
        }
    }

    /**
     * n is zero-based, so n = 0 returns the p1 image; values outside 0 to 9 throw
     * ArrayIndexOutOfBoundsException.
     */
    public TextureRegion getPlayerCard(int n) {
        return playerCards[n];
    }

    public TextureRegion getBackground() {
        return backgroundImage;
    }

    /**
     * WILD and SKIP return their single region whatever the colour. Any other rank indexes the
     * colour's array by its ordinal, so the declaration order of CardRank must match the atlas
     * numbering: a rank with ordinal 4 in BLUE returns blueCards[4], loaded from "blue5". An
     * ordinal of 12 or more throws ArrayIndexOutOfBoundsException.
     */
    public TextureRegion getCard(CardColor color, CardRank cardRank) {
        switch(cardRank) {
        case WILD:
            return wildCard;
        case SKIP:
            return skipCard;
        default:
            TextureRegion[] colorCards = null;

            switch(color) {
            case RED:
                colorCards = redCards;
                break;
            case GREEN:
                colorCards = greenCards;
                break;
            case BLUE:
                colorCards = blueCards;
                break;
            case YELLOW:
                colorCards = yellowCards;
                break;
            }
            return colorCards[cardRank.ordinal()];
        }
    }

    /**
     * Same colour and rank mapping as getCard, but it returns the shortened regions built in
     * loadTextures and loadSuitFrames.
     */
    public TextureRegion getCroppedCard(CardColor color, CardRank cardRank) {
        switch(cardRank) {
        case WILD:
            return wildCroppedCard;
        case SKIP:
            return skipCroppedCard;
        default:
            TextureRegion[] colorCards = null;

            switch(color) {
            case RED:
                colorCards = redCroppedCards;
                break;
            case GREEN:
                colorCards = greenCroppedCards;
                break;
            case BLUE:
                colorCards = blueCroppedCards;
                break;
            case YELLOW:
                colorCards = yellowCroppedCards;
                break;
            }
            return colorCards[cardRank.ordinal()];
        }
    }

    public TextureRegion getFrame() {
        return frameImage;
    }

    public TextureRegion getFrameHighlight() {
        return frameHighlightImage;
    }

    public TextureRegion getBack() {
        return backCard;
    }

    public TextureRegion getHand() {
        return handImage;
    }

    public TextureRegion getTrophy() {
        return trophyImage;
    }

    public TextureRegion getOk() {
        return okImage;
    }

    public TextureRegion getYes() {
        return yesImage;
    }

    public TextureRegion getRectangle() {
        return rectangleImage;
    }

    public TextureRegion getRectangleAlt() {
        return rectangleAltImage;
    }

    public TextureRegion getWindow() {
        return windowImage;
    }

    public TextureRegion getStar() {
        return starImage;
    }

    public TextureRegion getButton1() {
        return button1Image;
    }

    public TextureRegion getButton2() {
        return button2Image;
    }

    public TextureRegion getButton3() {
        return button3Image;
    }

    public TextureRegion getButton4() {
        return button4Image;
    }

    public TextureRegion getButton5() {
        return button5Image;
    }

    public TextureRegion getSetting() {
        return settingImage;
    }

    public TextureRegion getSortDiamonds() {
        return sortDiamondsImage;
    }

    public TextureRegion getSortClubs() {
        return sortClubsImage;
    }

    public TextureRegion getSortSpades() {
        return sortSpadesImage;
    }

    public TextureRegion getSkipIcon() {
        return skipIcon;
    }

    public TextureRegion getMusic() {
        return musicImage;
    }

    public TextureRegion getSpeaker() {
        return speakerImage;
    }

    public TextureRegion getSpeed() {
        return speedImage;
    }

    public TextureRegion getCircleGreen() {
        return circleGreenImage;
    }

    public TextureRegion getCircleRed() {
        return circleRedImage;
    }

    public TextureRegion getGlow() {
        return glowImage;
    }

    public TextureRegion getSparkle() {
        return sparkleImage;
    }

    public TextureRegion getStars() {
        return starsImage;
    }

}
