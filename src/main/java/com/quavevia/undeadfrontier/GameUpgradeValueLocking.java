/*
 * Works out what raising a placed object's resistance or range costs at the current level, then
 * performs resistance, range and defender upgrades on the shared upgrade target and reports them.
 * getCostInfo loads the element for the object's group, keeps the larger of two priced options and
 * stores its cost, its option number and the element's cap. addResistance and addRange read that
 * stored cost only for analytics, so getCostInfo should run first. addDefender instead gets and
 * validates its price from the UI. Each add method acts on game.gManager.gameSocial.upGradeObject
 * and ends with a quest check on that object's code.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;

import com.apsalar.sdk.Apsalar;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GameUpgradeValueLocking implements GameConstants, StringConstants {

    /**
     * The type fields record which option, 1 or 2, getCostInfo chose; they and the costs stay 0
     * until it runs.
     */
    private int rangeUnlockCost, resistanceUnlockCost, resistanceUnlockType, rangeUnlockType;
    /**
     * Only stored and returned through its accessors; addDefender fetches its own price from the
     * UI rather than reading this.
     */
    private Point defenderCost;
	private int defenderUnlockLevel = 0;
    // -1 until an unlock value has been computed
    private int resistanceUnlockValue = -1;
    /**
     * Both unlock values change only through their setters; getCostInfo never writes them.
     */
    private int rangeUnlockValue = -1;
    /**
     * Public static, so readable as GameUpgradeValueLocking.RANGE_TO_ADD without an instance;
     * addRange adds 1 per call and addResistance adds 5.
     */
    public static final int RANGE_TO_ADD = 1;
    public static final int RESISTANCE_TO_ADD = 5;
    /**
     * Caps copied from the element in getCostInfo; this class stores them but does not itself
     * clamp range or resistance against them.
     */
    private int maxRange = 0, maxResistance = 0;
   
    private Game game ;
    
    public GameUpgradeValueLocking(Game game) {
    	this.game = game;
    }

    /**
     * Handles groups 0, 2, 6 and 12, each loaded through giDecoder by the object's item index; any
     * other group leaves every field as it was. costType 9 fills the resistance fields and 10 the
     * range fields, other values change nothing, and group 12 answers only 10.
     */
    public void getCostInfo(PlacableObject pObj, byte costType) {
        switch (pObj.getEntityGroupIndex()) {
            case 0:
                House house = game.gLoading.giDecoder.getHouseObj(true, pObj.getEntityItemIndex());
                if (costType == 9) {
                    // Option 2 is kept when its price is at least the larger of the two, i.e.
                    // whenever it is not below option 1, so ties go to option 2. With option 2 at
                    // 40 and option 1 at 60 the max is 60, 40 < 60, so cost 60 and type 1 are
                    // stored; with both at 50, cost 50 and type 2.
                    int cost = Math.max(house.getValue(game.gManager.ui.getCurrentLevel(), 11, 2),
                            house.getValue(game.gManager.ui.getCurrentLevel(), 11, 1));
                    // getValue is called again with the same arguments instead of reusing the
                    // result, so the choice assumes it returns the same number each time for a
                    // level.
                    if (house.getValue(game.gManager.ui.getCurrentLevel(), 11, 2) >= cost) {
                        this.setResistanceUnlockCost(house.getValue(game.gManager.ui.getCurrentLevel(), 11, 2));
                        this.setResistanceUnlockType(2);
                    } else {
                        this.setResistanceUnlockCost(house.getValue(game.gManager.ui.getCurrentLevel(), 11, 1));
                        this.setResistanceUnlockType(1);
                    }
                    // The cap comes from the element definition, not from the placed object.
                    setMaxResistance(house.getMaxResitance());
                } else if (costType == 10) {
                    // Same selection with key 12, written into the range fields.
                    int cost = Math.max(house.getValue(game.gManager.ui.getCurrentLevel(), 12, 2),
                            house.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                    if (house.getValue(game.gManager.ui.getCurrentLevel(), 12, 2) >= cost) {
                        this.setRangeUnlockCost(house.getValue(game.gManager.ui.getCurrentLevel(), 12, 2));
                        this.setRangeUnlockType(2);
                    } else {
                        this.setRangeUnlockCost(house.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                        this.setRangeUnlockType(1);
                    }
                    setMaxRange(house.getMaxRange());
                }
                break;
            // The business and town building branches repeat the house logic on their own element
            // types; a change to the selection rule has to be made in every group.
            case 2:
                Business business = game.gLoading.giDecoder.getBusinessObj(true, pObj.getEntityItemIndex());
                if (costType == 9) {
                    int cost = Math.max(business.getValue(game.gManager.ui.getCurrentLevel(), 11, 2),
                            business.getValue(game.gManager.ui.getCurrentLevel(), 11, 1));
                    if (business.getValue(game.gManager.ui.getCurrentLevel(), 11, 2) >= cost) {
                        this.setResistanceUnlockCost(business.getValue(game.gManager.ui.getCurrentLevel(), 11, 2));
                        this.setResistanceUnlockType(2);
                    } else {
                        this.setResistanceUnlockCost(business.getValue(game.gManager.ui.getCurrentLevel(), 11, 1));
                        this.setResistanceUnlockType(1);
                    }
                    setMaxResistance(business.getMaxResitance());
                } else if (costType == 10) {
                    int cost = Math.max(business.getValue(game.gManager.ui.getCurrentLevel(), 12, 2),
                            business.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                    if (business.getValue(game.gManager.ui.getCurrentLevel(), 12, 2) >= cost) {
                        this.setRangeUnlockCost(business.getValue(game.gManager.ui.getCurrentLevel(), 12, 2));
                        this.setRangeUnlockType(2);
                    } else {
                        this.setRangeUnlockCost(business.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                        this.setRangeUnlockType(1);
                    }
                    setMaxRange(business.getMaxRange());
                }
                break;
            case 6:
                TownBuildings townBuilding = game.gLoading.giDecoder.getTownBuildingsObj(true, pObj.getEntityItemIndex());
                if (costType == 9) {
                    int cost = Math.max(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 11, 2),
                            townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 11, 1));
                    if (townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 11, 2) >= cost) {
                        this.setResistanceUnlockCost(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 11, 2));
                        this.setResistanceUnlockType(2);
                    } else {
                        this.setResistanceUnlockCost(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 11, 1));
                        this.setResistanceUnlockType(1);
                    }
                    setMaxResistance(townBuilding.getMaxResitance());
                } else if (costType == 10) {
                    int cost = Math.max(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 12, 2),
                            townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                    if (townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 12, 2) >= cost) {
                        this.setRangeUnlockCost(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 12, 2));
                        this.setRangeUnlockType(2);
                    } else {
                        this.setRangeUnlockCost(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                        this.setRangeUnlockType(1);
                    }
                    setMaxRange(townBuilding.getMaxRange());
                }
                break;

            // Towers have only a range branch; a costType of 9 here leaves the resistance fields
            // as any earlier call left them.
            case 12:
                Towers towers = game.gLoading.giDecoder.getTowersObj(true, pObj.getEntityItemIndex());
                if (costType == 10) {
                    int cost = Math.max(towers.getValue(game.gManager.ui.getCurrentLevel(), 12, 2),
                            towers.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                    if (towers.getValue(game.gManager.ui.getCurrentLevel(), 12, 2) >= cost) {
                        this.setRangeUnlockCost(towers.getValue(game.gManager.ui.getCurrentLevel(), 12, 2));
                        this.setRangeUnlockType(2);
                    } else {
                        this.setRangeUnlockCost(towers.getValue(game.gManager.ui.getCurrentLevel(), 12, 1));
                        this.setRangeUnlockType(1);
                    }
                    setMaxRange(towers.getMaxRange());
                }
                break;
        }
    }

    /**
     * Adds 5 to the target's resistance and maximum, moves resistanceIncToMax up when the new
     * resistance reaches it, reports through two Apsalar events and an skAnalytics event using the
     * stored resistance cost, then runs the quest check passing 5.
     */
    public void addResistance() {
        game.gManager.gameSocial.upGradeObject.setResistance(game.gManager.gameSocial.upGradeObject.getResistance() + RESISTANCE_TO_ADD);
        game.gManager.gameSocial.upGradeObject.setMaxResistance(game.gManager.gameSocial.upGradeObject.getMaxResistance() + RESISTANCE_TO_ADD);
        // Raise the tracked maximum and, in defence mode, rebuild the defenders
        if (game.gManager.gameSocial.upGradeObject.getResistance() >= game.gManager.gameSocial.upGradeObject.getResistanceIncToMax()) {
            // Example: resistance goes from 15 to 20 with resistanceIncToMax 18; 20 >= 18, so it
            // becomes 20. Had it been 25, nothing would change here.
            game.gManager.gameSocial.upGradeObject.setResistanceIncToMax(game.gManager.gameSocial.upGradeObject.getResistance());
            if (game.gManager.ui.isDefenceMode()) {
                // The defender list and animation flag are cleared only in defence mode; outside
                // it the existing defenders are left as they are.
                game.gManager.gameSocial.upGradeObject.setDefendersList(null);
                game.gManager.gameSocial.upGradeObject.setDefenderAnimAdded(false);
            }
        }
        GameElements obj = game.gManager.ui.getEntityObj(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex());
        
        // The reported wave id is the next wave for the current level at call time.
        Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
        
        // apsalar analytics
        Apsalar.event("gems_used","item_name",obj.getLabel(), "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),"amount",getResistanceUnlockCost());
    	Apsalar.event("resistance_increased",  
                       "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())), 
                       "item_name",obj.getLabel(), 
                       "player_level",game.gManager.ui.getCurrentLevelforDisplay(), 
                       "currency_type","cash",
                       "amount",getResistanceUnlockCost(),
                       "zombie_wave_number",wave.getId());
    	
    	// sk analytics
        game.skAnalytics.generateEvent(3, "name=Upgrade&itemName="+obj.getLabel()+"&category="+(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex()))+"&level="+game.gManager.ui.getCurrentLevelforDisplay()+"&currencyType=cash&amount="+getResistanceUnlockCost());

        // The quest check keys on a code built from the target's group index, item index and
        // visibility flag.
        String code = game.gLoading.giDecoder.getObjectCode(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex(), game.gManager.gameSocial.upGradeObject.isVisible());
        game.gManager.ui.uiQManger.checkQuestComplete(code, 5);
    }

    /**
     * Adds 1 to the target's range with no upper bound checked here, reports the stored range cost
     * through the same three events, then runs the quest check passing 4.
     */
    public void addRange() {
        game.gManager.gameSocial.upGradeObject.setRange(game.gManager.gameSocial.upGradeObject.getRange() + RANGE_TO_ADD);
        GameElements obj = game.gManager.ui.getEntityObj(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex());
        
		// apsalar analytics
        Apsalar.event("gems_used","item_name",obj.getLabel(), "item_group", (game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())), "amount", getRangeUnlockCost()); 
        Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
    	Apsalar.event("range_increased",  
        	   "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),
        	   "item_name", obj.getLabel(), 
        	   "player_level",game.gManager.ui.getCurrentLevelforDisplay(), 
        	   "currency_type","cash",
        	   "amount",getRangeUnlockCost(),
        	   "zombie_wave_number",wave.getId());
    	
    	// sk analytics
    	game.skAnalytics.generateEvent(3, "name=Upgrade&itemName="+obj.getLabel()+"&category="+(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex()))+"&level="+game.gManager.ui.getCurrentLevelforDisplay()+"&currencyType=cash&amount="+getRangeUnlockCost());
    	
        String code = game.gLoading.giDecoder.getObjectCode(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex(), game.gManager.gameSocial.upGradeObject.isVisible());
        game.gManager.ui.uiQManger.checkQuestComplete(code, 4);
    }

    /**
     * Fetches the defender price as a Point from the UI and passes y then x to scoreValidations;
     * only when that returns true is a defender added, logged and announced. On false nothing
     * changes and no message is set.
     */
    public void addDefender() {
        Point cost = game.gManager.ui.getDefenderCost(game.gManager.gameSocial.upGradeObject);
        // Argument order matters: y goes first and x second; the events below read y as the
        // currency selector, 1 shown as coins and anything else as cash, and x as the amount.
        boolean canAdd = game.gManager.ui.scoreValidations(cost.y, cost.x);
        if (canAdd) {
            // Adding happens first; the events, message and quest check below run only after it
            // returns.
            game.gManager.gameDefence.addNewDefender(game.gManager.gameSocial.upGradeObject);
            GameElements obj = game.gManager.ui.getEntityObj(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex());
            
            Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
            
            //apsalar analytics
            Apsalar.event("defenders_increased",
                          "item_group",(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex())),
                          "item_name",obj.getLabel(), 
                          "player_level",game.gManager.ui.getCurrentLevelforDisplay(), 
                          "currency_type",(cost.y == 1 ? "coins" : "cash"),
                          "amount",cost.x,
                          "zombie_wave_number",wave.getId());
            
            // sk analytics
            game.skAnalytics.generateEvent(3, "name=Upgrade&itemName="+obj.getLabel()+"&category="+(game.gManager.ui.getGroupName(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex()))+"&level="+game.gManager.ui.getCurrentLevelforDisplay()+"&currencyType=cash&amount="+cost.x);
            // The message is stored on the UI whether or not the alert below is shown.
            game.gManager.ui.addDefenderText = StringUtils.getString("One cowboy has been added to defend the ~. You can get more cowboys by upgrading your buildings.",obj.getLabel());
            String code = game.gLoading.giDecoder.getObjectCode(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex(), game.gManager.gameSocial.upGradeObject.getEntityItemIndex(), game.gManager.gameSocial.upGradeObject.isVisible());
            // When the quest check returns true no alert is raised; otherwise the UI switches to
            // the alert state and selects dialogue 24.
            boolean questComplete = game.gManager.ui.uiQManger.checkQuestComplete(code, 6);
            if (!questComplete) {
                game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
                game.gManager.ui.uiAlert.setCurrentDialogue((byte) 24);
            }
        }
    }

    //maxResistance
    public void setMaxResistance(int maxResistance) {
        this.maxResistance = maxResistance;
    }

    public int getMaxResistance() {
        return maxResistance;
    }

    //maxRange
    public void setMaxRange(int maxRange) {
        this.maxRange = maxRange;
    }

    public int getMaxRange() {
        return maxRange;
    }

    //resistanceUnlockCost
    public void setResistanceUnlockCost(int resistanceUnlockCost) {
        this.resistanceUnlockCost = resistanceUnlockCost;
    }

    public int getResistanceUnlockCost() {
        return resistanceUnlockCost;
    }

    //resistanceUnlockValue
    public void setResistanceUnlockValue(int resistanceUnlockValue) {
        this.resistanceUnlockValue = resistanceUnlockValue;
    }

    public int getResistanceUnlockValue() {
        return resistanceUnlockValue;
    }

    //resistanceUnlockType
    public void setResistanceUnlockType(int resistanceUnlockType) {
        this.resistanceUnlockType = resistanceUnlockType;
    }

    public int getResistanceUnlockType() {
        return resistanceUnlockType;
    }

    //rangeUnlockValue
    public void setRangeUnlockValue(int rangeUnlockValue) {
        this.rangeUnlockValue = rangeUnlockValue;
    }

    public int getRangeUnlockValue() {
        return rangeUnlockValue;
    }

    //rangeUnlockCost
    public void setRangeUnlockCost(int rangeUnlockCost) {
        this.rangeUnlockCost = rangeUnlockCost;
    }

    public int getRangeUnlockCost() {
        return rangeUnlockCost;
    }

    //rangeUnlockType
    public void setRangeUnlockType(int rangeUnlockType) {
        this.rangeUnlockType = rangeUnlockType;
    }

    public int getRangeUnlockType() {
        return rangeUnlockType;
    }
    
    /**
     * The Point is kept by reference, so later changes to the passed object show through
     * getDefenderCostInfo.
     */
    public void setDefenderCostInfo(Point defCost) {
    	defenderCost = defCost;
    }
    
    public Point getDefenderCostInfo() {
    	return defenderCost;
    }
}
