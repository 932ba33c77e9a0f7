package com.quavevia.undeadfrontier;

import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Draws placed objects (towers, animals and decor) on the game screen, handles their
 * collect timers and bubbles, and shows their collect buttons.
 */
public class GamePlacedObjects implements GameConstants, StringConstants {

    public Game game;
    /**
     * 255 is the fully opaque alpha passed when drawing icons.
     */
    private short MAX_ALPHAVALUE = 255;

    private XCubeSprite menuUi;
    public SpriteDecoder menuUiDecoder;

    // collection timer
    private int loadingbarWidth;
    private int loadingbarHeight;
    private Rect loadingRect;
    private Rect loadingBarTextArea;

    private int collectionIconWidth;
    private int collectionIconHeight;
    private Rect collectTextArea;
    private Rect collectIconArea;

    /* Renders the Towers in the map */
    private void renderTowers(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;
        byte flip;

        obj_x = pObj.getDrawX();
        obj_y = pObj.getDrawY();

        flip = pObj.getFlip();

        Towers twrs = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());

        int currFrame = game.gManager.ui.getFrameOnIndex(twrs.getSprite(), twrs.getSprite().getDecoder().getFrameList().length - 1, 0);

        // Hyper animations on the shared last frame are cleared first so that defender animations
        // from an earlier draw are not carried into this one.
        twrs.getSprite().clearAllHyperAnim(currFrame);


        // Defenders are added only when the tower has no defender list yet. On that pass the tower
        // frame is drawn once per defender, each time with that defender's animation attached.
        if (twrs.getSprite().getHyperAnimCount(currFrame) != 0) {
            //if this is the first time of this object.. mainly loaded from saved data
            if (pObj.getDefenderList() == null) {
                game.gManager.gameDefence.addDefenders(pObj);

                Defender[] defenderList = pObj.getDefenderList();

                if (defenderList != null && pObj.getResistance() > 0) {
                    for (int i = 0; i < defenderList.length; i++) {
                        Defender d = defenderList[i];
                        twrs.getSprite().setHyperAnim(d.getCurrAnim(), currFrame);
                        twrs.getSprite().drawFrame(batch, currFrame, obj_x, obj_y, flip, (byte) 0);
                    }
                }
            }

        }

        // The && binds tighter than the ||, so this means defence mode, or UI state 7 reached from
        // last game state 3.
        if (game.gManager.ui.isDefenceMode() || game.gManager.ui.getUiState() == 7 && game.gManager.ui.getLastGameState() == 3) {

            Defender[] defenderList = pObj.getDefenderList();
            if (defenderList != null && pObj.getResistance() > 0) {
                for (Defender aDefenderList : defenderList) {
                    twrs.getSprite().setHyperAnim(aDefenderList.getCurrAnim(), currFrame);
                }
            }
        }

        // This is drawn after the defender animations are attached so that they show with the
        // tower.
        twrs.getSprite().drawFrame(batch, currFrame, obj_x, obj_y, flip, (byte) 0);

        // The tap area defaults to the object's own bounds each frame.
        setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

        // Tower Collections

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                // Collection time is in minutes, turned into milliseconds, so 5 minutes means
                // 300000 ms since the timer was stamped. Waiting only ends in game mode, and
                // clearing the tap and bar animation keeps an open timer bubble from turning
                // straight into a collect.
                if (game.getCurrentTimeInMills() - pObj.getTimer() >= twrs.getCollectionTime() * 60000 && game.gManager.ui.isGameMode()) {

                    pObj.setObjectTapped(false);
                    pObj.setAnim(null);
                    pObj.setObjectStatus((byte) 1);

                }

                break;

            // Waiting complete
            case 1:

                // A tower is collectable only at full resistance, while no tap is pending, in game
                // mode or while a temporary object is being placed.
                if (!pObj.isObjectTapped() && (game.gManager.ui.isGameMode() || game.gManager.ui.isPlaceTempObj()) && pObj.getResistance() == pObj.getMaxResistance()) {
                    // An icon of -1 means there is no collect button and the income is added at
                    // once.
                    if (pObj.getCollectionIcon() == -1) {
                        // update the collection...
                        addIncome(twrs.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 6, pObj);
                    } else {

                        // While an object is being placed the button is hidden, but the direct
                        // income path above still runs.
                        if (!game.gManager.ui.isPlaceTempObj()) {

                            pObj.setAnim(null);

                            // The tap area moves from the tower body to the collect button, so
                            // only a tap on the button starts collecting.
                            setObjTappingArea(pObj, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
                            menuUi.drawFrame(batch, 3, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, (byte) 0);
                            int textOffSetX = (int) game.fontJPDBrownOutline_23.getWidth("Collect");
                            // This centres the label over the button. With an 80 px button and 100
                            // px of text, the text starts 10 px left of the button.
                            textOffSetX = obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 - ((textOffSetX - collectionIconWidth) / 2);

                            game.fontJPDBrownOutline_23.draw(batch, "Collect", textOffSetX, obj_y - collectionIconHeight + collectTextArea.top);
                            // The icon is centred inside collectIconArea, using right and bottom
                            // as its size. With right 60 and a 40 px module, the offset is left +
                            // 10.
                            menuUi.drawModule(batch, pObj.getCollectionIcon(), obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 + collectIconArea.left + (collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2, obj_y - collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2, 0, 0, 0, (byte) 0);
                        }
                    }

                }

                break;
        }

        // The tint is reset to white so a colour set during this draw does not carry into later
        // draws of this sprite.
        twrs.getSprite().setColor(1, 1, 1);

    }

