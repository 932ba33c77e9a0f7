/*
 * Draws the level-up alert and handles its input. The alert is frame 11 of the alert sprite sheet,
 * centred on screen, and shows the reached level, the rewards won and a row of unlocked items that
 * scrolls sideways when there are more than four. render draws the panel every frame and, when
 * scrolling is possible, also draws the two arrow frames and rebuilds their touch regions.
 * updateInput sends each touch event, by its code, to the button handler, the arrow handler or the
 * drag scroller. The arrow handler and the drag scroller share entityUnlockedElementPadding and
 * the arrowsLeftRight frame ids, and both keep the offset between minus the hidden width and zero.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.GameElements;

public class GameUILevelUP implements GameConstants, StringConstants {
    final private int[] arrowsLeftRight = {48,49}; // frame ids of the left and right arrows; they change between active and inactive frames.
    public int entityUnlockedElementPadding = 0; //horizontal scroll offset of the unlocked items in pixels
    private Game game;
    public GameFacebook gFacebook;
    private int alertLevelUPY;
    private int alertLevelUPX;
    private TouchRegion[] arrowsTouchLeftRight = new TouchRegion[2]; //actual touch regions for the arrows stored for quicker access
    /**
     * Caches the top-left corner that centres frame 11 on screen; the arrows and the drag scroller
     * use this cached corner. The screen size is read only here, while renderLevelUp and
     * updateLevelUp recompute the corner on every call.
     */
    public GameUILevelUP(Game game, GameFacebook gFacebook) {
        this.game = game;
        this.gFacebook = gFacebook;
        alertLevelUPX = (Gdx.graphics.getWidth() -
                game.alertSptSheet.getDecoder().getFrameWidth(11)) >> 1;
        alertLevelUPY = (Gdx.graphics.getHeight() -
                game.alertSptSheet.getDecoder().getFrameHeight(11)) >> 1;
    }

    /**
     * Wraps the whole alert in a single begin/end pair on uiBatch, with a subtitle built from the
     * template and the level currently displayed.
     */
    public void render(final SpriteBatch uiBatch) {
        uiBatch.begin();
        final String str ;
        str = StringUtils.getString("You have reached level ~",
                game.gManager.ui.getCurrentLevelforDisplay());
        renderLevelUp(uiBatch,"Level Up!" ,str );
        uiBatch.end();
    }

    /**
     * Sets the reward type to true on every frame; only the OK or share handlers set it back to
     * false when they grant the rewards. Each text block takes its area from a module rectangle of
     * frame 11, offset by the panel corner; the code treats rect.right as a width and rect.bottom
     * as a height.
     */
    private void renderLevelUp(final SpriteBatch batch, final String text,final String sub) {
        game.gManager.ui.setRewardType(true);
        final int frameWidth = game.alertSptSheet.getDecoder().getFrameWidth(11);
        final int valWidth = game.alertSptSheet.getDecoder().getFrameWidth(6);
        final int valHeight = game.alertSptSheet.getDecoder().getFrameHeight(6);

        final int x = (Gdx.graphics.getWidth()
                - game.alertSptSheet.getDecoder().getFrameWidth(11)) >> 1;

        final int y = (Gdx.graphics.getHeight()
                - game.alertSptSheet.getDecoder().getFrameHeight(11)) >> 1;

        // Alert Image
        game.alertSptSheet.drawFrame(batch, 11, x, y, (byte) 0);


        // a) Title
        game.fontTrebuchetBold_23.setColor(Color.BLACK);
        Rect rect = game.alertSptSheet.getDecoder().getFrameModule(-74, 11);

        // The title is centred vertically by halving what rect.bottom leaves over the font height.
        // For example, a bottom of 40 with a font height of 24 gives an offset of 8.
        game.fontJPDBlackOutline_23.drawWrapped(batch, text, rect.left + x
                , rect.top + y + ((rect.bottom - game.fontJPDBlackOutline_23.getFontHeight())>>1)
                , rect.right, HAlignment.CENTER);

        // b) Unlocked Items heading
        rect = game.alertSptSheet.getDecoder().getFrameModule(-75, 11);

        game.fontTrebuchetBold_23.drawWrapped(batch, "Unlocked Items", rect.left + x
                , rect.top + y + ((rect.bottom - game.fontTrebuchetBold_23.getFontHeight())>>1)
                , rect.right, HAlignment.CENTER);

        rect = game.alertSptSheet.getDecoder().getFrameModule(-24, 11);

        int tempX = x + rect.left;
        int tempY = y + rect.top ;
        int tempH = rect.right;
        int rewardCount=0;

        // The subtitle is wrapped to the module width tempH and is drawn at the module's top;
        // tempY then moves down by the module height for the "You Won" line.
        game.fontTrebuchetBold_23.drawWrapped(batch, sub, tempX, tempY , tempH, HAlignment.CENTER);

         // Counts the non-null rewards; the drawing loop below then reads the first rewardCount
         // entries, so the non-null rewards are expected at the front of the list.
         for (int i=0;i<game.gManager.ui.getUnlockRewards().size();i++){
             if(game.gManager.ui.getUnlockRewards().get(i)!=null){
                 rewardCount++;
             }
         }


        tempY += rect.bottom;
        // Centres "You Won" plus the rewards using a width estimate of two module-26 widths per
        // reward plus 10 px each. Example: a frame width of 400, a text width of 80, a module
        // width of 30 and 2 rewards give 80+120+20=220, so the text starts at x+90.
        tempX  = x + (( frameWidth  - (game.fontTrebuchetBold_23.getWidth("You Won") + ((game.alertSptSheet.getDecoder().getModuleWidth(26)*rewardCount)*2+(rewardCount*10))) ) >>1);

        game.fontTrebuchetBold_23.draw(batch,"You Won",tempX,tempY);

        if(game.gManager.ui.getUnlockRewards() != null){
            tempX = tempX + game.fontTrebuchetBold_23.getWidth("You Won")+10;

            // The icons are drawn from the text baseline minus the text height, so that they line
            // up with the text drawn at tempY.
            float imageY = tempY - game.fontTrebuchetBold_23.getHeight("You Won");
            // draw each reward icon followed by its amount
            for (int j=0 ; j < rewardCount;j++){

                // A reward's x picks the icon module (1, 2 or 3) and its y is the amount printed
                // after the icon; any other type draws nothing and does not advance tempX.
                switch (game.gManager.ui.getUnlockRewards().get(j).x) {

                    case 1: // checks for the type we want.
                        game.alertSptSheet.drawModule(batch, 26, tempX, imageY,0,0,0,(byte) 0);
                        // Each step advances past the icon by its width plus 10 px, then past the
                        // amount text by its width plus 10 px, so the rewards sit in a row.
                        tempX += game.alertSptSheet.getDecoder().getModuleWidth(26)+10;
                        game.fontTrebuchetBold_23.draw(batch, Integer.toString(game.gManager.ui.getUnlockRewards().get(j).y),tempX,tempY);
                        tempX += game.fontTrebuchetBold_23.getWidth(Integer.toString(game.gManager.ui.getUnlockRewards().get(j).y))+10;
                        break;

                    case 2: // checks for the type we want.
                        game.alertSptSheet.drawModule(batch, 30, tempX, imageY,0,0,0,(byte) 0);
                        tempX += game.alertSptSheet.getDecoder().getModuleWidth(30)+10;
                        game.fontTrebuchetBold_23.draw(batch, Integer.toString(game.gManager.ui.getUnlockRewards().get(j).y),tempX,tempY);
                        tempX += game.fontTrebuchetBold_23.getWidth(Integer.toString(game.gManager.ui.getUnlockRewards().get(j).y))+10;
                        break;
                    case 3: // checks for the type we want.
                        game.alertSptSheet.drawModule(batch, 88, tempX, imageY,0,0,0,(byte) 0);
                        tempX += game.alertSptSheet.getDecoder().getModuleWidth(88)+10;
                        game.fontTrebuchetBold_23.draw(batch, Integer.toString(game.gManager.ui.getUnlockRewards().get(j).y),tempX,tempY);
                        tempX += game.fontTrebuchetBold_23.getWidth(Integer.toString(game.gManager.ui.getUnlockRewards().get(j).y))+10;
                        break;
                    default:
                        break;

                }
            }
            batch.draw(game.gManager.ui.temp, 0, 0);
        }




        // Module -100 is the visible strip for the unlocked items; the arrows, the scissor box,
        // the item positions and the drag hit test all use it.
        final Rect elementRect = game.alertSptSheet.getDecoder().getFrameModule(-100,11);




        // The arrows appear only when more than four items exist, which matches the limit in both
        // scroll handlers.
        if(game.gManager.ui.getUnlockObj().size() > 4){
            renderArrowsForLevelUp(batch);
            batch.draw(game.gManager.ui.temp, 0, 0);
        }


        //c) List the Items to render (only if they are there)
        if(game.gManager.ui.getUnlockObj()!=null){
            game.alertSptSheet.getDecoder().getFrameModule(-75,11);
            int itemCnt = game.gManager.ui.getUnlockObj().size();
            final int scsrWidth = elementRect.right;
            // scsrHeight is the bottom edge of the strip measured from the top of the screen.
            final int scsrHeight = elementRect.top + y + elementRect.bottom;
            // Clip drawing to the unlocked items area
            Gdx.gl.glScissor(elementRect.left+x, Gdx.graphics.getHeight()- scsrHeight
                    ,scsrWidth,elementRect.bottom);


            game.fontTrebuchetBold_14.setColor(Color.BLACK);


            // calculate necessary information
            int valTempY = elementRect.top ;
            // more than 4 items scroll from the left edge, fewer are centred
            int valTempX  = (itemCnt > 4) ? (x + elementRect.left) +  entityUnlockedElementPadding
                    : x + ((frameWidth  - (itemCnt*valWidth + ((itemCnt-1)*10)) )>>1);

            //for each item...


            for (int i=0; i<game.gManager.ui.getUnlockObj().size();i++) {
                // Null entries are skipped without advancing valTempX, so they leave no gap in the
                // row.
                if(game.gManager.ui.getUnlockObj().get(i) != null){
                    final GameElements crntElement = game.gManager.ui.getEntityObj(game.gManager.ui.getUnlockObj().get(i).x,game.gManager.ui.getUnlockObj().get(i).y);
                    final int[][] arrElements = crntElement.getIcon().getDecoder().getModuleList();
                    game.alertSptSheet.drawFrame(batch,6,valTempX,y+valTempY,(byte) 0);
                    // The item's icon uses the first entry of its sprite's module list. It is
                    // placed 5 px in from the box edge and 10 px down, sized to the box minus 10
                    // in each dimension.
                    crntElement.getIcon().drawModule(batch,arrElements[0][0],valTempX+5,y+valTempY+10, 0f, 0f, valWidth-10, valHeight-10, 0);
                    game.fontTrebuchetBold_14.drawWrapped(batch, crntElement.getLabel(), valTempX
                            , elementRect.top + y +(valHeight), valWidth, HAlignment.CENTER);
                    // Each slot advances by the box frame width plus 10 px, the same spacing used
                    // for centring and for the scroll limit.
                    valTempX += game.alertSptSheet.getDecoder().getFrameWidth(6) + 10;
                }
            }
            batch.draw(game.gManager.ui.temp, 0, 0);

            // Turning off scissoring
            Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth()
                    , Gdx.graphics.getHeight());
        }
    }
    /**
     * Called each frame while more than four items exist. It places one arrow on each side of the
     * strip and stores a fresh touch region for each one; updateLevelUpTouchDown reads these
     * regions, so it relies on at least one render having filled them.
     */
    private void renderArrowsForLevelUp(final SpriteBatch batch) {
        Rect entRect = game.alertSptSheet.getDecoder().getFrameModule(-100, 11);

        int boxFrameHeight = game.alertSptSheet.getDecoder().getFrameHeight(6);
        int arrowFrameHeight = game.alertSptSheet.getDecoder().getFrameHeight(47);
        // Centres the arrows vertically against a box frame, using the height of frame 47.
        int posY = alertLevelUPY + entRect.top + ((boxFrameHeight - arrowFrameHeight) >> 1);
        int x;

        for(int i = 0 ; i < arrowsLeftRight.length; i++) {
            // For i=0 the offset is minus the arrow's own width, so the left arrow ends at the
            // strip's left edge. For i=1 the offset adds entRect.right and zero, so the right
            // arrow starts at the strip's right edge.
            x = alertLevelUPX + entRect.left + (entRect.right * i) + ((i-1) * (game.alertSptSheet.getDecoder().getFrameWidth(arrowsLeftRight[i])));
            game.alertSptSheet.drawFrame(batch, arrowsLeftRight[i], x, posY, (byte) 0);
            arrowsTouchLeftRight[i] = new TouchRegion(x , posY
                    , game.alertSptSheet.getDecoder().getFrameWidth(arrowsLeftRight[i]), game.alertSptSheet.getDecoder().getFrameHeight(arrowsLeftRight[i]));
        }
    }
    public int getEntityUnlockedElementPadding() {
        return entityUnlockedElementPadding;
    }

    public void setEntityUnlockedElementPadding(final int val) {
        entityUnlockedElementPadding = val;
    }

    /**
     * Event code 0 goes to the button checks, code 1 to the arrow press with the raw coordinates,
     * and code 2 to dragging, which also needs the previous event. Any other code is ignored.
     */
    public void updateInput(final GameTouchEvent evt, final GameTouchEvent ui_pre_evt) {
        switch (evt.getEvent()) {
            case 0:
                updateLevelUp(evt);

                break;

            case 1: updateLevelUpTouchDown(evt.getX(), evt.getY());
                break;
            case 2:
                scrollHorizontalLevelUP(evt, ui_pre_evt);
                break;
            default:
                break;
        }
    }
    /**
     * Only frames 48 (left slot) and 50 (right slot) react to a press, so an arrow whose frame was
     * switched to 47 or 49 does nothing. The left arrow shifts the row by one box width to show
     * later items, and the right arrow shifts it back.
     */
    private void updateLevelUpTouchDown(int downX, int downY) {

        int itemCnt = game.gManager.ui.getUnlockObj().size();
        if (game.gManager.ui.getUnlockObj().size() > 4) {

            final int boxSizeX = game.alertSptSheet.getDecoder().getFrameWidth(6);

            // The furthest scroll is the width of the items beyond four: with 6 items 100 px wide,
            // it is 2*100 + 2*10 = 220, so the offset is kept between -220 and 0. Math.ceil
            // receives a whole number here, so it leaves the value unchanged.
            final int boxMinPosition = (int)(boxSizeX * Math.ceil(itemCnt-4)) + ((itemCnt-4)*10);//4 is number of items to display in screen..calculation is for paging purpose..
            for (int j = 0 ; j < arrowsTouchLeftRight.length; j++) {
                if (arrowsLeftRight[j] == 48)
                {
                    if (downX > arrowsTouchLeftRight[j].getX() && downX < (arrowsTouchLeftRight[j].getX() + arrowsTouchLeftRight[j].getWidth())
                        && downY > arrowsTouchLeftRight[j].getY() && downY < (arrowsTouchLeftRight[j].getY() + arrowsTouchLeftRight[j].getHeight()))
                    {
                        setEntityUnlockedElementPadding(getEntityUnlockedElementPadding() - boxSizeX);
                    }
                }
                if (arrowsLeftRight[j] == 50)
                {
                    if (downX > arrowsTouchLeftRight[j].getX() && downX < (arrowsTouchLeftRight[j].getX() + arrowsTouchLeftRight[j].getWidth())
                            && downY > arrowsTouchLeftRight[j].getY() && downY < (arrowsTouchLeftRight[j].getY() + arrowsTouchLeftRight[j].getHeight()))
                    {
                        setEntityUnlockedElementPadding(getEntityUnlockedElementPadding() + boxSizeX);
                    }
                }
            }
            // Any negative offset enables the right arrow (50); zero or a positive value is
            // clamped to 0 and the right arrow is shown as 49.
            if (entityUnlockedElementPadding < 0){
                arrowsLeftRight[1] = 50;
            }
            else {
                entityUnlockedElementPadding = 0;
                arrowsLeftRight[1] = 49;
            }
            // Past the limit the offset is clamped and the left arrow becomes 47, so further left
            // presses are ignored until the row moves back.
            if (entityUnlockedElementPadding < -boxMinPosition){
                entityUnlockedElementPadding = -boxMinPosition;
                arrowsLeftRight[0] = 47;
            }
            else{
                arrowsLeftRight[0] = 48;
            }

        }
    }

    /**
     * Hit tests use the same centred frame-11 corner as the drawing. A module rectangle's left and
     * top are offsets from that corner, and right and bottom are its width and height; the bounds
     * are exclusive.
     */
    private void updateLevelUp(final GameTouchEvent evt) {
        final int px = evt.getX();
        final int py = evt.getY();


        // this x and y are fixed
        final int x = (Gdx.graphics.getWidth()
                - game.alertSptSheet.getDecoder().getFrameWidth(11)) >> 1;



        final int y = (Gdx.graphics.getHeight()
                - game.alertSptSheet.getDecoder().getFrameHeight(11)) >> 1;

        final Rect buttonok = game.alertSptSheet.getDecoder().getFrameModule(37,11);
        final Rect butLevelShare = game.alertSptSheet.getDecoder().getFrameModule(36,11);

        // OK grants the rewards and then leaves the alert. If the UI state is no longer level-up
        // it returns to lastGamePlayState, otherwise it goes to the game state.
        if(px > (x + buttonok.left) && px < (x + buttonok.left + buttonok.right)
                && py > (y + buttonok.top) && py < (y + buttonok.top + buttonok.bottom )) {
            game.gManager.ui.setRewardType(false);
            addLevelUpRewards();
            if(game.gManager.ui.getUiState() != GameUI.UI_STATE_LEVELUP){
                game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
            }
            else{
                game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
            }
            // After OK, the parity of the displayed level chooses which of two offer calls runs:
            // even levels use one, odd levels the other.
            if (game.gManager.ui.getCurrentLevelforDisplay() % 2 == 0){
                game.showChartBoostOffers("CBLevelup");//When level is even, display levelup advertisement.

            }
            else{
                game.showFeaturedTapjoyOffers();//When level is odd, display featured tapjoy offers.
            }
        }
        // This check is separate from the OK check and is not an else branch, so a tap inside both
        // rectangles would run both.
        if(px > (x + butLevelShare.left) && px < (x + butLevelShare.left + butLevelShare.right)
                && py > (y + butLevelShare.top) && py < (y + butLevelShare.bottom + butLevelShare.top )) {
            // Sharing grants the same rewards, logs an analytics event and posts the level through
            // gFacebook, but only when the network is available. Otherwise it stores an error
            // message and switches to alert dialogue 5.
            if(game.network.isNetworkAvailable()){
                game.gManager.ui.setRewardType(false);
                addLevelUpRewards();
                game.skAnalytics.generateEvent(3, "name=share&category=facebook&shareType=LEVELUP");
                gFacebook.wallPost(StringUtils.getString("My town reached Level ~ in Zombie West. This means I'm getting bigger and better against zombie attacks and my town is prospering. Log in to the game and see how I have achieved this.",
                        game.gManager.ui.getCurrentLevelforDisplay()));
                if(game.gManager.ui.getUiState() != GameUI.UI_STATE_LEVELUP){
                    game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
                }
                else{
                    game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
                }
            }
            else{
                game.gManager.networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
                game.gManager.ui.uiAlert.setCurrentDialogue((byte)5);
                game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
            }
        }
    }

    /**
     * Dragging scrolls only when the current touch lies inside the items strip and more than four
     * items exist. The offset moves by twice the horizontal change since the previous event: a 15
     * px drag moves it 30 px. It then gets the same clamping and arrow-frame updates as the arrow
     * press.
     */
    private void scrollHorizontalLevelUP(final GameTouchEvent present_event, final GameTouchEvent previous_event) {
        int kx = present_event.getX();
        int ky = present_event.getY();

        Rect entityRect = game.alertSptSheet.getDecoder().getFrameModule(-100,11);
        int itemCnt = game.gManager.ui.getUnlockObj().size();

        if(kx > (alertLevelUPX + entityRect.left) && kx < (alertLevelUPX + entityRect.left + entityRect.right)
                && ky > (alertLevelUPY + entityRect.top) && ky < (alertLevelUPY + entityRect.top + entityRect.bottom )&& itemCnt>4) {
            int x1 = present_event.getX();
            int x2 = previous_event.getX();
            float time = 2f;
            int boxFrameWidth = game.alertSptSheet.getDecoder().getFrameWidth(6);
            final int boxMinPosition = (int)(boxFrameWidth * Math.ceil(itemCnt-4)) + ((itemCnt-4)*10);//4 is number of items to display in screen..calculation is for paging purpose..
            entityUnlockedElementPadding = (int) (entityUnlockedElementPadding + ((x1-x2)*time));
            // Here exactly 0 also resets the right arrow to 49, while the arrow-press handler
            // treats 0 the same way through its else branch.
            if (entityUnlockedElementPadding >= 0){
                entityUnlockedElementPadding = 0;
                arrowsLeftRight[1] = 49;
            }
            else {
                arrowsLeftRight[1] = 50;
            }
            if (entityUnlockedElementPadding < -boxMinPosition){
                entityUnlockedElementPadding = -boxMinPosition;
                arrowsLeftRight[0] = 47;
            }
            else {
                arrowsLeftRight[0] = 48;
            }
        }
    }

    /**
     * Sets every unlocked-item slot to null, keeping the list size, so the items drawn by render
     * become blank. It then passes each reward's type (x, as a byte) and amount (y) to
     * scoreUpdate, with 1 as the middle argument.
     */
    private void addLevelUpRewards() {
        int j = 0;
        for (int k=0; k<game.gManager.ui.getUnlockObj().size();k++) {
            game.gManager.ui.getUnlockObj().set(k, null);
        }

        // The loop stops at once if the reward list is null, and otherwise runs over every index,
        // including any beyond rewardCount.
        while (game.gManager.ui.getUnlockRewards() != null && j < game.gManager.ui.getUnlockRewards().size()) {

            if(game.gManager.ui.getUnlockRewards() != null ){
                game.gManager.ui.scoreUpdate((byte)game.gManager.ui.getUnlockRewards().get(j).x,1,game.gManager.ui.getUnlockRewards().get(j).y);
            }

            j++;
        }
    }



}
