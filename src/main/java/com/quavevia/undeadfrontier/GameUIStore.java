/*
 * Runs the in-game store screen: a scrollable column of category icons and a scrollable two-column
 * list of the chosen category's items, with touches turned into scrolling, category changes,
 * purchases or the start of placing an object. render must run before touches are handled, because
 * the drawing methods rebuild the icon, arrow and item touch regions that updateInput tests. Those
 * regions hold layout coordinates and are divided by the layout-to-screen ratio before comparison.
 * Icon frames, category groups, titles and icon regions are parallel arrays sharing indices. Each
 * list keeps a non-positive scroll offset that is clamped after every change.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.FreeGems;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.MasterValues;
import com.quavevia.undeadfrontier.gameelements.Purchases;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Implements GameConstants and StringConstants only, so supportedResol and STR_ENTITY_ICON_TEXT,
 * used unqualified below, come from one of those interfaces.
 */
public class GameUIStore implements GameConstants, StringConstants {
    int boxMinPosition;
    /**
     * Hit regions of the item cards in layout coordinates, with the item scroll offset already
     * included. renderEntityElements allocates a new array on every draw, and entitySelection sets
     * it to null after testing one touch, so each render allows at most one item hit test.
     */
    public TouchRegion[] entityElementsTouch;
    /**
     * Height of one icon row plus its gap. Only the arrow branch of updateInput sets it, so it is
     * 0 until the first event of that kind arrives.
     */
    private int frameHeight;
    /**
     * Lower scroll limit of the icon column, as a positive distance, set by the arrow branch of
     * updateInput. The drag branch computes its own local value with the same name.
     */
    private float minPosition;
    /**
     * Store-sheet frame ids drawn as category icons, one per row. Index i here matches index i in
     * objGroupingArray, entityIconsNamesArray and entityIconsTouch. The leading entry is the one
     * that updateEntityIconsArrays adds or removes, and it also reads that entry to tell which
     * form the list is in.
     */
    public int[] entityIconsArray = {54, 10, 12, 42, 13, 9, 14, 34, 53};

    /**
     * Category group for each icon row. getSelectedFrame returns it. renderEntity switches on it,
     * and isEntityObjectAvailable and checkEntitySelection receive it as the category.
     */
    public byte[] objGroupingArray = {14, 0, 2, 6, 1, 5, 4, 10, 12};
    /**
     * Titles drawn on each icon row, in the same order as the two arrays above. All three arrays
     * change length together.
     */
    private String[] entityIconsNamesArray = {"Free Gems", "Houses", "Business", "Community", "Decor", "Animals",
            "Trees", "Purchases", "Towers"};

    public int eIconsFrameWt = 0, eIconsFrameHt = 0, eElementsFrameWt = 0, eElementsFrameHt = 0,
            totalElementsSpace = 0;
    /**
     * Category whose items are listed. It starts at 14, the group of the leading icon.
     * updateEntityIconsArrays replaces it with the new first group whenever the list changes
     * shape.
     */
    public short selectedEntityIcon = 14;
    /**
     * Row of the icon that renderEntityIcons highlights with frame 3 and white text.
     * getSelectedFrame updates it.
     */
    private int entityIconIndex = 0;
    /**
     * Item index picked in the current category. It stays -1 until entitySelection accepts a
     * touch, and checkEntitySelection reads it as the element to buy or place.
     */
    private short selectedEntityElement = -1;

    private int frameWt = 0, frameHt = 0;
    /**
     * One region per icon row, reallocated whenever the icon list changes length. Its entries stay
     * null until renderEntityIcons fills them.
     */
    public TouchRegion[] entityIconsTouch = new TouchRegion[entityIconsArray.length];
    /**
     * Four tab regions, filled once by initializeTabsTouch in the constructor.
     */
    private TouchRegion[] tabsTouch = new TouchRegion[4];
    /**
     * Regions of the two scroll arrows. renderArrows refills both on every draw: index 0 at the y
     * of hyperframe 2 and index 1 one frame-2 height lower.
     */
    private TouchRegion[] arrowsTouch = new TouchRegion[2];
    /**
     * Fractional count of icon rows taken as visible. The arrow scroll limit is (icon count − 4.6)
     * row heights; with nine icons that is 4.4 rows.
     */
    private final float ENTITY_ICON_DISPLAY_CNT = 4.6f;
    private int downY = 0;
    /**
     * Frame ids currently drawn for the two arrows. updateInput switches index 0 between 16 and
     * 39, and index 1 between 40 and 15, as the icon list reaches or leaves a scroll limit. Only
     * 16 and 40 respond to taps, so an arrow drawn with its other frame does nothing.
     */
    private final int[] arrows = new int[]{16, 15};
    /**
     * Result of the last getSelectedFrame call in the event-0 branch: a category group, or -1 when
     * no icon was hit. Game state 5 overrides it with 0.
     */
    public byte selectedFrameIcon = 0;
    /**
     * Operation codes accepted by updateEntityIconsArrays.
     */
    private final byte REMOVE_FREE_GEMS_FROM_LIST = 0, ADD_FREE_GEMS_TO_LIST = 1;
    /**
     * Set by checkEntitySelection when the first business item redirects the store to the crops
     * list. During that same call it keeps the pick from being treated as a crop replacement.
     */
    public boolean newCropFromBusiness = false;
    private Game game;
    /**
     * Store origin. Both coordinates are 0, so every position derived from them equals the
     * decoder's own offset.
     */
    private int uiStoreX;
    private int uiStoreY;
    /**
     * Position of the back control, from hyperframe 1 of frame 8. updateInput divides it by the
     * screen scale before comparing it with a touch.
     */
    private int uiStoreBackX;
    private int uiStoreCloseY;
    /**
     * Position of the announcements control, from module 1 of frame 71. updateInput compares it
     * with touches without any scaling.
     */
    private int uiAnnoX;
    private int uiAnnoY;
    /**
     * Vertical gap between icon rows. It is used when drawing rows, when sizing one arrow step and
     * when computing the drag scroll limit.
     */
    private int padding = 17;
    /**
     * Scroll offset of the icon column, added to the first row's y when drawing. After each drag
     * or arrow tap it is clamped to between minus the scroll limit and 0.
     */
    public float entityIconPadding = 0;
    /**
     * Scroll offset of the item list, added to the first row's y. scrollVerticalStore keeps it
     * between minus that list's limit and 0, and getSelectedFrame resets it to 0 when another icon
     * is tapped.
     */
    public int entityElementPadding = 0, contactUsMessagePadding = 0;

    /**
     * Caches the fixed control positions from the store decoder and builds the tab regions.
     * game.store and its decoder are used immediately, so both must exist before this object is
     * built.
     */
    public GameUIStore(Game game) {
        this.game = game;
        uiStoreX = 0;
        uiStoreY = 0;
        uiStoreBackX = uiStoreX + game.store.getDecoder().getHyperFrameX(8, 1);
        uiStoreCloseY = uiStoreY + game.store.getDecoder().getHyperFrameY(8, 1);
        uiAnnoX = uiStoreX + game.store.getDecoder().getFrameModuleX(71, 1);
        uiAnnoY = uiStoreY + game.store.getDecoder().getFrameModuleY(71, 1);
        initializeTabsTouch();
    }

    /**
     * Builds the four tab regions from hyperframe indices 1 to 4 of frame 21 inside frame 1; i + 1
     * maps region 0 to index 1. Every region gets the full size of frame 21.
     */
    private void initializeTabsTouch() {
        for (int i = 0; i < tabsTouch.length; i++) {
            tabsTouch[i] = new TouchRegion(
                    game.store.getDecoder().getHyperFrameX(21, 1, i + 1),
                    game.store.getDecoder().getHyperFrameY(21, 1, i + 1),
                    game.store.getDecoder().getFrameWidth(21),
                    game.store.getDecoder().getFrameHeight(21));
        }
    }

    public short getEntityElement() {
        return selectedEntityElement;
    }

    public short getEntityIcon() {
        return selectedEntityIcon;
    }

    /**
     * Changes only the listed category. The item scroll offset and the highlighted icon row are
     * left as they are.
     */
    public void setEntityIcon(short entityIcon) {
        this.selectedEntityIcon = entityIcon;
    }

    public int getEntityIconIndex() {
        return entityIconIndex;
    }

    public void setEntityIconIndex(int entityIconIndex) {
        this.entityIconIndex = entityIconIndex;
    }

    public int getEntityElementPadding() {
        return this.entityElementPadding;
    }

    /**
     * Stores the value with no clamping; scrollVerticalStore applies the limits, and only when
     * dragging.
     */
    public void setEntityElementPadding(int padding) {
        this.entityElementPadding = padding;
    }

    public float getEntityIconPadding() {
        return this.entityIconPadding;
    }

    /**
     * Stores the value unclamped. The arrow branch of updateInput calls this and then clamps the
     * field straight afterwards.
     */
    public void setEntityIconPadding(float entityIconPadding) {
        this.entityIconPadding = entityIconPadding;
    }

    /**
     * Row step from the most recent arrow event, or 0 if none has occurred yet.
     */
    public int getFrameHeight() {
        return this.frameHeight;
    }


