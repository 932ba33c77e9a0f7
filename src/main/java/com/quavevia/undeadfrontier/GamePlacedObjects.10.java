package com.quavevia.undeadfrontier;

import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacedObjects implements GameConstants, StringConstants {
      public Game game;

    // finds the visible bunker with the given footprint, loading its icon on first use
    public XCubeSprite getBunkerSprite(int size_width, int size_height) {
        // Stays null when no visible bunker has this exact width and height; the first match wins.
        XCubeSprite bunkerSpt = null;
        for (int i = 0; i < game.gLoading.giDecoder.getBunkersVisibleCount(); i++) {
            if (game.gLoading.giDecoder.getBunkerObj(true, i).getWidth() == size_width && game.gLoading.giDecoder.getBunkerObj(true, i).getHeight() == size_height) {
                if (game.gLoading.giDecoder.getBunkerObj(true, i).getIcon() == null) {
                    XCubeSprite get_icon = game.gLoading.giDecoder.getIcon(game.gLoading.giDecoder.getBunkerObj(true, i).getCode());
                    game.gLoading.giDecoder.getBunkerObj(true, i).setIcon(get_icon);
                }
                bunkerSpt = game.gLoading.giDecoder.getBunkerObj(true, i).getIcon();
                break;
            }
        }
        return bunkerSpt;
    }

    //returns the start frame id of the required bunker stage
    public int changeToBunker(PlacableObject pObj) {
        int spriteStartFrameId = 1;
        int bunkerStage = 0;
        int res = 0;
        // Group 12 never becomes a bunker and gets -1.
        if (pObj.getEntityGroupIndex() == 12) {
            spriteStartFrameId = -1;
        } else {
            pObj.getDrawX();
            pObj.getDrawY();

            GameElements obj = null;

            // Groups other than 0, 2 and 6 keep stage 0 and resistance 0.
            switch (pObj.getEntityGroupIndex()) {
                case 0:
                    House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
                    bunkerStage = house.getBunkerStage();
                    res = house.getResistance();
                    break;

                case 2:
                    Business business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
                    bunkerStage = business.getBunkerStage();
                    res = business.getResistance();
                    break;
                case 6:
                    TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
                    bunkerStage = townBuilding.getBunkerStage();
                    res = townBuilding.getResistance();
                    break;
            }

            obj = game.gManager.ui.getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
            XCubeSprite bunkerSpt = getBunkerSprite(obj.getWidth(), obj.getHeight());
            // With no matching bunker, the sprite and draw coords stay as they were and 1 is
            // returned.
            if (bunkerSpt != null) {
                // This replaces the sprite on the shared entity object, and resetToOriginal puts
                // it back.
                obj.setSprite(bunkerSpt);
                int numStages = bunkerStage;

                // one extra stage for every 5 points of resistance gained
                int currentStage = ((pObj.getResistanceIncToMax() - res) / 5);
                numStages = bunkerStage + currentStage;

                // Clamp to the sprite's last frame index, e.g. with 6 frames, stage 1 plus 3
                // gained gives 4, but 8 would become 5.
                if (numStages >= bunkerSpt.getDecoder().getFrameList().length - 1) {
                    numStages = bunkerSpt.getDecoder().getFrameList().length - 1;
                }
                // This only happens when resistance is at least 5 below the base, and it falls
                // back to the base stage.
                if (numStages < 0) {
                    numStages = bunkerStage;
                }
                int buildingHeight_inc = 26;
                int gameW = game.gManager.ui.getEntityElementGridWidth(pObj);
                int gameH = game.gManager.ui.getEntityElementGridHeight(pObj);
                int lefX = game.gManager.map.getXY(pObj.getRow() - gameW, pObj.getColumn() - gameH).x;
                int lefY = game.gManager.map.getXY(pObj.getRow() - gameW, pObj.getColumn() - gameH).y;
                int sptHt = game.gManager.ui.getSpriteHeight(bunkerSpt, numStages);

                //set the draw coords
                //and the corresponding sprite frame id
                int obj_x = lefX - gameH * 25;
                // The top is raised by the frame's height so that taller stages grow upward from
                // the same base.
                int obj_y = lefY - 26 - buildingHeight_inc - sptHt;
                pObj.setDrawX(obj_x);
                pObj.setDrawY(obj_y);
                spriteStartFrameId = game.gManager.ui.getFrameOnIndex(bunkerSpt, numStages, 0);
            }
        }
        return spriteStartFrameId;
    }

    /**
     * This undoes changeToBunker, skipping group 12 just as it does.
     */
    public void resetToOriginal(PlacableObject pObj) {
        if (pObj.getEntityGroupIndex() != 12) {
            GameElements obj = game.gManager.ui.getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
            obj.setSprite(obj.getOriginalSprite());
            pObj.setDrawX(pObj.getOriginalDrawX());
            pObj.setDrawY(pObj.getOriginalDrawY());
        }
    }

    private boolean isInBunkerMode(PlacableObject pObj) {
        boolean bunkerMode = false;
        switch (pObj.getEntityGroupIndex()) {
            default:
                // Bunker mode needs a nonzero object status, plus either defence mode or one of
                // these UI states entered from game state 3.
                if ((game.gManager.ui.isDefenceMode() || ((game.gManager.ui.getUiState() == 7 || game.gManager.ui.getUiState() == 5 || game.gManager.ui.getUiState() == 15 || game.gManager.ui.getUiState() == 16 || game.gManager.ui.getUiState() == 6 || game.gManager.ui.getUiState() == 14) && game.gManager.ui.getLastGameState() == 3))
                        && (pObj.getObjectStatus() != 0)) {
                    bunkerMode = true;
                }
                break;
        }
        return bunkerMode;
    }
}