    private void renderTowersBubbles(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;
        int sptWt;
        int sptHt;
        float zoom = game.camera.zoom;
        long remainingTime = 0;

        Towers twrs = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());

        int currFrame = game.gManager.ui.getFrameOnIndex(twrs.getSprite(), twrs.getSprite().getDecoder().getFrameList().length - 1, 0);

        sptHt = (int) (twrs.getSprite().getDecoder().getFrameHeight(currFrame) / zoom);
        sptWt = (int) (twrs.getSprite().getDecoder().getFrameWidth(currFrame) / zoom);
        // World position to screen position. With drawX 500, camera x 300 and zoom 2, the result
        // is 100.
        obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / zoom);
        obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / zoom);

        // Tower Collections

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                if (pObj.isObjectTapped()) {

                    // While touch state 1 is reported, the bubble is dismissed instead of drawn.
                    if (!GameTouchEvent.isTouched((byte) 1)) {
                        remainingTime = twrs.getCollectionTime() * 60000 - (game.getCurrentTimeInMills() - pObj.getTimer());

                        if (game.gManager.ui.isDefenceMode()) {
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", false, -1);
                        } else {
                            int costVal = twrs.getValue(game.gManager.ui.getCurrentLevel(), 1, 2);
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", true, costVal);
                        }
                    } else
                        pObj.setObjectTapped(false);
                }

                break;

            // Waiting complete
            case 1:

                if (pObj.isObjectTapped()) {

                    if (game.gManager.ui.isDefenceMode()) {
                        if (!GameTouchEvent.isTouched((byte) 1)) {
                            // Once waiting is over, this value is zero or negative.
                            remainingTime = twrs.getCollectionTime() * 60000 - (game.getCurrentTimeInMills() - pObj.getTimer());
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", false, -1);
                        } else
                            pObj.setObjectTapped(false);

                    } else {
                        // A zombified tower cannot be collected and shows a timer at zero instead.
                        if (!pObj.isZombified()) {
                            if (pObj.getAnim() == null) {
                                // The loading-bar animation is created once per collect and kept
                                // on the object across frames.
                                pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
                            }

                            pObj.getAnim().setPosX(obj_x + sptWt / 2 - loadingbarWidth / 2);
                            pObj.getAnim().setPosY(obj_y - loadingbarHeight);

                            pObj.getAnim().drawAnim(batch);

                            // The fill grows with the animation frame. At frame 12 of 24 with a
                            // bar width of 200, it is 100 px wide.
                            if (pObj.getAnim().getAnimationState() == 2) {
                                menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 0f, 0f, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);

                                game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x + loadingBarTextArea.left + sptWt / 2 - loadingbarWidth / 2, obj_y + loadingBarTextArea.top - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
                            }

                            // State 0 means the bar has finished. The tap and the animation are
                            // cleared before adding the collection so it is paid only once.
                            if (pObj.getAnim().getAnimationState() == 0) {
                                pObj.setObjectTapped(false);
                                pObj.setAnim(null);
                                addCollections(pObj, twrs.getValueArray(game.gManager.ui.getCurrentLevel()));

                            }
                        } else {

                            if (!GameTouchEvent.isTouched((byte) 1)) {
                                renderTimer(batch, 0, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", false, -1);
                            } else
                                pObj.setObjectTapped(false);
                        }

                    }
                }

                break;
        }

    }

    /* Renders the Animals in the map */
    private void renderAnimals(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;

        obj_x = pObj.getDrawX();
        obj_y = pObj.getDrawY();

        Animals ani = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());

        // The first animation
        if (pObj.getAnimalAnim() == null) {
            // The animal animation is built once, plays a single loop, and stays visible on its
            // last frame after stopping.
            pObj.setAnimalAnim(new XCubeAnimation(ani.getAnim().getXCubeSprite()));
            pObj.getAnimalAnim().setAnimID(1);
            pObj.getAnimalAnim().setLoopCount(1);
            pObj.getAnimalAnim().setVisibileAfterStop(true);

            // The flip uses the first entry of the sprite's frame list.
            if (pObj.getFlip() == 1)
                pObj.getAnimalAnim().setFlip((byte) 1, ani.getSprite().getDecoder().getFrameList()[0][0]);
        }

        if (pObj.getAnimalAnim().getAnimationState() == 0) {
            // A timer of 0 means the stop has not been stamped yet. It is set on the first frame
            // that finds the animation stopped.
            if (pObj.getAnimalTimer() == 0)
                pObj.setAnimalTimer(game.getCurrentTimeInMills());

            // replay the animation one second after it stopped
            if (game.getCurrentTimeInMills() - pObj.getAnimalTimer() >= 1000L) {
                pObj.getAnimalAnim().setLoopCount(1);
                pObj.getAnimalAnim().setAnimationState((byte) 1);
                // This zeroes the timer so the next stop is stamped afresh.
                pObj.setAnimalTimer(0);
            }
        }

        pObj.getAnimalAnim().setPosX(obj_x);
        pObj.getAnimalAnim().setPosY(obj_y);

        pObj.getAnimalAnim().drawAnim(batch);

        setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                if (game.getCurrentTimeInMills() - pObj.getTimer() >= ani.getCollectionTime() * 60000 && game.gManager.ui.isGameMode()) {

                    pObj.setObjectTapped(false);
                    pObj.setAnim(null);
                    pObj.setObjectStatus((byte) 1);

                }

                break;

            // Waiting complete
            case 1:

                // Unlike towers, animals need no resistance check and are never collected while an
                // object is being placed.
                if (!pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {

                    if (pObj.getCollectionIcon() == -1) {
                        // update the collection...
                        addIncome(ani.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 6, pObj);

                    } else {

                        pObj.setAnim(null);

                        setObjTappingArea(pObj, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
                        menuUi.drawFrame(batch, 3, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, (byte) 0);
                        int textOffSetX = (int) game.fontJPDBrownOutline_23.getWidth("Collect");
                        textOffSetX = obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 - ((textOffSetX - collectionIconWidth) / 2);

                        game.fontJPDBrownOutline_23.draw(batch, "Collect", textOffSetX, obj_y - collectionIconHeight + collectTextArea.top);
                        // The icon is drawn from the animal's group and item index, but it is
                        // centred using the size of the collection icon module.
                        renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 + collectIconArea.left + (collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2, obj_y - collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2, collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
                    }
                }

                break;
        }

    }

    private void renderAnimalsBubbles(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;
        int sptWt;
        int sptHt;
        float zoom = game.camera.zoom;
        long remainingTime = 0;

        Animals ani = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());

        // Animals and decor pick their frame from construction status minus one, while towers
        // always use the last frame.
        int currFrame = game.gManager.ui.getFrameOnIndex(ani.getSprite(), pObj.getConstructionStatus() - 1, 0);

        sptHt = (int) (ani.getSprite().getDecoder().getFrameHeight(currFrame) / zoom);
        sptWt = (int) (ani.getSprite().getDecoder().getFrameWidth(currFrame) / zoom);
        obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / zoom);
        obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / zoom);

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                if (pObj.isObjectTapped()) {

                    if (!GameTouchEvent.isTouched((byte) 1)) {
                        remainingTime = ani.getCollectionTime() * 60000 - (game.getCurrentTimeInMills() - pObj.getTimer());
                        int costVal = ani.getValue(game.gManager.ui.getCurrentLevel(), 1, 2);
                        // A cost is shown in the bubble only when it is positive.
                        if (costVal > 0) {
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, ani.getLabel(), "Collect in ~", true, costVal);
                        } else {
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, ani.getLabel(), "Collect in ~", false, -1);
                        }
                    } else
                        pObj.setObjectTapped(false);

                }

                break;

            // Waiting complete
            case 1:

                if (pObj.isObjectTapped()) {

                    if (pObj.getAnim() == null) {
                        pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
                    }

                    pObj.getAnim().setPosX(obj_x + sptWt / 2 - loadingbarWidth / 2);
                    pObj.getAnim().setPosY(obj_y - loadingbarHeight);

                    pObj.getAnim().drawAnim(batch);

                    if (pObj.getAnim().getAnimationState() == 2) {
                        menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 0f, 0f, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);

                        game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x + loadingBarTextArea.left + sptWt / 2 - loadingbarWidth / 2, obj_y + loadingBarTextArea.top - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
                    }

                    if (pObj.getAnim().getAnimationState() == 0) {
                        pObj.setObjectTapped(false);
                        pObj.setAnim(null);
                        addCollections(pObj, ani.getValueArray(game.gManager.ui.getCurrentLevel()));
                    }
                }

                break;
        }
    }

    /* Renders the decor in the map */
    private void renderDecors(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;

        byte flip;

        obj_x = pObj.getDrawX();
        obj_y = pObj.getDrawY();

        flip = pObj.getFlip();

        Decor dec = game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(), pObj.getEntityItemIndex());

        int currFrame = game.gManager.ui.getFrameOnIndex(dec.getSprite(), pObj.getConstructionStatus() - 1, 0);

        dec.getSprite().drawFrame(batch, currFrame, obj_x, obj_y, flip, (byte) 0);
        setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
    }
}