    /**
     * Handles one touch event by its code. Code 2 scrolls one of the lists, code 0 resolves a tap
     * on an icon, a control or an item, and code 1 handles the scroll arrows. ui_pre_evt is the
     * previous event, and the drag distance comes from its y. Touch regions hold layout values, so
     * each branch divides them by the ratio of the first supported resolution to the screen size
     * before comparing with the touch point.
     */
    public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {
        int upX, upY;
        switch (evt.getEvent()) {
            case 2:
                // dragging scrolls either the element list or the icon list
                int x = evt.getX();
                int y = evt.getY();

                // No scrolling happens before the tutorial is complete or while the show-me
                // overlay is shown.
                if (game.gManager.tutorial.isTutorialComplete() &&
                        !game.gManager.ui.uiQManger.isShowMe()) {
                    // Layout size over screen size. With a layout width of 800 on a 1600-pixel
                    // screen the ratio is 0.5, and a layout x of 100 becomes 200 screen pixels
                    // after division.
                    float storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
                    float storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
                    // These module rectangles use right and bottom as a width and a height, since
                    // the tests below add them to left and top. Each rectangle is converted to
                    // screen units before the hit test.
                    Rect entityElementsRect = game.store.getDecoder().getFrameModule(-2, 1);
                    entityElementsRect.left = (int) (entityElementsRect.left / storeScaleRatioX);
                    entityElementsRect.right = (int) (entityElementsRect.right / storeScaleRatioX);
                    entityElementsRect.top = (int) (entityElementsRect.top / storeScaleRatioY);
                    entityElementsRect.bottom = (int) (entityElementsRect.bottom / storeScaleRatioY);
                    // Module -3 is the right-hand item column, the one renderEntityElements uses
                    // for odd items. The item area runs from the left column's left edge to the
                    // right column's right edge, and its height comes from module -2.
                    Rect entityElementsRect1 = game.store.getDecoder().getFrameModule(-3, 1);
                    entityElementsRect1.left = (int) (entityElementsRect1.left / storeScaleRatioX);
                    entityElementsRect1.right = (int) (entityElementsRect1.right / storeScaleRatioX);
                    entityElementsRect1.top = (int) (entityElementsRect1.top / storeScaleRatioY);
                    entityElementsRect1.bottom = (int) (entityElementsRect1.bottom / storeScaleRatioY);
                    Rect entityIconsRect = game.store.getDecoder().getFrameModule(-1, 1);
                    entityIconsRect.left = (int) (entityIconsRect.left / storeScaleRatioX);
                    entityIconsRect.right = (int) (entityIconsRect.right / storeScaleRatioX);
                    entityIconsRect.top = (int) (entityIconsRect.top / storeScaleRatioY);
                    entityIconsRect.bottom = (int) (entityIconsRect.bottom / storeScaleRatioY);

                    // The item area is tested first, so a point lying in both areas scrolls the
                    // item list.
                    if (x > uiStoreX + entityElementsRect.left && x <
                            (uiStoreX + entityElementsRect1.left + entityElementsRect1.right) &&
                            y > uiStoreY + entityElementsRect.top && y <
                            uiStoreY + entityElementsRect.top + entityElementsRect.bottom) {
                        scrollVerticalStore(evt, ui_pre_evt);
                    } else if (x > uiStoreX + entityIconsRect.left && x <
                            uiStoreX + entityIconsRect.left + entityIconsRect.right &&
                            y > uiStoreY + entityIconsRect.top && y <
                            uiStoreY + entityIconsRect.top + entityIconsRect.bottom) {
                        int entityIconY1 = evt.getY();
                        int entityIconY2 = ui_pre_evt.getY();
                        // Each pixel the finger moves shifts the list by two pixels.
                        float time = (float) 2;
                        int rows = entityIconsArray.length;
                        int boxFrameHeight = game.store.getDecoder().getFrameHeight(3);
                        // Scroll limit: the height of all rows and gaps, minus the unscaled panel
                        // height, plus 10. With nine rows 60 high, a gap of 17 and a panel 400
                        // high: 9×60 + 8×17 = 676, and 676 − 400 + 10 = 286, so the offset stays
                        // within −286 to 0.
                        int minPosition = (rows * (boxFrameHeight) + (rows - 1) * padding) -
                                game.store.getDecoder().getFrameModule(-1, 1).bottom + 10;

                        this.entityIconPadding += (entityIconY1 - entityIconY2) * time;

                        // At the top limit the offset is pinned to 0 and arrow 1 shows frame 15,
                        // which ignores taps. Anywhere else arrow 1 shows its active frame 40.
                        if (this.entityIconPadding >= 0) {
                            this.entityIconPadding = 0;
                            this.arrows[1] = 15;
                        } else {
                            this.arrows[1] = 40;
                        }
                        // At the bottom limit the offset is pinned. arrows[0] then changes to 39
                        // only when frameHeight is positive, which requires an earlier arrow
                        // event; otherwise it keeps its current frame.
                        if (this.entityIconPadding < -minPosition) {
                            this.entityIconPadding = -minPosition;
                            if (this.entityIconPadding < -minPosition + frameHeight) {
                                this.arrows[0] = 39;
                            }
                        } else {
                            this.arrows[0] = 16;
                        }
                    }
                }
                break;
            case 0:
                upX = evt.getX();
                upY = evt.getY();
                // getSelectedFrame returns the category group of the icon touched, or -1. On a hit
                // it has already reset the item scroll, updated the highlight row and called
                // updateObjectLock with the row index.
                selectedFrameIcon = getSelectedFrame(evt);
                // In game state 5 the result becomes group 0, whatever was touched.
                if (game.getState() == 5) {
                    selectedFrameIcon = 0;
                }
                // updateObjectLock receives the group value here, including -1 on a miss.
                game.gManager.ui.updateObjectLock(selectedFrameIcon);
                // A miss (-1) leaves the listed category unchanged.
                if (selectedFrameIcon >= 0 && selectedFrameIcon <= 14) {
                    this.selectedEntityIcon = selectedFrameIcon;
                }
                // Back control: the layout rectangle at uiStoreBackX/uiStoreCloseY, sized as frame
                // 8 and scaled to screen units. A hit closes the show-me overlay and returns to
                // getLastGameState(), but only after the tutorial is complete.
                float storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
                float storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
                float wid = (uiStoreBackX + game.store.getDecoder().getFrameWidth(8)) / storeScaleRatioX;
                if (game.gManager.tutorial.isTutorialComplete() &&
                        upX > uiStoreBackX / storeScaleRatioX && upX <
                        wid && upY > uiStoreCloseY / storeScaleRatioY &&
                        upY < (uiStoreCloseY + game.store.getDecoder().getFrameHeight(8)) / storeScaleRatioY) {
                    GameUIQuest.enableShowMe(false);
                    game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
                } else if (game.gManager.tutorial.isTutorialLevelComplete() && upX > uiAnnoX &&
                        upX < uiAnnoX + game.store.getDecoder().getFrameWidth(8) &&
                        upY > uiAnnoY &&
                        upY < uiAnnoY + game.store.getDecoder().getFrameHeight(8)) {
                    // Announcements control: the same frame 8 size at uiAnnoX/uiAnnoY, compared
                    // unscaled, and active once the tutorial level is complete.
                    GameUIQuest.enableShowMe(false);
                    game.gManager.ui.setUiState(GameUI.UI_STATE_ANNOUNCEMENTS);
                } else {
                    // Any other tap may land on an item. Passing uiStoreY as startPos makes
                    // entitySelection use the store panel and screen scaling. The show-me overlay
                    // then receives the same event.
                    entitySelection(evt, ui_pre_evt, uiStoreY);
                    if (game.gManager.ui.uiQManger.isShowMe()) {
                        game.gManager.ui.uiQManger.showme.updateInput(evt);
                    }
                }
                break;
            case 1:
                // tapping the arrows scrolls the icon list by one icon
                int downX = evt.getX();
                int downY = evt.getY();

                // One arrow step is an icon row plus its gap. A frame 3 height of 60 gives 77, and
                // with nine icons the limit is 77 × (9 − 4.6) = 338.8.
                frameHeight = game.store.getDecoder().getFrameHeight(3) + padding;
                minPosition = (frameHeight * (entityIconsArray.length - ENTITY_ICON_DISPLAY_CNT));
                storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
                storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
                // Arrow taps are ignored while the show-me overlay is shown.
                if (!game.gManager.ui.uiQManger.isShowMe()) {
                    if (arrowsTouch != null) {
                        for (int i = 0; i < arrowsTouch.length; i++) {
                            // Only an arrow showing an active frame reacts: 16 moves the list one
                            // row towards its end and 40 moves it one row back. Frames 39 and 15
                            // match neither test.
                            int arrow = arrows[i];
                            if (arrow == 16) {
                                if (downX > arrowsTouch[i].getX() / storeScaleRatioX &&
                                        downX < (arrowsTouch[i].getX() + arrowsTouch[i].getWidth()) / storeScaleRatioX
                                        && downY > arrowsTouch[i].getY() / storeScaleRatioY
                                        && downY < (arrowsTouch[i].getY() + arrowsTouch[i].getHeight()) / storeScaleRatioY) {
                                    this.setEntityIconPadding(this.getEntityIconPadding() - frameHeight);
                                }
                            }

                            if (arrow == 40) {
                                if (downX > arrowsTouch[i].getX() / storeScaleRatioX &&
                                        downX < (arrowsTouch[i].getX() + arrowsTouch[i].getWidth()) / storeScaleRatioX
                                        && downY > arrowsTouch[i].getY() / storeScaleRatioY
                                        && downY < (arrowsTouch[i].getY() + arrowsTouch[i].getHeight()) / storeScaleRatioY) {
                                    this.setEntityIconPadding(this.getEntityIconPadding() + frameHeight);
                                }
                            }
                        }

                        // Same clamping and arrow-frame update as the drag branch, except that
                        // arrows[0] always switches to 39 when the lower limit is reached, because
                        // frameHeight has just been set.
                        if (this.entityIconPadding >= 0) {
                            this.entityIconPadding = 0;
                            this.arrows[1] = 15;
                        } else {
                            this.arrows[1] = 40;
                        }

                        if (this.entityIconPadding < -minPosition) {
                            this.entityIconPadding = -minPosition;
                            this.arrows[0] = 39;
                        } else {
                            this.arrows[0] = 16;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Scrolls the item list by twice the vertical distance between the two events. The offset
     * never goes above 0 and never goes below minus the list's overflow. Lists with fewer than
     * four items never scroll.
     */
    public void scrollVerticalStore(GameTouchEvent present_event, GameTouchEvent previous_event) {
        int boxFrameHeight;
        int itemCnt = game.gManager.ui.getEntityElementCount(getEntityIcon());
        if (itemCnt >= 4) {
            int y1 = present_event.getY();
            int y2 = previous_event.getY();
            float time = 2;
            // Categories 10 and 14 draw their cards with frame 46 and all others with frame 18,
            // the same choice renderEntityElements makes, so the row height matches what is drawn.
            if (getEntityIcon() == 10 || getEntityIcon() == 14) {
                boxFrameHeight = game.store.getDecoder().getFrameHeight(46);
            } else {
                boxFrameHeight = game.store.getDecoder().getFrameHeight(18);
            }

            // Two items per row, rounded up: 7 items give 3 + 1 = 4 rows.
            int rows = itemCnt / 2 + itemCnt % 2;
            int boxMinPosition;
            // Category 3 takes the visible height from module -21 of frame 44; all others take it
            // from module -2 of frame 1. Rows are 20 apart. With 4 rows 150 high and a panel 500
            // high: 4×150 + 3×20 − 500 + 10 = 170, so the offset stays within −170 to 0.
            if (getEntityIcon() == 3) {
                boxMinPosition = (rows * boxFrameHeight + (rows - 1) * 20) - game.store.getDecoder().getFrameModule(-21, 44).bottom + 10;
            } else {
                boxMinPosition = (rows * boxFrameHeight + (rows - 1) * 20) - game.store.getDecoder().getFrameModule(-2, 1).bottom + 10;
            }
            // The product is a whole number, since the y difference is an int and the factor is 2,
            // so storing it in the int field loses nothing.
            this.entityElementPadding += (y1 - y2) * time;

            if (this.entityElementPadding >= 0) {
                this.entityElementPadding = 0;
            }
            // When all rows fit the limit is negative; Math.max turns it into 0 and the list stays
            // at its start.
            if (this.entityElementPadding < -Math.max(boxMinPosition, 0)) {
                this.entityElementPadding = -Math.max(boxMinPosition, 0);
            }
        }
    }

    /**
     * Tests a touch against the item cards. On a hit it checks availability and then buys or
     * places the item. When startPos equals uiStoreY, the band comes from module -2 of frame 1 and
     * the regions are scaled to the screen. Any other startPos uses module -20 of frame 44
     * unscaled, and startPos is added to the panel top.
     */
    public void entitySelection(GameTouchEvent present_event, GameTouchEvent previous_event, int startPos) {

        int x = present_event.getX();
        int y = present_event.getY();
        int frameBackground = 44;
        int heightLimit = -20;
        float storeScaleRatioX = 1;
        float storeScaleRatioY = 1;
        if (startPos == uiStoreY) {

            frameBackground = 1;
            heightLimit = -2;
            storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
            storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
        }
        // The vertical band runs from the panel top to the top plus the module's bottom, which
        // acts as a height.
        float stPos = (game.store.getDecoder().getFrameModule(heightLimit, frameBackground).top + startPos) / storeScaleRatioY;
        float endPos = game.store.getDecoder().getFrameModule(heightLimit, frameBackground).bottom / storeScaleRatioY;

        // Touches outside the band do nothing. So do touches when no regions exist since the last
        // render.
        if (y >= stPos && y <= stPos + endPos && entityElementsTouch != null) {

            // The first card hit ends the loop, whether or not its item turns out to be available.
            for (short i = 0; i < entityElementsTouch.length; i++) {
                float objX = entityElementsTouch[i].getX() / storeScaleRatioX;
                float objY = entityElementsTouch[i].getY() / storeScaleRatioY;
                float objWidth = entityElementsTouch[i].getWidth() / storeScaleRatioX;
                float objHeight = entityElementsTouch[i].getHeight() / storeScaleRatioY;

                if ((x > objX) &&
                        (x < objX + objWidth) &&
                        (y > objY) &&
                        (y < objY + objHeight)) {

                    short tempIndex = i;
                    // isEntityObjectAvailable may show an alert or set placement fields as side
                    // effects, even when it returns false.
                    boolean isObjValid = isEntityObjectAvailable(selectedEntityIcon, tempIndex);
                    if (isObjValid) {
                        GameUIQuest.enableShowMe(false);
                        selectedEntityElement = tempIndex;
                        // In game state 5 the element is recorded, but nothing is bought or
                        // placed.
                        if (game.getState() != 5) {
                            checkEntitySelection(present_event, previous_event);
                        }
                    }
                    break;
                }
            }
            // Runs after any touch inside the band, hit or not. A second touch before the next
            // render is therefore ignored, until renderEntityElements rebuilds the array.
            entityElementsTouch = null;
        }
    }

    /**
     * Decides whether an item may be picked and raises an alert when it may not. Only groups 0 to
     * 12, other than 10, are checked; every other group returns true. A locked item below its map
     * limit is stored as a locked temp object and accepted. An item at its map limit, or one whose
     * price validations rejects, is refused. Everything else is accepted.
     */
    private boolean isEntityObjectAvailable(int categoryGroup, int Itemindex) {
        if (categoryGroup >= 0 && categoryGroup <= 12
                && categoryGroup != 10 && categoryGroup != 14) {

            int currentLevel = game.gManager.ui.getCurrentLevel();
            // Both placement fields are cleared on every checked call, so a locked object or new
            // crop from an earlier pick does not carry over.
            game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = null;
            game.gManager.gameSocial.gamePlaceNEditObj.newCrop = null;

            GameElements obj = game.gManager.ui.getEntityObj(categoryGroup, Itemindex);
            // Locked houses skip the population check and go straight to the lock handling below.
            if (categoryGroup == 0 && !obj.isLocked()) {
                // a new house must still fit within the population limit
                int currentPopulation = 0;
                // Adds up the population of every displayed object of type 0 in group 0, looking
                // each house up by its visibility flag and item index. Placed houses of 10 and 20
                // make 30; with a limit of 35, a candidate house of 8 gives 38, which is refused
                // with dialogue 4.
                for (int i = 0; i < game.gLoading.giSessionDecoder.getDiplayObj().size(); i++) {
                    if (game.gLoading.giSessionDecoder.getDiplayObj().get(i).getType() == 0) {
                        PlacableObject houseObj = game.gLoading.giSessionDecoder.getDiplayObj().get(
                                i).getObj();
                        if (houseObj.getEntityGroupIndex() == 0) {
                            House house = game.gLoading.giDecoder.instance().getHouseObj(houseObj.isVisible(), houseObj.getEntityItemIndex());
                            currentPopulation += house.getPopulation();
                        }
                    }
                }
                House house = game.gLoading.giDecoder.instance().getHouseObj(true, Itemindex);
                if (house.getPopulation() + currentPopulation > game.gLoading.gScoreDecoder.getScore().getPopulationLimit()) {
                    game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
                    game.gManager.ui.uiAlert.setCurrentDialogue((byte) 4);
                    return false;
                }
            }

            // The locked case is tested first, so a locked item below its map limit is accepted
            // without the price check. The stored PlacableObject later sends checkEntitySelection
            // down its locked branch instead of placing.
            if (obj.isLocked() && !obj.isMaxObjPlacedOnMap()) {
                game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = new PlacableObject((byte) categoryGroup, Itemindex);
                return true;
            } else if (obj.isMaxObjPlacedOnMap()) {
                // Any item already at its map limit is refused with dialogue 14.
                game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
                game.gManager.ui.uiAlert.setCurrentDialogue((byte) 14);
                return false;
            } else if (obj.isObjPresent()) {
                // Gold and gem prices at the current level. A true result from validations means
                // the pick is refused.
                int objGold = obj.getValue(currentLevel, 0, 1);
                int objGems = obj.getValue(currentLevel, 0, 2);
                if (game.gManager.ui.validations(objGold, objGems)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns the category group of the icon under the touch, or -1. It only looks in the store UI
     * state, when the last state was not defence, after the tutorial, and when the touch lies
     * inside the icon panel.
     */
    public byte getSelectedFrame(GameTouchEvent evt) {
        byte selected = -1;
        int x = evt.getX();
        int y = evt.getY();
        // Same layout-to-screen conversion as updateInput; the panel rectangle uses right and
        // bottom as width and height.
        float storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
        float storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
        Rect iconsRect = game.store.getDecoder().getFrameModule(-1, 1);
        iconsRect.left = (int) (iconsRect.left / storeScaleRatioX);
        iconsRect.right = (int) (iconsRect.right / storeScaleRatioX);
        iconsRect.top = (int) (iconsRect.top / storeScaleRatioY);
        iconsRect.bottom = (int) (iconsRect.bottom / storeScaleRatioY);

        if (game.gManager.ui.getUiState() == GameUI.UI_STATE_STORE && game.gManager.ui.getLastGameState() != GameUI.UI_STATE_DEFENCE
                && game.gManager.tutorial.isTutorialComplete() &&
                x > uiStoreX + iconsRect.left && x < uiStoreX + iconsRect.left + iconsRect.right
                && y > uiStoreY + iconsRect.top && y < uiStoreY + iconsRect.top + iconsRect.bottom) {

            // Icon regions already include the icon scroll offset, because renderEntityIcons
            // builds them at the scrolled positions.
            for (int i = 0; i < entityIconsTouch.length; i++) {
                float objX = entityIconsTouch[i].getX() / storeScaleRatioX;
                float objY = entityIconsTouch[i].getY() / storeScaleRatioY;
                float objWidth = entityIconsTouch[i].getWidth() / storeScaleRatioX;
                float objHeight = entityIconsTouch[i].getHeight() / storeScaleRatioY;

                if ((x > objX) &&
                        (x < objX + objWidth)
                        && (y > objY) &&
                        (y < objY + objHeight)) {
                    // Choosing a category starts its item list at the top again.
                    entityElementPadding = 0;
                    setEntityIconIndex(i);
                    game.gManager.ui.updateObjectLock(i);
                    // The row index goes to setEntityIconIndex and updateObjectLock, while the
                    // caller receives the category group from objGroupingArray.
                    return objGroupingArray[i];
                }

            }
        }
        return selected;
    }

    /**
     * Acts on the element picked in the current category. It has four outcomes: redirecting the
     * first business item to crops, swapping a pending crop for the picked one, starting a
     * purchase or free-gems offer, or handing the pick to normal placement. It runs only after
     * isEntityObjectAvailable has accepted the pick.
     */
    public void checkEntitySelection(GameTouchEvent evt, GameTouchEvent prev_evt) {
        this.newCropFromBusiness = false;

        // the first business element opens the crops list
        if (getEntityIcon() == 2 && selectedEntityElement == 0) {
            // The redirect also skips the crop replacement below. With element 0 still selected,
            // the call ends in placeObject for crop 0, unless a locked temp object exists.
            setEntityIcon((short) 3);
            game.gManager.ui.setPreviouseEntityState(2);
            this.newCropFromBusiness = true;
        }

        //**CHECK FOR REPEAT PLACEMENT OF OBJECT**//
        if (getEntityIcon() == 5 || getEntityIcon() == 1
                || getEntityIcon() == 3 || getEntityIcon() == 4) {
            // The flag is written on every call, so it always reflects the category of the most
            // recent pick.
            game.gManager.gameSocial.gamePlaceNEditObj.setRepeatObj(true);
        } else {
            game.gManager.gameSocial.gamePlaceNEditObj.setRepeatObj(false);
        }


        // Crop replacement runs only when a harvested or newly planted crop object is waiting for
        // a crop type.
        if (!this.newCropFromBusiness && selectedEntityIcon == 3 &&
                (game.gManager.gameSocial.getHarvestCropObjectID() != -1
                        || game.gManager.gameSocial.getNewCropObjectID() != -1)) {

            // A locked pick skips this block. It then reaches the final else, which only raises an
            // alert in game state 6.
            if (game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked == null) {
                PlacableObject cropObj = null;
                // When the harvest menu is open and a harvest crop is pending, that crop is used;
                // otherwise the pending new crop is used.
                if (game.gManager.gameSocial.gamePlacedObj.getHarvestMenu()
                        && game.gManager.gameSocial.getHarvestCropObjectID() != -1) {
                    cropObj = game.gLoading.giSessionDecoder.getDiplayObj().get(game.gManager.gameSocial.getHarvestCropObjectID()).getObj();
                } else if (game.gManager.gameSocial.getNewCropObjectID() != -1) {
                    cropObj = game.gLoading.giSessionDecoder.getDiplayObj().get(game.gManager.gameSocial.getNewCropObjectID()).getObj();
                }

                if (cropObj != null) {
                    game.gLoading.giDecoder.instance().getCropsObj(cropObj.isVisible(),
                            cropObj.getEntityItemIndex());
                    // Definition of the crop picked in the list, by its index.
                    Crops newCropPlacing = game.gLoading.giDecoder.instance().getCropsObj(true, selectedEntityElement);

                    if (!game.gManager.ui.isObjectLocked(3, selectedEntityElement)) {

                        // The price is charged in whichever currency has the higher value. If
                        // scoreValidations returns false, the method returns and nothing changes.
                        int constructionType = getCostIcon(newCropPlacing.getValue(game.gManager.ui.getCurrentLevel(), 0, 1), (byte) 1,
                                newCropPlacing.getValue(game.gManager.ui.getCurrentLevel(), 0, 2), (byte) 2);

                        if (!game.gManager.ui.scoreValidations(constructionType,
                                newCropPlacing.getValue(game.gManager.ui.getCurrentLevel(), 0, constructionType))) {
                            return;
                        }

                        // Order after the swap: record quest progress for the picked crop code,
                        // then clear the pending crop. A new-crop flow sets the category back to
                        // 2; a harvest flow closes the harvest menu. Last, the crop's map count
                        // rises by one and the game view returns.
                        game.gManager.gameSocial.gamePlaceNEditObj.replaceNewCrop(cropObj, selectedEntityElement);
                        String code = game.gLoading.giDecoder.getObjectCode((byte) 3, selectedEntityElement, true);
                        game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
                        //UPDATING THE PREVIOUS STATES//
                        if (game.gManager.gameSocial.getNewCropObjectID() != -1) {
                            setEntityIcon((short) 2);
                            game.gManager.gameSocial.setNewCropObjectID(-1);
                        }
                        if (game.gManager.gameSocial.getHarvestCropObjectID() != -1) {
                            game.gManager.gameSocial.setHarvestCropObjectID(-1);
                            game.gManager.gameSocial.gamePlacedObj.setHarvestMenu(false);
                        }
                        newCropPlacing.setObjectsCountOnMap(newCropPlacing.getObjectsCountOnMap() + 1);
                        game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
                        return;
                    } else {
                        // A locked crop opens the crops UI state instead of swapping.
                        game.gManager.ui.setUiState(GameUI.UI_STATE_CROPS);
                        return;
                    }
                }
                // No pending crop object could be found, so nothing else happens.
                return;
            }
        }

        //**PURCHASES TO BE GENERATED FOR TAPPING ON PURCHASES ICON**//
        if (selectedEntityIcon == 10) {
            // The purchase flag is cleared before the purchase starts. Without a network, dialogue
            // 5 is shown with the stored error text.
            game.gManager.gameSocial.purchaseTapped = false;
            if (game.network.isNetworkAvailable()) {
                game.gManager.ui.doPurchase();
            } else {
                game.gManager.networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
                game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
                game.gManager.ui.uiAlert.setCurrentDialogue((byte) 5);
                return;
            }
        }
        //**FREE GEMS TO BE GENERATED FOR TAPPING ON FREE GEMS ICON**//
        else if (selectedEntityIcon == 14) {
            game.gManager.gameSocial.purchaseTapped = false;
            GameElements obj = game.gManager.ui.getEntityObj(
                    selectedEntityIcon, selectedEntityElement);
            // Analytics event 3 records the offer tap with the item label and the displayed level,
            // sent before the network check.
            game.skAnalytics.generateEvent(3,"name=Offerwall Tap&type="+obj.getLabel()+"&level="+
            game.gManager.ui.getCurrentLevelforDisplay());

            if (game.network.isNetworkAvailable()) {
                game.gManager.ui.doFreeGemsPurchase();
            } else {
                game.gManager.networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
                game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
                game.gManager.ui.uiAlert.setCurrentDialogue((byte) 5);
                return;
            }
        }
        //** ALL OTHER NORMAL PLACEMENT IS HANDLED**//
        else {
            // Normal placement happens only when the pick left no locked temp object. A locked
            // pick shows dialogue 25 in game state 6 and otherwise does nothing here.
            if (game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked == null) {
                game.gManager.gameSocial.gamePlaceNEditObj.placeObject(
                        selectedEntityIcon, selectedEntityElement);
            } else if (game.getState() == 6) {
                game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
                game.gManager.ui.uiAlert.setCurrentDialogue((byte) 25);
            }

        }
    }

    /**
     * Adds the leading free-gems entry when offers are enabled and the displayed level has reached
     * both the offer level limit and inAppDoneAtLevel plus the chunk limit; otherwise it removes
     * that entry. With a limit of 5, inAppDoneAtLevel 10 and a chunk of 3, level 12 removes the
     * entry and level 13 adds it.
     */
    public void updateEntityIconsLists() {

        if (MasterValues.isEnabledTapjoyOfferWall() && game.gManager.ui.getCurrentLevelforDisplay() >=
                MasterValues.getOfferWallLevelLimit() && (game.gManager.ui.getCurrentLevelforDisplay() >=
                (game.gLoading.giSessionDecoder.inAppDoneAtLevel + MasterValues.getOfferWallLevelChunkLimit()))) {
            updateEntityIconsArrays(ADD_FREE_GEMS_TO_LIST);
        } else {
            updateEntityIconsArrays(REMOVE_FREE_GEMS_FROM_LIST);
        }
    }

    /**
     * Adds or removes the first entry of all three parallel icon arrays together, so they keep the
     * same length and order.
     */
    private void updateEntityIconsArrays(byte operation) {
        int[] tempEntityIcons = null;
        byte[] tempObjGroup = null;
        String[] tempEntityHeadings = null;

        switch (operation) {
            case REMOVE_FREE_GEMS_FROM_LIST:
                // The first frame id shows whether the free-gems entry is present, so repeating
                // either operation changes nothing.
                if (entityIconsArray[0] == 54) {
                    tempEntityIcons = new int[entityIconsArray.length - 1];
                    int i;
                    for (i = 1; i < entityIconsArray.length; i++) {
                        tempEntityIcons[i - 1] = entityIconsArray[i];
                    }
                    entityIconsArray = tempEntityIcons;

                    tempObjGroup = new byte[objGroupingArray.length - 1];
                    for (i = 1; i < objGroupingArray.length; i++) {
                        tempObjGroup[i - 1] = objGroupingArray[i];
                    }
                    objGroupingArray = tempObjGroup;

                    tempEntityHeadings = new String[entityIconsNamesArray.length - 1];
                    for (i = 1; i < entityIconsNamesArray.length; i++) {
                        tempEntityHeadings[i - 1] = entityIconsNamesArray[i];
                    }
                    entityIconsNamesArray = tempEntityHeadings;

                    // The listed category resets to the new first group, and the region array is
                    // resized. Its entries stay null until renderEntityIcons runs.
                    selectedEntityIcon = objGroupingArray[0];
                    entityIconsTouch = new TouchRegion[entityIconsArray.length];
                }
                break;
            case ADD_FREE_GEMS_TO_LIST:
                // Adding happens only when the list starts with frame 10, the form it has after
                // the entry was removed.
                if (entityIconsArray[0] == 10) {
                    tempEntityIcons = new int[entityIconsArray.length + 1];
                    tempEntityIcons[0] = 54;
                    int i;
                    for (i = 0; i < entityIconsArray.length; i++) {
                        tempEntityIcons[i + 1] = entityIconsArray[i];
                    }
                    entityIconsArray = tempEntityIcons;

                    tempObjGroup = new byte[objGroupingArray.length + 1];
                    tempObjGroup[0] = 14;
                    for (i = 0; i < objGroupingArray.length; i++) {
                        tempObjGroup[i + 1] = objGroupingArray[i];
                    }
                    objGroupingArray = tempObjGroup;

                    tempEntityHeadings = new String[entityIconsNamesArray.length + 1];
                    // The added title comes from STR_ENTITY_ICON_TEXT[0], not from the initial
                    // literal list.
                    tempEntityHeadings[0] = STR_ENTITY_ICON_TEXT[0];
                    for (i = 0; i < entityIconsNamesArray.length; i++) {
                        tempEntityHeadings[i + 1] = entityIconsNamesArray[i];
                    }
                    entityIconsNamesArray = tempEntityHeadings;

                    selectedEntityIcon = objGroupingArray[0];
                    entityIconsTouch = new TouchRegion[entityIconsArray.length];
                }
                break;
            default:
                break;
        }

        if (tempEntityIcons != null) {
            tempEntityIcons = null;
        }
        if (tempObjGroup != null) {
            tempObjGroup = null;
        }
        if (tempEntityHeadings != null) {
            tempEntityHeadings = null;
        }
    }

    /**
     * Draws the whole store inside one begin/end pair. Later draws cover earlier ones, so the
     * show-me overlay ends up on top. renderArrows, renderEntityIcons and renderEntityElements
     * also rebuild the touch regions that the next updateInput uses.
     */
    public void render(SpriteBatch autoScaleBatch) {
        autoScaleBatch.begin();
        // The background texture is stretched over the full screen before the store frame is drawn
        // over it.
        autoScaleBatch.draw(game.gManager.ui.bgTexture, 0.0f, 0.0f,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.0f, 0.0f, 0.0f, 0.0f);
        game.store.drawFrame(autoScaleBatch,
                1, uiStoreX, uiStoreY, (byte) 0);
        renderTabs(autoScaleBatch);
        renderArrows(autoScaleBatch);
        renderEntityIcons(autoScaleBatch);
        renderEntityElements(autoScaleBatch);
        if(game.gManager.ui.uiQManger.isShowMe())
            game.gManager.ui.uiQManger.showme.render(autoScaleBatch);
        autoScaleBatch.end();
    }

    /**
     * Draws the player's coins, gems and XP. Each value is centred horizontally within the width
     * of module -8 of frame 1, at the x of modules -8, -9 and -10. All three use module -8's top
     * and height.
     */
    private void renderTabs(SpriteBatch batch) {
        Score scoreObj = game.gLoading.gScoreDecoder.getScore();
        Rect scoreRect = game.store.getDecoder().getFrameModule(-8, 1);
        game.fontTrebuchetBold_18.setColor(Color.WHITE);
        // Vertical centring: (module height − text height) >> 1. A module 40 high with text 18
        // high puts the text 11 below the module top.
        game.fontTrebuchetBold_18.drawWrapped(batch, String.valueOf(scoreObj.getCoins()),
                uiStoreX + game.store.getDecoder().getFrameModuleX(-8, 1),
                uiStoreY + scoreRect.top + ((scoreRect.bottom - game.fontTrebuchetBold_18.getHeight(String.valueOf(scoreObj.getCoins()))) >> 1),
                scoreRect.right, BitmapFont.HAlignment.CENTER);
        game.fontTrebuchetBold_18.drawWrapped(batch, String.valueOf(scoreObj.getGems()),
                uiStoreX + game.store.getDecoder().getFrameModuleX(-9, 1),
                uiStoreY + scoreRect.top + ((scoreRect.bottom - game.fontTrebuchetBold_18.getHeight(String.valueOf(scoreObj.getGems()))) >> 1),
                scoreRect.right, BitmapFont.HAlignment.CENTER);
        game.fontTrebuchetBold_18.drawWrapped(batch, String.valueOf(scoreObj.getXp()),
                uiStoreX + game.store.getDecoder().getFrameModuleX(-10, 1),
                uiStoreY + scoreRect.top + ((scoreRect.bottom - game.fontTrebuchetBold_18.getHeight(String.valueOf(scoreObj.getXp()))) >> 1),
                scoreRect.right, BitmapFont.HAlignment.CENTER);
    }

    private void renderArrows(SpriteBatch batch) {
        // Arrows are centred horizontally in frame 2 using the width of frame 40. A frame 2 width
        // of 100 and an arrow width of 40 give an offset of 30.
        int arrowX = game.store.getDecoder().getHyperFrameX(2, 1) +
                ((game.store.getDecoder().getFrameWidth(2) -
                        game.store.getDecoder().getFrameWidth(40)) >> 1);
        int arrowY;
        for (int i = 0; i < arrows.length; i++) {
            // Arrow i sits on the line i frame-2 heights below the frame's y, raised by half its
            // own height so it straddles that edge.
            arrowY = uiStoreY + game.store.getDecoder().getHyperFrameY(2, 1) +
                    (game.store.getDecoder().getFrameHeight(2) *
                            i) - (game.store.getDecoder().getFrameHeight(arrows[i]) >> 1);
            game.store.drawFrame(batch, arrows[i], uiStoreX + arrowX, arrowY, (byte) 0);
            // The region is as wide as frame 2 and as high as the arrow's current frame, stored in
            // layout units.
            arrowsTouch[i] = new TouchRegion(uiStoreX + arrowX, arrowY,
                    game.store.getDecoder().getFrameWidth(2), game.store.getDecoder().getFrameHeight(arrows[i]));
        }
    }

    /**
     * Draws each icon row at its scrolled position, clipped to the icon panel, and records each
     * row's touch region.
     */
    private void renderEntityIcons(SpriteBatch batch) {
        int entityIconX, entityIconY;
        int width, height;
        batch.draw(game.gManager.ui.temp, 0, 0);
        Rect entityIconsRect = game.store.getDecoder().getFrameModule(-1, 1);
        float storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
        float storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
        float scsrWidth = (float) game.store.getDecoder().getFrameWidth(2) / storeScaleRatioX;
        // glScissor measures y from the bottom of the screen, so the panel's scaled bottom edge is
        // subtracted from the screen height. A 1080-pixel screen with the panel ending at 900
        // gives a scissor y of 180.
        float scsrHeight = (float) (uiStoreY + entityIconsRect.top + entityIconsRect.bottom) / storeScaleRatioY;
        float ht = (float) entityIconsRect.bottom / storeScaleRatioY;
        // clip drawing to the icon panel
        Gdx.gl.glScissor(uiStoreX, Gdx.graphics.getHeight() - (int) scsrHeight, uiStoreX + (int) scsrWidth, (int) ht);
        int frame = 4;
        width = game.store.getDecoder().getFrameWidth(frame);
        height = game.store.getDecoder().getFrameHeight(frame);
        entityIconX = uiStoreX + entityIconsRect.left;
        // Rows start at the panel top shifted by the icon scroll offset, which is never positive.
        entityIconY = (int) (uiStoreY + entityIconsRect.top + getEntityIconPadding());
        for (int i = 0; i < entityIconsArray.length; i++) {

            int icon = entityIconsArray[i];
            // The highlighted row uses frame 3 and white text; other rows use frame 4 and black
            // text.
            if (i == getEntityIconIndex()) {
                game.fontTrebuchetBold_18.setColor(Color.WHITE);
                frame = 3;
            } else {
                game.fontTrebuchetBold_18.setColor(Color.BLACK);
                frame = 4;
            }
            game.store.drawFrame(batch, frame, entityIconX, entityIconY, (byte) 0);
            // Every region takes the size of frame 4, whichever frame the row draws.
            entityIconsTouch[i] = new TouchRegion(entityIconX, entityIconY, width, height);

            // The category icon is bottom-aligned in the row: the row height minus the icon's own
            // height, added to the row's y.
            game.store.drawFrame(batch, icon, entityIconX, height - game.store.getDecoder().getFrameHeight(icon)
                    + entityIconY, (byte) 0);
            Rect titleRect = game.store.getDecoder().getFrameModule(-4, frame);
            // Titles are centred vertically using the height of "A", so every title sits at the
            // same height regardless of its letters.
            game.fontTrebuchetBold_18.drawWrapped(batch, entityIconsNamesArray[i], titleRect.left + entityIconX, ((height - game.fontTrebuchetBold_18.getHeight("A")) >> 1) + entityIconY,
                    titleRect.right, BitmapFont.HAlignment.CENTER);
            // The next row starts after the current row's frame height plus the 17-pixel gap.
            entityIconY += game.store.getDecoder().getFrameHeight(frame) + padding;
        }
        batch.draw(game.gManager.ui.temp, 0, 0);
        // The scissor box is restored to the whole screen so later drawing is not clipped.
        Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Draws the listed category's items two per row, clipped to the item panel, and rebuilds
     * entityElementsTouch at the scrolled positions.
     */
    private void renderEntityElements(SpriteBatch batch) {
        batch.draw(game.gManager.ui.temp, 0, 0);
        int count = 0;
        int entityIndex = getEntityIcon();
        int itemCnt = game.gManager.ui.getEntityElementCount(entityIndex);
        // A new array is created on every draw. It must exist before entitySelection can hit-test
        // a touch.
        entityElementsTouch = new TouchRegion[itemCnt];
        int width = game.store.getDecoder().getFrameWidth(18);
        int height = game.store.getDecoder().getFrameHeight(18);
        int x, y;
        float storeScaleRatioX = (float) supportedResol[0].x / Gdx.graphics.getWidth();
        float storeScaleRatioY = (float) supportedResol[0].y / Gdx.graphics.getHeight();
        Rect entityElementsRect1 = game.store.getDecoder().getFrameModule(-2, 1);
        Rect entityElementsRect2 = game.store.getDecoder().getFrameModule(-3, 1);

        y = uiStoreY + entityElementsRect1.top + entityElementPadding;
        // The clip width spans from the left column's left edge to the right edge of the right
        // column.
        float scsrWidth = (float) (entityElementsRect2.left + entityElementsRect2.right - entityElementsRect1.left) / storeScaleRatioX;
        float scsrHeight = (float) (uiStoreY + entityElementsRect1.top + entityElementsRect1.bottom) / storeScaleRatioY;
        float ht = (float) entityElementsRect1.bottom / storeScaleRatioY;
        // Clip box converted from layout units to screen pixels. As in renderEntityIcons, the y
        // passed to glScissor is measured from the bottom of the screen.
        float left = (float) (uiStoreX + entityElementsRect1.left) / storeScaleRatioX;
        // clip drawing to the element panel
        Gdx.gl.glScissor((int) left, Gdx.graphics.getHeight() - (int) scsrHeight,
                (int) scsrWidth, (int) ht);
        for (int i = 0; i < (itemCnt); i++) {
            count++;
            // two elements per row
            if (i % 2 == 0) {
                // Even indices go in the left column and odd ones in the right, so the row changes
                // after every second item.
                x = uiStoreX + entityElementsRect1.left;
            } else {
                x = uiStoreX + entityElementsRect2.left;
            }
            int frame;
            // Categories 10 and 14 use frame 46, others frame 18. The region is always sized from
            // frame 18.
            if (entityIndex == 10 || entityIndex == 14) {
                frame = 46;
            } else {
                frame = 18;
            }
            game.store.drawFrame(batch, frame, x, y, (byte) 0);
            entityElementsTouch[i] = new TouchRegion(x, y, width, height);
            // The item font is scaled down only while this item is drawn and reset straight after,
            // so other text keeps its normal size.
            game.fontJPDBlackOutline_23.scale(0.913043478f);
            renderEntity(batch, entityIndex, i, x, y);
            game.fontJPDBlackOutline_23.reset();
            // After every second item the row advances by the card height plus 20, and separator
            // frame 19 is centred in that 20-pixel gap across both columns. A separator 6 high
            // lands 7 below the row's bottom. When the item count is odd, the last row gets no
            // separator.
            if (count % 2 == 0) {
                y = y + game.store.getDecoder().getFrameHeight(frame) + 20;
                int separatorX = uiStoreX + entityElementsRect1.left + ((entityElementsRect2.left - entityElementsRect1.left +
                        entityElementsRect2.right - game.store.getDecoder().getFrameWidth(19)) >> 1);
                // (20 − separator height) / 2 centres it vertically within the gap.
                int separatorY = y - 20 + (20 - game.store.getDecoder().getFrameHeight(19)) / 2;

                game.store.drawFrame(batch, 19, separatorX, separatorY, (byte) 0);

            }
        }

        batch.draw(game.gManager.ui.temp, 0, 0);
        Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Draws one item card at (x, y) for the given category and index. The layout comes from
     * modules of frame 18: the icon, a column of stat icons to its right, a label and a cost line.
     * Locked items are drawn dimmed with a lock overlay. The card's icon alpha is reset to opaque
     * at the end of each case.
     */
    public void renderEntity(SpriteBatch batch, int entityIndex, int index, int x, int y) {
        game.fontTrebuchetBold_18.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        int iconX, iconY, goldIconX, goldValueX, xpIcony, xpValueY, rentIconY, rentY,
                collectionIconY, collectionY, populationX, populationY, populationWidth, costX, costY,
                costWidth, imagewidth, posx, iconPadding;

        // The item icon's corner comes from module -11 of frame 18, relative to the card.
        iconX = x + game.store.getDecoder().getFrameModuleX(-11, 18);
        iconY = y + game.store.getDecoder().getFrameModuleY(-11, 18);

        // Stat icons start at the icon module's right edge, which acts as its width. Values are
        // drawn after the width of frame 50 plus 8.
        goldIconX = iconX + game.store.getDecoder().getFrameModule(-11, 18).right;
        goldValueX = game.store.getDecoder().getFrameWidth(50) + goldIconX + 8;

        xpIcony = iconY;
        // Text is lowered by half the font height so it lines up with the middle of its stat icon.
        xpValueY = xpIcony + (game.fontTrebuchetBold_18.getFontHeight() >> 1);

        // Stat rows stack 4 pixels apart: the XP row at the icon's y, the rent row below it by
        // frame 50's height, and the collection row below that by frame 28's height.
        rentIconY = game.store.getDecoder().getFrameHeight(50) + xpIcony + 4;
        rentY = rentIconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1);

        collectionIconY = game.store.getDecoder().getFrameHeight(28) + rentIconY + 4;
        collectionY = collectionIconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1);

        // The resistance or requirement line starts 20 left of the stat column, just below the
        // icon module.
        populationX = goldIconX - 20;
        populationY = iconY + game.store.getDecoder().getFrameModule(-11, 18).bottom;
        populationWidth = game.store.getDecoder().getFrameModule(-16, 18).right;

        // Cost line area from module -16 of frame 18; its right value is used as a width.
        Rect costRect = game.store.getDecoder().getFrameModule(-16, 18);
        costX = x + costRect.left;
        costY = y + costRect.top;
        costWidth = costRect.right;

        int clockFrame = 30;
        int xpFrame = 50;
        int coinsFrame = 27;

        int currentLevel = game.gManager.ui.getCurrentLevel();
        int costXp, costIcon, costFrame, collectionTime;
        boolean changeColor = false;
        Rect labelRect;
        String label, str;
        int[][] moduleId;

        game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);

        // posx starts as the cost width minus the width of frame 28, the space left for the price
        // text. Each case then centres the currency icon and text within it.
        labelRect = game.store.getDecoder().getFrameModule(-15, 18);
        imagewidth = game.store.getDecoder().getFrameWidth(28);
        posx = costWidth - imagewidth;
        iconPadding = 4;

        switch (entityIndex) {
            case 0:
                // Houses show rent, collection time, XP, resistance and cost. The currency is
                // whichever price is higher, as chosen by getCostIcon.
                House house = game.gLoading.giDecoder.getHouseObj(true, index);
                // cost is shown in whichever currency has the higher value
                costIcon = this.getCostIcon(house.getValue(currentLevel, 0, 1), (byte) 1,
                        house.getValue(currentLevel, 0, 2), (byte) 2);
                // Gems use cost frame 51 with no vertical lift of the icon; gold uses frame 27.
                // The price turns red when the player holds less of that currency.
                if (costIcon == 2) {
                    costFrame = 51;
                    iconPadding = 0;
                    if (house.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                        changeColor = true;
                    }
                } else {
                    costFrame = 27;
                    if (house.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                        changeColor = true;
                    }
                }

                // Locked items get icon alpha 255 − 180 = 75, overlay frame 23 at hyperframe 22,
                // and alternate cost, clock and coin frames. The red price check has already run
                // at this point.
                if (house.isLocked()) {
                    house.getIcon().setAlpha((short) (255 - 180));
                    clockFrame = 31;
                    if (costIcon == 2) {
                        costFrame = 52;
                        iconPadding = 0;
                    } else {
                        costFrame = 28;
                    }
                    coinsFrame = 28;
                    game.store.drawFrame(batch, 23, x +
                            game.store.getDecoder().getHyperFrameX(22, 18),
                            (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                } else {
                    house.getIcon().setAlpha((short) (255 + 0));
                }

                label = house.getLabel();
                game.fontJPDBlackOutline_23.drawWrapped(batch, label, labelRect.left + x,
                        labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);

                moduleId = house.getIcon().getDecoder().getModuleList();
                house.getIcon().drawModule(batch, moduleId[0][0], iconX, iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);

                //Rent
                game.store.drawFrame(batch, coinsFrame, goldIconX, rentIconY, (byte) 0);
                // Rent is the gold value from row 6 of the item's value table at the current
                // level.
                game.fontTrebuchetBold_18.draw(batch, Integer.toString(house.getValue(currentLevel, 6, 1)), goldValueX, rentY);

                //Collection time
                collectionTime = house.getCollectionTime();
                game.store.drawFrame(batch, clockFrame, goldIconX, collectionIconY, (byte) 0);
                game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX, collectionY);

                //XP
                costXp = this.getCostIcon(house.getValue(currentLevel, 0, 0), (byte) 0,
                        house.getValue(currentLevel, 0, 0), (byte) 0);
                // getCostIcon receives the same value twice with icon 0 both times, so costXp is
                // always 0 and the XP shown is getValue(level, 6, 0).
                game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony, (byte) 0);
                game.fontTrebuchetBold_18.draw(batch, Integer.toString(house.getValue(currentLevel, 6, costXp)), goldValueX, xpValueY);

                //Resistance
                str = StringUtils.getString("Resistance: ~", house.getMaxResitance());
                game.fontTrebuchetBold_18.draw(batch, str, populationX, populationY);

                //Cost
                if (changeColor) {
                    game.fontTrebuchetBold_18.setColor(Color.RED);
                }
                // Centres icon plus text in the cost area. With a cost width of 120 and a frame 28
                // width of 28, posx is 92; a price 30 wide gives (92 − 30) >> 1 = 31. The icon is
                // then drawn 31 in from the left and the text 28 beyond it.
                posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(house.getValue(currentLevel, 0, costIcon)))) >> 1;
                game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                game.fontTrebuchetBold_18.drawWrapped(batch, Integer.toString(house.getValue(currentLevel, 0, costIcon)),
                        posx + costX + imagewidth, costY, costWidth);

                if (house.isLocked()) {
                    int levelIndex;
                    // The lock shows the level id of the next unlock entry. When the unlock index
                    // is already at or past the last entry, 0 is passed instead. With three
                    // entries and index 1, entry 2's id is used.
                    if (house.getUnlockLevelIndex() >= house.getUnlockLevel().length - 1) {
                        levelIndex = 0;
                    } else {
                        levelIndex = house.getUnlockLevel()[house.getUnlockLevelIndex() + 1].getLevelId();
                    }
                    renderObjectLock(batch, levelIndex, x, y, frameWt,
                            frameHt, house.isMaxObjPlacedOnMap(), house.getUnlockCost());
                }
                // Alpha is reset even after a locked draw, so the shared icon is opaque for the
                // next user.
                house.getIcon().setAlpha((short) (255 + 0));

                game.fontTrebuchetBold_18.reset();

                break;
            case 1:
                // Decor items show a centred description in place of stats and skip the null case
                // silently.
                Decor decor = game.gLoading.giDecoder.getDecorObj(true, index);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                if (decor != null) {
                    costIcon = this.getCostIcon(decor.getValue(currentLevel, 0, 1), (byte) 1,
                            decor.getValue(currentLevel, 0, 2), (byte) 2);
                    if (costIcon == 2) {
                        costFrame = 51;
                        iconPadding = 0;
                        if (decor.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (decor.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }

                    if (decor.isLocked()) {
                        decor.getIcon().setAlpha((short) (255 - 180));
                        game.store.drawFrame(batch, 23, x + game.store.getDecoder().getHyperFrameX(22, 18),
                                (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                        if (costIcon == 2) {
                            costFrame = 52;
                            iconPadding = 0;
                        } else {
                            costFrame = 28;
                        }
                    } else {
                        decor.getIcon().setAlpha((short) (255 + 0));
                    }

                    label = decor.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = decor.getIcon().getDecoder().getModuleList();
                    decor.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);

                    // The description starts 10 to the right of the icon area, using the icon
                    // module's bottom value as the horizontal offset, and is wrapped to the width
                    // of module -16.
                    game.fontTrebuchetBold_18.drawWrapped(batch, decor.getDescription(),
                            game.store.getDecoder().getFrameModule(-11, 18).bottom +
                                    iconX + 10, rentY, populationWidth, BitmapFont.HAlignment.CENTER);

                    //Cost
                    if (changeColor) {
                        game.fontTrebuchetBold_18.setColor(Color.RED);
                    }
                    posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(decor.getValue(currentLevel, 0, costIcon)))) >> 1;
                    game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                    game.fontTrebuchetBold_18.drawWrapped(batch,
                            Integer.toString(decor.getValue(currentLevel, 0, costIcon)),
                            posx + costX + imagewidth, costY, costWidth);

                    if (decor.isLocked()) {
                        int levelIndex;
                        if (decor.getUnlockLevelIndex() >= decor.getUnlockLevel().length - 1) {
                            levelIndex = 0;
                        } else {
                            levelIndex = decor.getUnlockLevel()[decor.getUnlockLevelIndex() + 1].getLevelId();
                        }
                        renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                                decor.isMaxObjPlacedOnMap(), decor.getUnlockCost());
                    }

                    decor.getIcon().setAlpha((short) (255 + 0));
                    game.fontTrebuchetBold_18.reset();
                }
                break;
            case 2:
                Business business = game.gLoading.giDecoder.getBusinessObj(true, index);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);

                if (business != null) {
                    costIcon = this.getCostIcon(business.getValue(currentLevel, 0, 1), (byte) 1,
                            business.getValue(currentLevel, 0, 2), (byte) 2);
                    if (costIcon == 2) {
                        costFrame = 51;
                        iconPadding = 0;
                        if (business.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (business.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }
                    if (business.isLocked()) {
                        business.getIcon().setAlpha((short) (255 - 180));
                        game.store.drawFrame(batch, 23, x +
                                game.store.getDecoder().getHyperFrameX(22, 18), (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                        if (costIcon == 2) {
                            costFrame = 52;
                            iconPadding = 0;
                        } else {
                            costFrame = 28;
                        }
                        clockFrame = 31;
                        coinsFrame = 28;
                    } else {
                        business.getIcon().setAlpha((short) (255 + 0));
                    }

                    label = business.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = business.getIcon().getDecoder().getModuleList();
                    business.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);

                    //Cost
                    if (changeColor) {
                        game.fontTrebuchetBold_18.setColor(Color.RED);
                    }
                    posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(business.getValue(currentLevel, 0, costIcon)))) >> 1;
                    game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                    game.fontTrebuchetBold_18.drawWrapped(batch,
                            Integer.toString(business.getValue(currentLevel, 0, costIcon)),
                            posx + costX + imagewidth, costY, costWidth);
                    // After the cost, black is restored for the remaining text of this card.
                    game.fontTrebuchetBold_18.setColor(Color.BLACK);
                    // the first business element is the farm field
                    if (index == 0) {
                        game.fontTrebuchetBold_18.drawWrapped(batch,
                                "Farm crops to get goods, these are needed to run businesses",
                                game.store.getDecoder().getFrameModule(-11, 18).right + iconX - 20, iconY, populationWidth - 8, BitmapFont.HAlignment.CENTER);
                    } else {
                        //COLLECTION PROFIT/GOLD
                        game.store.drawFrame(batch, coinsFrame, goldIconX, rentIconY, (byte) 0);
                        // Businesses other than index 0 show profit, collection time, XP,
                        // resistance and a population requirement. Index 0 shows only the fixed
                        // description.
                        game.fontTrebuchetBold_18.draw(batch, Integer.toString(business.getValue(currentLevel, 6, 1)),
                                goldValueX, rentY);

                        //COLLECTION TIME
                        collectionTime = business.getCollectionTime();
                        game.store.drawFrame(batch, clockFrame, goldIconX, collectionIconY, (byte) 0);
                        game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX, collectionY);

                        //COLLECTION XP
                        costXp = this.getCostIcon(business.getValue(currentLevel, 0, 0), (byte) 0,
                                business.getValue(currentLevel, 0, 0), (byte) 0);
                        game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony, (byte) 0);
                        game.fontTrebuchetBold_18.draw(batch, Integer.toString(business.getValue(currentLevel, 6, costXp)),
                                goldValueX, xpValueY);

                        //Resistance
                        str = StringUtils.getString("Resistance: ~", business.getMaxResitance());
                        game.fontTrebuchetBold_18.draw(batch, str, populationX, populationY - 8);

                        //POPULATION REQUIRED
                        int popReqIndex = 3;
                        // Requirement text from row 4, column 3 of the value table. Frame 48 is
                        // drawn right after the text, using the measured string width.
                        str = StringUtils.getString("Requires:~", business.getValue(currentLevel, 4, popReqIndex));
                        game.fontTrebuchetBold_18.draw(batch, str, populationX,
                                populationY + 10 + 5);
                        game.store.drawFrame(batch, 48,
                                game.fontTrebuchetBold_18.getWidth(str) + populationX, populationY + 8, (byte) 0);
                    }

                    if (business.isLocked()) {
                        int levelIndex;
                        if (business.getUnlockLevelIndex() >= business.getUnlockLevel().length - 1) {
                            levelIndex = 0;
                        } else {
                            levelIndex = business.getUnlockLevel()[business.getUnlockLevelIndex() + 1].getLevelId();
                        }
                        renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                                business.isMaxObjPlacedOnMap(), business.getUnlockCost());
                    }
                    business.getIcon().setAlpha((short) (255 + 0));
                }
                break;
            case 3:
                // Crops show their stats lower than other cards (+20, +30 and +10 on the rent,
                // collection and XP rows), and show "FREE" when the price is 0.
                Crops crop = game.gLoading.giDecoder.getCropsObj(true, index);
                String cost = "";
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                costIcon = this.getCostIcon(crop.getValue(currentLevel, 0, 1), (byte) 1,
                        crop.getValue(currentLevel, 0, 2), (byte) 2);
                // A locked crop never sets changeColor, so its price is never red. Its cost icon
                // is also drawn with no vertical lift.
                if (crop.isLocked()) {
                    crop.getIcon().setAlpha((short) (255 - 180));
                    game.store.drawFrame(batch, 23, x + game.store.getDecoder().getHyperFrameX(22, 18),
                            (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                    if (costIcon == 2) {
                        costFrame = 52;
                    } else {
                        costFrame = 28;
                    }
                    clockFrame = 31;
                } else {
                    crop.getIcon().setAlpha((short) (255 + 0));
                    if (costIcon == 2) {
                        costFrame = 51;
                        if (crop.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (crop.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }
                }

                label = crop.getLabel();
                game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                        labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                moduleId = crop.getIcon().getDecoder().getModuleList();
                crop.getIcon().drawModule(batch, moduleId[0][0], iconX,
                        iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);

                int popReqKey = 3;
                // The row 2, column 3 value is drawn beside frame 48, 20 below the normal rent
                // row.
                game.store.drawFrame(batch, 48, goldIconX, rentIconY + 20, (byte) 0);
                game.fontTrebuchetBold_18.draw(batch, Integer.toString(crop.getValue(currentLevel, 2, popReqKey)),
                        goldValueX, rentY + 20);

                collectionTime = crop.getCollectionTime();
                game.store.drawFrame(batch, clockFrame, goldIconX, collectionIconY + 20 + 10, (byte) 0);
                game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX, collectionY +
                        20 + 10);

                //COLLECTION XP
                game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony + 10, (byte) 0);
                costXp = 0;
                game.fontTrebuchetBold_18.draw(batch, Integer.toString(crop.getValue(currentLevel, 2, costXp)),
                        goldValueX, xpValueY + 10);
                posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(crop.getValue(currentLevel,
                        0, costIcon)))) >> 1;
                // A free crop shows the word centred in the cost area with no currency icon. A
                // width of 120 and "FREE" 40 wide moves costX by 40.
                if (crop.getValue(currentLevel, 0, costIcon) == 0) {
                    cost += "FREE";
                    costX += (costWidth - game.fontTrebuchetBold_18.getWidth("FREE")) >> 1;
                } else {
                    cost += crop.getValue(currentLevel, 0, costIcon);
                    // Priced crops place the icon at the centred offset and start the text right
                    // after it.
                    game.store.drawFrame(batch, costFrame, costX + posx, costY, (byte) 0);
                    costX = costX + posx + imagewidth;
                }
                if (changeColor) {
                    game.fontTrebuchetBold_18.setColor(Color.RED);
                }
                game.fontTrebuchetBold_18.drawWrapped(batch, cost, costX, costY, costWidth);

                if (crop.isLocked()) {
                    int levelIndex;
                    if (crop.getUnlockLevelIndex() >= crop.getUnlockLevel().length - 1) {
                        levelIndex = 0;
                    } else {
                        levelIndex = crop.getUnlockLevel()[crop.getUnlockLevelIndex() + 1].getLevelId();
                    }
                    renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                            crop.isMaxObjPlacedOnMap(), crop.getUnlockCost());
                }

                crop.getIcon().setAlpha((short) (255 + 0));
                game.fontTrebuchetBold_18.reset();

                break;
            case 4:
                // Trees, like animals, draw the row 6, column 3 value beside frame 48 only when
                // the row 6 value in the cost currency's column is 0.
                Trees tree = game.gLoading.giDecoder.getTreesObj(true, index);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                if (tree != null) {
                    costIcon = this.getCostIcon(tree.getValue(currentLevel, 0, 1), (byte) 1,
                            tree.getValue(currentLevel, 0, 2), (byte) 2);
                    if (costIcon == 2) {
                        costFrame = 51;
                        iconPadding = 0;
                        if (tree.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (tree.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }
                    if (tree.isLocked()) {
                        tree.getIcon().setAlpha((short) (255 - 180));
                        game.store.drawFrame(batch, 23, x + game.store.getDecoder().getHyperFrameX(22, 18),
                                (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                        clockFrame = 31;
                        if (costIcon == 2) {
                            costFrame = 52;
                            iconPadding = 0;
                        } else {
                            costFrame = 28;
                        }
                    } else {
                        tree.getIcon().setAlpha((short) (255 + 0));
                    }
                    label = tree.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = tree.getIcon().getDecoder().getModuleList();

                    tree.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);
                    //Population
                    if (tree.getValue(currentLevel, 6, costIcon) == 0) {
                        game.store.drawFrame(batch, 48, goldIconX, rentIconY + 20, (byte) 0);
                        game.fontTrebuchetBold_18.draw(batch, Integer.toString(tree.getValue(currentLevel, 6, 3)), goldValueX, rentY + 20);
                    }
                    //Collection time
                    collectionTime = tree.getCollectionTime();
                    // Collection time is drawn 30 below the normal row, matching the crop layout.
                    game.store.drawFrame(batch, clockFrame,
                            goldIconX, collectionIconY + 20 + 10, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX, collectionY +
                            20 + 10);

                    //XP
                    costXp = this.getCostIcon(tree.getValue(currentLevel, 0, 0), (byte) 0,
                            tree.getValue(currentLevel, 0, 0), (byte) 0);
                    game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony + 10, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch, Integer.toString(tree.getValue(currentLevel, 6, costXp)),
                            goldValueX, xpValueY + 10);

                    //Cost
                    if (changeColor) {
                        game.fontTrebuchetBold_18.setColor(Color.RED);
                    }
                    posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(tree.getValue(currentLevel, 0, costIcon)))) >> 1;
                    game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                    game.fontTrebuchetBold_18.drawWrapped(batch,
                            Integer.toString(tree.getValue(currentLevel, 0, costIcon)),
                            posx + costX + imagewidth, costY, costWidth);
                    if (tree.isLocked()) {
                        int levelIndex;
                        if (tree.getUnlockLevelIndex() >= tree.getUnlockLevel().length - 1) {
                            levelIndex = 0;
                        } else {
                            levelIndex = tree.getUnlockLevel()[tree.getUnlockLevelIndex() + 1].getLevelId();
                        }
                        renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                                tree.isMaxObjPlacedOnMap(), tree.getUnlockCost());
                    }
                    tree.getIcon().setAlpha((short) (255 + 0));
                    game.fontTrebuchetBold_18.reset();
                }
                break;
            case 5:
                // Animals use the tree layout, and are not handled when the lookup returns null.
                Animals animal = game.gLoading.giDecoder.getAnimalsObj(true, index);

                if (animal != null) {
                    costIcon = this.getCostIcon(animal.getValue(currentLevel, 0, 1), (byte) 1,
                            animal.getValue(currentLevel, 0, 2), (byte) 2);
                    if (costIcon == 2) {
                        costFrame = 51;
                        iconPadding = 0;
                        if (animal.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (animal.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }
                    if (animal.isLocked()) {
                        animal.getIcon().setAlpha((short) (255 - 180));
                        game.store.drawFrame(batch, 23, x + game.store.getDecoder().getHyperFrameX(22, 18),
                                (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                        clockFrame = 31;
                        if (costIcon == 2) {
                            costFrame = 52;
                            iconPadding = 0;
                        } else {
                            costFrame = 28;
                        }
                    } else {
                        animal.getIcon().setAlpha((short) (255 + 0));
                    }

                    label = animal.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch,
                            label, labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = animal.getIcon().getDecoder().getModuleList();
                    animal.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);
                    //Population
                    if (animal.getValue(currentLevel, 6, costIcon) == 0) {
                        // Shown only when the row 6 value in the cost currency's column is 0.
                        game.store.drawFrame(batch, 48,
                                goldIconX, rentIconY + 20, (byte) 0);
                        game.fontTrebuchetBold_18.draw(batch,
                                Integer.toString(animal.getValue(currentLevel, 6, 3)), goldValueX, rentY + 20);
                    }

                    //Collection time
                    collectionTime = animal.getCollectionTime();
                    game.store.drawFrame(batch, clockFrame, goldIconX, collectionIconY + 20 + 10, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX, collectionY +
                            20 + 10);

                    //XP
                    costXp = this.getCostIcon(animal.getValue(currentLevel, 0, 0), (byte) 0,
                            animal.getValue(currentLevel, 0, 0), (byte) 0);
                    game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony + 10, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch, Integer.toString(animal.getValue(currentLevel, 6, costXp)),
                            goldValueX, xpValueY + 10);

                    if (changeColor) {
                        game.fontTrebuchetBold_18.setColor(Color.RED);
                    }
                    posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(animal.getValue(currentLevel, 0, costIcon)))) >> 1;
                    game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                    game.fontTrebuchetBold_18.drawWrapped(batch,
                            Integer.toString(animal.getValue(currentLevel, 0, costIcon)),
                            posx + costX + imagewidth, costY, costWidth);
                    if (animal.isLocked()) {
                        int levelIndex;
                        if (animal.getUnlockLevelIndex() >= animal.getUnlockLevel().length - 1) {
                            levelIndex = 0;
                        } else {
                            levelIndex = animal.getUnlockLevel()[animal.getUnlockLevelIndex() + 1].getLevelId();
                        }
                        renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                                animal.isMaxObjPlacedOnMap(), animal.getUnlockCost());
                    }
                    animal.getIcon().setAlpha((short) (255 + 0));
                    game.fontTrebuchetBold_18.reset();
                }
                break;
            case 6:
                // Town buildings use the house layout: gold, collection time and XP in the normal
                // rows, then resistance and cost.
                TownBuildings tb = game.gLoading.giDecoder.getTownBuildingsObj(true, index);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                if (tb != null) {
                    costIcon = this.getCostIcon(tb.getValue(currentLevel, 0, 1), (byte) 1,
                            tb.getValue(currentLevel, 0, 2), (byte) 2);
                    if (costIcon == 2) {
                        costFrame = 51;
                        iconPadding = 0;
                        if (tb.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (tb.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }

                    if (tb.isLocked()) {
                        tb.getIcon().setAlpha((short) (255 - 180));
                        game.store.drawFrame(batch, 23, x + game.store.getDecoder().getHyperFrameX(22, 18),
                                (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                        clockFrame = 31;
                        if (costIcon == 2) {
                            costFrame = 52;
                            iconPadding = 0;
                        } else {
                            costFrame = 28;
                        }
                        coinsFrame = 28;
                    } else {
                        tb.getIcon().setAlpha((short) (255 + 0));

                    }
                    label = tb.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = tb.getIcon().getDecoder().getModuleList();
                    tb.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);
                    //gold
                    game.store.drawFrame(batch, coinsFrame, goldIconX, rentIconY, (byte) 0);
                    // The gold shown is the row 6, column 1 value, next to coinsFrame, which
                    // becomes frame 28 when the building is locked.
                    game.fontTrebuchetBold_18.draw(batch,
                            Integer.toString(tb.getValue(currentLevel, 6, 1)), goldValueX, rentY);
                    collectionTime = tb.getCollectionTime();
                    game.store.drawFrame(batch, clockFrame, goldIconX, collectionIconY, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX,
                            collectionY);
                    //XP
                    costXp = this.getCostIcon(tb.getValue(currentLevel, 0, 0), (byte) 0,
                            tb.getValue(currentLevel, 0, 0), (byte) 0);
                    game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch,
                            Integer.toString(tb.getValue(currentLevel, 6, costXp)),
                            goldValueX, xpValueY);

                    //Resistance
                    str = StringUtils.getString("Resistance: ~", tb.getMaxResitance());
                    game.fontTrebuchetBold_18.draw(batch, str, populationX, populationY);

                    if (changeColor) {
                        game.fontTrebuchetBold_18.setColor(Color.RED);
                    }

                    posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(tb.getValue(currentLevel, 0, costIcon)))) >> 1;
                    game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                    game.fontTrebuchetBold_18.drawWrapped(batch,
                            Integer.toString(tb.getValue(currentLevel, 0, costIcon)),
                            posx + costX + imagewidth, costY, costWidth);
                    if (tb.isLocked()) {
                        int levelIndex;
                        if (tb.getUnlockLevelIndex() >= tb.getUnlockLevel().length - 1) {
                            levelIndex = 0;
                        } else {
                            levelIndex = tb.getUnlockLevel()[tb.getUnlockLevelIndex() + 1].getLevelId();
                        }
                        renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                                tb.isMaxObjPlacedOnMap(), tb.getUnlockCost());
                    }
                    tb.getIcon().setAlpha((short) (255 + 0));
                    game.fontTrebuchetBold_18.reset();
                }
                break;
            case 10:
                // Purchases show only a name, an icon and a quantity that includes the current
                // announcement discount.
                Purchases purchase = game.gLoading.giDecoder.getPurchasesObj(true, index);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);

                if (purchase != null) {
                    label = purchase.getName();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);

                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = purchase.getIcon().getDecoder().getModuleList();
                    purchase.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);
                    costFrame = 47;

                    // Quantity plus discount with integer division: 100 at 15 percent gives 115,
                    // while 7 at 15 percent gives 7 + 105 / 100 = 8.
                    game.store.drawFrame(batch, costFrame, goldIconX, collectionIconY, (byte) 0);
                    // quantity including the current discount
                    str = Integer.toString(purchase.getQuantity() + (purchase.getQuantity() * game.gManager.ui.uiAnnouncements.getDiscount() / 100));
                    game.fontTrebuchetBold_18.draw(batch, str, game.store.getDecoder().getFrameWidth(costFrame) + goldIconX + 10, collectionIconY);
                }
                break;
            case 12:
                // Towers draw the cost text centred across the cost width, starting 16 in, instead
                // of placing it after the currency icon.
                Towers tower = game.gLoading.giDecoder.getTowersObj(true, index);

                if (tower != null) {
                    costIcon = this.getCostIcon(tower.getValue(currentLevel, 0, 1), (byte) 1,
                            tower.getValue(currentLevel, 0, 2), (byte) 2);
                    if (costIcon == 2) {
                        costFrame = 51;
                        iconPadding = 0;
                        if (tower.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getGems()) {
                            changeColor = true;
                        }
                    } else {
                        costFrame = 27;
                        if (tower.getValue(currentLevel, 0, costIcon) > game.gLoading.gScoreDecoder.getScore().getCoins()) {
                            changeColor = true;
                        }
                    }

                    if (tower.isLocked()) {
                        tower.getIcon().setAlpha((short) (255 - 180));
                        clockFrame = 31;
                        if (costIcon == 2) {
                            costFrame = 52;
                        } else {
                            costFrame = 28;
                        }
                        coinsFrame = 28;

                        game.store.drawFrame(batch, 23, x + game.store.getDecoder().getHyperFrameX(22, 18),
                                (y + game.store.getDecoder().getHyperFrameY(22, 18)), (byte) 0);
                    } else {
                        tower.getIcon().setAlpha((short) (255 + 0));
                    }
                    label = tower.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);
                    moduleId = tower.getIcon().getDecoder().getModuleList();
                    tower.getIcon().drawModule(batch, moduleId[0][0], iconX,
                            iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);
                    // Tower stats sit on the lowered rows used by crops: gold +20, collection time
                    // +30 and XP +10.
                    game.store.drawFrame(batch, coinsFrame, goldIconX, rentIconY + 20, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch,
                            Integer.toString(tower.getValue(currentLevel, 6, 1)), goldValueX, rentY + 20);
                    collectionTime = tower.getCollectionTime();
                    game.store.drawFrame(batch, clockFrame,
                            goldIconX, collectionIconY + 20 + 10, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch, StringUtils.getString("~ Min", collectionTime), goldValueX, collectionY + 20 + 10);

                    costXp = this.getCostIcon(tower.getValue(currentLevel, 0, 0), (byte) 0,
                            tower.getValue(currentLevel, 0, 0), (byte) 0);

                    game.store.drawFrame(batch, xpFrame, goldIconX, xpIcony + 10, (byte) 0);
                    game.fontTrebuchetBold_18.draw(batch,
                            Integer.toString(tower.getValue(currentLevel, 6, costXp)),
                            goldValueX, xpValueY + 10);

                    if (changeColor) {
                        game.fontTrebuchetBold_18.setColor(Color.RED);
                    }

                    posx = (posx - game.fontTrebuchetBold_18.getWidth(Integer.toString(tower.getValue(currentLevel, 0, costIcon)))) >> 1;
                    game.store.drawFrame(batch, costFrame, costX + posx, costY - iconPadding, (byte) 0);
                    game.fontTrebuchetBold_18.drawWrapped(batch,
                            Integer.toString(tower.getValue(currentLevel, 0, costIcon)),
                            costX + 16, costY, costWidth, BitmapFont.HAlignment.CENTER);

                    if (tower.isLocked()) {
                        int levelIndex;
                        if (tower.getUnlockLevelIndex() >= tower.getUnlockLevel().length - 1) {
                            levelIndex = 0;
                        } else {
                            levelIndex = tower.getUnlockLevel()[tower.getUnlockLevelIndex() + 1].getLevelId();
                        }
                        renderObjectLock(batch, levelIndex, x, y, frameWt, frameHt,
                                tower.isMaxObjPlacedOnMap(), tower.getUnlockCost());
                    }
                    tower.getIcon().setAlpha((short) (255 + 0));
                    game.fontTrebuchetBold_18.reset();
                }
                break;
            case 14:
                // Free-gems items show a description and an icon. The icon is dimmed and covered
                // by the lock overlay when offers are not available yet.
                FreeGems fg = game.gLoading.giDecoder.getFreeGemsObj(true, index);
                game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                if (fg != null) {
                    label = fg.getLabel();
                    game.fontJPDBlackOutline_23.drawWrapped(batch, label,
                            labelRect.left + x, labelRect.top + y, labelRect.right, BitmapFont.HAlignment.CENTER);

                    game.fontTrebuchetBold_18.setColor(0.0f, 0.0f, 0.0f, 1.0f);
                    moduleId = fg.getIcon().getDecoder().getModuleList();

                    game.fontTrebuchetBold_18.drawWrapped(batch, fg.getDescription(),
                            game.store.getDecoder().getFrameModule(-11, 18).bottom +
                                    iconX, rentY, populationWidth, BitmapFont.HAlignment.CENTER);
                    // the offer wall is only available when enabled and past the level limits
                    if (MasterValues.isEnabledTapjoyOfferWall() && game.gManager.ui.getCurrentLevelforDisplay() >=
                            MasterValues.getOfferWallLevelLimit() && (game.gManager.ui.getCurrentLevelforDisplay() >=
                            (game.gLoading.giSessionDecoder.inAppDoneAtLevel + MasterValues.getOfferWallLevelChunkLimit()))) {

                        // Same three conditions that updateEntityIconsLists uses to decide whether
                        // the free-gems category is listed at all.
                        fg.getIcon().drawModule(batch, moduleId[0][0], iconX,
                                iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);

                    } else {
                        // The lock overlay is passed level 0, the map-limit flag set and a cost of
                        // 0.
                        renderObjectLock(batch, 0, x, y, frameWt, frameHt, true, 0);
                        fg.getIcon().setAlpha((short) (255 - 180));
                        fg.getIcon().drawModule(batch, moduleId[0][0], iconX,
                                iconY + (game.fontTrebuchetBold_18.getFontHeight() >> 1), 0, 0, 0, (byte) 0);

                    }


                    // The alpha is restored after either branch so the shared icon is opaque
                    // afterwards.
                    fg.getIcon().setAlpha((short) (255 + 0));
                }
                break;
            default:
                break;

        }
        batch.draw(game.gManager.ui.temp, 0, 0);

    }

    /**
     * Returns goldIcon when gold is at least gems, otherwise gemsIcon. Ties go to gold: gold 5 and
     * gems 5 give goldIcon, gold 0 and gems 5 give gemsIcon. Because the maximum always equals one
     * of the two inputs, -1 is never returned.
     */
    public byte getCostIcon(int gold, byte goldIcon, int gems, byte gemsIcon) {
        byte tempCastIcon = -1;
        int maxValue = Math.max(gold, gems);
        if (maxValue == gold) {
            tempCastIcon = goldIcon;
        } else if (maxValue == gems) {
            tempCastIcon = gemsIcon;
        }
        return tempCastIcon;
    }

    /**
     * Draws lock frame 29 at module -19 of frame 18, relative to the card at (x, y). Both fonts
     * are left white, and callers reset the fonts themselves afterwards.
     */
    private void renderObjectLock(SpriteBatch batch, int levelId, int x, int y, int frameWt, int frameHt,
                                  boolean maxCountReached, int cash) {
        game.fontTrebuchetBold_18.setColor(Color.WHITE);
        game.fontTrebuchetBold_16.setColor(Color.WHITE);
        Rect lockRect = game.store.getDecoder().getFrameModule(-19, 18);
        game.store.getDecoder().getFrameHeight(18);
        game.store.drawFrame(batch, 29, lockRect.left + x, lockRect.top + y, (byte) 0);
    }


}
